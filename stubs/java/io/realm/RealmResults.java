/*
 * Stand-in for io.realm.RealmResults from Realm Java. The real library is a native Android library
 * that cannot load on this JVM host (Robolectric), so this project uses a small in-memory
 * replacement (see io.realm.Realm). A read-only list of the stored instances a query found (taken
 * when the query ran); setters on them change the store.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> items;

    RealmResults(Realm realm, Class<E> clazz, List<E> items) {
        this.realm = realm;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Removes these objects from the store and empties this list; true if there were any. */
    public boolean deleteAllFromRealm() {
        synchronized (Realm.LOCK) {
            if (items.isEmpty()) {
                return false;
            }
            List<RealmObject> table = realm.table(clazz);
            for (E item : items) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == item) {
                        table.remove(i);
                        break;
                    }
                }
            }
            items.clear();
            return true;
        }
    }
}
