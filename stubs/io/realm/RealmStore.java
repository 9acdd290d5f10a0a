// Part of the io.realm stand-in (not a Realm class): one in-memory store per configuration name,
// holding the objects, the schema version and the schema, shared by every Realm opened on it.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

    final String name;
    long schemaVersion;
    final Map<String, RealmObjectSchema> schema = new LinkedHashMap<>();
    private final Set<Class<?>> checkedClasses = new HashSet<>();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    /** Held by the thread in a write transaction; one writer at a time, as in Realm. */
    final ReentrantLock writeLock = new ReentrantLock();
    /** Objects added (true) or removed (false) in the open transaction, to undo on cancel. */
    private final List<Object[]> journal = new ArrayList<>();
    int openInstances;

    private RealmStore(String name, long schemaVersion) {
        this.name = name;
        this.schemaVersion = schemaVersion;
    }

    /** Opens the store the configuration names, creating it or running its migration first. */
    static RealmStore open(RealmConfiguration config) {
        synchronized (STORES) {
            RealmStore store = STORES.get(config.name);
            if (store == null) {
                store = new RealmStore(config.name, config.schemaVersion);
                STORES.put(config.name, store);
            } else if (config.schemaVersion < store.schemaVersion) {
                throw new IllegalArgumentException(config.name + " is at schema version " + store.schemaVersion
                        + ", above " + config.schemaVersion);
            } else if (config.schemaVersion > store.schemaVersion) {
                if (config.migration == null) {
                    throw new IllegalStateException("Migration is required for " + config.name
                            + " from version " + store.schemaVersion + " to " + config.schemaVersion);
                }
                // The migration runs outside any write transaction, so schema edits made before it
                // throws stay in the shared store while the version is left unchanged, whereas
                // Realm rolls a failed migration back.
                synchronized (store) {
                    config.migration.migrate(new DynamicRealm(store), store.schemaVersion, config.schemaVersion);
                    store.schemaVersion = config.schemaVersion;
                    store.checkedClasses.clear();
                }
            }
            store.openInstances++;
            return store;
        }
    }

    /**
     * Dropping every store loses all data, unlike Realm, whose files persist across init calls.
     */
    static void clearAll() {
        synchronized (STORES) {
            STORES.clear();
        }
    }

    static int openInstances(RealmConfiguration config) {
        synchronized (STORES) {
            RealmStore store = STORES.get(config.name);
            return store == null ? 0 : store.openInstances;
        }
    }

    void closeInstance() {
        synchronized (STORES) {
            openInstances--;
        }
    }

    /** The persisted fields of a model class by name: those declared below RealmObject. */
    static Map<String, Field> fieldsOf(Class<?> model) {
        synchronized (FIELDS) {
            Map<String, Field> fields = FIELDS.get(model);
            if (fields == null) {
                fields = new LinkedHashMap<>();
                for (Class<?> c = model; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                        field.setAccessible(true);
                        fields.putIfAbsent(field.getName(), field);
                    }
                }
                FIELDS.put(model, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> model, String fieldName) {
        Field field = fieldsOf(model).get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException(model.getSimpleName() + " has no field " + fieldName);
        }
        return field;
    }

    static Object get(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * On the first use of a class: a new class takes the model's schema; a kept one (left by a
     * migration) must match the model, as Realm refuses a file whose schema differs.
     */
    synchronized void checkClass(Class<?> model) {
        if (!checkedClasses.add(model)) return;
        RealmObjectSchema declared = RealmObjectSchema.of(model);
        RealmObjectSchema kept = schema.get(model.getSimpleName());
        if (kept == null) {
            schema.put(model.getSimpleName(), declared);
        } else if (!kept.fields.equals(declared.fields)) {
            checkedClasses.remove(model);
            throw new IllegalStateException("schema differs from the model, a migration is needed: "
                    + model.getSimpleName() + " has fields " + kept.fields + " but the model declares " + declared.fields);
        }
    }

    void checkInWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("writes need a write transaction");
        }
    }

    synchronized void add(RealmObject object) {
        object.realmStore = this;
        tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
        journal.add(new Object[]{object, Boolean.TRUE});
    }

    synchronized void remove(RealmObject object) {
        removeAll(Collections.singletonList(object));
    }

    synchronized void removeAll(Collection<? extends RealmObject> objects) {
        Set<RealmObject> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmObject object : objects) {
            if (object.realmStore == this) gone.add(object);
        }
        for (List<RealmObject> table : tables.values()) {
            table.removeIf(gone::contains);
        }
        for (RealmObject object : gone) {
            object.realmStore = null;
            journal.add(new Object[]{object, Boolean.FALSE});
        }
    }

    /** A snapshot of the objects of one class, in insertion order. */
    synchronized List<RealmObject> all(Class<?> model) {
        List<RealmObject> table = tables.get(model);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    void beginWrite() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("this thread is already in a write transaction");
        }
        writeLock.lock();
        synchronized (this) {
            journal.clear();
        }
    }

    void commitWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("no write transaction to commit");
        }
        synchronized (this) {
            journal.clear();
        }
        writeLock.unlock();
    }

    /** Undoes the adds and removes of the open transaction (field edits stay) and ends it. */
    void cancelWrite() {
        // Outside a transaction this returns quietly, where Realm's cancelTransaction throws
        // IllegalStateException.
        if (!writeLock.isHeldByCurrentThread()) return;
        synchronized (this) {
            // Only the journal of adds and removes is replayed backwards, so field values written
            // during the transaction stay changed, unlike Realm, which discards every change in a
            // cancelled transaction.
            for (int i = journal.size() - 1; i >= 0; i--) {
                RealmObject object = (RealmObject) journal.get(i)[0];
                List<RealmObject> table = tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
                if ((Boolean) journal.get(i)[1]) {
                    table.remove(object);
                    object.realmStore = null;
                } else {
                    table.add(object);
                    object.realmStore = this;
                }
            }
            journal.clear();
        }
        writeLock.unlock();
    }
}
