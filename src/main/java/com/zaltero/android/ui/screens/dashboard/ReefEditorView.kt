/*
 * Builds the reef decorating screen: a live reef preview above tabs for owned items, the shop, the
 * reef pass and trophies. ReefEditorView owns the remembered state (the selected placement's
 * instance id, current tab, one toast message, a pending item or boost purchase and the clear
 * confirmation) and hands these MutableState holders down, so children change the screen by
 * writing into them through small helpers. Inventory, placements, pearls and pass claims live in
 * the ReefInventoryManager from AppContainer, which children read and mutate directly. Shop taps
 * only stage a purchase; the alerts at the end of ReefEditorView perform it and report through the
 * toast, which clears itself after 2.2 seconds.
 */
package com.zaltero.android.ui.screens.dashboard

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.managers.ReefInventoryManager
import com.zaltero.android.models.PlacedReefItem
import com.zaltero.android.models.ReefBoost
import com.zaltero.android.models.ReefItem
import com.zaltero.android.models.ReefItemCatalog
import com.zaltero.android.models.ReefItemSource
import com.zaltero.android.models.ReefPass
import com.zaltero.android.models.ReefPassReward
import com.zaltero.android.models.ReefPassTier
import com.zaltero.android.models.ReefProgressionSnapshot
import com.zaltero.android.models.ReefSceneLayout
import com.zaltero.android.models.ReefSeabed
import com.zaltero.android.models.ReefUnlockRequirement
import com.zaltero.android.models.ReefVisualState
import com.zaltero.android.models.UserProgress
import com.zaltero.android.services.StripeBilling
import com.zaltero.android.ui.components.LinearProgress
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.AlertButton
import com.zaltero.android.ui.navigation.CoralAlert
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.Navigator
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.isLowPowerMode
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Tint for the pearl dots: the pearl badge, pearl packs, pass rewards and the booster price pill.
 */
private val PearlColor = Color(0xFFF3E9FF)

/** Screen for decorating the reef with items and boosts. */
@Composable
fun ReefEditorView() {
    val reefItems = AppContainer.reefItems
    val reef = AppContainer.reef
    val gamification = AppContainer.gamification
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()
    val reduceMotion = isLowPowerMode(LocalContext.current)
    // Holds the instanceId of a placed piece, not a catalog item id, and null means nothing is
    // selected. Taps and drags in the placement area set it, and removing a piece, auto-arranging
    // and clearing the reef reset it to null.
    val selectedItem = remember { mutableStateOf<String?>(null) }
    // The screen opens on the ITEMS tab. Because this is remember rather than a saved state, the
    // tab choice lasts only while this composable stays in the composition.
    val selected = remember { mutableStateOf(EditorTab.ITEMS) }
    // One message slot shared by every part of the screen, so a newer message simply replaces the
    // one showing.
    val toast = remember { mutableStateOf<String?>(null) }
    // While either of these is non-null, a confirmation alert for that purchase is composed at the
    // end of this function. Shop taps set them and the alerts' onDismiss resets them to null.
    val pendingItem = remember { mutableStateOf<ReefItem?>(null) }
    val pendingBoost = remember { mutableStateOf<ReefBoost?>(null) }
    val clearConfirm = remember { mutableStateOf(false) }
    val context = LocalContext.current

    // Keyed on the arrived count, so a change in that value reruns the effect. A zero or negative
    // count does nothing. Otherwise the toast is set first and dismissPearlsArrived is called
    // after it, so a count of 50 reads "+50 pearls arrived!".
    LaunchedEffect(reefItems.pearlsArrived) {
        val arrived = reefItems.pearlsArrived
        if (arrived > 0) {
            toast.value = "+$arrived pearls arrived!"
            reefItems.dismissPearlsArrived()
        }
    }
    // Keyed on the message itself, so a different message cancels the running delay and starts a
    // fresh 2200 ms wait. Writing the same text again changes nothing in the state, so the timer
    // is not restarted. When the value becomes null the effect reruns but does nothing.
    LaunchedEffect(toast.value) {
        if (toast.value != null) {
            delay(2200)
            toast.value = null
        }
    }

    // The visual state combines the reef's current state, today's step count, today's hydration
    // total and percentage, total XP (0 when there is no user progress yet) and the low-power
    // flag, and it is recomputed on every recomposition of this function.
    val state = ReefVisualState.compute(
        reef.currentState,
        AppContainer.healthKit.todayVitals.steps,
        AppContainer.hydration.todayTotal,
        AppContainer.hydration.percentComplete,
        gamification.userProgress?.totalXP ?: 0,
        reduceMotion,
    )
    // Resolves the selected id to the live placement on each composition. The result is null when
    // nothing is selected or when that instance is no longer among the placements, and the control
    // row then shows the drag hint instead of the piece controls.
    val item = reefItems.placements.firstOrNull { it.instanceId == selectedItem.value }

    // The toolbar shows the pearl balance on the leading side and a Done button that dismisses the
    // screen through the navigator.
    NavScreen(
        "Decorate Reef",
        leading = {
            PearlBadge(reefItems.pearls, Modifier.padding(start = 8.dp))
        },
        trailing = {
            ToolbarButton("Done", { navigator.dismiss() }, true)
        },
        background = { BGLayer() },
        content = {
            ReefEditorContent(
                reefItems,
                state,
                selectedItem,
                toast,
                item,
                selected,
                scope,
                context,
                clearConfirm,
                pendingItem,
                pendingBoost,
            )
        },
    )

    // Composed only while an item purchase is pending. The message shows the PearlShop price, or 0
    // when the item's source is not a PearlShop, next to the current balance. Buy runs buyItem,
    // whose outcome goes to the toast.
    pendingItem.value?.let { buying ->
        CoralAlert(
            visible = true,
            title = "Buy ${buying.name}?",
            message = "${(buying.source as? ReefItemSource.PearlShop)?.price ?: 0} pearls · you have ${reefItems.pearls}",
            buttons = listOf(
                AlertButton("Cancel", AlertButton.Role.CANCEL),
                AlertButton("Buy") { buyItem(reefItems, buying, toast) },
            ),
            onDismiss = { dismissItem(pendingItem) },
        )
    }

    // Same pattern for boosts. The boost's description sits above its price and the current
    // balance, and the result text from buyBoost goes to the toast.
    pendingBoost.value?.let { boost ->
        CoralAlert(
            visible = true,
            title = "Use ${boost.title}?",
            message = "${boost.description}\n${boost.price} pearls · you have ${reefItems.pearls}",
            buttons = listOf(
                AlertButton("Cancel", AlertButton.Role.CANCEL),
                AlertButton("Use") { buyBoost(reefItems, boost, toast) },
            ),
            onDismiss = { dismissBoost(pendingBoost) },
        )
    }

    // Unlike the purchase alerts, this one is always composed and only its visible flag changes.
    // askClearAll sets the flag and cancelClearAll resets it.
    CoralAlert(
        visible = clearConfirm.value,
        title = "Clear your reef?",
        message = "Every piece goes back to your items. Nothing is lost.",
        buttons = listOf(
            AlertButton("Cancel", AlertButton.Role.CANCEL),
            // Drops the selection too, since its instance is no longer placed.
            AlertButton("Clear", AlertButton.Role.DESTRUCTIVE) { clearReef(reefItems, selectedItem) },
        ),
        onDismiss = { cancelClearAll(clearConfirm) },
    )
}

