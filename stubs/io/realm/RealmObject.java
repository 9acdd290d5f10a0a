// Stand-in for io.realm.RealmObject (Realm): the base of the models; a managed one lives in an in-memory store.
package io.realm;

public abstract class RealmObject {
    /** The store holding this object, or null while it is unmanaged. */
    transient RealmStore realmStore;

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("the object is not in a store");
        }
        realmStore.checkInWrite();
        realmStore.remove(this);
    }
}
