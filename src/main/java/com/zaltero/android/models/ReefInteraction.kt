/*
 * Wraps the single message string of a reef element's interaction.
 */
package com.zaltero.android.models

data class ReefInteraction(
    val message: String,
)
