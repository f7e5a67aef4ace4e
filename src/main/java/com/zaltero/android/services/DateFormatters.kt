package com.zaltero.android.services

import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Shared date formatting. Every formatter takes epoch milliseconds and uses the device's
 * time zone (through [Cal.zone]) unless its name says UTC.
 */
object DateFormatters {

    private fun format(millis: Long, formatter: DateTimeFormatter): String =
        formatter.format(Instant.ofEpochMilli(millis).atZone(Cal.zone))

    private fun pattern(pattern: String): DateTimeFormatter = DateTimeFormatter.ofPattern(pattern, Locale.getDefault())

    fun shortTime(millis: Long): String = format(millis, DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
    fun mediumDate(millis: Long): String = format(millis, DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
    fun longDate(millis: Long): String = format(millis, DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
    fun mediumDateShortTime(millis: Long): String =
        format(millis, DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT))
    fun monthDay(millis: Long): String = format(millis, pattern("MMM d"))
    fun monthYearFull(millis: Long): String = format(millis, pattern("MMMM yyyy"))
    fun monthYearShort(millis: Long): String = format(millis, pattern("MMM yyyy"))
    fun weekdayMonthDay(millis: Long): String = format(millis, pattern("EEEE, MMM d"))
    fun weekdayShort(millis: Long): String = format(millis, pattern("EEE"))
    fun hourMinute(millis: Long): String = format(millis, pattern("HH:mm"))

    /** The local day, yyyy-MM-dd: the key of per-day records. */
    fun dayKey(millis: Long): String = format(millis, DateTimeFormatter.ISO_LOCAL_DATE)

    /** The local day, yyyy-MM-dd, as the backend's date columns take it. */
    fun iso8601FullDate(millis: Long): String = dayKey(millis)

    /** UTC timestamp to the second, e.g. 2026-01-31T08:15:00Z. */
    fun iso8601(millis: Long): String =
        DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochSecond(Math.floorDiv(millis, 1000L)))

    /** UTC timestamp with milliseconds, e.g. 2026-01-31T08:15:00.123Z. */
    fun iso8601Fractional(millis: Long): String =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC))

    /** Reads a yyyy-MM-dd date (local midnight) or a full ISO-8601 timestamp; null when it is neither. */
    fun parseISO(text: String?): Long? {
        val value = text?.trim().orEmpty()
        if (value.isEmpty()) return null
        return runCatching { OffsetDateTime.parse(value).toInstant().toEpochMilli() }
            .recoverCatching { Instant.parse(value).toEpochMilli() }
            .recoverCatching { OffsetDateTime.parse(value.replace(' ', 'T') + if (value.length <= 19) "Z" else "").toInstant().toEpochMilli() }
            .recoverCatching { LocalDate.parse(value.take(10)).atStartOfDay(Cal.zone).toInstant().toEpochMilli() }
            .getOrNull()
    }

    /** "just now", "5 min", "3 h", "2 d", "4 wk", or a date when older; [withSuffix] adds " ago". */
    fun relative(millis: Long, withSuffix: Boolean): String {
        val seconds = (System.currentTimeMillis() - millis) / 1000
        val amount = when {
            seconds < 60 -> return "just now"
            seconds < 3_600 -> "${seconds / 60} min"
            seconds < 86_400 -> "${seconds / 3_600} h"
            seconds < 7 * 86_400 -> "${seconds / 86_400} d"
            seconds < 30 * 86_400 -> "${seconds / (7 * 86_400)} wk"
            else -> return mediumDate(millis)
        }
        return if (withSuffix) "$amount ago" else amount
    }
}
