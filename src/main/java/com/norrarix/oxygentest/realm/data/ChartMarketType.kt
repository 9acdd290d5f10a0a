package com.norrarix.oxygentest.realm.data

/**
 * Which chart a ChartMarkerView marks.
 */
enum class ChartMarketType {
    Steps, HR, Sleep, HR_DAY, HR_OTHER
}
