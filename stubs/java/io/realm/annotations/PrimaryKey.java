/*
 * Stand-in for io.realm.annotations.PrimaryKey from Realm Java. The real library is a native Android
 * library that cannot load on this JVM host (Robolectric), so this project uses a small in-memory
 * replacement (see io.realm.Realm). Marks the field that Realm.insertOrUpdate matches on.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
