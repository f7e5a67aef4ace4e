/*
 * Models one chat message as a serializable record of role, text, creation time and delivery
 * status, with display values for bubble color and a short time string derived from them. The
 * companion factories build messages per role and fill id, timestamp and status from the
 * constructor defaults. A fixed list of quick prompts pairs icon names, prompt text and colors for
 * starting a conversation.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.newUUID
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The timestamp is epoch milliseconds taken at construction, and copy() keeps it unchanged.
 */
@Serializable
data class ChatMessage(
    val id: String = newUUID(),
    val role: Role,
    val content: String,
    val timestamp: Long = System.currentTimeMillis(),
    val status: MessageStatus = MessageStatus.SENT,
) {
    @Serializable
    enum class Role(val rawValue: String) {
        /**
         * rawValue repeats the lowercase serialized name for uses outside serialization.
         */
        @SerialName("user") USER("user"),
        @SerialName("assistant") ASSISTANT("assistant"),
        @SerialName("system") SYSTEM("system");

        val isUser get() = this == USER
        val isAssistant get() = this == ASSISTANT
    }

    @Serializable
    enum class MessageStatus {
        @SerialName("sending") SENDING,
        @SerialName("sent") SENT,
        @SerialName("typing") TYPING,
        @SerialName("error") ERROR;

        /**
         * Only SENDING and TYPING show an indicator; SENT and ERROR show none.
         */
        val showIndicator: Boolean
            get() = this == SENDING || this == TYPING
    }

    val bubbleColor: Color
        get() = when (role) {
            Role.USER -> CoralColors.habitPrimaryLight
            Role.ASSISTANT -> CoralColors.habitCardDark
            // System bubbles use orange at 30% opacity.
            Role.SYSTEM -> SystemColors.orange.copy(alpha = 0.3f)
        }

    val formattedTime: String
        get() = DateFormatters.shortTime(timestamp)

    data class QuickPrompt(
        val icon: String,
        val text: String,
        val color: Color,
    ) {
        // The id is the prompt text, so two prompts with the same text share an id.
        val id: String get() = text
    }

    companion object {
        fun assistant(content: String) = ChatMessage(role = Role.ASSISTANT, content = content)
        /**
         * As a getter, each access builds a new placeholder with a fresh id and timestamp.
         */
        val typing get() = ChatMessage(role = Role.ASSISTANT, content = "", status = MessageStatus.TYPING)
        fun system(content: String) = ChatMessage(role = Role.SYSTEM, content = content)
        fun user(content: String) = ChatMessage(role = Role.USER, content = content)

        val quickPrompts = listOf(
            QuickPrompt("moon.zzz", "How can I sleep better?", CoralColors.habitSleep),
            QuickPrompt("figure.run", "Tips to increase my steps", CoralColors.habitSteps),
            QuickPrompt("fork.knife", "What should I eat today?", SystemColors.orange),
            QuickPrompt("heart", "How's my heart health?", CoralColors.habitHeart),
            QuickPrompt("brain", "Stress relief techniques", SystemColors.purple),
            QuickPrompt("drop", "Hydration tips", SystemColors.blue),
        )
    }
}
