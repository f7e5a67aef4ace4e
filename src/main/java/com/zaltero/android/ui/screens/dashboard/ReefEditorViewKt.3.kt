package com.zaltero.android.ui.screens.dashboard

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.managers.ReefInventoryManager
import com.zaltero.android.models.PlacedReefItem
import com.zaltero.android.models.ReefBoost
import com.zaltero.android.models.ReefItem
import com.zaltero.android.models.ReefPass
import com.zaltero.android.models.ReefPassTier
import com.zaltero.android.models.ReefSceneLayout
import com.zaltero.android.models.ReefSeabed
import com.zaltero.android.models.ReefVisualState
import com.zaltero.android.services.StripeBilling
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The placement area: the reef scene with one tap/drag target per placed piece, sized and
 * positioned to the piece's rendered frame.
 */
@Composable
private fun BoxWithConstraintsScope.ReefPlacementArea(
    manager: ReefInventoryManager,
    state: ReefVisualState,
    selectedId: MutableState<String?>,
    message: MutableState<String?>,
) {
    val width = maxWidth.value
    val height = maxHeight.value
    val size = DpSize(width.dp, height.dp)
    val density = LocalDensity.current.density
    // Half the floor height, scaled by screen density; for example, a floor of 80 at density 2.5
    // gives 100. Drags are clamped against this value, and drops below it count as removal.
    val seabedLocal = ReefSeabed.floorHeight(size) * 0.5f * density
    val elements = ReefSceneLayout.scenery + PlacedReefItem.elements(manager.placements)
    val fish = PlacedReefItem.swimmingFish(manager.placements)

    // Scenery, placed pieces and swimming fish.
    ReefSceneLayers(width, height, state, elements, Color.Transparent, false, fish, { _, _, _ -> })

    // Deselect when the empty water is tapped.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) { detectTapGestures(onTap = { selectedId.value = null }) },
    )

    // The movable pieces: one element per placed item, sized/positioned to its own drawn rectangle.
    for (item in manager.placements.sortedBy { it.zIndex }) {
        // Placements with no element are neither drawn as targets nor draggable.
        val element = item.toElement() ?: continue
        // The first value is the centre point and the second is the size the rest of this loop
        // uses.
        val frame = elementFrame(element, state, size)
        val centre = frame.first
        val extent = frame.second
        // Both sides are at least 44 so small pieces stay tappable. An extent of 100 gives a 75 ×
        // 100 target, and an extent of 40 gives 44 × 44.
        val visualW = maxOf(44f, 0.75f * extent)   // the drawn art is a little smaller than its rect
        val visualH = maxOf(44f, extent)
        val selected = item.instanceId == selectedId.value
        val instanceId = item.instanceId
        val base = Modifier
            .offset((centre.x - visualW / 2).dp, (centre.y - visualH / 2).dp)
            .size(visualW.dp, visualH.dp)
        val highlight = if (selected)
            Modifier
                .border(1.5.dp, Color.White.copy(alpha = 0.85f), RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(12.dp))
        else Modifier
        // Later children of the Box sit on top, so each piece receives taps before the full-size
        // deselect layer added earlier.
        Box(
            modifier = base.then(highlight)
                .pointerInput(instanceId) {
                    detectTapGestures(onTap = { selectedId.value = instanceId })
                }
                .pointerInput(instanceId, width, height) {
                    // Width and height are keys because the handlers capture seabedLocal, which
                    // depends on the size. A resize restarts the detector with the new value.
                    detectDragGestures(
                        onDragEnd = {
                            val current = manager.placements.firstOrNull { it.instanceId == instanceId } ?: return@detectDragGestures
                            if (current.positionY > seabedLocal + 12f) {
                                // Releasing more than 12 below the seabed line removes the piece
                                // and clears the selection. Any other release commits the new
                                // position.
                                manager.remove(instanceId); selectedId.value = null
                            } else manager.commitMove(instanceId)
                        },
                        onDragCancel = { manager.commitMove(instanceId) },
                        onDrag = { change, dragAmount ->
                            change.consume()
                            manager.moveDrag(instanceId, dragAmount.x, dragAmount.y, seabedLocal)
                        },
                    )
                },
        )
    }

    // The hint appears only while the tank is empty.
    if (manager.placements.isEmpty()) {
        Text(
            "Tap a piece below to drop it in, then drag it into place.",
            modifier = Modifier
                .align(Alignment.Center)
                .padding(32.dp)
                .background(CoralColors.thinMaterial, RoundedCornerShape(14.dp))
                .padding(12.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = IOSFont.system(13, FontWeight.Medium),
        )
    }
    // Latest feedback message, shown at the top of the tank.
    val text = message.value
    // Only one message is shown at a time, and each new one replaces the last.
    if (text != null) {
        Text(
            text,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 12.dp)
                .background(CoralColors.thinMaterial, CircleShape)
                .padding(horizontal = 14.dp, vertical = 8.dp),
            color = Color.White,
            style = IOSFont.system(13, FontWeight.SemiBold),
        )
    }
}

private fun flipPiece(manager: ReefInventoryManager, item: PlacedReefItem) {
    manager.flip(item.instanceId)
}

private fun shrinkPiece(manager: ReefInventoryManager, item: PlacedReefItem) {
    // Shrinks by a fixed step of 0.1. Any limit on the scale is up to the manager.
    manager.resize(item.instanceId, -0.1f)
}

private fun growPiece(manager: ReefInventoryManager, item: PlacedReefItem) {
    manager.resize(item.instanceId, 0.1f)
}

