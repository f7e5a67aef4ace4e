package com.zaltero.android.ui.screens.dashboard

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zaltero.android.managers.ReefInventoryManager
import com.zaltero.android.models.PlacedReefItem
import com.zaltero.android.models.ReefItem
import com.zaltero.android.models.ReefVisualState
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
    showItemsSheet: MutableState<Boolean>,
    previewItem: MutableState<ReefItem?>,
    purchaseItem: MutableState<ReefItem?>,
) {
    // The fixed-height preview is clipped to its rounded corners, so canvas drawing stays inside
    // them.
    BoxWithConstraints(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(320.dp)
            .clip(RoundedCornerShape(20.dp)),
    ) {
        ReefEditorCanvas(manager, state, selectedPlacedId, toastMessage)
    }

    // The fixed 56dp height keeps the row the same size whether it shows controls or the hint, so
    // the tab bar below does not shift.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The catalog lookup can return null. The edit controls appear only when both the placed
        // item and its catalog entry exist; otherwise the drag hint shows.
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
                    systemName = "arrow.triangle.2.circlepath",
                    accessibility = "Flip",
                    onClick = { manager.updatePlacedItem(selectedPlaced.copy(flipped = !selectedPlaced.flipped)) },
                )
                EditorIconButton(
                    systemName = "minus",
                    accessibility = "Smaller",
                    enabled = selectedPlaced.scale > 0.71f,
                    onClick = { resizePlacedItem(manager, selectedPlaced, -1) },
                )
                EditorIconButton(
                    systemName = "plus",
                    accessibility = "Bigger",
                    enabled = selectedPlaced.scale < 1.39f,
                    onClick = { resizePlacedItem(manager, selectedPlaced, 1) },
                )
                EditorIconButton(
                    systemName = "trash",
                    accessibility = "Return to tray",
                    tint = CoralColors.challengeAccent,
                    onClick = {
                        manager.returnToTray(selectedPlaced)
                        selectedPlacedId.value = null
                    },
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
        // Tabs appear in enum declaration order, each taking an equal share of the width.
        for (tab in EditorTab.entries) {
            val isSelected = tab == selectedTab.value
            val bg = if (isSelected) CoralColors.arcPurple else Color.Transparent
            Row(
                modifier = Modifier
                    .weight(1f)
                    .background(bg, RoundedCornerShape(10.dp))
                    .plainClickable(onClick = { selectedTab.value = tab })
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

    // The tab content takes all remaining height and keeps clear of the navigation bar.
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .navigationBarsPadding(),
    ) {
        when (selectedTab.value) {
            EditorTab.ITEMS -> ItemsTab(
                { reefItem ->
                    toastMessage.value = null
                    // placeItem may return null, which leaves nothing selected. Any earlier toast
                    // is cleared first.
                    selectedPlacedId.value = manager.placeItem(reefItem)?.id
                },
                { reefItem -> manager.availableCount(reefItem) },
                {
                    // The selection is cleared together with the placed items, so it cannot refer
                    // to an item that was cleared.
                    manager.clearPlacedItems()
                    selectedPlacedId.value = null
                },
                { showItemsSheet.value = true },
            )
            EditorTab.SHOP -> ShopTab(
                { previewItem.value = it },
                { purchaseItem.value = it },
                { product -> scope.launch { toastMessage.value = purchaseShopItem(context, product) } },
            )
            EditorTab.PASS -> ReefPassTab({ toastMessage.value = it })
            EditorTab.TROPHIES -> TrophiesTab({ scope.launch { manager.refreshTrophies() } })
        }
    }
}

private fun resizePlacedItem(manager: ReefInventoryManager, item: PlacedReefItem, direction: Int) {
    // Each tap moves the scale by 0.22 and clamps it to 0.7–1.4. From 1.0, "bigger" gives 1.22,
    // then 1.44 clamped to 1.4. "Smaller" gives 0.78, then 0.56 clamped to 0.7.
    val updated = item.copy(scale = (item.scale + direction * 0.22f).coerceIn(0.7f, 1.4f))
    manager.updatePlacedItem(updated)
}
