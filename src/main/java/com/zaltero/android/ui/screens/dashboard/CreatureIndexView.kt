/*
 * Shows the reef creature catalogue as a grid that marks which creatures the player has
 * discovered, topped by a collection progress ring and a rarity filter row. CreatureIndexView
 * reads the discovered ids from AppContainer.reef and the catalogue from ReefCreature. It narrows
 * the catalogue by an optional rarity kept in local remembered state, then sorts it. A single
 * LazyVerticalGrid holds the header, the chip row and one card per creature. The header receives
 * counts already computed by the caller. Each card switches between a named, coloured look and an
 * anonymous silhouette based only on the discovered flag it is given.
 */
package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.ReefCreature
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.HabitBackground
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors

@Composable
fun CreatureIndexView() {
    // The discovered-id set is read several times below: for the count, as the first sort key and
    // for each card's discovered flag.
    val reefService = AppContainer.reef
    val navigator = LocalNavigator.current

    // Null means no rarity filter, which matches the "All" chip. Plain remember keeps the choice
    // across recompositions but not across configuration changes.
    var selectedRarity by remember { mutableStateOf<ReefCreature.Rarity?>(null) }

    val discoveredCount = reefService.discoveredCreatureIds.size
    val totalCount = ReefCreature.all.size
    // The guard avoids dividing by zero. For example, 3 found out of 12 gives 0.25. An empty
    // catalogue gives 0.0, so the ring sweeps nothing and the header shows 0%.
    val progress = if (totalCount > 0) discoveredCount.toDouble() / totalCount else 0.0

    // With a rarity selected, the list comes from ReefCreature.creatures for that rarity;
    // otherwise the whole catalogue is shown.
    val filteredCreatures = selectedRarity?.let { ReefCreature.creatures(it) } ?: ReefCreature.all
    // Discovered creatures first, then by rarity
    val sortedCreatures = filteredCreatures.sortedWith(
        compareBy<ReefCreature> {
            // Discovered creatures get key 0 and the rest get 1, so they lead. For example, a
            // discovered MYTHIC (0, 3) sorts before an undiscovered COMMON (1, 0). sortedWith is
            // stable, so creatures with equal keys keep their catalogue order.
            if (reefService.discoveredCreatureIds.contains(it.id)) 0 else 1
        }.thenBy { it.raritySortOrder }
    )

    HabitBackground {
        NavScreen(
            title = "Creature Index",
            trailing = { ToolbarButton("Done", { navigator.dismiss() }, true) },
        ) {
            // Adaptive(100.dp) fits as many columns of at least 100dp as the width allows and
            // shares the leftover space among them.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(100.dp),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Spanning maxLineSpan makes the header fill a whole row whatever the column count
                // is.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    CollectionProgressHeader(discoveredCount, totalCount, progress)
                }
                // The chip row also spans the full width and scrolls sideways when the chips don't
                // fit.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Row(
                        modifier = Modifier
                            .horizontalScroll(rememberScrollState())
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        FilterChip("All", selected = selectedRarity == null, color = Color.White) {
                            selectedRarity = null
                        }
                        ReefCreature.Rarity.entries.forEach { r ->
                            FilterChip(
                                title = r.rawValue.replaceFirstChar { it.uppercase() },
                                selected = selectedRarity == r,
                                color = r.color,
                            ) {
                                // Tapping the chip that is already selected clears the filter, the
                                // same as tapping "All".
                                selectedRarity = if (selectedRarity == r) null else r
                            }
                        }
                    }
                }
                // Keying by id keeps each card's identity when filtering or sorting reorders the
                // list. The ids must be unique, because the lazy grid rejects duplicate keys.
                items(sortedCreatures, key = { it.id }) { creature ->
                    CreatureGridItem(
                        creature = creature,
                        discovered = reefService.discoveredCreatureIds.contains(creature.id),
                    )
                }
            }
        }
    }
}

/**
 * Draws a progress ring with the found/total count inside it, next to a percentage and a message
 * that depends on whether every creature has been found. All three values come from the caller, so
 * the header does no counting of its own.
 */
