/*
 * Steps, points and their changes stored as strings, plus a YearInfo list; all default to null.
 */
package com.norrarix.oxygentest.model

import com.norrarix.oxygentest.api.model.YearInfo

data class CommunityDashboard(var steps:String? = null, var stepsChange:String? = null,
                              var points:String ? = null, var pointsChange: String? = null,
                              var yearInfo: List<YearInfo>? = null)
