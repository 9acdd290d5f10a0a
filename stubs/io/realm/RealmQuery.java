// Stand-in for io.realm.RealmQuery (Realm): conditions on model fields (read by reflection), ANDed unless
// or() joins them, with groups, evaluated over a snapshot of one in-memory store.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final RealmStore store;
    private final Class<E> clazz;
    /** Each open group is a list of AND-terms joined by OR; the outermost is the query itself. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private boolean orNext;
    private String sortField;
    private Sort sortOrder = Sort.ASCENDING;

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> v == null ? value == null : v.equals(value));
    }

    public RealmQuery<E> equalTo(String fieldName, byte[] value) {
        return add(fieldName, v -> v == null ? value == null : v instanceof byte[] && Arrays.equals((byte[]) v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> v == null ? value == null : v.equals(value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(fieldName, v -> v == null ? value != null : !v.equals(value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return add(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> between(String fieldName, int from, int to) {
        return add(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return add(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return add(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return add(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return add(fieldName, v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return add(fieldName, v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return add(fieldName, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return add(fieldName, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return add(fieldName, v -> v != null && compare(v, value) <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return add(fieldName, v -> v != null && compare(v, value) <= 0);
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        orNext = false;
        return this;
    }

    public RealmQuery<E> or() {
        List<List<Predicate<Object>>> group = groups.peek();
        if (group.get(group.size() - 1).isEmpty()) {
            throw new IllegalStateException("or() needs a condition before it");
        }
        orNext = true;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        Predicate<Object> group = matcher(groups.pop());
        orNext = false;
        return addPredicate(group);
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.field(clazz, fieldName);
        sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        if (groups.size() > 1) {
            throw new IllegalStateException("beginGroup() without endGroup()");
        }
        Predicate<Object> matcher = matcher(groups.peek());
        List<E> found = new ArrayList<>();
        for (RealmObject object : store.all(clazz)) {
            if (matcher.test(object)) found.add(clazz.cast(object));
        }
        // The results are a snapshot taken at this call, unlike Realm's results, which update live
        // as the store changes.
        RealmResults<E> results = new RealmResults<>(store, found);
        return sortField == null ? results : results.sort(sortField, sortOrder);
    }

    /** The first match (after the sort, if any), or null. */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> onValue) {
        // Only the field's existence is checked; Realm also rejects a value whose type does not
        // match the field, while here such a condition simply matches nothing or fails when
        // compare runs.
        RealmStore.field(clazz, fieldName);
        return addPredicate(object -> onValue.test(RealmStore.get(object, fieldName)));
    }

    private RealmQuery<E> addPredicate(Predicate<Object> predicate) {
        List<List<Predicate<Object>>> group = groups.peek();
        if (orNext) {
            group.add(new ArrayList<>());
            orNext = false;
        }
        group.get(group.size() - 1).add(predicate);
        return this;
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    /** OR over the AND-terms; an empty query matches everything. */
    private static Predicate<Object> matcher(List<List<Predicate<Object>>> group) {
        return object -> {
            for (List<Predicate<Object>> terms : group) {
                boolean all = true;
                for (Predicate<Object> term : terms) {
                    if (!term.test(object)) {
                        all = false;
                        break;
                    }
                }
                if (all) return true;
            }
            return false;
        };
    }

    private static boolean same(Object fieldValue, Number value) {
        if (fieldValue == null || value == null) return fieldValue == value;
        return compare(fieldValue, value) == 0;
    }

    /** Numbers compare by value whatever their boxed types; other values by their natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (integral(a) && integral(b)) return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Values that are not numbers must be Comparable to each other, otherwise a
        // ClassCastException surfaces at findAll rather than when the condition is added.
        return ((Comparable) a).compareTo(b);
    }

    private static boolean integral(Object n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }
}
