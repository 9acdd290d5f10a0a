// Stand-in for io.realm.FieldAttribute (Realm): the attributes a migration gives a schema field.
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
