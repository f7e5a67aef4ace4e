package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.ReefBoost
import com.zaltero.android.models.ReefItem
import com.zaltero.android.models.ReefItemSource
import com.zaltero.android.models.ReefVisualState
import com.zaltero.android.services.StripeBilling
import com.zaltero.android.ui.navigation.AlertButton
import com.zaltero.android.ui.navigation.CoralAlert
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.theme.isLowPowerMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Screen for decorating the reef with items and boosts. */
@Composable
fun ReefEditorView() {
    val reefItems = AppContainer.reefItems
    val reef = AppContainer.reef
    val gamification = AppContainer.gamification
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()
    val reduceMotion = isLowPowerMode(LocalContext.current)
    var selectedItem by remember { mutableStateOf<String?>(null) }
    var selected by remember { mutableStateOf(EditorTab.ITEMS) }
    var toast by remember { mutableStateOf<String?>(null) }
    var pendingItem by remember { mutableStateOf<ReefItem?>(null) }
    var pendingBoost by remember { mutableStateOf<ReefBoost?>(null) }
    var clearConfirm by remember { mutableStateOf(false) }
    val context = LocalContext.current

    fun addToReef(reefItem: ReefItem) {
        if (!reefItems.canPlaceMore) {
            toast = "Your reef holds up to 40 pieces"
            return
        }
        // Spread new pieces horizontally around the centre of the reef
        val x = reefItems.placements.size * 0.37f % 0.5f + 0.5f - 0.25f
        val placed = reefItems.place(reefItem.id, x, 0.35f)
        // place can return null, so selection and haptics happen only for a real placement.
        if (placed != null) {
            selectedItem = placed.instanceId
            AppContainer.haptics.lightTap()
        }
    }

    fun buyPearls(pack: StripeBilling.PearlPack) {
        // This scope is cancelled when the editor leaves composition, which also cancels a
        // checkout still starting.
        scope.launch {
            try {
                StripeBilling.openCheckout(context, pack.id)
            } catch (e: Exception) {
                // Only a CheckoutError's own message is shown; other failures, or a null message,
                // get the generic text.
                toast = (e as? StripeBilling.CheckoutError)?.message
                    ?: "Could not start checkout. Please try again."
            }
        }
    }

    // Keyed on the count, so each new non-zero value shows one toast and is then dismissed.
    LaunchedEffect(reefItems.pearlsArrived) {
        val arrived = reefItems.pearlsArrived
        if (arrived > 0) {
            toast = "+$arrived pearls arrived!"
            reefItems.dismissPearlsArrived()
        }
    }
    // Keyed on the message, so a new message restarts the 2.2 s timer. Setting the same text again
    // while it shows does not extend it.
    LaunchedEffect(toast) {
        if (toast != null) {
            delay(2200)
            toast = null
        }
    }

    // Without loaded progress, XP counts as 0.
    val state = ReefVisualState.compute(
        reef.currentState,
        AppContainer.healthKit.todayVitals.steps,
        AppContainer.hydration.todayTotal,
        AppContainer.hydration.percentComplete,
        gamification.userProgress?.totalXP ?: 0,
        reduceMotion,
    )
    // Null when nothing is selected or the selected instance is no longer placed.
    val item = reefItems.placements.firstOrNull { it.instanceId == selectedItem }

    NavScreen(
        "Decorate Reef",
        leadingActions = {
            PearlBadge(reefItems.pearls, Modifier.padding(start = 8.dp))
        },
        trailingActions = {
            ToolbarButton("Done", { navigator.dismiss() }, true)
        },
        headerContent = {},
        content = { padding ->
            ReefEditorPanel(
                reefItems,
                state,
                selectedItem,
                { selectedItem = it },
                toast,
                item,
                selected,
                { selected = it },
                { addToReef(it) },
                { buyPearls(it) },
                { pendingItem = it },
                { pendingBoost = it },
                { clearConfirm = true },
                padding,
            )
        },
    )

    // Pieces not sold in the pearl shop show a price of 0. The alert stays up until dismissal
    // clears pendingItem.
    pendingItem?.let { buying ->
        CoralAlert(
            isPresented = true,
            title = "Buy ${buying.name}?",
            message = "${(buying.source as? ReefItemSource.PearlShop)?.price ?: 0} pearls · you have ${reefItems.pearls}",
            buttons = listOf(
                AlertButton("Cancel", AlertButton.Role.CANCEL),
                AlertButton("Buy") { handleItemAction(reefItems, buying) { toast = it } },
            ),
            onDismiss = { pendingItem = null },
        )
    }

    pendingBoost?.let { boost ->
        CoralAlert(
            isPresented = true,
            title = "Use ${boost.title}?",
            message = "${boost.description}\n${boost.price} pearls · you have ${reefItems.pearls}",
            buttons = listOf(
                AlertButton("Cancel", AlertButton.Role.CANCEL),
                AlertButton("Use") { boostEditorAction(reefItems, boost) { toast = it } },
            ),
            onDismiss = { pendingBoost = null },
        )
    }

    CoralAlert(
        isPresented = clearConfirm,
        title = "Clear your reef?",
        message = "Every piece goes back to your items. Nothing is lost.",
        buttons = listOf(
            AlertButton("Cancel", AlertButton.Role.CANCEL),
            AlertButton("Clear", AlertButton.Role.DESTRUCTIVE) {
                reefItems.clearReef()
                // Drop the selection, since its instance is no longer placed.
                selectedItem = null
            },
        ),
        onDismiss = { clearConfirm = false },
    )
}
