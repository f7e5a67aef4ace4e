/*
 * A serializable record of one mood check-in, with intensity clamped to 1–5 at construction and
 * display strings and score derived on each read.
 */
package com.zaltero.android.models

import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.newUUID
import kotlinx.serialization.Serializable

@Serializable
class MoodEntry(
    var id: String = newUUID(),
    var mood: Mood,
    var intensity: Int = 3,  // 1-5 scale
    var triggers: List<MoodTrigger> = emptyList(),
    var timeOfDay: TimeOfDay = TimeOfDay.current,
    var note: String? = null,
    var timestamp: Long = System.currentTimeMillis()
) {
    init {
        intensity = intensity.coerceIn(1, 5)
    }

    val formattedDate: String get() = DateFormatters.mediumDate(timestamp)
    val formattedTime: String get() = DateFormatters.shortTime(timestamp)
    /**
     * Intensity 3 leaves the positivity score unchanged, while intensity 5 multiplies it by 5/3.
     */
    val weightedScore: Double get() = mood.positivityScore * (intensity / 3.0)
}
