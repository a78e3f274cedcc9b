// Stand-in for Realm (served, but its native library runs on Android devices only): names the
// in-memory database a Realm opens.
package io.realm;

public class RealmConfiguration {

    final String name;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** A database held in memory never has an older schema to migrate, so any version fits. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
