/*
 * Holds an optional URL string and an optional Uri, both null by default.
 */
package com.norrarix.oxygentest.model

import android.net.Uri

data class UrlAndUriData(var url: String? = null, var uri: Uri? = null)
