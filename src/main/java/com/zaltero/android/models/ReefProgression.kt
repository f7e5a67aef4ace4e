package com.zaltero.android.models

/// Pure unlock evaluation.
object ReefProgression {

    /// A single element's requirement has been met by `snapshot`.
    fun isUnlocked(requirement: ReefUnlockRequirement, snapshot: ReefProgressionSnapshot): Boolean = when (requirement) {
        // Thresholds are inclusive, so reaching the amount exactly unlocks. A zero or negative
        // amount counts as met even by the empty snapshot.
        ReefUnlockRequirement.Always -> true
        is ReefUnlockRequirement.TotalXP -> snapshot.totalXP >= requirement.amount
        is ReefUnlockRequirement.Streak -> snapshot.currentStreak >= requirement.days
        is ReefUnlockRequirement.CreaturesDiscovered -> snapshot.creaturesDiscovered >= requirement.count
    }

    /// Elements whose requirement is not yet met.
    fun lockedElements(
        snapshot: ReefProgressionSnapshot,
        layout: List<ReefElement> = ReefSceneLayout.standard,
    ): List<ReefElement> = layout.filterNot { isUnlocked(it.unlock, snapshot) }

    /// Elements whose requirement is met.
    fun unlockedElements(
        snapshot: ReefProgressionSnapshot,
        layout: List<ReefElement> = ReefSceneLayout.standard,
    ): List<ReefElement> = layout.filter { isUnlocked(it.unlock, snapshot) }
}
