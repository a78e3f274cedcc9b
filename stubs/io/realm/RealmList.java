// Stand-in for Realm (served, but its native library runs on Android devices only): the list type
// of a stored model's to-many fields.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
