package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.ReefItem
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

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
    // A selected card draws its rarity border fainter (alpha 0.15) than an unselected one (0.45),
    // and its caption switches from the rarity color to the secondary label color.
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
            ReefItemThumbnail(item, size = 54f, qualityOverride = selected)
            // The remove button exists only when a callback is given and overlays the thumbnail's
            // top-right corner.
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
    val reefItems = AppContainer.reefItems
    val ownedItems = reefItems.ownedItems
    // Adaptive columns fit as many 100dp-minimum cells as the width allows, e.g. 360dp minus 32dp
    // padding leaves 328dp, so three columns fit (3×100 + 2×10 = 320).
    LazyVerticalGrid(
        columns = GridCells.Adaptive(100.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Spanning maxLineSpan keeps the header on its own full-width row whatever the column
        // count.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The 40 is only shown here; nothing in this grid limits placements to it.
                Text(
                    "${reefItems.placements.size}/40 placed",
                    modifier = Modifier.weight(1f),
                    color = CoralColors.secondaryLabel,
                    style = IOSFont.footnote
                )
                // Auto-arrange appears only while some items are unplaced, and Clear only while
                // something is placed.
                if (reefItems.unplacedCount > 0) ChipButton("sparkles", "Auto-arrange", onAutoArrange)
                if (reefItems.placements.isNotEmpty()) ChipButton("arrow.counterclockwise", "Clear", onClear)
            }
        }
        // Items are keyed by id, so ids in ownedItems must be unique; the lazy grid rejects
        // duplicate keys. Each card gets an empty caption, and its remove button routes to
        // onItemAction.
        items(ownedItems, key = { it.id }) { item ->
            ItemCard(item, "", selected = false, onClick = { onItemClick(item) }, onRemove = { onItemAction(item) })
        }
        // A full-width spacer adds room below the last row beyond the content padding.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Spacer(Modifier.height(16.dp))
        }
    }
}
