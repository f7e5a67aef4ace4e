/*
 * Shows a read-only view of another user's reef, plus a pill button for opening one. ReefVisitView
 * fetches the layout whenever userId changes. It then shows a spinner while loading, an empty
 * state when the fetch gives null, or VisitedReef once data arrives. VisitedReef works out health,
 * XP and a filtered item list from the DTO, then draws the scene with its overlays, a row of stats
 * and a strip of rare items. The scene's tap callback and a timed effect share one text state,
 * which drives a short-lived caption.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.backend.ReefLayoutDTO
import com.zaltero.android.backend.ReefLayoutService
import com.zaltero.android.models.PlacedReefItem
import com.zaltero.android.models.ReefHealthState
import com.zaltero.android.models.ReefItem
import com.zaltero.android.models.ReefItemRarity
import com.zaltero.android.models.ReefSceneLayout
import com.zaltero.android.models.ReefVisualState
import com.zaltero.android.models.XPSystem
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.screens.dashboard.ReefItemThumbnail
import com.zaltero.android.ui.screens.dashboard.ReefSceneLayers
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.isLowPowerMode
import kotlinx.coroutines.delay

/** Shows another user's reef, loading their reef layout through [ReefLayoutService]. */
@Composable
fun ReefVisitView(userId: String, username: String) {
    // Null means either nothing has been fetched yet or the fetch gave no layout; isLoading tells
    // these two cases apart.
    var layout by remember { mutableStateOf<ReefLayoutDTO?>(null) }
    var isLoading by remember { mutableStateOf(true) }
    // Read during composition and passed down to ReefVisualState.compute, so the scene can be
    // drawn differently in low-power mode.
    val lowPower = isLowPowerMode(LocalContext.current)

    // Keyed on userId, so a new user restarts the fetch. isLoading is set back to true first, so
    // the when below shows the spinner and not the previous user's layout while the new one loads.
    LaunchedEffect(userId) {
        isLoading = true
        layout = ReefLayoutService.fetchLayout(userId)
        isLoading = false
    }

    NavScreen(
        title = "@$username's Reef",
        trailing = {},
        // Fills the screen with the primary background color behind the bar and content.
        background = { Box(Modifier.fillMaxSize().background(CoralColors.backgroundPrimary)) },
    ) {
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(bottom = 32.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            when {
                // This 340dp box is the same height as the scene box in VisitedReef, so the
                // spinner takes up the area the reef will fill.
                isLoading -> Box(
                    Modifier.fillMaxWidth().height(340.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = CoralColors.arcPurple)
                }
                // A null layout gets one message that covers both an undecorated reef and a
                // private one, because the code can't tell them apart.
                layout == null -> EmptyVisit(
                    "eye.slash.fill",
                    "Nothing to see here yet",
                    "@$username hasn't decorated their reef, or keeps it private.",
                )
                else -> VisitedReef(layout!!, lowPower)
            }
        }
    }
}

@Composable
private fun EmptyVisit(iconName: String, title: String, message: String) {
    // The spacer at the end of the column adds 8dp on top of the 10dp spacing, giving extra room
    // below the message.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 80.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SFIcon(iconName, Modifier.size(36.dp), CoralColors.secondaryLabel)
        Text(title, style = IOSFont.headline, color = Color.White)
        Text(
            message, style = IOSFont.subheadline, color = CoralColors.secondaryLabel,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(8.dp))
    }
}

@Composable
fun VisitReefButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The modifier order matters: background and border are drawn first, then clickable is applied
    // before padding. This makes the whole padded pill respond to taps, not just the icon and
    // label.
    Row(
        modifier
            .background(CoralColors.wellnessSeafoam.copy(alpha = 0.16f), CircleShape)
            .border(1.dp, CoralColors.wellnessSeafoam.copy(alpha = 0.5f), CircleShape)
            .plainClickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SFIcon("water.waves", Modifier.size(15.dp), CoralColors.wellnessSeafoam)
        Text("Visit Reef", style = IOSFont.system(14, FontWeight.SemiBold), color = Color.White)
    }
}

@Composable
private fun VisitStat(icon: String, label: String, modifier: Modifier = Modifier) {
    // Callers pass weight(1f) to each stat, so the three cards share the row width equally.
    // maxLines = 1 stops a long label from making one card taller than the others.
    Column(
        modifier
            .background(CoralColors.cardBackground, RoundedCornerShape(14.dp))
            .padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        SFIcon(icon, Modifier.size(16.dp), CoralColors.wellnessSeafoam)
        Text(
            label, style = IOSFont.system(12, FontWeight.Medium), color = Color.White,
            textAlign = TextAlign.Center, maxLines = 1,
        )
    }
}

