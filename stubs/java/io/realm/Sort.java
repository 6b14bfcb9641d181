/*
 * Stand-in for io.realm.Sort from Realm Java. The real library is a native Android library that
 * cannot load on this JVM host (Robolectric), so this project uses a small in-memory replacement
 * (see io.realm.Realm).
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
