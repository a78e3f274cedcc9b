// Stand-in for Realm (served, but its native library runs on Android devices only): a database
// held in memory for the life of the process, one per configuration name. Objects are copied in
// by copyToRealmOrUpdate, replacing a stored object of the same class with an equal "id" field,
// and found again through where(...). One write transaction runs at a time; a transaction still
// open when its Realm closes is rolled back.
package io.realm;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "realm-async");
        thread.setDaemon(true);
        return thread;
    });
    private static boolean initialized;
    private static RealmConfiguration defaultConfiguration;

    private final Store store;
    private Map<Class<?>, List<Object>> snapshot;

    private Realm(Store store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        // Realm.init in the real library also sets a default configuration, so getDefaultInstance
        // works after init alone there; this stub throws until setDefaultConfiguration has been
        // called too.
        if (!initialized || defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init and setDefaultConfiguration first");
        }
        Store store = STORES.get(defaultConfiguration.name);
        if (store == null) {
            store = new Store();
            STORES.put(defaultConfiguration.name, store);
        }
        return new Realm(store);
    }

    public void beginTransaction() {
        store.lock.lock();
        snapshot = new HashMap<>();
        for (Map.Entry<Class<?>, List<Object>> table : store.tables.entrySet()) {
            snapshot.put(table.getKey(), new ArrayList<>(table.getValue()));
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        snapshot = null;
        store.lock.unlock();
    }

    private void cancelTransaction() {
        checkInTransaction();
        store.tables.clear();
        store.tables.putAll(snapshot);
        snapshot = null;
        store.lock.unlock();
    }

    /** Runs the transaction on a background thread, with its own Realm on the same database. */
    public void executeTransactionAsync(Transaction transaction) {
        ASYNC.execute(() -> {
            try (Realm background = new Realm(store)) {
                background.beginTransaction();
                try {
                    transaction.execute(background);
                    background.commitTransaction();
                } catch (RuntimeException e) {
                    Log.e("Realm", "Async transaction failed and was rolled back", e);
                }
            }
        });
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        @SuppressWarnings("unchecked")
        E copy = (E) copy(object);
        List<Object> table = store.tables.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            store.tables.put(object.getClass(), table);
        }
        Field id = findField(object.getClass(), "id");
        if (id != null) {
            Object key = read(id, copy);
            for (int i = 0; i < table.size(); i++) {
                if (key != null && key.equals(read(id, table.get(i)))) {
                    table.set(i, copy);
                    return copy;
                }
            }
        }
        table.add(copy);
        return copy;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    /** The stored objects of one class, as they stand now. */
    List<Object> objectsOf(Class<?> type) {
        store.lock.lock();
        try {
            List<Object> table = store.tables.get(type);
            // The list is new, but it holds the stored objects themselves, so changing an object
            // found by a query changes the database with no transaction; Realm throws
            // IllegalStateException when a managed object is changed outside a write transaction.
            return table != null ? new ArrayList<>(table) : new ArrayList<>();
        } finally {
            store.lock.unlock();
        }
    }

    @Override
    public void close() {
        if (snapshot != null) {
            cancelTransaction();
        }
    }

    private void checkInTransaction() {
        if (snapshot == null || !store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Not in a write transaction");
        }
    }

    /** A new object of the same class; stored objects and lists in its fields are copied too. */
    private static Object copy(Object source) {
        if (source instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) source) {
                list.add(copy(element));
            }
            return list;
        }
        if (!(source instanceof RealmObject)) {
            return source;
        }
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object target = constructor.newInstance();
            for (Class<?> type = source.getClass(); type != RealmObject.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(target, copy(field.get(source)));
                    }
                }
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + source.getClass().getName(), e);
        }
    }

    static Field findField(Class<?> type, String name) {
        for (; type != null && type != RealmObject.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Store {
        final ReentrantLock lock = new ReentrantLock();
        final Map<Class<?>, List<Object>> tables = new HashMap<>();
    }
}
