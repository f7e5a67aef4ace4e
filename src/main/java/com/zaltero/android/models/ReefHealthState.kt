/*
 * Five reef health states, each with a label and a water opacity rising from 0 when thriving to
 * 0.5 when dying.
 */
package com.zaltero.android.models

enum class ReefHealthState(val rawValue: String, val descriptor: String, val waterOpacity: Float) {
    THRIVING("thriving", "Sparkling Clear", 0.0f),
    HEALTHY("healthy", "Crystal Clear", 0.05f),
    OK("OK", "Slightly Hazy", 0.15f),
    MURKY("murky", "Murky Waters", 0.3f),
    DYING("dying", "Algae Bloom", 0.5f);

    companion object {
        /**
         * Null, blank or unmatched input gives HEALTHY; matching ignores case, so "ok" gives OK.
         */
        fun fromRaw(value: String?): ReefHealthState {
            if (value.isNullOrBlank()) return HEALTHY
            return ReefHealthState.entries.firstOrNull { it.rawValue.equals(value, ignoreCase = true) } ?: HEALTHY
        }
    }
}
