package com.zaltero.android.ui.screens.dashboard

import com.zaltero.android.managers.ReefInventoryManager
import com.zaltero.android.models.ReefPassTier

/**
 * Click handler for a tier's pro reward; same claim path, with isPro set to true.
 */
class ReefPassProClaimAction(
    private val tier: ReefPassTier,
    private val manager: ReefInventoryManager,
    private val onClaimed: (PassRewardClaim) -> Unit,
) : () -> Unit {
    override fun invoke() {
        reefPassTabClaim(manager, onClaimed, tier, isPro = true)
    }
}
