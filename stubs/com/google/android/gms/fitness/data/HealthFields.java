// Stand-in for Google Fit's HealthFields: the fields of the health data types the app writes.
package com.google.android.gms.fitness.data;

public final class HealthFields {
    public static final Field FIELD_OXYGEN_SATURATION = new Field("oxygen_saturation", Field.FORMAT_FLOAT);
    public static final Field FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE =
            new Field("supplemental_oxygen_flow_rate", Field.FORMAT_FLOAT);

    private HealthFields() {
    }
}
