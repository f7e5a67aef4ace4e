package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.managers.ReefInventoryManager
import com.zaltero.android.models.ReefItem
import com.zaltero.android.models.ReefItemSource
import com.zaltero.android.models.ReefPassTier
import com.zaltero.android.models.UserProgress
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.Navigator
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Text

@Composable
private fun LazyItemScope.ReefPassTabItem(
    progress: UserProgress?,
    level: Int,
    unclaimed: List<Pair<ReefPassTier, Boolean>>,
    inventoryManager: ReefInventoryManager,
    onMessage: (String) -> Unit,
    hasPro: Boolean,
    navigator: Navigator
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.linearGradient(listOf(CoralColors.arcPurple.copy(alpha = 0.35f), CoralColors.cardBackground)),
                RoundedCornerShape(16.dp)
            )
            .border(1.dp, CoralColors.arcPurple.copy(alpha = 0.4f), RoundedCornerShape(16.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight gives this column all leftover width, which keeps the level badge pinned
            // to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text("Reef Pass", style = IOSFont.title3.copy(fontWeight = FontWeight.SemiBold), color = Color.White)
                Text("Level up to unlock corals, fish, pearls and lures.", style = IOSFont.caption, color = CoralColors.secondaryLabel)
            }
            Box(
                modifier = Modifier.size(52.dp).background(CoralColors.arcPurple, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("LVL", style = IOSFont.system(8, FontWeight.Bold), color = Color.White.copy(alpha = 0.8f))
                    Text("$level", style = IOSFont.system(18, FontWeight.Bold), color = Color.White)
                }
            }
        }
        // At level 30 and above, or with no progress loaded, the bar and XP line are hidden.
        if (progress != null && level < 30) {
            // Clamped because fillMaxWidth expects a fraction from 0 to 1. A levelProgress of 1.2
            // draws a full bar.
            val pct = progress.levelProgress.toFloat().coerceIn(0f, 1f)
            Box(modifier = Modifier.fillMaxWidth().height(6.dp).background(Color.White.copy(alpha = 0.1f), CircleShape)) {
                Box(modifier = Modifier.fillMaxWidth(pct).height(6.dp).background(CoralColors.arcPurple, CircleShape))
            }
            Text(
                "${progress.totalXP - progress.xpForCurrentLevel} / ${progress.xpForNextLevel - progress.xpForCurrentLevel} XP to level ${level + 1}",
                style = IOSFont.caption2, color = CoralColors.secondaryLabel
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            if (unclaimed.isNotEmpty()) {
                Text(
                    text = "Claim all (${unclaimed.size})",
                    style = IOSFont.system(13, FontWeight.SemiBold),
                    color = Color.White,
                    modifier = Modifier.background(CoralColors.arcPurple, CircleShape).plainClickable {
                        var collected = 0
                        // Each pair carries its own Boolean, and that one is passed to claimPass,
                        // not the outer hasPro parameter. Only claims that return true are
                        // counted.
                        unclaimed.forEach { (tier, hasPro) -> if (inventoryManager.claimPass(tier, hasPro)) collected++ }
                        AppContainer.haptics.success()
                        // The haptic and the message fire on every tap, so the count can be lower
                        // than the number on the button, including zero.
                        onMessage("Claimed $collected rewards")
                    }.padding(horizontal = 14.dp, vertical = 7.dp)
                )
            }
            // The upgrade button appears only while the Pro lane is locked.
            if (!hasPro) {
                Text(
                    text = "Unlock Pro lane",
                    style = IOSFont.system(13, FontWeight.SemiBold),
                    color = Color.Black,
                    modifier = Modifier.background(Color(0xFFFFC93C), CircleShape).plainClickable {
                        navigator.push { StoreScreen() }
                    }.padding(horizontal = 14.dp, vertical = 7.dp)
                )
            }
        }
    }
}

/**
 * Lazy keys must be unique, so this relies on each tier having a distinct level.
 */
private fun reefPassTierKey(tier: ReefPassTier): Any = tier.level

@Composable
internal fun ShopSectionHeader(title: String, subtitle: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Text(title, style = IOSFont.headline, color = Color.White)
        Text(subtitle, style = IOSFont.caption, color = CoralColors.secondaryLabel)
    }
}

@Composable
private fun ShopTab(
    onMessage: (String) -> Unit,
    onSelectItem: (ReefItem) -> Unit,
    onPurchase: (ReefItem) -> Unit
) {
    val reefItems = AppContainer.reefItems
    val reef = AppContainer.reef
    val usesStripe = AppContainer.store.usesStripe
    LazyVerticalGrid(
        columns = GridCells.Adaptive(100.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        shopTabGridContent(usesStripe, reefItems, onPurchase, reef, onSelectItem, onMessage)
    }
}

@Composable
private fun ShopItemCard(manager: ReefInventoryManager, onSelect: (ReefItem) -> Unit, item: ReefItem) {
    // The cast throws unless the item comes from the pearl shop, so callers must pass only
    // PearlShop items.
    val price = (item.source as ReefItemSource.PearlShop).price
    val ownedCount = manager.ownedCount(item.id)
    // Owned items show the bare price and the owned count, for example "40 · own 2". Unowned items
    // read "40 pearls".
    val subtitle = if (ownedCount > 0) "$price \u00b7 own $ownedCount" else "$price pearls"
    // A balance equal to the price counts as affordable.
    val cannotAfford = manager.pearls < price
    ItemCard(item, subtitle, cannotAfford, { onSelect(item) })
}