private fun removePiece(manager: ReefInventoryManager, item: PlacedReefItem, selectedId: MutableState<String?>) {
    manager.remove(item.instanceId)
    // The selection is cleared so it never points at a removed piece.
    selectedId.value = null
}

private fun selectTab(tab: EditorTab, tabState: MutableState<EditorTab>) {
    tabState.value = tab
}

private fun addItemToReef(
    manager: ReefInventoryManager,
    selectedId: MutableState<String?>,
    message: MutableState<String?>,
    item: ReefItem,
) {
    addToReef(manager, selectedId, message, item)
}

private fun removeFish(manager: ReefInventoryManager, item: ReefItem) {
    manager.removeOneFish(item.id)
}

private fun autoArrangeReef(manager: ReefInventoryManager, selectedId: MutableState<String?>) {
    manager.autoArrange()
    // Auto-arrange moves every piece, so the old selection is dropped.
    selectedId.value = null
}

private fun askClearAll(confirmClear: MutableState<Boolean>) {
    confirmClear.value = true
}

private fun showItem(shownItem: MutableState<ReefItem?>, item: ReefItem) {
    shownItem.value = item
}

private fun showBoost(shownBoost: MutableState<ReefBoost?>, boost: ReefBoost) {
    shownBoost.value = boost
}

private fun buyPearlPack(
    scope: CoroutineScope,
    context: Context,
    message: MutableState<String?>,
    pack: StripeBilling.PearlPack,
) {
    buyPearls(scope, context, message, pack)
}

private fun showMessage(message: MutableState<String?>, text: String) {
    message.value = text
}

private fun refreshInventory(scope: CoroutineScope, manager: ReefInventoryManager) {
    // The refresh runs in the given scope and stops if that scope is cancelled.
    scope.launch { manager.refresh() }
}

/** Buys a shop item and reports the outcome. */
private fun buyItem(manager: ReefInventoryManager, item: ReefItem, message: MutableState<String?>) {
    val text = when (val result = manager.buy(item.id)) {
        ReefInventoryManager.PurchaseResult.Success -> {
            AppContainer.haptics.success()
            "${item.name} added to your items"
        }
        is ReefInventoryManager.PurchaseResult.NotEnoughPearls -> "You need ${result.missing} more pearls"
        ReefInventoryManager.PurchaseResult.NotForSale -> "That item isn't for sale"
    }
    message.value = text
}

private fun dismissItem(shownItem: MutableState<ReefItem?>) {
    shownItem.value = null
}

/** Buys a boost and reports the outcome. */
private fun buyBoost(manager: ReefInventoryManager, boost: ReefBoost, message: MutableState<String?>) {
    val text = when (val result = manager.buyBoost(boost)) {
        ReefInventoryManager.PurchaseResult.Success -> {
            AppContainer.haptics.success()
            // Only SHARK_CALL gets the shark message. Every other boost is reported as a 24-hour
            // Reef Lure.
            if (boost == ReefBoost.SHARK_CALL) "A shark is on its way to your reef!" else "Reef Lure active for 24 hours"
        }
        is ReefInventoryManager.PurchaseResult.NotEnoughPearls -> "You need ${result.missing} more pearls"
        // For boosts, NotForSale is shown as both sharks already visiting, whichever boost was
        // bought.
        ReefInventoryManager.PurchaseResult.NotForSale -> "Both sharks are already visiting!"
    }
    message.value = text
}

private fun dismissBoost(shownBoost: MutableState<ReefBoost?>) {
    shownBoost.value = null
}

private fun clearReef(manager: ReefInventoryManager, selectedId: MutableState<String?>) {
    manager.clearAll()
    // No piece is left to select after clearing.
    selectedId.value = null
}

private fun cancelClearAll(confirmClear: MutableState<Boolean>) {
    confirmClear.value = false
}

/** A reward-path tab: every tier, progress, and claim controls. */
@Composable
private fun ReefPassTab(showMessage: (String) -> Unit) {
    val reefItems = AppContainer.reefItems
    val progress = AppContainer.gamification.userProgress
    // Without progress loaded, the pass is treated as level 1.
    val level = progress?.level ?: 1
    val isPro = AppContainer.subscription.isPro
    val navigator = LocalNavigator.current
    // Every (tier, pro track) pair that can be claimed right now.
    val claimable = ReefPass.tiers.flatMap { tier ->
        listOf(false, true)
            .filter { pro -> reefItems.canClaimPass(tier, pro, level, isPro) }
            .map { pro -> Pair(tier, pro) }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item {
            ReefPassHeader(progress, level, claimable, reefItems, showMessage, isPro, navigator)
        }

        item { HorizontalDivider() }

        // Tier levels must be unique, because LazyColumn rejects duplicate keys.
        items(ReefPass.tiers, key = { tier -> tier.level }) { tier ->
            ReefPassTierRow(tier, level, isPro) { pro -> claimPassTier(reefItems, showMessage, tier, pro) }
        }
    }
}

/** Claims a tier's free or pro reward and reports it on success. */
private fun claimPassTier(manager: ReefInventoryManager, showMessage: (String) -> Unit, tier: ReefPassTier, isPro: Boolean) {
    // Nothing is shown when the claim fails.
    if (manager.claimPass(tier, isPro)) {
        AppContainer.haptics.success()
        // The title comes from the reward on the track that was claimed.
        showMessage("Claimed ${(if (isPro) tier.pro else tier.free).title}")
    }
}
