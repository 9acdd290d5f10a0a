/*
 * Report data: category id defaulting to 1, optional message and file names.
 */
package com.norrarix.oxygentest.model

data class ReporterSendData(
    var reportCategoryId: Int = 1,
    var message: String? = null,
    var fileNameList: List<String>? = null,
)
