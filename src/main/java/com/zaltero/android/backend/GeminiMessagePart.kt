/*
 * One prior chat turn, sent to the backend as a role and its content.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
internal data class GeminiMessagePart(
    val role: String,
    val content: String,
)
