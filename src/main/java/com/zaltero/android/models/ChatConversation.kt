/*
 * Keeps a chat as an immutable serializable value whose changes return new copies.
 */
package com.zaltero.android.models

import com.zaltero.android.services.newUUID
import kotlinx.serialization.Serializable

/**
 * Both timestamps default to epoch milliseconds at construction.
 */
@Serializable
data class ChatConversation(
    val id: String = newUUID(),
    val messages: List<ChatMessage> = emptyList(),
    val createdAt: Long = System.currentTimeMillis(),
    val lastUpdated: Long = System.currentTimeMillis()
) {
    /**
     * Appends the message at the end, keeping order, and sets lastUpdated to the current time.
     */
    fun addMessage(message: ChatMessage): ChatConversation =
        copy(messages = messages + message, lastUpdated = System.currentTimeMillis())

    // Sent messages as (role, content) pairs for the AI request.
    fun getAiContext(): List<Pair<String, String>> =
        messages
            .filter { it.status == ChatMessage.MessageStatus.SENT }
            .map { Pair(it.role.rawValue, it.content) }

    /**
     * Drops every typing message at once, but leaves lastUpdated unchanged.
     */
    fun removeTypingIndicator(): ChatConversation =
        copy(messages = messages.filter { it.status != ChatMessage.MessageStatus.TYPING })
}
