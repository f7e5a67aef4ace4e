/*
 * Serializable member record; displayName is optional and defaults to null when absent.
 */
package com.zaltero.android.models

import kotlinx.serialization.Serializable

@Serializable
data class CircleMember(
    val id: String,
    val username: String,
    val displayName: String? = null,
)
