/*
 * Stand-in for io.realm.Realm from Realm Java. The real library is a native Android library that
 * cannot load on this JVM host (Robolectric), so this project uses this small in-memory replacement
 * with only the members the app calls.
 *
 * Data lives in one process-wide map per app files folder and configuration name (where the real
 * library keeps its file), so every getDefaultInstance() sees the same objects, a new install starts
 * empty, and the data lasts as long as the process (nothing is written to disk). The stored objects are the model instances themselves. All access goes through
 * one lock, so instances may be used from AsyncTask threads.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    /** Guards every store and the default configuration. */
    static final Object LOCK = new Object();

    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static String folder;

    private final Map<Class<?>, List<RealmObject>> store;

    private Realm(Map<Class<?>, List<RealmObject>> store) {
        this.store = store;
    }

    /** Like the real library: sets a default configuration named "default.realm" if none is set. */
    public static void init(Context context) {
        synchronized (LOCK) {
            folder = context.getFilesDir().getAbsolutePath();
            if (defaultConfiguration == null) {
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        synchronized (LOCK) {
            defaultConfiguration = configuration;
        }
    }

    /** Throws IllegalStateException before init(Context), as the real library does. */
    public static Realm getDefaultInstance() {
        synchronized (LOCK) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            String file = folder + "/" + defaultConfiguration.getName();
            Map<Class<?>, List<RealmObject>> store = STORES.get(file);
            if (store == null) {
                store = new HashMap<>();
                STORES.put(file, store);
            }
            return new Realm(store);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Writes go straight to the store, so a transaction only marks the caller's intent. */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /** Nothing to release; closing twice is harmless. */
    public void close() {
    }

    /**
     * Stores the object, replacing a stored object of the same class with an equal @PrimaryKey
     * value. A class without a @PrimaryKey field gets a plain insert.
     */
    public void insertOrUpdate(RealmObject object) {
        synchronized (LOCK) {
            List<RealmObject> table = table(object.getClass());
            Field key = primaryKey(object.getClass());
            if (key != null) {
                Object id = value(object, key);
                for (int i = 0; i < table.size(); i++) {
                    if (Objects.equals(value(table.get(i), key), id)) {
                        table.set(i, object);
                        return;
                    }
                }
            }
            table.add(object);
        }
    }

    /** The stored list for a class; callers hold LOCK. */
    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = store.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            store.put(clazz, table);
        }
        return table;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Reads the named field of a model by reflection. */
    static Object value(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                return value(object, c.getDeclaredField(fieldName));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + object.getClass().getSimpleName());
    }

    private static Object value(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