/**
 * Places one copy of a catalog item and selects it. When the manager reports no room, only the
 * toast is set. When place returns null, nothing is selected and no haptic plays.
 */
private fun addToReef(
    reefItems: ReefInventoryManager,
    selectedItem: MutableState<String?>,
    toast: MutableState<String?>,
    reefItem: ReefItem,
) {
    if (!reefItems.canPlaceMore) {
        toast.value = "Your reef holds up to 40 pieces"
        return
    }
    // Spread new pieces horizontally around the centre of the reef
    val x = reefItems.placements.size * 0.37f % 0.5f + 0.5f - 0.25f
    val placed = reefItems.place(reefItem.id, x, 0.35f)
    if (placed != null) {
        selectedItem.value = placed.instanceId
        AppContainer.haptics.lightTap()
    }
}

private fun buyPearls(
    scope: CoroutineScope,
    context: Context,
    toast: MutableState<String?>,
    pack: StripeBilling.PearlPack,
) {
    // Runs in the screen's coroutine scope and waits for openCheckout inside it. Any Exception
    // becomes a toast: the CheckoutError's message when the error is a CheckoutError with a
    // non-null message, otherwise a generic retry text.
    scope.launch {
        try {
            StripeBilling.openCheckout(context, pack.id)
        } catch (e: Exception) {
            toast.value = (e as? StripeBilling.CheckoutError)?.message
                ?: "Could not start checkout. Please try again."
        }
    }
}

// Editor screen body: reef preview, controls for the selected item, tab bar and the selected tab's content.
@Composable
private fun ColumnScope.ReefEditorContent(
    manager: ReefInventoryManager,
    state: ReefVisualState,
    selectedPlacedId: MutableState<String?>,
    toastMessage: MutableState<String?>,
    selectedPlaced: PlacedReefItem?,
    selectedTab: MutableState<EditorTab>,
    scope: CoroutineScope,
    context: Context,
    confirmClear: MutableState<Boolean>,
    shownItem: MutableState<ReefItem?>,
    shownBoost: MutableState<ReefBoost?>,
) {
    // The preview has a fixed 320 dp height. BoxWithConstraints supplies maxWidth and maxHeight,
    // which ReefPlacementArea converts into its coordinate space. The rounded clip also cuts off
    // anything drawn past the edges.
    BoxWithConstraints(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(320.dp)
            .clip(RoundedCornerShape(20.dp)),
    ) {
        ReefPlacementArea(manager, state, selectedPlacedId, toastMessage)
    }

    // The fixed 56 dp height keeps the tab bar at the same place whether this row shows piece
    // controls or the hint.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Both checks are needed: the placement must exist and its itemId must resolve in the
        // catalog. When the lookup returns null, the hint is shown even though something is
        // selected.
        val catalogItem = if (selectedPlaced != null) ReefItem.get(selectedPlaced.itemId) else null
        if (selectedPlaced != null && catalogItem != null) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = catalogItem.name,
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = IOSFont.system(14, FontWeight.SemiBold),
                    )
                    Text(
                        text = catalogItem.rarity.displayName,
                        color = catalogItem.rarity.color,
                        style = IOSFont.caption2,
                    )
                }
                EditorIconButton(
                    icon = "arrow.triangle.2.circlepath",
                    contentDescription = "Flip",
                    action = { flipPiece(manager, selectedPlaced) },
                )
                // The limits sit just inside the manager's 0.7–1.4 clamp. From 0.78, "smaller"
                // gives 0.56, which is clamped to 0.7. Since 0.7 is not above 0.71, the button
                // then turns off, and the same holds at the top with 1.4 and 1.39.
                EditorIconButton(
                    icon = "minus",
                    contentDescription = "Smaller",
                    enabled = selectedPlaced.scale > 0.71f,
                    action = { resizePlacedItem(manager, selectedPlaced, -1) },
                )
                EditorIconButton(
                    icon = "plus",
                    contentDescription = "Bigger",
                    enabled = selectedPlaced.scale < 1.39f,
                    action = { resizePlacedItem(manager, selectedPlaced, 1) },
                )
                // Removes that one instance from the reef and drops the selection, tinted with the
                // challenge accent to set it apart from the size controls.
                EditorIconButton(
                    icon = "trash",
                    contentDescription = "Return to tray",
                    tint = CoralColors.challengeAccent,
                    action = { removePiece(manager, selectedPlaced, selectedPlacedId) },
                )
            }
        } else {
            Text(
                text = "Drag sideways to move \u00b7 drag down to bring forward",
                color = CoralColors.secondaryLabel,
                style = IOSFont.caption,
            )
        }
    }

    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(CoralColors.cardBackground, RoundedCornerShape(12.dp))
            .padding(4.dp),
    ) {
        // The tabs appear in the declaration order of EditorTab.entries. Each takes weight 1, so
        // they share the width equally, and the selected tab gets the purple fill with white icon
        // and text.
        for (tab in EditorTab.entries) {
            val isSelected = tab == selectedTab.value
            val bg = if (isSelected) CoralColors.arcPurple else Color.Transparent
            Row(
                modifier = Modifier
                    .weight(1f)
                    .background(bg, RoundedCornerShape(10.dp))
                    .plainClickable(onClick = { selectTab(tab, selectedTab) })
                    .padding(vertical = 9.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SFIcon(
                    tab.icon,
                    Modifier.size(13.dp),
                    if (isSelected) Color.White else CoralColors.secondaryLabel,
                )
                Spacer(Modifier.width(5.dp))
                Text(
                    text = tab.title,
                    color = if (isSelected) Color.White else CoralColors.secondaryLabel,
                    style = IOSFont.system(13, FontWeight.Medium),
                )
            }
        }
    }

    // Takes whatever column height remains below the preview, controls and tab bar. The navigation
    // bar padding keeps the end of each list above the system bar.
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .navigationBarsPadding(),
    ) {
        when (selectedTab.value) {
            // Each tab receives callbacks instead of the state holders, and the helpers below map
            // those callbacks onto the manager and this screen's MutableState values.
            EditorTab.ITEMS -> ItemsTab(
                { reefItem ->
                    // Any earlier toast is cleared first; a failed placement leaves nothing
                    // selected.
                    toastMessage.value = null
                    addItemToReef(manager, selectedPlacedId, toastMessage, reefItem)
                },
                { reefItem -> removeFish(manager, reefItem) },
                // The selection is dropped together with the old arrangement.
                { autoArrangeReef(manager, selectedPlacedId) },
                { askClearAll(confirmClear) },
            )
            // Item and boost taps only stage the confirmation alerts. Pearl packs skip any alert
            // and go straight to checkout.
            EditorTab.SHOP -> ShopTab(
                { showItem(shownItem, it) },
                { showBoost(shownBoost, it) },
                { pack -> buyPearlPack(scope, context, toastMessage, pack) },
            )
            // Pass claims report through the shared toast, and the trophy refresh runs in the
            // screen's coroutine scope.
            EditorTab.PASS -> ReefPassTab({ showMessage(toastMessage, it) })
            EditorTab.TROPHIES -> TrophiesTab({ refreshInventory(scope, manager) })
        }
    }
}

