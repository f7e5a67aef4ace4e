package com.zaltero.android.backend

import io.github.jan.supabase.exceptions.HttpRequestException
import io.github.jan.supabase.exceptions.RestException

/**
 * Short message for the user: the server's own `error` text for a [RestException], a connection
 * hint for an [HttpRequestException], otherwise the exception's localized message or a generic
 * fallback.
 */
fun Throwable.userMessage(): String = when (this) {
    is RestException -> error.takeIf { it.isNotBlank() } ?: "The server rejected the request."
    is HttpRequestException -> "Couldn't reach the server. Check your connection and try again."
    else -> localizedMessage?.takeIf { it.isNotBlank() } ?: "Something went wrong."
}
