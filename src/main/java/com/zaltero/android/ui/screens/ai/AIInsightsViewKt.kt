/*
 * Shows AI-generated health insights: a daily tip, a weekly summary, detected patterns and an
 * error card with retry, each with a shimmer placeholder while its load is in progress.
 * AIInsightsView owns the InsightsViewModel, the coroutine scope, the pull-to-refresh flag and the
 * selected insight. It passes them down through AIInsightsViewContent and AIInsightsColumn as
 * values and callbacks. Tapping a card stores that insight, which opens a CoralSheet holding
 * InsightDetailView, where action items can be ticked off in a set kept only on screen. The first
 * load and Try Again call fetches without forcing, while pull-to-refresh forces both.
 */
package com.zaltero.android.ui.screens.ai

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.HealthInsight
import com.zaltero.android.ui.components.GlassmorphicButton
import com.zaltero.android.ui.components.GlassmorphicCard
import com.zaltero.android.ui.components.PulsingIcon
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.Navigator
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.HabitBackground
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.viewmodels.InsightsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun AIInsightsView() {
    // remember keeps one view model for as long as this composable stays in composition; if it
    // leaves and comes back, a new model is built and the LaunchedEffect below loads again.
    val model = remember { InsightsViewModel(AppContainer.healthKit) }
    val scope = rememberCoroutineScope()
    // Null means no sheet is shown; any card's tap sets it, and dismissing the sheet sets it back
    // to null.
    var selectedInsight by remember { mutableStateOf<HealthInsight?>(null) }
    // Drives only the PullToRefreshBox indicator; the first load and Try Again never touch it, so
    // they show shimmer cards instead of the spinner.
    var isRefreshing by remember { mutableStateOf(false) }

    // The Unit key makes this run once per entry into composition, not on each recomposition; the
    // fetches are not forced.
    LaunchedEffect(Unit) { loadInsights(model) }

    HabitBackground {
        AIInsightsViewContent(
            model = model,
            scope = scope,
            isRefreshing = isRefreshing,
            onRefresh = {
                scope.launch {
                    // Set before the suspend calls so the indicator stays up for both fetches,
                    // which run one after the other: the weekly fetch starts only once the daily
                    // one returns.
                    isRefreshing = true
                    model.fetchDailyTip(forceRefresh = true)
                    model.fetchWeeklySummary(forceRefresh = true)
                    isRefreshing = false
                }
            },
            onSelectInsight = { selectedInsight = it },
        )
    }

    // The sheet is composed only while an insight is selected, so visible is always true here;
    // onDismiss clears the selection, which removes the sheet from composition.
    selectedInsight?.let { insight ->
        CoralSheet(
            visible = true,
            onDismiss = { selectedInsight = null },
        ) {
            InsightDetailView(insight = insight)
        }
    }
}