/**
 * A direction of -1 or 1 becomes a signed delta of ±0.22 applied to the piece's current scale.
 */
private fun resizePlacedItem(manager: ReefInventoryManager, item: PlacedReefItem, direction: Int) {
    // Each tap moves the scale by 0.22 and the manager clamps it to 0.7–1.4. From 1.0, "bigger"
    // gives 1.22, then 1.44 clamped to 1.4. "Smaller" gives 0.78, then 0.56 clamped to 0.7.
    manager.resize(item.instanceId, direction * 0.22f)
}

/**
 * A square-ish card for a catalog item. The selected flag dims the card rather than highlighting
 * it: the border drops from 0.45 to 0.15 alpha, the thumbnail is drawn locked and the caption
 * turns grey. Callers pass "nothing left" or "cannot afford" in that position. onRemove, when
 * given, adds a corner button whose tap is separate from the card's own click.
 */
@Composable
private fun ItemCard(
    item: ReefItem,
    caption: String,
    selected: Boolean,
    onClick: () -> Unit,
    onRemove: (() -> Unit)? = null
) {
    val coral = CoralColors
    val shape = RoundedCornerShape(14.dp)
    Column(
        Modifier
            .background(coral.cardBackground, shape)
            .border(1.dp, item.rarity.color.copy(alpha = if (selected) 0.15f else 0.45f), shape)
            .plainClickable(onClick = onClick)
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(Color.Black.copy(alpha = 0.2f), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            ReefItemThumbnail(item, size = 54f, locked = selected)
            if (onRemove != null) {
                // Small round button in the corner that removes one placed copy
                Box(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                        .size(24.dp)
                        .background(Color.Black.copy(alpha = 0.55f), CircleShape)
                        .plainClickable(onClick = onRemove),
                    contentAlignment = Alignment.Center
                ) {
                    SFIcon("minus", Modifier.size(12.dp), Color.White, "Take one out of the reef")
                }
            }
        }
        Text(
            item.name,
            color = Color.White,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = IOSFont.system(12, FontWeight.Bold)
        )
        Text(
            caption,
            color = if (selected) coral.secondaryLabel else item.rarity.color,
            maxLines = 1,
            style = IOSFont.caption2
        )
    }
}

