/*
 * Stand-in for io.realm.RealmQuery from Realm Java. The real library is a native Android library
 * that cannot load on this JVM host (Robolectric), so this project uses a small in-memory
 * replacement (see io.realm.Realm). Conditions are field equality, read from the models' fields by
 * reflection; the field names are the strings the app passes.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    /** Orders by the field's Comparable value, nulls first when ascending. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        synchronized (Realm.LOCK) {
            List<E> found = new ArrayList<>();
            for (RealmObject object : realm.table(clazz)) {
                if (matches(object)) {
                    found.add((E) object);
                }
            }
            if (sortField != null) {
                Comparator<E> order = new Comparator<E>() {
                    @Override
                    @SuppressWarnings({"rawtypes"})
                    public int compare(E a, E b) {
                        Comparable x = (Comparable) Realm.value(a, sortField);
                        Comparable y = (Comparable) Realm.value(b, sortField);
                        if (x == null || y == null) {
                            return x == null ? (y == null ? 0 : -1) : 1;
                        }
                        return x.compareTo(y);
                    }
                };
                Collections.sort(found, sortOrder == Sort.DESCENDING ? order.reversed() : order);
            }
            return new RealmResults<>(realm, clazz, found);
        }
    }

    /** The first match, or null when nothing matches. */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private boolean matches(RealmObject object) {
        for (int i = 0; i < fields.size(); i++) {
            Object stored = Realm.value(object, fields.get(i));
            Object wanted = values.get(i);
            if (stored instanceof Number && wanted instanceof Number) {
                if (((Number) stored).longValue() != ((Number) wanted).longValue()) {
                    return false;
                }
            } else if (!Objects.equals(stored, wanted)) {
                return false;
            }
        }
        return true;
    }
}