/**
 * PullToRefreshBox is experimental Material3 API, so the opt-in is required to call it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AIInsightsViewContent(
    model: InsightsViewModel,
    scope: CoroutineScope,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    onSelectInsight: (HealthInsight) -> Unit,
) {
    NavScreen(
        title = "AI Insights",
    ) {
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = Modifier.fillMaxSize(),
        ) {
            // The scope is passed down so the error card's Try Again button can launch
            // loadInsights outside composition.
            AIInsightsColumn(model = model, scope = scope, onSelectInsight = onSelectInsight)
        }
    }
}

@Composable
private fun AIInsightsColumn(
    model: InsightsViewModel,
    scope: CoroutineScope,
    onSelectInsight: (HealthInsight) -> Unit,
) {
    // The vertically scrolling column sends the nested-scroll events that PullToRefreshBox needs
    // to notice a pull, so the gesture works even when the content is shorter than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(CoralColors.ultraThinMaterial, RoundedCornerShape(16.dp))
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the two labels all the width the icon leaves, which pushes the
            // pulsing icon to the trailing edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(text = "Powered by AI", color = CoralColors.secondaryLabel, style = IOSFont.caption)
                Text(text = "Your personalized insights", color = Color.White, style = IOSFont.headline)
            }
            PulsingIcon(
                name = "sparkles",
                modifier = Modifier.size(26.dp),
                color = CoralColors.habitPrimaryLight,
            )
        }

        // Daily tip section
        if (model.isLoadingTip) {
            // One placeholder stands in for the tip; once loading ends with no tip, the section
            // shows nothing at all.
            ShimmerCard()
        } else {
            model.dailyTip?.let { tip ->
                InsightCard(
                    insight = tip,
                    isCompact = true,
                    modifier = Modifier.plainClickable { onSelectInsight(tip) },
                )
            }
        }

        // Weekly insight section
        if (model.isLoadingWeekly) {
            // Two placeholders cover the weekly card and the pattern list, because the patterns
            // sit in the else branch and stay hidden until isLoadingWeekly is false.
            ShimmerCard()
            ShimmerCard()
        } else {
            model.weeklyInsight?.let { weekly ->
                InsightCard(
                    insight = weekly,
                    isCompact = false,
                    modifier = Modifier.plainClickable { onSelectInsight(weekly) },
                )
            }

            // The heading appears only when at least one pattern exists, so an empty list leaves
            // no orphan title.
            if (model.patterns.isNotEmpty()) {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(
                        text = "Patterns Detected",
                        modifier = Modifier.padding(horizontal = 4.dp),
                        color = Color.White,
                        style = IOSFont.headline,
                    )
                    // Every pattern gets a compact card, which limits its text to three lines and
                    // hides metrics and action items; a tap opens it in full.
                    for (pattern in model.patterns) {
                        InsightCard(
                            insight = pattern,
                            isCompact = true,
                            modifier = Modifier.plainClickable { onSelectInsight(pattern) },
                        )
                    }
                }
            }
        }

        // Error display
        model.error?.let { error ->
            GlassmorphicCard(Modifier.fillMaxWidth()) {
                // The error card sits below the other sections and shows whenever model.error is
                // set, whatever the loading flags are.
                AIInsightsErrorContent(error = error, scope = scope, model = model)
            }
        }
    }
}

@Composable
private fun AIInsightsErrorContent(
    error: InsightsViewModel.InsightError,
    scope: CoroutineScope,
    model: InsightsViewModel,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SFIcon(
            name = "exclamationmark.triangle.fill",
            modifier = Modifier.size(34.dp),
            color = CoralColors.wellnessSunsetPeach,
        )
        Text(text = "Unable to Generate Insights", color = Color.White, style = IOSFont.headline)
        // A null message shows as empty text, leaving only the heading and the retry button.
        Text(
            text = error.message ?: "",
            color = CoralColors.secondaryLabel,
            textAlign = TextAlign.Center,
            style = IOSFont.subheadline,
        )
        // Runs the same unforced loadInsights as the first load, in the screen's scope; it does
        // not set isRefreshing.
        GlassmorphicButton({ scope.launch { loadInsights(model) } }) {
            Text("Try Again", style = IOSFont.headline)
        }
    }
}

@Composable
fun InsightCard(
    insight: HealthInsight,
    isCompact: Boolean,
    modifier: Modifier = Modifier,
) {
    // Starting false and flipping to true after the first composition gives animateFloatAsState a
    // change from 0 to 1 to animate; each card instance plays this entrance once, when it enters
    // composition.
    var isVisible by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { isVisible = true }

    // A spring with damping 0.8 and stiffness 200 moves progress toward 1 with a small bounce, not
    // over a fixed time.
    val progress by animateFloatAsState(
        targetValue = if (isVisible) 1.0f else 0.0f,
        animationSpec = spring(dampingRatio = 0.8f, stiffness = 200f),
        label = "insight",
    )

    // Fades in while sliding up into place
    GlassmorphicCard(
        modifier
            .fillMaxWidth()
            .graphicsLayer {
                alpha = progress
                // Progress 0 draws the card fully transparent and 20 dp low, 0.5 half transparent
                // and 10 dp low, and 1 opaque at its place; graphicsLayer changes only drawing, so
                // layout space is held from the start.
                translationY = 20.dp.toPx() * (1 - progress)
            },
    ) {
        InsightCardContent(insight = insight, isCompact = isCompact)
    }
}

@Composable
private fun InsightCardContent(
    insight: HealthInsight,
    isCompact: Boolean,
) {
    // Compact cards show the header and at most three lines of content; full cards also add the
    // metric badges and up to two action items below dividers.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Header row
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Type icon background
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(insight.type.color.copy(alpha = 0.2f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The icon uses the type's colour at full strength over a 20% alpha circle of the
                // same colour.
                SFIcon(
                    name = insight.type.icon,
                    modifier = Modifier.size(18.dp),
                    color = insight.type.color,
                )
            }
            Spacer(Modifier.width(10.dp))
            // weight(1f) lets the type and title take the free width, so the optional date range
            // sits at the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(text = insight.type.displayName, color = CoralColors.secondaryLabel, style = IOSFont.caption)
                Text(text = insight.title, color = Color.White, style = IOSFont.headline)
            }

            // Date range
            insight.dataRange?.let { range ->
                Text(text = range.formatted, color = CoralColors.tertiaryLabel, style = IOSFont.caption)
            }
        }

        // Content
        Text(
            text = insight.content,
            color = CoralColors.secondaryLabel,
            maxLines = if (isCompact) 3 else Int.MAX_VALUE,
            style = IOSFont.subheadline,
        )

        // Related metrics
        val relatedMetrics = insight.relatedMetrics
        // Both null and empty lists skip the divider and the row, and compact cards never show
        // metrics.
        if (!isCompact && relatedMetrics != null && relatedMetrics.isNotEmpty()) {
            HorizontalDivider(color = Color.White.copy(alpha = 0.12f))
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                for (metric in relatedMetrics) {
                    MetricBadge(metric = metric)
                }
            }
        }

        // Action items
        val actionItems = insight.actionItems
        if (!isCompact && actionItems != null && actionItems.isNotEmpty()) {
            HorizontalDivider(color = Color.White.copy(alpha = 0.12f))
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // take(2) shows at most the first two items, or all of them if there are fewer;
                // ticks here come from item.isCompleted only, not from the detail view's local
                // set.
                for (item in actionItems.take(2)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SFIcon(
                            name = if (item.isCompleted) "checkmark.circle.fill" else "circle",
                            modifier = Modifier.size(16.dp),
                            color = if (item.isCompleted) CoralColors.wellnessSeafoam else CoralColors.secondaryLabel,
                        )
                        Text(
                            text = item.text,
                            color = if (item.isCompleted) CoralColors.secondaryLabel else Color.White,
                            style = IOSFont.caption,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun InsightDetailView(
    insight: HealthInsight,
) {
    val navigator: Navigator = LocalNavigator.current
    // Ids ticked in this sheet live only in this composition; they are lost when the sheet closes
    // and are never written to the insight or the model.
    var completedIds by remember { mutableStateOf<Set<String>>(emptySet()) }

    HabitBackground {
        // An empty title leaves the toolbar with only the Done button, which calls
        // navigator.dismiss.
        NavScreen(
            title = "",
            trailing = {
                ToolbarButton("Done", { navigator.dismiss() }, true)
            },
        ) {
            InsightDetailBody(
                insight = insight,
                completedIds = completedIds,
                onToggleItem = { item ->
                    if (completedIds.contains(item.id)) {
                        // A tap on an id already in the set removes it, so each tap toggles the
                        // item and the haptic plays only when it is being marked complete.
                        completedIds = completedIds - item.id
                    } else {
                        // Set addition ignores duplicates, so repeated ids never pile up.
                        completedIds = completedIds + item.id
                        AppContainer.haptics.success()
                    }
                },
            )
        }
    }
}

@Composable
private fun InsightDetailBody(
    insight: HealthInsight,
    completedIds: Set<String>,
    onToggleItem: (HealthInsight.ActionItem) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // Type, title and optional date range are grouped with 8 dp spacing, tighter than the 24
        // dp between the page's main sections.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Icon and type
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SFIcon(
                    name = insight.type.icon,
                    modifier = Modifier.size(28.dp),
                    color = insight.type.color,
                )
                Text(text = insight.type.displayName, color = CoralColors.secondaryLabel, style = IOSFont.subheadline)
            }

            // Title
            Text(
                text = insight.title,
                color = Color.White,
                style = IOSFont.title.copy(fontWeight = FontWeight.Bold),
            )

            // Date range
            insight.dataRange?.let { range ->
                Text(text = range.formatted, color = CoralColors.tertiaryLabel, style = IOSFont.caption)
            }
        }

        // Content
        Text(text = insight.content, color = Color.White, style = IOSFont.body)

        // Related metrics
        val relatedMetrics = insight.relatedMetrics
        // Unlike the card, the detail view lists every metric as its own full-width row, with
        // trend icon and value at the trailing end.
        if (relatedMetrics != null && relatedMetrics.isNotEmpty()) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(text = "Related Metrics", color = Color.White, style = IOSFont.headline)
                for (metric in relatedMetrics) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(CoralColors.ultraThinMaterial, RoundedCornerShape(12.dp))
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = metric.name,
                            modifier = Modifier.weight(1f),
                            color = CoralColors.secondaryLabel,
                            style = IOSFont.body,
                        )
                        SFIcon(
                            name = metric.trend.icon,
                            modifier = Modifier.size(14.dp),
                            color = metric.trend.color,
                        )
                        Spacer(Modifier.width(4.dp))
                        Text(
                            text = metric.value,
                            color = Color.White,
                            style = IOSFont.body.copy(fontWeight = FontWeight.SemiBold),
                        )
                    }
                }
            }
        }

        // Action items
        val actionItems = insight.actionItems
        // The whole section, hint included, is skipped when the list is null or empty; all items
        // are shown, not just two.
        if (actionItems != null && actionItems.isNotEmpty()) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(text = "Action Items", color = Color.White, style = IOSFont.headline)
                Text(text = "Tap to mark complete", color = CoralColors.secondaryLabel, style = IOSFont.caption)
                for (item in actionItems) {
                    // Done if the data marks it or the local set holds its id. For an item with
                    // isCompleted true, a tap adds its id and a second tap removes it, but it
                    // stays drawn as done either way, because the flag wins.
                    val isDone = item.isCompleted || completedIds.contains(item.id)
                    val shape = RoundedCornerShape(12.dp)
                    // Background and border come before plainClickable and padding, so both the
                    // fill and the tap area cover the full padded row.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                if (isDone) CoralColors.wellnessSeafoam.copy(alpha = 0.1f) else Color.Black.copy(alpha = 0.5f),
                                shape,
                            )
                            .border(
                                1.dp,
                                if (isDone) CoralColors.wellnessSeafoam.copy(alpha = 0.3f) else Color.Transparent,
                                shape,
                            )
                            .plainClickable { onToggleItem(item) }
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SFIcon(
                            name = if (isDone) "checkmark.circle.fill" else "circle",
                            modifier = Modifier.size(22.dp),
                            color = if (isDone) CoralColors.wellnessSeafoam else CoralColors.secondaryLabel,
                        )
                        Text(
                            text = item.text,
                            color = if (isDone) CoralColors.secondaryLabel else Color.White,
                            style = IOSFont.body.copy(
                                textDecoration = if (isDone) TextDecoration.LineThrough else null,
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * The small chip used inside full insight cards: trend icon, bold value and metric name stacked in
 * a faint rounded box.
 */
