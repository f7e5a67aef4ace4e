/*
 * Models a serializable journal entry with its text, optional mood data, tags and a timestamp, and
 * derives display strings from these on each read. wordCount is stored, so it matches content only
 * after construction or a call to updateWordCount.
 */
package com.zaltero.android.models

import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.newUUID
import kotlinx.serialization.Serializable

@Serializable
class JournalEntry(
    var id: String = newUUID(),
    var title: String? = null,
    var content: String,
    var mood: Mood? = null,
    var moodIntensity: Int? = null,
    var triggers: List<MoodTrigger> = emptyList(),
    var tags: List<String> = emptyList(),
    var timestamp: Long = System.currentTimeMillis(),
    var isBookmarked: Boolean = false,
    var wordCount: Int = countWords(content)
) {
    // Falls back to the first five words of the first non-empty line when no title is set.
    val displayTitle: String
        get() = title?.takeIf { it.isNotEmpty() } ?: run {
            val rawLines = content.split("\n")
            val firstLine = rawLines.firstOrNull { it.isNotEmpty() } ?: ""
            // Only single spaces separate words, so tabs stay inside a word.
            val words = firstLine.split(" ").filter { it.isNotEmpty() }
            val firstFiveWords = words.take(5).joinToString(" ")
            // Exactly five words also gets "..." appended, even though nothing was cut.
            firstFiveWords + if (words.size >= 5) "..." else ""
        }

    val formattedDate: String
        get() = DateFormatters.longDate(timestamp)

    val formattedTime: String
        get() = DateFormatters.shortTime(timestamp)

    /**
     * Longer content becomes its first 100 characters plus "...".
     */
    val preview: String
        get() = if (content.length > 100) content.take(100) + "..." else content

    fun updateWordCount() {
        wordCount = countWords(content)
    }

    companion object {
        /**
         * Empty pieces from repeated spaces are dropped, so "hi  there" counts 2, but newlines
         * don't split, so "a\nb" counts 1.
         */
        fun countWords(text: String): Int =
            text.split(" ").count { it.isNotEmpty() }
    }
}