@Composable
private fun ItemsTab(
    onItemClick: (ReefItem) -> Unit,
    onItemAction: (ReefItem) -> Unit,
    onAutoArrange: () -> Unit,
    onClear: () -> Unit
) {
    // Reads the manager straight from AppContainer instead of taking it as a parameter. The clicks
    // are still routed out through the callbacks.
    val reefItems = AppContainer.reefItems
    val ownedItems = reefItems.ownedItems
    LazyVerticalGrid(
        columns = GridCells.Adaptive(100.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The header spans the full grid width. It shows the placed count against a fixed 40 and
        // shows Auto-arrange only while some owned copies are unplaced and Clear only while
        // something is placed.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "${reefItems.placements.size}/40 placed",
                    modifier = Modifier.weight(1f),
                    color = CoralColors.secondaryLabel,
                    style = IOSFont.footnote
                )
                if (reefItems.unplacedCount > 0) ChipButton("sparkles", "Auto-arrange", onAutoArrange)
                if (reefItems.placements.isNotEmpty()) ChipButton("arrow.counterclockwise", "Clear", onClear)
            }
        }
        // Items are keyed by id, so ids in ownedItems must be unique; the lazy grid rejects
        // duplicate keys.
        items(ownedItems, key = { it.id }) { item ->
            val available = reefItems.availableCount(item.id)
            // Fish get a swimming count. With 2 placed and 1 available the caption reads "2
            // swimming · 1 left", with 2 placed and 0 available "2 swimming", and with none placed
            // "Tap to release", even when no copy is available.
            if (item.isFish) {
                val placed = reefItems.placedCount(item.id)
                val subtitle = if (placed > 0 && available > 0) {
                    "$placed swimming · $available left"
                } else if (placed > 0) {
                    "$placed swimming"
                } else {
                    "Tap to release"
                }
                // A fish card is dimmed only when no copy is left and none is swimming. A tap
                // places one only while copies remain, and the take-out button exists only while
                // at least one is placed.
                ItemCard(
                    item,
                    subtitle,
                    available <= 0 && placed == 0,
                    { if (available > 0) onItemClick(item) },
                    if (placed > 0) ({ onItemAction(item) }) else null,
                )
            } else {
                // Other items are dimmed once every owned copy is placed. The card then ignores
                // taps, since the click does nothing when available is 0 or below.
                ItemCard(
                    item,
                    if (available > 0) "$available left" else "All placed",
                    available <= 0,
                    { if (available > 0) onItemClick(item) },
                )
            }
        }
        // Extra space under the last row, spanning the full width.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Spacer(Modifier.height(16.dp))
        }
    }
}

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
    // maxWidth.value and maxHeight.value are dp amounts as floats, so size and the frames derived
    // from it are in dp. Drag deltas arrive in pixels, which is why the density is multiplied back
    // in below.
    val width = maxWidth.value
    val height = maxHeight.value
    val size = Size(width, height)
    val density = LocalDensity.current.density
    // Half the seabed floor height for this size, converted to pixels. It is the pixel distance
    // that equals one unit of depth in the drag math, so depth 0.5 sits 0.5 × seabedLocal px below
    // the top of the depth range.
    val seabedLocal = ReefSeabed.floorHeight(size) * 0.5f * density
    // Static scenery comes first in the list, then the placed pieces. Swimming fish are passed to
    // the scene separately and get no drag target below.
    val elements = ReefSceneLayout.scenery + PlacedReefItem.elements(manager.placements)
    val fish = PlacedReefItem.swimmingFish(manager.placements)

    // Scenery, placed pieces and swimming fish.
    ReefSceneLayers(maxWidth, maxHeight, state, elements, Color.Transparent, false, fish, { _, _, _ -> })

    // Deselect when the empty water is tapped.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) { detectTapGestures(onTap = { selectedId.value = null }) },
    )

    // The movable pieces: one element per placed item, sized/positioned to its own drawn rectangle.
    for (item in manager.placements.sortedBy { it.depth }) {
        // Pieces whose toElement returns null are drawn by nothing here and get no tap or drag
        // box. Sorting by depth puts deeper pieces later, so their boxes lie on top and win the
        // touch where boxes overlap.
        val element = item.toElement() ?: continue
        val frame = elementFrame(element, state, size)
        val centre = frame.first
        val extent = frame.second
        // Both sides are at least 44 dp, so small art still gets a usable touch target. An extent
        // of 40 gives 44 × 44, and an extent of 100 gives 75 wide by 100 high.
        val visualW = maxOf(44f, 0.75f * extent)   // the drawn art is a little smaller than its rect
        val visualH = maxOf(44f, extent)
        val selected = item.instanceId == selectedId.value
        val instanceId = item.instanceId
        // The offset places the box's top-left corner, so half the box size is subtracted from the
        // frame's centre.
        val base = Modifier
            .offset((centre.x - visualW / 2).dp, (centre.y - visualH / 2).dp)
            .size(visualW.dp, visualH.dp)
        val highlight = if (selected)
            Modifier
                .border(1.5.dp, Color.White.copy(alpha = 0.85f), RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(12.dp))
        else Modifier
        // This box and every other piece box are declared after the full-size deselect box, so
        // they sit above it and receive taps first. Only taps on open water fall through and clear
        // the selection.
        Box(
            modifier = base.then(highlight)
                .pointerInput(instanceId) {
                    detectTapGestures(onTap = { selectedId.value = instanceId })
                }
                .pointerInput(instanceId, width, height) {
                    // Width and height are keys because the handlers capture seabedLocal, which
                    // depends on the size. A resize restarts the detector with the new value.
                    // Where the drag has taken the piece below the surface of its depth range, in
                    // px, unclamped, so a drop past the seabed can be seen.
                    var positionY = 0f
                    // positionY is reset from the stored depth at each drag start, so a drag
                    // begins where the piece currently sits. A piece that has vanished from the
                    // placements starts from 0.
                    detectDragGestures(
                        // Starting a drag selects the piece, so dragging an unselected piece also
                        // selects it.
                        onDragStart = {
                            selectedId.value = instanceId
                            positionY = (manager.placements.firstOrNull { it.instanceId == instanceId }?.depth ?: 0f) * seabedLocal
                        },
                        onDragEnd = {
                            if (positionY > seabedLocal + 12f) {
                                // With a seabedLocal of 400 px, the piece is removed once the drag
                                // ends more than 412 px down, past depth 1.03. The selection is
                                // cleared with it. Any shorter drag keeps the piece and ends with
                                // commitMove, as a cancelled drag also does.
                                manager.remove(instanceId); selectedId.value = null
                            } else manager.commitMove()
                        },
                        onDragCancel = { manager.commitMove() },
                        onDrag = { change, dragAmount ->
                            change.consume()
                            val current = manager.placements.firstOrNull { it.instanceId == instanceId } ?: return@detectDragGestures
                            // Horizontal drag is scaled to the canvas width, vertical drag to the
                            // depth range. With width 300 and density 2, a 60 px drag moves x by
                            // 0.1; with a seabedLocal of 400, a 40 px drag moves depth by 0.1.
                            positionY += dragAmount.y
                            manager.move(instanceId, current.x + dragAmount.x / (width * density), positionY / seabedLocal)
                        },
                    )
                },
        )
    }

    // Shown only when nothing is placed, centred over the scene.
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
    // Declared last, so the toast draws over the scene and the piece boxes.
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

/**
 * The selection is cleared together with the removal so the id does not refer to an instance that
 * is no longer placed.
 */
