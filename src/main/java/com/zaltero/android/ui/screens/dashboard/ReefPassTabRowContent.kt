package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zaltero.android.managers.ReefInventoryManager
import com.zaltero.android.models.ReefPassTier
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

/**
 * Draws one reef pass row: a tier level badge, then the free and pro reward cells.
 */
internal class ReefPassTabRowContent(
    private val items: List<ReefPassTier>,
    private val level: Int,
    private val reefItems: ReefInventoryManager,
    private val onClaimed: (PassRewardClaim) -> Unit,
    private val hasPro: Boolean,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val tier = items[index]
        // A tier counts as reached at equal level; level 5 reaches tier 5 but not tier 6.
        val reached = level >= tier.level
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(40.dp).background(
                    if (reached) CoralColors.arcPurple else Color.White.copy(alpha = 0.08f),
                    CircleShape,
                ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "${tier.level}",
                    style = IOSFont.system(14, w3.l_2.V),
                    color = if (reached) Color.White else CoralColors.secondaryLabel,
                )
            }
            // Claimed is checked first, so a claimed reward never shows as claimable again.
            val freeState = when {
                reefItems.isPassClaimed(tier, isPro = false) -> PassCellState.CLAIMED
                reached -> PassCellState.CLAIMABLE
                else -> PassCellState.LOCKED
            }
            // Both cells have weight 1f, so they split the width left after the badge and spacing
            // equally.
            PassRewardCell(
                entry = tier.free,
                modifier = Modifier.weight(1f),
                isPro = false,
                state = freeState,
                onClaim = ReefPassClaimAction(tier, reefItems, onClaimed),
            )
            // Claimed comes before the pro check, so a reward already claimed stays claimed
            // without pro; without pro, reach is ignored.
            val proState = when {
                reefItems.isPassClaimed(tier, isPro = true) -> PassCellState.CLAIMED
                !hasPro -> PassCellState.NEEDS_PRO
                reached -> PassCellState.CLAIMABLE
                else -> PassCellState.LOCKED
            }
            PassRewardCell(
                entry = tier.pro,
                modifier = Modifier.weight(1f),
                isPro = true,
                state = proState,
                onClaim = ReefPassProClaimAction(tier, reefItems, onClaimed),
            )
        }
    }
}
