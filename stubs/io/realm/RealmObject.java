// Stand-in for Realm (served, but its native library runs on Android devices only): the base of
// stored model classes. Objects of these classes are copied field by field into and out of the
// in-memory store; a field named "id" is the primary key.
package io.realm;

public abstract class RealmObject {
}
