package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zaltero.android.managers.ReefInventoryManager
import com.zaltero.android.models.ReefItem
import com.zaltero.android.models.ReefItemSource
import com.zaltero.android.models.ReefProgressionSnapshot
import com.zaltero.android.models.ReefUnlockRequirement
import kotlin.math.min

class TrophiesTabItemsItemContent8(
    private val items: List<Any?>,
    private val reefItems: ReefInventoryManager,
    private val snapshot: ReefProgressionSnapshot,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index] as ReefItem
        // Items here must have a milestone source, or this cast throws.
        val source = item.source as ReefItemSource.Milestone
        val requirement = source.requirement
        val earned = reefItems.grantedMilestones.contains(item.id)
        // Pairs current progress with the goal for each requirement kind.
        val (current, target) = when (requirement) {
            is ReefUnlockRequirement.TotalXP -> snapshot.totalXP to requirement.amount
            is ReefUnlockRequirement.Streak -> snapshot.currentStreak to requirement.days
            is ReefUnlockRequirement.CreaturesDiscovered -> snapshot.creaturesDiscovered to requirement.count
            // Always counts as complete, 1 of 1.
            ReefUnlockRequirement.Always -> 1 to 1
        }
        // Earned rows show no bar. Otherwise current is capped at target, so 1500 XP against 1000
        // shows 1000 of 1000.
        TrophyRow(
            item = item,
            subtitle = requirement.progressDescription,
            trailing = if (earned) "Earned" else null,
            progress = if (earned) null else min(current, target) to target,
        )
    }
}
