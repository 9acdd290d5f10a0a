/*
 * Calendar entry holding favorite and description flags plus nullable dateTime, max, min and avg,
 * defaulting to zero.
 */
package com.norrarix.oxygentest.model

data class CalendarData(var hasFavorite: Boolean = false,
                        var hasDescription: Boolean = false,
                        var dateTime: Long? = 0,
                        var max: Int? = 0,
                        var min: Int? = 0,
                        var avg: Int? = 0)