private fun removePiece(manager: ReefInventoryManager, item: PlacedReefItem, selectedId: MutableState<String?>) {
    manager.remove(item.instanceId)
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

/**
 * Takes the catalog id, not an instance id. Which swimming copy goes is up to the manager.
 */
private fun removeFish(manager: ReefInventoryManager, item: ReefItem) {
    manager.removeOneFish(item.id)
}

private fun autoArrangeReef(manager: ReefInventoryManager, selectedId: MutableState<String?>) {
    manager.autoArrange()
    selectedId.value = null
}

/**
 * Only raises the confirmation flag. The reef is cleared solely by the alert's Clear button.
 */
private fun askClearAll(confirmClear: MutableState<Boolean>) {
    confirmClear.value = true
}

/**
 * Setting this value composes the purchase alert in ReefEditorView. Nothing is bought yet.
 */
private fun showItem(shownItem: MutableState<ReefItem?>, item: ReefItem) {
    shownItem.value = item
}

/**
 * Setting this value composes the boost alert in ReefEditorView. No pearls are spent yet.
 */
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
    // The refresh runs in the given scope and stops if that scope is cancelled. It always forces
    // a server check.
    scope.launch { manager.refreshFromServer(true) }
}

/** Buys a shop item and reports the outcome. */
private fun buyItem(manager: ReefInventoryManager, item: ReefItem, message: MutableState<String?>) {
    // Every PurchaseResult becomes a toast, and only Success also plays the success haptic.
    // NotEnoughPearls reports the shortfall carried by the result, for example "You need 30 more
    // pearls".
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
    // The result is mapped the same way as in buyItem, but the texts depend on the boost.
    val text = when (val result = manager.buyBoost(boost)) {
        ReefInventoryManager.PurchaseResult.Success -> {
            AppContainer.haptics.success()
            // SHARK_CALL gets the shark text. Any other boost that succeeds gets the 24-hour lure
            // text.
            if (boost == ReefBoost.SHARK_CALL) "A shark is on its way to your reef!" else "Reef Lure active for 24 hours"
        }
        is ReefInventoryManager.PurchaseResult.NotEnoughPearls -> "You need ${result.missing} more pearls"
        // NotForSale shows the shark text for every boost, whichever one was bought.
        ReefInventoryManager.PurchaseResult.NotForSale -> "Both sharks are already visiting!"
    }
    message.value = text
}

private fun dismissBoost(shownBoost: MutableState<ReefBoost?>) {
    shownBoost.value = null
}

/**
 * Clears every placement and drops the selection, because no instance remains placed.
 */
private fun clearReef(manager: ReefInventoryManager, selectedId: MutableState<String?>) {
    manager.clearAll()
    selectedId.value = null
}

private fun cancelClearAll(confirmClear: MutableState<Boolean>) {
    confirmClear.value = false
}

/** A reward-path tab: every tier, progress, and claim controls. */
@Composable
private fun ReefPassTab(showMessage: (String) -> Unit) {
    // Without user progress, the level counts as 1, so only tiers at level 1 or below count as
    // reached.
    val reefItems = AppContainer.reefItems
    val progress = AppContainer.gamification.userProgress
    val level = progress?.level ?: 1
    val isPro = AppContainer.subscription.isPro
    val navigator = LocalNavigator.current
    // Every (tier, pro track) pair that can be claimed right now.
    val claimable = ReefPass.tiers.flatMap { tier ->
        listOf(false, true)
            .filter { pro -> reefItems.canClaimPass(tier, pro, level, isPro) }
            .map { pro -> Pair(tier, pro) }
    }
    // The list holds the summary card first, then a divider and the free/pro labels, then one row
    // per tier. The claimable list is rebuilt on each composition, so Claim all always uses the
    // current claim state.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item {
            ReefPassTabItem(progress, level, claimable, reefItems, showMessage, isPro, navigator)
        }

        item { HorizontalDivider() }
        item { freeProLabels() }

        // Rows are keyed by tier level, so each level may appear at most once in ReefPass.tiers.
        items(ReefPass.tiers, key = { tier -> tier.level }) { tier ->
            ReefPassTierRow(tier, level, isPro) { pro -> claimPassTier(reefItems, showMessage, tier, pro) }
        }
    }
}

/** Claims a tier's free or pro reward and reports it on success. */
private fun claimPassTier(manager: ReefInventoryManager, showMessage: (String) -> Unit, tier: ReefPassTier, isPro: Boolean) {
    // The toast appears only when claimPass returns true. Its title comes from the pro reward for
    // the pro track and from the free reward otherwise.
    if (manager.claimPass(tier, isPro)) {
        AppContainer.haptics.success()
        showMessage("Claimed ${(if (isPro) tier.pro else tier.free).title}")
    }
}

/**
 * The summary card at the top of the pass tab shows the level badge, XP progress, a Claim all
 * button and, for users without Pro, a button that opens the paywall.
 */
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
        // The XP bar is hidden at level 30 and above, and when there is no progress data.
        // levelProgress is clamped to 0–1 before it sets the fill width.
        if (progress != null && level < 30) {
            val pct = progress.levelProgress.toFloat().coerceIn(0f, 1f)
            Box(modifier = Modifier.fillMaxWidth().height(6.dp).background(Color.White.copy(alpha = 0.1f), CircleShape)) {
                Box(modifier = Modifier.fillMaxWidth(pct).height(6.dp).background(CoralColors.arcPurple, CircleShape))
            }
            // The counts are XP within the current level. With total 1250, a current threshold of
            // 1000 and a next threshold of 1500, the text reads "250 / 500 XP to level N+1" for
            // level N.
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
                        // Claims every pair captured at composition in order and counts only the
                        // calls that return true. With three pairs where one claim fails, the
                        // toast reads "Claimed 2 rewards".
                        var collected = 0
                        unclaimed.forEach { (tier, hasPro) -> if (inventoryManager.claimPass(tier, hasPro)) collected++ }
                        AppContainer.haptics.success()
                        onMessage("Claimed $collected rewards")
                    }.padding(horizontal = 14.dp, vertical = 7.dp)
                )
            }
            if (!hasPro) {
                Text(
                    text = "Unlock Pro lane",
                    style = IOSFont.system(13, FontWeight.SemiBold),
                    color = Color.Black,
                    modifier = Modifier.background(Color(0xFFFFC93C), CircleShape).plainClickable {
                        // Shown only without Pro. It pushes the paywall sheet onto the navigator.
                        navigator.push { paywallSheet() }
                    }.padding(horizontal = 14.dp, vertical = 7.dp)
                )
            }
        }
    }
}

