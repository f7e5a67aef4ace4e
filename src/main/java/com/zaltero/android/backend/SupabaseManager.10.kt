package com.zaltero.android.backend

import android.util.Log
import com.zaltero.android.models.HealthScore
import com.zaltero.android.models.ReefQuestProgress
import com.zaltero.android.services.DateFormatters
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from

class SupabaseManager {
    private var client: SupabaseClient? = null

    suspend fun upsertReefQuestProgress(progress: List<ReefQuestProgress>) {
        if (progress.isEmpty()) return
        // No signed-in user or client means a silent no-op.
        val userId = currentUserId ?: return
        val supabase = client ?: return

        val rows = progress.map { item ->
            ReefQuestProgressUpsertDTO(
                user_id = userId,
                date_key = item.dateKey,
                quest_type = item.type.rawValue,
                target = item.target,
                progress = item.progress,
                completed_at = item.completedAt?.let { DateFormatters.iso8601Fractional(it) },
                reward_claimed_at = item.rewardClaimedAt?.let { DateFormatters.iso8601Fractional(it) },
                updated_at = DateFormatters.iso8601Fractional(item.updatedAt)
            )
        }

        try {
            supabase.from("reef_quest_progress").upsert(rows) {
                // The conflict key must match a unique constraint on these three columns, so
                // resending a quest for the same user and day updates that row instead of
                // duplicating it.
                onConflict = "user_id,date_key,quest_type"
            }
        } catch (e: Exception) {
            // Failures are logged and dropped; nothing is retried.
            Log.e("Supabase", "Failed to upsert reef quest progress: ${e.localizedMessage}")
        }
    }

    suspend fun syncDailyScore(score: HealthScore) {
        val userId = currentUserId
        if (!isAuthenticated || userId == null) return
        val supabase = client ?: return
        
        val item = DailyScoreInsert(
            user_id = userId,
            date = DateFormatters.iso8601FullDate(score.date).take(10),
            steps = score.stepsPoints,
            water = score.waterPoints,
            meals = score.mealsPoints,
            meditation = score.meditationPoints,
            mood = score.moodPoints,
            streak = score.streakPoints
        )
        
        // Unlike the quest upsert, errors here are not caught and reach the caller.
        supabase.from("daily_scores").upsert(listOf(item)) {
            onConflict = "user_id,date"
        }
    }

    companion object
}
