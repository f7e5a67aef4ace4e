package com.zaltero.android.models

/**
 * Holds only a message. ReefElement.interaction defaults to null.
 */
internal data class ReefInteraction(
    val message: String,
)