/**
 * A section title in headline style with a grey caption under it, padded 8 dp at the top to
 * separate it from the previous section.
 */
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

/**
 * The shop is one adaptive grid. Pearl packs fill normal cells, while section headers and boost
 * rows span the whole line, and the fish and corals come from the catalog's shop lists.
 */
@Composable
private fun ShopTab(
    onSelectItem: (ReefItem) -> Unit,
    onSelectBoost: (ReefBoost) -> Unit,
    onBuyPearls: (StripeBilling.PearlPack) -> Unit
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
        // Pearl packs are sold through the web checkout only; the largest pack is the best value.
        if (usesStripe) {
            // Packs are keyed by id, and the last pack in the list is the one flagged as best
            // value.
            items(StripeBilling.pearlPacks, key = { it.id }) { pack ->
                PearlPackCard(pack, pack == StripeBilling.pearlPacks.last(), Modifier, { onBuyPearls(pack) })
            }
        }
        item(span = { GridItemSpan(maxLineSpan) }) { boostsTab() }
        // Boosts are keyed by enum name and each one spans a full line.
        items(ReefBoost.entries, key = { it.name }, span = { GridItemSpan(maxLineSpan) }) { boost ->
            // Only the lure runs for a while; its time left replaces the description.
            val left = (reef.lureExpiresMillis ?: 0L) - System.currentTimeMillis()
            // A missing expiry counts as 0, which leaves the time left negative and shows no
            // countdown. With 5,400,000 ms left, the text reads "Active · 1h 30m left", since
            // 5,400,000 / 3,600,000 = 1 and 5,400,000 / 60,000 % 60 = 30.
            val countdown = if (boost == ReefBoost.LURE && left > 0) "Active · ${left / 3_600_000}h ${left / 60_000 % 60}m left" else null
            // Affordability only dims the price pill. The row still stages the boost, and the
            // alert then shows the price next to the balance.
            BoostRow(boost, countdown, reefItems.pearls >= boost.price) { onSelectBoost(boost) }
        }
        item(span = { GridItemSpan(maxLineSpan) }) { fishTab() }
        // Fish and corals both go through ShopItemCard, so both lists may only hold PearlShop
        // items.
        items(ReefItemCatalog.shopFish, key = { it.id }) { ShopItemCard(reefItems, onSelectItem, it) }
        item(span = { GridItemSpan(maxLineSpan) }) { coralsTab() }
        items(ReefItemCatalog.shopCorals, key = { it.id }) { ShopItemCard(reefItems, onSelectItem, it) }
        item(span = { GridItemSpan(maxLineSpan) }) { earnMoreNote() }
    }
}

/**
 * The cast requires a PearlShop source and throws for anything else. With price 120 and two owned,
 * the caption reads "120 · own 2". Otherwise it reads "120 pearls". The card is dimmed while the
 * balance is below the price, but a tap still opens the purchase alert.
 */
@Composable
private fun ShopItemCard(manager: ReefInventoryManager, onSelect: (ReefItem) -> Unit, item: ReefItem) {
    val price = (item.source as ReefItemSource.PearlShop).price
    val ownedCount = manager.ownedCount(item.id)
    val subtitle = if (ownedCount > 0) "$price \u00b7 own $ownedCount" else "$price pearls"
    val cannotAfford = manager.pearls < price
    ItemCard(item, subtitle, cannotAfford, { onSelect(item) })
}

/**
 * Draws one reef pass row: a tier level badge, then the free and pro reward cells. onClaim gets
 * false for the free reward and true for the pro one.
 */
@Composable
private fun ReefPassTierRow(tier: ReefPassTier, level: Int, hasPro: Boolean, onClaim: (Boolean) -> Unit) {
    // A tier counts as reached once the level is at least the tier's level, which fills the badge
    // purple.
    val reefItems = AppContainer.reefItems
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
                style = IOSFont.system(14, FontWeight.Bold),
                color = if (reached) Color.White else CoralColors.secondaryLabel,
            )
        }
        // A claim wins over everything else, so a reward that is already taken shows as claimed
        // whatever the level. Otherwise the reward is claimable once the tier is reached and
        // locked before that.
        val freeState = when {
            reefItems.isPassClaimed(tier, false) -> PassCellState.CLAIMED
            reached -> PassCellState.CLAIMABLE
            else -> PassCellState.LOCKED
        }
        PassRewardCell(tier.free, Modifier.weight(1f), state = freeState, onClick = { onClaim(false) })
        // Pro gating is checked after the claimed state, so a pro reward that is already claimed
        // still shows Claimed for a user who no longer has Pro. For anyone without Pro, unclaimed
        // pro rewards show NEEDS_PRO at every level.
        val proState = when {
            reefItems.isPassClaimed(tier, true) -> PassCellState.CLAIMED
            !hasPro -> PassCellState.NEEDS_PRO
            reached -> PassCellState.CLAIMABLE
            else -> PassCellState.LOCKED
        }
        PassRewardCell(tier.pro, Modifier.weight(1f), highlighted = true, state = proState, onClick = { onClaim(true) })
    }
}

