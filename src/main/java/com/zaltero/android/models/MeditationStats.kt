/*
 * Summarises a list of sessions, counting only completed ones, once in the constructor; the totals
 * are read-only afterwards.
 */
package com.zaltero.android.models

class MeditationStats(sessions: List<MeditationSession>) {
    val totalSessions: Int
    val totalMinutes: Int
    val favoriteType: MeditationSession.SessionType?
    val averageDuration: Int
    var currentStreak: Int = 0
        private set
    var longestStreak: Int = 0
        private set

    init {
        val completed = sessions.filter { it.completed }
        totalSessions = completed.size
        // Each session is truncated to whole minutes before summing, so two 90-second sessions
        // give 2, not 3.
        totalMinutes = completed.sumOf { it.completedDurationSeconds / 60 }
        // Null when nothing is completed. On a tie, the type seen first in the list wins.
        favoriteType = completed.groupBy { it.type }.maxByOrNull { it.value.size }?.key
        averageDuration = if (completed.isNotEmpty()) {
            completed.sumOf { it.completedDurationSeconds } / completed.size / 60
        } else {
            0
        }
    }
}
