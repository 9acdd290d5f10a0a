// Stand-in for io.realm.Realm (Realm): the served Realm's native library loads only on Android, so this
// opens an in-memory store per configuration name; every instance on one name, on any thread, shares it.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.Map;

public class Realm implements Closeable {
    private static Context appContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private volatile boolean closed;
    /** Whether this instance opened the write transaction the thread holds. */
    private boolean writing;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** A new application (a fresh install, as each Robolectric test is) starts with no stores. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            RealmStore.clearAll();
            defaultConfiguration = null;
            appContext = app;
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("configuration is null");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            if (defaultConfiguration == null) {
                if (appContext == null) {
                    throw new IllegalStateException("Realm.init(Context) has not run");
                }
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
            configuration = defaultConfiguration;
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("configuration is null");
        }
        return new Realm(RealmStore.open(configuration));
    }

    /** Nothing to compact in memory; as in Realm, it fails while an instance is open. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        return RealmStore.openInstances(configuration) == 0;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        store.checkClass(clazz);
        return new RealmQuery<>(store, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkOpen();
        store.checkInWrite();
        store.checkClass(clazz);
        E object = newInstance(clazz);
        // A managed list is never null in Realm.
        try {
            for (Field field : RealmStore.fieldsOf(clazz).values()) {
                if (field.getType() == RealmList.class && field.get(object) == null) {
                    field.set(object, new RealmList<>());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        store.add(object);
        return object;
    }

    /** Stores a copy of an unmanaged object; one this store already holds stays as it is. */
    public void insert(RealmObject object) {
        checkOpen();
        store.checkInWrite();
        if (object == null) {
            throw new IllegalArgumentException("cannot insert null");
        }
        if (object.realmStore == store) return;
        store.checkClass(object.getClass());
        RealmObject copy = newInstance(object.getClass());
        try {
            for (Map.Entry<String, Field> entry : RealmStore.fieldsOf(object.getClass()).entrySet()) {
                Object value = entry.getValue().get(object);
                if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    list.addAll((RealmList<?>) value);
                    value = list;
                }
                entry.getValue().set(copy, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        store.add(copy);
    }

    public void beginTransaction() {
        checkOpen();
        store.beginWrite();
        writing = true;
    }

    public void commitTransaction() {
        checkOpen();
        store.commitWrite();
        writing = false;
    }

    public void cancelTransaction() {
        checkOpen();
        store.cancelWrite();
        writing = false;
    }

    public boolean isInTransaction() {
        return !closed && store.writeLock.isHeldByCurrentThread();
    }

    /** Runs the transaction; when it throws, its adds and removes are undone and the error goes on. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("transaction is null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            store.cancelWrite();
            writing = false;
            throw e;
        }
        commitTransaction();
    }

    public boolean isClosed() {
        return closed;
    }

    /** Closing in a transaction cancels it, so no other thread waits on it. */
    @Override
    public void close() {
        if (closed) return;
        if (writing) store.cancelWrite();
        closed = true;
        store.closeInstance();
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("this Realm is closed");
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
