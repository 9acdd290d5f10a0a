/*
 * Holds the unit choices as tab indexes, where start maps metric to 0 and non-metric to 1 from
 * SharePUtil. It tracks edits in plain fields and writes all three back in saveData.
 */
package com.norrarix.oxygentest.ui.setting.units

import androidx.lifecycle.MediatorLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.SharePUtil

class UnitsViewModel : BaseViewModel() {

    val weightType = MediatorLiveData<Int>()
    val heightType = MediatorLiveData<Int>()
    val distanceType = MediatorLiveData<Int>()

    private var weightTypeSet = 0
    private var heightTypeSet = 0
    private var distanceTypeSet = 0
    /**
     * Distance choice as loaded by start; saveData compares against it so CHANGE_DISTANCE_TYPE is
     * posted only on a real change, for example loaded 0 and saved 1.
     */
    private var keepDistanceTypeSet = 0

    fun start() {
        weightTypeSet = if (!SharePUtil.isMetricUnitWeight()) 1 else 0
        heightTypeSet = if (!SharePUtil.isMetricUnitHeight()) 1 else 0
        distanceTypeSet = if (!SharePUtil.isMetricUnitDistance()) 1 else 0

        weightType.value = weightTypeSet
        heightType.value = heightTypeSet
        distanceType.value = distanceTypeSet

        keepDistanceTypeSet = distanceTypeSet
    }

    fun setWeightType(type: Int) {
        weightTypeSet = type
    }

    fun setHeightType(type: Int) {
        heightTypeSet = type
    }

    fun setDistanceType(type: Int) {
        distanceTypeSet = type
    }

    fun saveData() {
        if (keepDistanceTypeSet != distanceTypeSet) {
            App.post(EventMessage(EventCode.CHANGE_DISTANCE_TYPE))
        }
        // All three units are written even when none changed.
        SharePUtil.saveUnits(weightTypeSet, heightTypeSet, distanceTypeSet)
    }
}
