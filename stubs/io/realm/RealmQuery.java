// Stand-in for Realm (served, but its native library runs on Android devices only): a query over
// the stored objects of one class, matching fields by name.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> type;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = Realm.findField(type, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("No field '" + fieldName + "' in " + type.getName());
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    /** The first stored object that matches every condition, or null when none does. */
    public E findFirst() {
        for (Object object : realm.objectsOf(type)) {
            if (matches(object)) {
                return type.cast(object);
            }
        }
        return null;
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(Realm.read(fields.get(i), object), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
