/*
 * Pairs a message with a severity level and a timestamp.
 */
package com.zaltero.android.services

data class ValidationMessage(
    val type: MessageType,
    val message: String,
    val timestamp: Long
) {
    enum class MessageType { INFO, WARNING, ERROR }
}
