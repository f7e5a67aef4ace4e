/*
 * Request body sent to the Edge Functions, with optional image, chat history and system prompt.
 */
package com.zaltero.android.backend

import kotlinx.serialization.Serializable

@Serializable
internal data class GeminiFunctionParams(
    val mode: String,
    val prompt: String,
    val image: String? = null,
    val history: List<GeminiMessagePart>? = null,
    val systemPrompt: String? = null,
)
