package com.zaltero.android.ui.screens.wellness

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

/** Calls the current stop callback when the effect is disposed. */
class FullScreenOceanStopEffect(
    private val stop: State<() -> Unit>
) : DisposableEffectResult {
    /**
     * Reads the state at disposal, so the latest callback runs, not the one passed at creation.
     */
    override fun dispose() { stop.value() }
}
