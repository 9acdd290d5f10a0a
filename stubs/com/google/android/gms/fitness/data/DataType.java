// Stand-in for Google Fit's DataType: a kind of data, its fields, and the scope that grants it.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA =
            new DataType("com.google.step_count.delta", "fitness.activity", Field.FIELD_STEPS);
    public static final DataType TYPE_STEP_COUNT_CUMULATIVE =
            new DataType("com.google.step_count.cumulative", "fitness.activity", Field.FIELD_STEPS);
    public static final DataType TYPE_STEP_COUNT_CADENCE =
            new DataType("com.google.step_count.cadence", "fitness.activity", new Field("rpm", Field.FORMAT_FLOAT));
    public static final DataType TYPE_CALORIES_EXPENDED =
            new DataType("com.google.calories.expended", "fitness.activity", Field.FIELD_CALORIES);
    public static final DataType TYPE_ACTIVITY_SEGMENT =
            new DataType("com.google.activity.segment", "fitness.activity", Field.FIELD_ACTIVITY);
    public static final DataType TYPE_HEART_RATE_BPM =
            new DataType("com.google.heart_rate.bpm", "fitness.heart_rate", Field.FIELD_BPM);
    public static final DataType TYPE_SLEEP_SEGMENT =
            new DataType("com.google.sleep.segment", "fitness.sleep", Field.FIELD_SLEEP_SEGMENT_TYPE);

    private final String mName;
    private final String mScope;
    private final List<Field> mFields;

    DataType(String name, String scope, Field... fields) {
        mName = name;
        mScope = scope;
        mFields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public String getName() {
        return mName;
    }

    public List<Field> getFields() {
        return mFields;
    }

    /** The scope that reading (false) or writing (true) this type needs. */
    public String getScope(boolean write) {
        // Gives bare names such as fitness.activity.write; Google Fit's scopes are full OAuth
        // scope URLs that end in that name.
        return mScope + (write ? ".write" : ".read");
    }

    @Override
    public String toString() {
        return mName;
    }
}
