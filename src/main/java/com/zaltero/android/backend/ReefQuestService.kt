/*
 * Keeps a per-user, per-day list of quest progress in a local preferences store and folds fresh
 * quest snapshots into it. `reconcileProgress` turns a timestamp into a day key, loads the stored
 * list and passes it to `mergedProgress` with one shared "now". It then compares the result with
 * what was stored, ignoring `updatedAt`. Only when the state changed does it save locally and, if
 * the persistent-quests flag is on, launch a backend upsert.
 */
package com.zaltero.android.backend

import android.content.Context
import com.zaltero.android.AppContainer
import com.zaltero.android.models.ReefQuestProgress
import com.zaltero.android.services.AppFeatureFlags
import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.ModelStore
import com.zaltero.android.services.standardDefaults
import kotlin.math.max
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer

class ReefQuestService (
    context: Context,
) {
    companion object {
        fun mergedProgress(
            previous: List<ReefQuestProgress>,
            snapshots: List<ReefQuestSnapshot>,
            dateKey: String,
            now: Long,
        ): List<ReefQuestProgress> {
            // Works on copies, so the merge below never mutates the caller's entries.
            val progress = previous.map { it.copy() }.toMutableList()

            snapshots.forEach { snapshot ->
                val index = progress.indexOfFirst { it.type == snapshot.type }
                if (index >= 0) {
                    val previousProgress = progress[index].copy()
                    // Progress never goes down: stored 5 with snapshot 3 stays 5.
                    val mergedProgress = max(previousProgress.progress, snapshot.progress)
                    progress[index].progress = mergedProgress
                    // `updatedAt` moves only when progress or target actually changed, so reruns
                    // with an identical snapshot leave it untouched.
                    if (previousProgress.progress != mergedProgress || previousProgress.target != snapshot.target) {
                        progress[index].target = snapshot.target
                        progress[index].updatedAt = now
                    }
                    // `completedAt` is set once and is measured against the snapshot's target.
                    // Stored 2 with snapshot 4 and target 4 completes now.
                    if (previousProgress.completedAt == null && mergedProgress >= snapshot.target) {
                        progress[index].completedAt = now
                        progress[index].updatedAt = now
                    }
                } else {
                    // A quest type seen for the first time is already complete if, for example,
                    // its snapshot reports progress 3 with target 3.
                    progress.add(
                        ReefQuestProgress(
                            type = snapshot.type,
                            dateKey = dateKey,
                            target = snapshot.target,
                            progress = snapshot.progress,
                            completedAt = if (snapshot.progress >= snapshot.target) now else null,
                            updatedAt = now,
                            rewardClaimedAt = null,
                        ),
                    )
                }
            }

            // Sorting by raw type value gives a stable order for storage and comparison.
            progress.sortBy { it.type.rawValue }

            // Any complete entry without a claim is marked claimed at the same `now`.
            progress.forEach {
                if (it.isComplete && it.rewardClaimedAt == null) {
                    it.rewardClaimedAt = now
                }
            }

            return progress
        }
    }

    private val defaults = standardDefaults(context)
    private val serializer = ListSerializer(ReefQuestProgress.serializer())

    private fun loadProgress(dateKey: String, userId: String?): List<ReefQuestProgress> {
        val key = storageKey(dateKey, userId)
        val value = defaults.getString(key, null) ?: return emptyList()
        return try {
            ModelStore.json.decodeFromString(serializer, value)
        } catch (error: Exception) {
            android.util.Log.e("ReefQuests", "Failed to decode local quest progress: ${error.localizedMessage}")
            emptyList()
        }
    }

    private fun sameQuestState(lhs: List<ReefQuestProgress>, rhs: List<ReefQuestProgress>): Boolean {
        if (lhs.size != rhs.size) return false

        // Sorting both sides by id makes the comparison independent of list order. `updatedAt` is
        // deliberately not compared.
        return lhs.sortedBy { it.id }.zip(rhs.sortedBy { it.id }).all { pair ->
            val (left, right) = pair
            left.type == right.type &&
                left.dateKey == right.dateKey &&
                left.target == right.target &&
                left.progress == right.progress &&
                left.completedAt == right.completedAt &&
                left.rewardClaimedAt == right.rewardClaimedAt
        }
    }

    private fun saveProgress(progress: List<ReefQuestProgress>, dateKey: String, userId: String?) {
        val key = storageKey(dateKey, userId)
        defaults.edit().putString(key, ModelStore.json.encodeToString(serializer, progress)).apply()
    }

    /**
     * A null user maps to the "anonymous" segment, so signed-out progress is stored apart from
     * each user's.
     */
    private fun storageKey(dateKey: String, userId: String?): String =
        "reefQuestProgress.${userId ?: "anonymous"}.$dateKey"

    fun dateKey(date: Long = System.currentTimeMillis()): String = DateFormatters.dayKey(date)

    fun reconcileProgress(date: Long, snapshots: List<ReefQuestSnapshot>, userId: String?): List<ReefQuestProgress> {
        val key = dateKey(date)
        val previous = loadProgress(key, userId)
        // One timestamp is used for the whole pass so that the `completedAt == now` filter below
        // finds exactly the quests completed in this merge.
        val now = System.currentTimeMillis()
        val merged = mergedProgress(previous, snapshots, key, now)

        if (!sameQuestState(previous, merged)) {
            merged.filter {
                it.completedAt == now
            }.forEach {
                android.util.Log.i("ReefQuests", "Quest completed: ${it.type.rawValue}")
            }
            saveProgress(merged, key, userId)
            if (AppFeatureFlags.persistentReefQuestsEnabled && merged.isNotEmpty()) {
                // The coroutine gets its own copies, detached from the returned entries.
                val toSync = merged.map {
                    it.copy()
                }
                // The upload is fire-and-forget: this method returns without waiting for it or
                // seeing whether it succeeded.
                AppContainer.mainScope.launch {
                    AppContainer.supabase.upsertReefQuestProgress(toSync)
                }
            }
        }

        return merged
    }
}
