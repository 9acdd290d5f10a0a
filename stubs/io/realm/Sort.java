// Stand-in for io.realm.Sort (Realm): the order of a sorted query or result.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
