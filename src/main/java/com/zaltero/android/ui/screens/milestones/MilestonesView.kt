/*
 * Draws a milestones screen: a gradient backdrop, an optional header with the user's XP and
 * league, a horizontally scrolling row of category chips, and a two-column grid of achievement
 * cards for the chosen category. MilestonesView reads the user progress from
 * AppContainer.gamification and passes it to HeaderView and to each MilestoneAchievementCard. The
 * selected category is held in remembered state. Tapping a chip replaces that state, and the grid
 * is then rebuilt from Achievement.achievements(selected). Cards accept a null progress and then
 * show as locked with zero progress.
 */
package com.zaltero.android.ui.screens.milestones

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.Achievement
import com.zaltero.android.models.UserProgress
import com.zaltero.android.models.XPSystem
import com.zaltero.android.ui.components.LinearProgress
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.coralHex

/**
 * Shows the level title and total XP on the left and a league ring on the right. MilestonesView
 * calls it only when progress is non-null.
 */
@Composable
private fun HeaderView(progress: UserProgress) {
    // The league color is used for the XP text, both ring arcs and the league icon, so the header
    // matches the current league.
    val currentLeague = progress.currentLeague
    Row(
        modifier = Modifier.fillMaxWidth().background(CoralColors.ultraThinMaterial, RectangleShape).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(XPSystem.title(progress.level), color = Color.White, style = IOSFont.headline)
            Text("${progress.totalXP} XP", color = currentLeague.color, style = IOSFont.title2.copy(fontWeight = FontWeight.SemiBold))
        }
        Box(modifier = Modifier.padding(end = 8.dp).size(50.dp), contentAlignment = Alignment.Center) {
            // League ring: faint full circle with the level progress arc on top
            Canvas(modifier = Modifier.fillMaxSize()) {
                // A stroke is centered on its path, so the arc is inset by half the stroke on each
                // side to stay inside the box. With a 4dp stroke in the 50dp box, topLeft is 2dp
                // and the arc is 46dp wide, so the outer edge lands exactly on 0 and 50dp.
                val stroke = 4.dp.toPx()
                val r = stroke / 2
                val arcSize = Size(size.width - stroke, size.height - stroke)
                drawArc(currentLeague.color.copy(alpha = .3f), 0f, 360f, false, topLeft = Offset(r, r), size = arcSize, style = Stroke(stroke))
                // The sweep starts at -90°, which is twelve o'clock, and runs clockwise by
                // levelProgress times 360. For example, a levelProgress of 0.25 gives a 90° arc
                // that ends at three o'clock.
                drawArc(currentLeague.color, -90f, progress.levelProgress.toFloat() * 360f, false, topLeft = Offset(r, r), size = arcSize, style = Stroke(stroke, cap = StrokeCap.Round))
            }
            SFIcon(currentLeague.icon, Modifier.size(22.dp), currentLeague.color)
        }
    }
}

/**
 * One card's look depends on whether the achievement is unlocked for the given progress. That flag
 * picks the border, circle, icon tint, text alpha, and whether a progress bar or an "Unlocked"
 * label is shown.
 */