/** Leaderboard trophies with how many are held, then the milestones with progress toward each. */
@Composable
private fun TrophiesTab(onRefresh: () -> Unit) {
    // The snapshot holds the numbers that milestone progress is measured against: total XP and the
    // current streak, both 0 without progress data, and the count of discovered creatures.
    val reefItems = AppContainer.reefItems
    val progress = AppContainer.gamification.userProgress
    val snapshot = ReefProgressionSnapshot(
        progress?.totalXP ?: 0,
        progress?.currentStreak ?: 0,
        AppContainer.reef.discoveredCreatureIds.size,
    )
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Trophies", Modifier.weight(1f), color = Color.White, style = IOSFont.headline)
                // The chip label reads "Checking…" while the manager reports that rewards are
                // being claimed. The tap still calls onRefresh either way.
                ChipButton("arrow.clockwise", if (reefItems.isClaimingRewards) "Checking…" else "Refresh", onRefresh)
            }
        }
        // A trophy shows "N×" when owned. Without it the trailing text is null, which draws the
        // thumbnail locked, and trophies never show a progress bar.
        items(ReefItemCatalog.trophies, key = { it.id }) { item ->
            val owned = reefItems.ownedCount(item.id)
            TrophyRow(item, item.source.description, if (owned > 0) "$owned\u00d7" else null, null)
        }
        item { milestonesSection() }
        // Every entry in the milestones list needs a Milestone source, because the cast throws
        // otherwise.
        items(ReefItemCatalog.milestones, key = { it.id }) { item ->
            val requirement = (item.source as ReefItemSource.Milestone).requirement
            val earned = reefItems.grantedMilestones.contains(item.id)
            // Each requirement type pairs the matching snapshot value with its target. Always
            // counts as 1 of 1, so it reads as complete.
            val (current, target) = when (requirement) {
                is ReefUnlockRequirement.TotalXP -> snapshot.totalXP to requirement.amount
                is ReefUnlockRequirement.Streak -> snapshot.currentStreak to requirement.days
                is ReefUnlockRequirement.CreaturesDiscovered -> snapshot.creaturesDiscovered to requirement.count
                ReefUnlockRequirement.Always -> 1 to 1
            }
            // Earned milestones show "Earned" and no bar. Otherwise current is capped at the
            // target, so a streak of 9 against 7 days shows 7 / 7.
            TrophyRow(
                item,
                requirement.progressDescription,
                if (earned) "Earned" else null,
                if (earned) null else min(current, target) to target,
            )
        }
    }
}

/** One trophy or milestone: thumbnail (dimmed until held), name, subtitle, optional bar, trailing text. */
@Composable
private fun TrophyRow(item: ReefItem, subtitle: String, trailing: String?, progress: Pair<Int, Int>?) {
    // A card row with the thumbnail, the name, a subtitle and an optional progress bar with a
    // count, and trailing text in the item's rarity colour.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CoralColors.cardBackground, RoundedCornerShape(14.dp))
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null trailing text means the item is not held, so the thumbnail is drawn locked.
        ReefItemThumbnail(item, size = 44f, locked = trailing == null)
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(item.name, color = Color.White, maxLines = 1, style = IOSFont.system(14, FontWeight.SemiBold))
            Text(subtitle, color = CoralColors.secondaryLabel, style = IOSFont.caption)
            if (progress != null) {
                // The bar's fraction is first divided by second, so 3 of 5 fills 0.6 of the bar.
                LinearProgress(progress.first.toDouble() / progress.second, item.rarity.color)
                Text("${progress.first} / ${progress.second}", color = CoralColors.tertiaryLabel, style = IOSFont.caption2)
            }
        }
        if (trailing != null) {
            Text(trailing, color = item.rarity.color, style = IOSFont.system(13, FontWeight.SemiBold))
        }
    }
}

/**
 * Renders one pass reward as a 64-high rounded row: a 42 thumbnail followed by the title and a
 * status line chosen by state. Gold accents mark the pro lane (highlighted).
 */
@Composable
private fun PassRewardCell(
    reward: ReefPassReward,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
    state: PassCellState,
    onClick: () -> Unit,
) {
    // The pro lane uses a gold accent and the free lane uses purple. The accent colours the claim
    // label and the claimable border.
    val accent = if (highlighted) Color(0xFFFFC93C) else CoralColors.arcPurple
    // This is null when the reward is not an Item or when its itemId is not in the catalog. Such
    // rewards fall back to the lure or pearl icon.
    val itemDef = (reward as? ReefPassReward.Item)?.let { ReefItem.get(it.itemId) }
    val shape = RoundedCornerShape(12.dp)
    // Claimable cells get a strong accent border. Claimed cells get a faint one. All other states
    // tint by item rarity, or by the accent when the reward has no item.
    val borderColor = when (state) {
        PassCellState.CLAIMABLE -> accent.copy(alpha = 0.8f)
        PassCellState.CLAIMED -> Color.White.copy(alpha = 0.06f)
        else -> (itemDef?.rarity?.color ?: accent).copy(alpha = 0.2f)
    }
    // Claimed, locked and Pro-gated rewards draw their icon dimmed.
    val dimmed = state == PassCellState.CLAIMED || state == PassCellState.LOCKED || state == PassCellState.NEEDS_PRO
    // The cell takes clicks only in the CLAIMABLE state, so claimed, locked and Pro-gated cells
    // ignore taps.
    Row(
        modifier = modifier
            .height(64.dp)
            .background(CoralColors.cardBackground, shape)
            .border(1.dp, borderColor, shape)
            .plainClickable(state == PassCellState.CLAIMABLE, onClick)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(42.dp), contentAlignment = Alignment.Center) {
            // A catalog item draws its thumbnail, a lure draws a seafoam sparkle, and every other
            // reward draws a pearl dot. The last two drop to 0.4 alpha when dimmed.
            when {
                itemDef != null -> ReefItemThumbnail(itemDef, size = 40f, locked = dimmed)
                reward is ReefPassReward.Lure ->
                    SFIcon("sparkles", Modifier.size(20.dp), CoralColors.wellnessSeafoam.copy(alpha = if (dimmed) 0.4f else 1f))
                else -> SFIcon("circle.fill", Modifier.size(16.dp), PearlColor.copy(alpha = if (dimmed) 0.4f else 1f))
            }
        }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                reward.title,
                color = Color.White.copy(alpha = if (state == PassCellState.CLAIMED) 0.5f else 1f),
                maxLines = 2,
                style = IOSFont.system(11, FontWeight.SemiBold),
            )
            // Only a claimable cell shows "Claim" in the accent colour. A claimed cell shows a
            // check, and the other states show a lock.
            when (state) {
                PassCellState.CLAIMABLE -> Text("Claim", color = accent, style = IOSFont.system(10, FontWeight.Bold))
                PassCellState.CLAIMED -> Row(horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.CenterVertically) {
                    SFIcon("checkmark.circle.fill", Modifier.size(10.dp), CoralColors.wellnessSeafoam)
                    Text("Claimed", color = CoralColors.secondaryLabel, style = IOSFont.system(10, FontWeight.SemiBold))
                }
                PassCellState.LOCKED, PassCellState.NEEDS_PRO -> Row(horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.CenterVertically) {
                    SFIcon("lock.fill", Modifier.size(9.dp), CoralColors.tertiaryLabel)
                    // Locked cells show the item's rarity name, and fall back to "Locked" when the
                    // reward has no item.
                    val label = if (state == PassCellState.NEEDS_PRO) "Pro" else itemDef?.rarity?.displayName ?: "Locked"
                    Text(label, color = CoralColors.tertiaryLabel, style = IOSFont.system(10, FontWeight.SemiBold))
                }
            }
        }
    }
}

