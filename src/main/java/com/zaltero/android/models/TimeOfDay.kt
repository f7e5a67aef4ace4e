/*
 * Maps the device's local clock hour to one of four bands, each carrying a raw string and an icon
 * symbol name. The SerialName on each entry matches its rawValue, so serialized form and rawValue
 * stay the same.
 */
package com.zaltero.android.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.LocalTime

/** Time-of-day bands derived from the local clock hour. */
@Serializable
enum class TimeOfDay(val rawValue: String) {
    @SerialName("Morning") MORNING("Morning"),
    @SerialName("Afternoon") AFTERNOON("Afternoon"),
    @SerialName("Evening") EVENING("Evening"),
    @SerialName("Night") NIGHT("Night");

    /** Symbol name of the icon for this band. */
    val icon: String
        get() = when (this) {
            MORNING -> "sunrise.fill"
            AFTERNOON -> "sun.max.fill"
            EVENING -> "sunset.fill"
            NIGHT -> "moon.stars.fill"
        }

    companion object {
        /**
         * Reads the system clock in the default zone on every access. Hours 5–11, 12–16 and 17–20
         * map to the first three bands, and 21–23 plus 0–4 fall to NIGHT.
         */
        val current: TimeOfDay
            get() {
                val h = LocalTime.now().hour
                return when (h) {
                    in 5..11 -> MORNING
                    in 12..16 -> AFTERNOON
                    in 17..20 -> EVENING
                    else -> NIGHT
                }
            }
    }
}
