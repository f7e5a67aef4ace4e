/*
 * Serializable record of one monthly competition whose derived views are recomputed on each access
 * from the stored fields and the current clock. Status constants serialize under the lowercase
 * snake_case names given in their SerialName annotations.
 */
package com.zaltero.android.models

import com.zaltero.android.services.Cal
import com.zaltero.android.services.DateFormatters
import kotlin.math.max
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MonthlyCompetition(
    val id: String,
    val month: Int,
    val year: Int,
    val prizeAmount: Double,
    val winnerId: String? = null,
    val winnerUsername: String? = null,
    val status: CompetitionStatus,
    val startDate: Long,
    val endDate: Long
) {
    @Serializable
    enum class CompetitionStatus {
        @SerialName("active") ACTIVE,
        @SerialName("ended") ENDED,
        @SerialName("prize_awarded") PRIZE_AWARDED
    }

    /**
     * Reads the clock on every access, and max clamps negative results, so a competition whose
     * endDate has passed reports 0.
     */
    val daysRemaining: Int get() =
        max(Cal.daysBetween(System.currentTimeMillis(), endDate).toInt(), 0)

    val monthName: String get() = DateFormatters.monthYearFull(startDate)

    val prizeDisplay: String get() = "Rare Coral"

    /**
     * True only while status is ACTIVE and endDate is still in the future, so a competition never
     * marked ENDED still reads inactive once endDate passes.
     */
    val isActive: Boolean get() =
        status == CompetitionStatus.ACTIVE && System.currentTimeMillis() < endDate
}
