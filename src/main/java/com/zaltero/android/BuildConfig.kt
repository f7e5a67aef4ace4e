package com.zaltero.android

/**
 * The build constants Gradle would generate; this Maven build states them here. It makes a release
 * build, so debug-only tools stay hidden.
 */
object BuildConfig {
    const val DEBUG = false
}
