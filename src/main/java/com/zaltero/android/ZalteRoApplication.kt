package com.zaltero.android

import android.app.Application
import com.zaltero.android.services.CrashReporter

class ZalteRoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Crash reporting first, so every later boot step gets reported.
        CrashReporter.install(this)
        // Must run before anything reads AppContainer.context or its context-built managers.
        AppContainer.init(this)
        CrashReporter.uploadPending(this)
    }
}
