// Stand-in for io.realm.RealmResults (Realm): the objects a query found, in order; deleting them
// removes them from the in-memory store.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmStore store;
    private final List<E> objects;

    RealmResults(RealmStore store, List<E> objects) {
        this.store = store;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** A sorted copy; the sort is stable and puts nulls first when ascending. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(objects);
        if (!sorted.isEmpty()) {
            RealmStore.field(sorted.get(0).getClass(), fieldName);
            Comparator<E> byField = (a, b) -> {
                Object x = RealmStore.get(a, fieldName);
                Object y = RealmStore.get(b, fieldName);
                if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
                return RealmQuery.compare(x, y);
            };
            sorted.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        }
        return new RealmResults<>(store, sorted);
    }

    /** Removes every object here from the store; needs a write transaction. */
    public boolean deleteAllFromRealm() {
        store.checkInWrite();
        if (objects.isEmpty()) return false;
        store.removeAll(objects);
        objects.clear();
        return true;
    }
}