@Composable
fun MilestoneAchievementCard(achievement: Achievement, progress: UserProgress?, modifier: Modifier = Modifier) {
    // With no progress, the card is treated as locked and its bar is empty (pct is 0.0).
    val unlocked = progress?.let { achievement.isUnlocked(it) } ?: false
    val pct = progress?.let { achievement.progress(it) } ?: 0.0
    // Locked cards rest at 98% size. The spring with damping 0.6 overshoots a little, so a card
    // that becomes unlocked visibly bounces up to full size.
    val scale by animateFloatAsState(if (unlocked) 1f else 0.98f, spring(dampingRatio = 0.6f), label = "milestoneScale")
    val shape = RoundedCornerShape(20.dp)
    // The tier color drives the unlocked styling. The progress bar further down uses the category
    // color instead.
    val color = achievement.tier.color
    Column(
        modifier = modifier
            .scale(scale)
            .background(CoralColors.ultraThinMaterial, shape)
            .border(1.dp, if (unlocked) color.copy(alpha = .5f) else Color.White.copy(alpha = .1f), shape)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The background circle, the icon and the optional lock badge are stacked in one 60dp box.
        Box(modifier = Modifier.padding(top = 8.dp).size(60.dp), contentAlignment = Alignment.Center) {
            Box(modifier = Modifier.size(60.dp).background(if (unlocked) color.copy(alpha = .2f) else Color.White.copy(alpha = .05f), CircleShape))
            SFIcon(achievement.icon, Modifier.size(28.dp), if (unlocked) color else Color.White.copy(alpha = .3f))
            // The offset moves the 10dp badge 20dp right and down from the center, which places it
            // near the circle's lower-right edge.
            if (!unlocked) SFIcon("lock.fill", Modifier.offset(20.dp, 20.dp).size(10.dp), Color.White.copy(alpha = .6f))
        }
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                achievement.name,
                color = if (unlocked) Color.White else Color.White.copy(alpha = .6f),
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold),
            )
            Text(
                achievement.description,
                color = Color.White.copy(alpha = .5f),
                textAlign = TextAlign.Center,
                maxLines = 3,
                style = IOSFont.caption2,
            )
            // The two branches are exclusive: a locked card shows its fractional progress, and an
            // unlocked card shows only the label.
            if (!unlocked) {
                Box(modifier = Modifier.padding(horizontal = 12.dp).padding(top = 4.dp)) { LinearProgress(pct, achievement.category.color) }
            } else {
                Text("Unlocked", modifier = Modifier.padding(top = 4.dp), color = color, style = IOSFont.caption2.copy(fontWeight = FontWeight.SemiBold))
            }
        }
    }
}

/**
 * The selected category drives which achievements appear in the grid below.
 */
@Composable
fun MilestonesView() {
    // This may be null. In that case the header is left out and every card renders locked.
    val userProgress = AppContainer.gamification.userProgress
    // The screen opens on STREAK. Plain remember keeps the selection across recompositions only.
    var selected by remember { mutableStateOf(Achievement.Category.STREAK) }
    // The three stops go to Brush.linearGradient, whose default start and end run from the
    // top-left to the bottom-right of the box.
    val colors = listOf(coralHex("020024"), coralHex("090979"), coralHex("00d4ff"))
    Box(modifier = Modifier.fillMaxSize().background(Brush.linearGradient(colors))) {
        NavScreen("Living Reef Milestones") {
            Column(modifier = Modifier.fillMaxSize()) {
                if (userProgress != null) HeaderView(userProgress)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Black.copy(alpha = .2f), RectangleShape)
                        .horizontalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // One chip is made per enum entry, in declaration order.
                    Achievement.Category.entries.forEach { cat ->
                        val isSelected = selected == cat
                        val background by animateColorAsState(
                            if (isSelected) cat.color.copy(alpha = .4f) else CoralColors.ultraThinMaterial,
                            spring(dampingRatio = 0.7f),
                        )
                        // Only the selected chip gets a glow tinted with its category color. The
                        // shadow comes before the background in the chain, so it is drawn behind
                        // the pill.
                        val base = if (isSelected) {
                            Modifier.shadow(8.dp, CircleShape, ambientColor = cat.color.copy(alpha = .5f), spotColor = cat.color.copy(alpha = .5f))
                        } else {
                            Modifier
                        }
                        Row(
                            modifier = base
                                .background(background, CircleShape)
                                .border(1.dp, if (isSelected) cat.color else Color.Transparent, CircleShape)
                                .plainClickable { selected = cat }
                                .padding(horizontal = 16.dp, vertical = 10.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            val tint = if (isSelected) Color.White else Color.White.copy(alpha = .6f)
                            SFIcon(cat.icon, Modifier.size(15.dp), tint)
                            Text(cat.rawValue, color = tint, style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold))
                        }
                    }
                }
                // The extra 100dp of bottom padding lets the last row scroll up past the screen's
                // bottom edge.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp)
                        .padding(bottom = 100.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // Achievements are split into rows of two. For example, five achievements give
                    // rows of 2, 2 and 1.
                    Achievement.achievements(selected).chunked(2).forEach { row: List<Achievement> ->
                        Row(modifier = Modifier.height(IntrinsicSize.Min), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                            // weight(1f) splits the row width equally between the cards.
                            row.forEach { achievement -> MilestoneAchievementCard(achievement, userProgress, Modifier.weight(1f).fillMaxHeight()) }
                            // Keep a lone card at half width
                            if (row.size == 1) Spacer(Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}