@Composable
private fun CollectionProgressHeader(discoveredCount: Int, totalCount: Int, progress: Double) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .background(
                CoralColors.ultraThinMaterial.copy(alpha = 0.3f),
                RoundedCornerShape(20.dp),
            )
            .padding(16.dp),
    ) {
        Box(
            modifier = Modifier.size(80.dp),
            contentAlignment = Alignment.Center,
        ) {
            Canvas(Modifier.fillMaxSize()) {
                // The stroke is centred on the path, so the ring is inset by half its width to
                // stay inside the canvas.
                val strokeWidth = 8.dp.toPx()
                val halfStroke = strokeWidth / 2
                // With an 80dp canvas and an 8dp stroke, the arc rectangle runs from 4dp to 76dp,
                // a 72dp square.
                val arcSize = Size(size.width - strokeWidth, size.height - strokeWidth)
                // The faint full circle is the track. Its radius of size.minDimension / 2 -
                // halfStroke lines it up with the arc drawn over it.
                drawCircle(
                    color = CoralColors.secondaryLabel.copy(alpha = 0.2f),
                    radius = size.minDimension / 2 - halfStroke,
                    style = Stroke(width = strokeWidth),
                )
                // Start the progress arc at the top
                rotate(-90f) {
                    // The sweep grows linearly with progress: 0.25 gives 90 degrees and 1.0 closes
                    // the ring. The gradient starts and ends on cyan so the colours meet without a
                    // seam. It sits inside the rotate block, so it turns together with the arc.
                    drawArc(
                        brush = Brush.sweepGradient(
                            listOf(SystemColors.cyan, SystemColors.teal, SystemColors.blue, SystemColors.cyan)
                        ),
                        startAngle = 0f,
                        sweepAngle = 360f * progress.toFloat(),
                        useCenter = false,
                        topLeft = Offset(halfStroke, halfStroke),
                        size = arcSize,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
                    )
                }
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    "$discoveredCount/$totalCount",
                    style = IOSFont.system(14, FontWeight.Bold),
                    color = Color.White,
                )
                Text("Found", style = IOSFont.caption2, color = CoralColors.secondaryLabel)
            }
        }
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Reef Collection", style = IOSFont.headline, color = Color.White)
            Text(
                "${(progress * 100).toInt()}% Complete",
                style = IOSFont.subheadline,
                color = CoralColors.secondaryLabel,
            )
            // The completion message appears only when the count reaches the total. That is also
            // the case for an empty catalogue, where 0 is not less than 0.
            if (discoveredCount < totalCount) {
                Text(
                    "Keep your streak alive to discover rare creatures",
                    style = IOSFont.caption,
                    color = CoralColors.secondaryLabel.copy(alpha = 0.6f),
                )
            } else {
                Text(
                    "All creatures discovered! 🎉",
                    style = IOSFont.caption,
                    color = CoralColors.wellnessSeafoam,
                )
            }
        }
        // The weighted spacer takes up any remaining width so the content stays packed to the
        // start.
        Spacer(Modifier.weight(1f))
    }
}

/**
 * A pill-shaped label whose fill, border, text colour and weight all follow the selected flag.
 * Selected chips use tints of the given colour; unselected chips use the secondary surface with a
 * transparent border.
 */
@Composable
fun FilterChip(title: String, selected: Boolean, color: Color, onClick: () -> Unit) {
    Text(
        title,
        modifier = Modifier
            .background(
                if (selected) color.copy(alpha = 0.2f) else CoralColors.surfaceSecondary,
                CircleShape,
            )
            .border(1.5.dp, if (selected) color.copy(alpha = 0.5f) else Color.Transparent, CircleShape)
            .plainClickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        style = IOSFont.subheadline.copy(fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium),
        color = if (selected) color else Color.White,
    )
}

/**
 * Renders one catalogue card. Discovered creatures get a rarity glow, a name, a rarity badge and,
 * for the top two rarities, a gradient ring. Undiscovered ones get a silhouette and placeholder
 * text.
 */
