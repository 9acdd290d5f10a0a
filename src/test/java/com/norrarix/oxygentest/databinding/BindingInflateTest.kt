/*
 * Finds every generated binding class by listing the compiled class folder that holds
 * ActivityWebViewBinding. It calls each class's static inflate(LayoutInflater) by reflection under
 * the app theme. A binding fails if inflate throws, or if its root comes back with a parent.
 * Failures are collected and compared with an empty list, so one run reports every broken binding
 * at once.
 */
package com.norrarix.oxygentest.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.norrarix.oxygentest.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Every binding class in the build finds its views, of its types, in its own layout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {

    @Test
    fun everyBindingInflatesItsOwnLayout() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // This needs the classes as files in a folder. A class loaded from a jar gives a jar URI
        // that File cannot take.
        val dir = File(ActivityWebViewBinding::class.java.getResource("ActivityWebViewBinding.class")!!.toURI()).parentFile!!
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.sorted()
        // The lower bound catches a listing that found the wrong folder, or almost nothing.
        assertTrue("bindings found: ${names.size}", names.size > 100)
        val failures = names.mapNotNull { name ->
            try {
                val binding = Class.forName("com.norrarix.oxygentest.databinding.$name")
                    .getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
                // The one-argument inflate must not attach the root to any parent.
                if (binding.root.parent == null) null else "$name: root has a parent"
            } catch (e: Throwable) {
                "$name: ${(e.cause ?: e)}"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
