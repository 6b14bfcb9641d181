/*
 * Stand-in for io.realm.RealmConfiguration from Realm Java. The real library is a native Android
 * library that cannot load on this JVM host (Robolectric), so this project uses a small in-memory
 * replacement (see io.realm.Realm). The name picks which in-memory store an instance uses.
 */
package io.realm;

public class RealmConfiguration {

    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    public static class Builder {

        private String name = "default.realm";

        public Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
