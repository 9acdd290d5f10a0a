/*
 * Pairs an optional input stream with an optional Int size.
 */
package com.norrarix.oxygentest.model

import java.io.InputStream

data class RepostData(
    val inputStream: InputStream? = null,
    val size: Int? = null
)
