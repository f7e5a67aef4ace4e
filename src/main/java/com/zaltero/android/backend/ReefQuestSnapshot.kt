package com.zaltero.android.backend

import com.zaltero.android.models.ReefQuestProgress

/** A single quest slot: its type, target and current progress. */
data class ReefQuestSnapshot(
    val type: ReefQuestProgress.QuestType,
    val target: Int,
    val progress: Int,
)
