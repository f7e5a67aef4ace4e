package com.zaltero.android.models

/// Value snapshot of the progression values the Reef unlock
/// requirements check.
data class ReefProgressionSnapshot(
    val totalXP: Int,
    val currentStreak: Int,
    val creaturesDiscovered: Int,
) {
    /**
     * Only Always and thresholds of zero or below pass here.
     */
    companion object {
        /// All values zero.
        val empty = ReefProgressionSnapshot(0, 0, 0)
    }
}
