/*
 * Runs a chat screen's state. It holds the conversation, typing flag, error and draft text as
 * Compose state, and sends the trimmed draft together with today's vitals to GeminiService. Every
 * change reassigns the conversation through its add and remove helpers. A send first checks and
 * records the subscription and gamification counters. It then appends the user message and a
 * typing placeholder, and finally swaps the placeholder for the reply, or for a system apology
 * plus an error.
 */
package com.zaltero.android.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaltero.android.AppContainer
import com.zaltero.android.backend.GeminiService
import com.zaltero.android.backend.userMessage
import com.zaltero.android.health.HealthKitManager
import com.zaltero.android.models.ChatConversation
import com.zaltero.android.models.ChatMessage
import com.zaltero.android.models.ChatMessage.MessageStatus
import com.zaltero.android.models.ChatMessage.Role
import com.zaltero.android.services.DateFormatters

class ChatViewModel(
    private val healthKitManager: HealthKitManager,
    private val geminiService: GeminiService = GeminiService(),
) {
    /**
     * Starts with one assistant greeting, which differs from the shorter greeting that
     * clearConversation restores.
     */
    var conversation by mutableStateOf(
        ChatConversation(
            messages = listOf(
                ChatMessage.assistant(
                    "Hi! I'm your ZalteRo health assistant. I can help you understand your health data, give personalized tips, and answer wellness questions. What would you like to know?"
                )
            )
        )
    )
        private set
    var isTyping by mutableStateOf(false)
        private set
    var error by mutableStateOf<ChatError?>(null)
        private set
    /**
     * Has a public setter so the input field can write to it; sendMessage reads this value and
     * then empties it.
     */
    var inputText by mutableStateOf("")

    val quickPrompts: List<ChatMessage.QuickPrompt> = ChatMessage.quickPrompts

    class ChatError(message: String) : Exception(message) {
        companion object {
            /**
             * Both getters build a new ChatError on every access.
             */
            val notConfigured: ChatError
                get() = ChatError("AI chat is temporarily unavailable. Please try again later.")
            val limitReached: ChatError
                get() = ChatError("You've reached today's free AI chat limit. Upgrade to Pro for unlimited messages.")
            fun sendFailed(message: String): ChatError = ChatError("Failed to send message: $message")
        }
    }

    suspend fun sendMessage() {
        val text = inputText.trim()
        if (text.isEmpty()) return
        val sub = AppContainer.subscription
        // When the quota is spent, the draft stays in place and only the error is set.
        if (!sub.canSendChatMessage) { error = ChatError.limitReached; return }
        // Usage is recorded before the request is made, so a request that later fails still counts
        // against the limit.
        sub.recordChatMessage()
        AppContainer.gamification.recordChatMessage()

        inputText = ""
        error = null

        conversation = conversation.addMessage(ChatMessage.user(text))
        isTyping = true
        conversation = conversation.addMessage(ChatMessage.typing)

        try {
            // Keeps only SENT, non-system messages, so earlier apology messages never reach the
            // model.
            val history = conversation.messages.filter { it.status == MessageStatus.SENT && it.role != Role.SYSTEM }
            val healthContext = healthKitManager.todayVitals
            val response = geminiService.chat(text, history, healthContext)
            // The placeholder is removed before the reply is appended, so the reply takes its
            // place at the end.
            conversation = conversation.removeTypingIndicator().addMessage(ChatMessage.assistant(response))
        } catch (e: Exception) {
            conversation = conversation.removeTypingIndicator()
            error = ChatError.sendFailed(e.userMessage())
            conversation = conversation.addMessage(
                ChatMessage.system("Sorry, I couldn't process that request. Please try again.")
            )
        }
        // Runs after both the success path and the catch path, so the typing flag is cleared after
        // any caught Exception.
        isTyping = false
    }

    suspend fun sendQuickPrompt(prompt: ChatMessage.QuickPrompt) {
        // Overwrites any draft the user had typed.
        inputText = prompt.text
        sendMessage()
    }

    fun clearConversation() {
        // Does not touch isTyping or inputText.
        conversation = ChatConversation(messages = listOf(
            ChatMessage.assistant(
                "Hi! I'm your ZalteRo health assistant. How can I help you today?"
            )
        ))
        error = null
    }

    fun exportConversation(): String {
        var text = "ZalteRo Health Chat\n"
        text += "Exported: ${DateFormatters.mediumDateShortTime(System.currentTimeMillis())}\n"
        text += "---\n\n"
        conversation.messages
            .filter { it.status == MessageStatus.SENT }
            .forEach { message ->
                val role = if (message.role == Role.USER) "You" else "ZalteRo"
                text += "[${message.formattedTime}] $role:\n${message.content}\n\n"
            }
        return text
    }

    fun getContextualSuggestions(): List<String> {
        val vitals = healthKitManager.todayVitals
        val suggestions = mutableListOf<String>()
        // Example: sleep 6.5, steps 8000 and heart rate 72 trigger only the sleep question.
        if (vitals.sleepHours < 7.0) suggestions.add("How can I improve my sleep?")
        if (vitals.steps < 5000) suggestions.add("Tips to get more steps today")
        if (vitals.heartRate > 80) suggestions.add("Is my heart rate normal?")
        if (suggestions.isEmpty()) {
            // Used only when no threshold triggers, so the list always has at least one entry.
            return listOf("What's my health summary?", "Give me a wellness tip", "How am I doing overall?")
        }
        return suggestions
    }
}
