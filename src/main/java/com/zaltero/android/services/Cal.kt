/*
 * Provides date arithmetic on epoch milliseconds by converting through java.time in the device's
 * default zone. Day, week and month starts return the first instant of that local day as epoch
 * millis, and weeks begin on Sunday. Callers pass and receive plain Long values, so every helper
 * converts in and out again.
 */
package com.zaltero.android.services

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * Calendar helpers.
 *
 * All dates use the user's local (system default) time zone so local-day boundaries
 * follow the device's calendar.
 */
object Cal {

    /**
     * Because this is a getter, a zone change on the device takes effect on the next call instead
     * of being fixed at startup.
     */
    val zone: ZoneId
        get() = ZoneId.systemDefault()

    // 01 - now

    fun now(): Long = System.currentTimeMillis()

    // 02 - start of day (local)

    fun startOfDay(millis: Long = now()): Long {
        val local = localDate(millis)
        return local.atStartOfDay(zone).toInstant().toEpochMilli()
    }

    fun startOfDay(date: LocalDate): Long =
        date.atStartOfDay(zone).toInstant().toEpochMilli()

    /** Start of next local day. */
    fun endOfDay(millis: Long = now()): Long = startOfDay(addDays(millis, 1))

    fun isYesterday(millis: Long?): Boolean {
        if (millis == null) return false
        val target = localDate(millis)
        val today = LocalDate.now(zone)
        return target == today.minusDays(1)
    }

    fun isToday(millis: Long?): Boolean {
        if (millis == null) return false
        return localDate(millis) == LocalDate.now(zone)
    }

    fun localDate(millis: Long): LocalDate =
        Instant.ofEpochMilli(millis).atZone(zone).toLocalDate()

    // 03 - calendar field helpers

    fun hour(millis: Long = now()): Int =
        localDateTime(millis).hour

    fun minute(millis: Long = now()): Int =
        localDateTime(millis).minute

    /** 1 = Sunday … 7 = Saturday. */
    fun weekday(millis: Long = now()): Int {
        val dow = localDate(millis).dayOfWeek
        // java.time numbers Monday 1 to Sunday 7, and mod 7 turns Sunday into 0, so Sunday maps to
        // 1 and Saturday (6) maps to 7.
        return (dow.value % 7) + 1
    }

    fun startOfWeek(millis: Long = now()): Long {
        val date = localDate(millis)
        // This is the number of days since the preceding Sunday: for Wednesday (3) the code steps
        // back 3 days, and for Sunday (7 % 7 = 0) it stays on the same day.
        val sundayOffset = date.dayOfWeek.value % 7
        val weekStart = date.minusDays(sundayOffset.toLong())
        return startOfDay(weekStart)
    }

    fun startOfMonth(millis: Long = now()): Long {
        val date = localDate(millis)
        return startOfDay(date.withDayOfMonth(1))
    }

    // 04 - interval helpers

    fun addHours(millis: Long, hours: Int): Long =
        millis + hours * 3_600_000L

    /**
     * Adds calendar days in the local zone, so across a daylight-saving change one added day can
     * be 23 or 25 hours of millis.
     */
    fun addDays(millis: Long, days: Int): Long =
        Instant.ofEpochMilli(millis).atZone(zone).plusDays(days.toLong()).toInstant().toEpochMilli()

    /**
     * Counts complete local days and truncates the remainder, so 23:00 to 01:00 the next day gives
     * 0. The result is negative when to comes before from.
     */
    fun daysBetween(from: Long, to: Long): Long =
        ChronoUnit.DAYS.between(
            Instant.ofEpochMilli(from).atZone(zone),
            Instant.ofEpochMilli(to).atZone(zone)
        )

    fun isSameDay(a: Long, b: Long): Boolean =
        localDate(a) == localDate(b)

    /** Today at local wall-clock time [hour]:[minute]. */
    fun todayAt(hour: Int, minute: Int = 0): Long {
        val today = LocalDate.now(zone)
        return today.atTime(hour, minute).atZone(zone).toInstant().toEpochMilli()
    }

    fun localDateTime(millis: Long): LocalDateTime =
        Instant.ofEpochMilli(millis).atZone(zone).toLocalDateTime()
}
