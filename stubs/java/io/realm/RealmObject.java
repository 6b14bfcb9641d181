/*
 * Stand-in for io.realm.RealmObject from Realm Java. The real library is a native Android library
 * that cannot load on this JVM host (Robolectric), so this project uses a small in-memory
 * replacement (see io.realm.Realm). Models extend it; the store keeps the model instances
 * themselves, so a setter on an instance returned by a query changes the stored data.
 */
package io.realm;

public abstract class RealmObject {
}