@Composable
private fun VisitedReef(dto: ReefLayoutDTO, lowPower: Boolean) {
    // Finds the enum entry whose rawValue equals the DTO's health string. When nothing matches, it
    // falls back to HEALTHY instead of failing.
    val health = ReefHealthState.entries.firstOrNull { it.rawValue == dto.health_state }
        ?: ReefHealthState.HEALTHY
    // A missing total_xp counts as 0, which feeds both the visual state and the level shown in the
    // stats row.
    val xp = dto.total_xp ?: 0
    val state = ReefVisualState.compute(health, 0, 0, 0, xp, lowPower)
    // Keeps only placements whose itemId resolves through ReefItem.get. The scene, the piece count
    // and the showcase all skip unknown items. Duplicates are kept, so three placements of one
    // coral count as "3 pieces".
    val items = dto.placements.filter { ReefItem.get(it.itemId) != null }
    // Set by the scene's tap callback and cleared by the LaunchedEffect below. While it is
    // non-null, a caption is shown at the bottom of the scene.
    var info by remember { mutableStateOf<String?>(null) }

    // BoxWithConstraints supplies maxWidth and maxHeight for ReefSceneLayers. The clip trims the
    // scene layers to the rounded corners.
    BoxWithConstraints(
        Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(340.dp)
            .clip(RoundedCornerShape(24.dp)),
    ) {
        // The list is the shared scenery followed by the elements built from this user's placed
        // items, in that order.
        val bg = ReefSceneLayout.scenery + PlacedReefItem.elements(items)
        ReefSceneLayers(
            maxWidth,
            maxHeight,
            state,
            bg,
            Color.Transparent,
            false,
            PlacedReefItem.swimmingFish(items),
        ) { _, text, _ -> info = text }
        Row(
            Modifier
                .align(Alignment.TopStart)
                .padding(12.dp)
                .background(CoralColors.ultraThinMaterial, RoundedCornerShape(16.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(health.descriptor, color = Color.White,
                style = IOSFont.system(13, FontWeight.SemiBold))
        }
        info?.let {
            Text(
                it,
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 14.dp)
                    .background(CoralColors.thinMaterial, CircleShape)
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                color = Color.White,
                style = IOSFont.system(13, FontWeight.SemiBold),
            )
        }
        // Shown over the scenery when no placement resolved to a known item, so the scene is never
        // left bare.
        if (items.isEmpty()) {
            Text(
                "An empty reef, waiting for its first coral.",
                Modifier
                    .align(Alignment.Center)
                    .background(CoralColors.thinMaterial, RoundedCornerShape(14.dp))
                    .padding(12.dp),
                color = Color.White,
                style = IOSFont.system(13, FontWeight.Medium),
            )
        }
    }
    // The tapped item's text disappears after two seconds.
    LaunchedEffect(info) {
        // Because the effect is keyed on info, a new tap with different text cancels the running
        // delay and starts a fresh two-second timer. Tapping the same text again sets an equal
        // value, so the key doesn't change and the timer is not extended.
        if (info != null) { delay(2000); info = null }
    }

    Row(
        Modifier.padding(16.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        VisitStat("star.fill", "Level ${XPSystem.level(xp)}", Modifier.weight(1f))
        // A null current_streak is shown as "0-day streak".
        VisitStat("flame.fill", "${dto.current_streak ?: 0}-day streak", Modifier.weight(1f))
        VisitStat("square.grid.2x2.fill", "${items.size} pieces", Modifier.weight(1f))
    }

    // mapNotNull always resolves here, because items was already filtered. distinctBy leaves one
    // card per item, even if it was placed several times. The rarity filter and sort compare enum
    // ordinals, so they depend on the order in which ReefItemRarity declares its entries. The sort
    // is stable, so items of equal rarity keep their placement order.
    val showcase = items.mapNotNull { ReefItem.get(it.itemId) }
        .distinctBy { it.id }
        .filter { it.rarity.ordinal >= ReefItemRarity.RARE.ordinal }
        .sortedByDescending { it.rarity.ordinal }
    // If no placed item reaches RARE, both the heading and the strip are left out.
    if (showcase.isNotEmpty()) {
        Text(
            "Showcase", Modifier.padding(horizontal = 16.dp),
            style = IOSFont.headline, color = Color.White,
        )
        Row(
            Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            showcase.forEach { item ->
                val bg = RoundedCornerShape(14.dp)
                Column(
                    Modifier
                        .width(110.dp)
                        .background(CoralColors.cardBackground, bg)
                        .border(1.dp, item.rarity.color.copy(alpha = 0.5f), bg)
                        .padding(8.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ReefItemThumbnail(item, size = 56f)
                    Text(
                        item.name, color = Color.White, textAlign = TextAlign.Center, maxLines = 2,
                        style = IOSFont.system(11, FontWeight.SemiBold),
                    )
                    Text(
                        item.rarity.displayName.uppercase(), color = item.rarity.color,
                        style = IOSFont.system(9, FontWeight.Bold),
                    )
                    // Only trophy items show where they came from, taken from their source
                    // description.
                    if (item.isTrophy) {
                        Text(item.source.description, color = CoralColors.secondaryLabel,
                            textAlign = TextAlign.Center, style = IOSFont.caption2)
                    }
                }
            }
        }
    }
}
