// Stand-in for io.realm.RealmObjectSchema (Realm): the fields of one class as a store keeps them.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final String className;
    /** Field name to its type: boxed types as primitives, lists as RealmList. */
    final Map<String, Class<?>> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /** The schema that a model class declares. */
    static RealmObjectSchema of(Class<?> model) {
        RealmObjectSchema schema = new RealmObjectSchema(model.getSimpleName());
        for (Field field : RealmStore.fieldsOf(model).values()) {
            schema.fields.put(field.getName(), normalize(field.getType()));
        }
        return schema;
    }

    /**
     * The attributes are ignored in this stub, so no index, primary key or required flag is
     * recorded, unlike Realm, which applies each one to the new field.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fieldType == null) {
            throw new IllegalArgumentException("Field type is null: " + fieldName);
        }
        put(fieldName, normalize(fieldType));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        // The element type is ignored here and only RealmList is recorded, whereas Realm keeps the
        // list's primitive type in the schema.
        put(fieldName, RealmList.class);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        if (objectSchema == null) {
            throw new IllegalArgumentException("The linked class is missing: " + fieldName);
        }
        put(fieldName, RealmList.class);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (fields.remove(fieldName) == null) {
            throw new IllegalStateException(fieldName + " does not exist in " + className);
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    private void put(String fieldName, Class<?> type) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in " + className + ": " + fieldName);
        }
        fields.put(fieldName, type);
    }

    /**
     * Folding boxed types into primitives makes nullable and required fields look alike, though
     * Realm treats them as different field types.
     */
    private static Class<?> normalize(Class<?> type) {
        if (RealmList.class.isAssignableFrom(type)) return RealmList.class;
        if (type == Long.class) return long.class;
        if (type == Integer.class) return int.class;
        if (type == Short.class) return short.class;
        if (type == Byte.class) return byte.class;
        if (type == Boolean.class) return boolean.class;
        if (type == Float.class) return float.class;
        if (type == Double.class) return double.class;
        return type;
    }
}