@Composable
private fun MetricBadge(metric: HealthInsight.RelatedMetric) {
    Row(
        modifier = Modifier
            .background(Color.White.copy(alpha = 0.05f), RoundedCornerShape(8.dp))
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SFIcon(
            name = metric.trend.icon,
            modifier = Modifier.size(10.dp),
            color = metric.trend.color,
        )
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = metric.value,
                color = Color.White,
                style = IOSFont.caption.copy(fontWeight = FontWeight.Bold),
            )
            Text(text = metric.name, color = CoralColors.secondaryLabel, style = IOSFont.caption2)
        }
    }
}

@Composable
private fun ShimmerCard() {
    // The infinite transition moves phase from 0 to 1 over 1500 ms at a steady pace, then jumps
    // back to 0 and repeats for as long as the placeholder is shown.
    val transition = rememberInfiniteTransition(label = "shimmer")
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearEasing),
        ),
        label = "phase",
    )

    GlassmorphicCard(Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .drawWithContent {
                    // Content is drawn first so the highlight paints over the grey bars, not under
                    // them.
                    drawContent()
                    // Sweeps a translucent highlight across the placeholders
                    val width = size.width
                    val sweepWidth = width * 2
                    // With width 300 the gradient spans 600: phase 0 runs it from -300 to 300 with
                    // its peak at 0, phase 0.5 from 0 to 600 with its peak at 300, and phase 1
                    // from 300 to 900 with the peak off the right edge, so the band crosses the
                    // card in the first half of each cycle.
                    val startX = phase * sweepWidth - width
                    drawRect(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color.White.copy(alpha = 0.0f),
                                Color.White.copy(alpha = 0.3f),
                                Color.White.copy(alpha = 0.0f),
                            ),
                            startX = startX,
                            endX = sweepWidth + startX,
                        ),
                    )
                },
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The three faint bars roughly copy a card's title, body and footer lines, so the
            // layout shifts little when real content arrives.
            Box(
                Modifier
                    .width(120.dp)
                    .height(16.dp)
                    .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(4.dp)),
            )
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(4.dp)),
            )
            Box(
                Modifier
                    .width(80.dp)
                    .height(12.dp)
                    .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(4.dp)),
            )
        }
    }
}

/**
 * Fetches run one after the other without forceRefresh, so the view model's default behaviour
 * decides whether stored results are reused.
 */
private suspend fun loadInsights(model: InsightsViewModel) {
    model.fetchDailyTip()
    model.fetchWeeklySummary()
}
