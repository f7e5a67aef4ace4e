/*
 * Robolectric shares a sandbox between tests whose class-loader configuration is equal. Adding a
 * do-not-acquire entry named after each test method makes every configuration distinct, so each
 * method gets its own sandbox and fresh static state. The entry serves only to make the
 * configuration differ.
 */
package com.zaltero.android.testing

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/** Runs each test in its own sandbox, so the app's singletons start fresh as in a new process. */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquireClass("fresh.process.${method.declaringClass.name}.${method.name}")
            .build()
}