@Composable
private fun CreatureGridItem(creature: ReefCreature, discovered: Boolean) {
    val cardShape = RoundedCornerShape(28.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                CoralColors.ultraThinMaterial.copy(alpha = 0.2f),
                cardShape,
            )
            .border(
                1.dp,
                Brush.linearGradient(
                    listOf(Color.White.copy(alpha = 0.15f), Color.Transparent, Color.White.copy(alpha = 0.05f))
                ),
                cardShape,
            )
            .padding(horizontal = 10.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Box children stack in the order written: glow, then the disc, then the image, then
        // any rarity ring on top.
        Box(
            modifier = Modifier.height(80.dp),
            contentAlignment = Alignment.Center,
        ) {
            if (discovered) {
                // The radial glow fades from the rarity colour to transparent at a 50dp radius.
                Canvas(Modifier.size(90.dp)) {
                    drawCircle(
                        brush = Brush.radialGradient(
                            listOf(creature.rarity.color.copy(alpha = 0.4f), Color.Transparent),
                            radius = 50.dp.toPx(),
                        )
                    )
                }
            }
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .background(CoralColors.ultraThinMaterial, CircleShape),
            )
            // The silhouette flag is the inverse of discovered, so hidden creatures still show
            // their image in silhouette.
            CreatureImageView(creature, Modifier.size(55.dp), silhouette = !discovered)
            if (discovered) {
                // Only LEGENDARY and MYTHIC discovered creatures get an outline ring, and MYTHIC's
                // is thicker; other rarities get nothing.
                when (creature.rarity) {
                    ReefCreature.Rarity.LEGENDARY -> {
                        Box(
                            modifier = Modifier
                                .size(80.dp)
                                .border(
                                    1.5.dp,
                                    Brush.linearGradient(
                                        listOf(SystemColors.orange, SystemColors.yellow, SystemColors.orange)
                                    ),
                                    CircleShape,
                                ),
                        )
                    }
                    ReefCreature.Rarity.MYTHIC -> {
                        Box(
                            modifier = Modifier
                                .size(80.dp)
                                .border(
                                    2.dp,
                                    Brush.linearGradient(
                                        listOf(SystemColors.purple, SystemColors.blue, SystemColors.purple)
                                    ),
                                    CircleShape,
                                ),
                        )
                    }
                    else -> {}
                }
            }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Undiscovered creatures keep their name hidden. maxLines = 1 keeps long names from
            // stretching the card.
            Text(
                if (discovered) creature.name else "Unknown Species",
                color = if (discovered) Color.White else CoralColors.secondaryLabel,
                maxLines = 1,
                style = IOSFont.system(11, FontWeight.Bold),
            )
            if (discovered) {
                // The badge shows the rarity's rawValue in upper case on a faint tint of its own
                // colour.
                Text(
                    creature.rarity.rawValue.uppercase(),
                    modifier = Modifier
                        .background(creature.rarity.color.copy(alpha = 0.15f), CircleShape)
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    color = creature.rarity.color,
                    style = IOSFont.system(8, FontWeight.Black).copy(letterSpacing = 1.sp),
                )
            } else {
                Text(
                    "KEEP EXPLORING",
                    color = CoralColors.secondaryLabel.copy(alpha = 0.4f),
                    style = IOSFont.system(7, FontWeight.Black).copy(letterSpacing = 0.5.sp),
                )
            }
        }
    }
}

/**
 * This is the second sort key, ordering rarities from COMMON up to MYTHIC. The when has no else
 * branch, so adding a Rarity value fails to compile until it is given a rank here.
 */
val ReefCreature.raritySortOrder: Int
    get() = when (rarity) {
        ReefCreature.Rarity.COMMON -> 0
        ReefCreature.Rarity.RARE -> 1
        ReefCreature.Rarity.LEGENDARY -> 2
        ReefCreature.Rarity.MYTHIC -> 3
    }