/**
 * A pill showing the pearl count with a pearl dot, used in the editor's toolbar.
 */
@Composable
fun PearlBadge(count: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .background(Color.White.copy(alpha = 0.1f), CircleShape)
            .border(1.dp, PearlColor.copy(alpha = 0.35f), CircleShape)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SFIcon("circle.fill", Modifier.size(10.dp), PearlColor)
        Text(count.toString(), color = Color.White, style = IOSFont.system(13, FontWeight.SemiBold))
    }
}

/** One pearl pack: pearls, name and price; the best-value pack is tinted and tagged. */
@Composable
private fun PearlPackCard(pack: StripeBilling.PearlPack, isBestValue: Boolean, modifier: Modifier, onClick: () -> Unit) {
    // Each pack card shows the pearl amount, the pack's name and its price on a pearl-coloured
    // pill. Tapping the card calls onClick with no confirmation in between.
    val shape = RoundedCornerShape(12.dp)
    // Outer box so the "BEST VALUE" tag can be aligned over the card
    Box(modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (isBestValue) PearlColor.copy(alpha = 0.14f) else Color.White.copy(alpha = 0.06f), shape)
                .border(1.dp, PearlColor.copy(alpha = if (isBestValue) 0.6f else 0.25f), shape)
                .plainClickable(onClick = onClick)
                .padding(horizontal = 6.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                SFIcon("circle.fill", Modifier.size(9.dp), PearlColor)
                // %,d groups thousands using the default locale, so 12000 reads "12,000" in an
                // English locale.
                Text(String.format("%,d", pack.pearls), color = Color.White, style = IOSFont.system(15, FontWeight.SemiBold))
            }
            Text(pack.name, color = CoralColors.secondaryLabel, style = IOSFont.caption2)
            Text(
                pack.price,
                Modifier.padding(top = 4.dp).background(PearlColor, CircleShape).padding(horizontal = 12.dp, vertical = 4.dp),
                color = Color.Black,
                style = IOSFont.system(13, FontWeight.SemiBold),
            )
        }
        // The tag is drawn after the card in the outer Box and lifted 7 dp, so it straddles the
        // card's top edge.
        if (isBestValue) {
            Text(
                "BEST VALUE",
                Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = (-7).dp)
                    .background(Color(0xFFFFC93C), CircleShape)
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = Color.Black,
                style = IOSFont.system(8, FontWeight.Bold),
            )
        }
    }
}

/**
 * A full-width boost row with an icon, the title, the countdown or description, and the price. A
 * countdown also turns the text seafoam and adds a seafoam border.
 */
@Composable
private fun BoostRow(boost: ReefBoost, countdown: String?, canAfford: Boolean, action: () -> Unit) {
    // The whole row calls action whether or not the user can afford it. Affordability only changes
    // how the price pill looks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CoralColors.cardBackground, RoundedCornerShape(14.dp))
            .border(
                1.dp,
                if (countdown != null) CoralColors.wellnessSeafoam.copy(alpha = 0.5f) else Color.Transparent,
                RoundedCornerShape(14.dp)
            )
            .plainClickable(onClick = action)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Custom circle icon
        Box(
            modifier = Modifier.size(42.dp).background(CoralColors.arcPurple.copy(alpha = 0.2f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            SFIcon(boost.icon, Modifier.size(18.dp), CoralColors.arcPurple)
        }

        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = boost.title,
                color = Color.White,
                style = IOSFont.system(14, FontWeight.SemiBold)
            )
            Text(
                text = countdown ?: boost.description,
                color = if (countdown != null) CoralColors.wellnessSeafoam else CoralColors.secondaryLabel,
                style = IOSFont.caption
            )
        }

        // DecoCoins pill
        Row(
            modifier = Modifier
                .background(Color.White.copy(alpha = if (canAfford) 0.12f else 0.05f), CircleShape)
                .padding(horizontal = 10.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When the price is out of reach, the dot drops to 0.4 alpha and the number to 0.5
            // alpha.
            SFIcon("circle.fill", Modifier.size(9.dp), PearlColor.copy(alpha = if (canAfford) 1f else 0.4f))
            Text(
                text = "${boost.price}",
                color = Color.White.copy(alpha = if (canAfford) 1f else 0.5f),
                style = IOSFont.system(13, FontWeight.SemiBold)
            )
        }
    }
}

/**
 * A small translucent pill with an icon and a label, used for the Auto-arrange, Clear and Refresh
 * actions.
 */
@Composable
private fun ChipButton(icon: String, title: String, action: () -> Unit) {
    Row(
        modifier = Modifier
            .background(Color.White.copy(alpha = 0.1f), CircleShape)
            .plainClickable(onClick = action)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SFIcon(icon, Modifier.size(12.dp), Color.White)
        Text(
            text = title,
            color = Color.White,
            style = IOSFont.system(12, FontWeight.Medium)
        )
    }
}

/**
 * The enabled flag is passed to plainClickable along with the action, and it also lowers the
 * background and icon alpha. The content description is given to the icon.
 */
@Composable
private fun EditorIconButton(
    icon: String,
    contentDescription: String,
    enabled: Boolean = true,
    tint: Color = Color.White,
    action: () -> Unit
) {
    // Round icon button; dimmed when disabled
    Box(
        modifier = Modifier
            .size(38.dp)
            .background(Color.White.copy(alpha = if (enabled) 0.1f else 0.04f), CircleShape)
            .plainClickable(enabled, action),
        contentAlignment = Alignment.Center
    ) {
        SFIcon(icon, Modifier.size(16.dp), if (enabled) tint else tint.copy(alpha = 0.3f), contentDescription)
    }
}
