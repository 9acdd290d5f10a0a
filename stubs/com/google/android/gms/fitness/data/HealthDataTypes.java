// Stand-in for Google Fit's HealthDataTypes: the health data types the app writes.
package com.google.android.gms.fitness.data;

public final class HealthDataTypes {
    public static final DataType TYPE_OXYGEN_SATURATION = new DataType("com.google.oxygen_saturation",
            "fitness.oxygen_saturation", HealthFields.FIELD_OXYGEN_SATURATION,
            HealthFields.FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE);

    private HealthDataTypes() {
    }
}
