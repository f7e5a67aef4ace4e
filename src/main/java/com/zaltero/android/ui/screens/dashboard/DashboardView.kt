/*
 * Builds the main dashboard screen from the shared AppContainer managers: Health Connect vitals,
 * hydration, nutrition, meditation, mood, gamification, competition, subscription and profile. On
 * first composition a one-time effect creates the insights view model, runs the initial load and
 * then syncs the health score; pull-to-refresh reruns the same reload and sync through
 * refreshDashboardData, which receives syncHealthScore as a function reference. The scrolling list
 * branches on the health manager's state: loading, error, not authorized, or the full set of
 * score, rings, metrics and quests. Child cards read AppContainer directly and derive their
 * figures through DashboardViewModel on every recomposition, while DashboardView owns the boolean
 * flags that open each bottom sheet.
 */
package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.health.HealthKitManager
import com.zaltero.android.models.DailyVitals
import com.zaltero.android.models.HealthMetric
import com.zaltero.android.services.Cal
import com.zaltero.android.services.DateFormatters
import com.zaltero.android.ui.components.BarChart
import com.zaltero.android.ui.components.ChartBar
import com.zaltero.android.ui.components.DailyTipView
import com.zaltero.android.ui.components.GlassmorphicButton
import com.zaltero.android.ui.components.GlassmorphicCard
import com.zaltero.android.ui.components.LinearProgress
import com.zaltero.android.ui.components.MetricCardView
import com.zaltero.android.ui.components.ProBadge
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.UpgradeButton
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.MoveTransition
import com.zaltero.android.ui.navigation.NavBar
import com.zaltero.android.ui.navigation.ToolbarIconButton
import com.zaltero.android.ui.screens.social.DailyHealthSummaryView
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.CoralGradients
import com.zaltero.android.ui.theme.HabitBackground
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import com.zaltero.android.viewmodels.DashboardViewModel
import com.zaltero.android.viewmodels.InsightsViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardView() {
    // Dependencies come from the shared AppContainer object rather than from parameters, so this
    // screen takes no arguments and every card below reads the same manager instances.
    val container = AppContainer
    val healthKit = container.healthKit
    val gamificationManager = container.gamification
    val hydrationManager = container.hydration
    val nutritionService = container.nutrition
    val competitionManager = container.competition
    val meditationManager = container.meditation
    val moodManager = container.mood
    val supabaseManager = container.supabase
    val subscriptionManager = container.subscription
    val scope = rememberCoroutineScope()
    // This is not a lifecycle-scoped ViewModel lookup: remember keeps one instance only while
    // DashboardView stays in composition, so leaving and re-entering the screen creates a fresh
    // DashboardViewModel.
    val viewModel = remember { DashboardViewModel() }
    // Stays null until the launch effect fills it, so the daily tip item reads it with a safe call
    // and shows nothing until then.
    var insightsViewModel by remember { mutableStateOf<InsightsViewModel?>(null) }
    // Starts true and is passed to performInitialLoad; only the tip's dismiss callback sets it to
    // false.
    var showDailyTip by remember { mutableStateOf(true) }
    var showSettings by remember { mutableStateOf(false) }
    var showProfile by remember { mutableStateOf(false) }
    var showHealthChat by remember { mutableStateOf(false) }
    var showAIInsights by remember { mutableStateOf(false) }
    // MetricsSection sets this to true about 300 ms after it appears, and nothing in this screen
    // sets it back to false.
    var showExtendedMetrics by remember { mutableStateOf(false) }
    var showAddFriend by remember { mutableStateOf(false) }
    var showDailySummary by remember { mutableStateOf(false) }
    var showLogSleep by remember { mutableStateOf(false) }
    var showMealScanner by remember { mutableStateOf(false) }
    // Kept as a MutableState holder instead of a delegated var because refreshDashboardData
    // receives the holder itself and toggles its value.
    val isRefreshing = remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once each time the screen enters composition. The insights model
    // has to exist before performInitialLoad, which takes it as an argument, and the score sync
    // runs last so it sees the values that load produced.
    LaunchedEffect(Unit) {
        // The current value is passed in, which is null on the first run.
        val insights = viewModel.createInsightsViewModel(insightsViewModel, healthKit)
        insightsViewModel = insights
        viewModel.performInitialLoad(healthKit, insights, showDailyTip)
        syncHealthScore(viewModel, healthKit, hydrationManager, nutritionService, meditationManager, moodManager, gamificationManager, competitionManager)
    }

    HabitBackground {
        Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
            // The bar has an empty title. The leading slot shows the upgrade button for non-Pro
            // users and the Pro badge otherwise, and the trailing icons raise the settings and
            // profile sheet flags.
            NavBar(
                "",
                leading = {
                    if (!subscriptionManager.isPro) {
                        UpgradeButton()
                    } else {
                        ProBadge()
                    }
                },
                trailing = {
                    ToolbarIconButton("gearshape.fill", { showSettings = true }, CoralColors.secondaryLabel)
                    ToolbarIconButton("person.circle.fill", { showProfile = true }, CoralColors.secondaryLabel)
                }
            )

            // The indicator follows isRefreshing.value. The refresh coroutine runs in the
            // composition's scope, so it is cancelled if the screen leaves composition.
            PullToRefreshBox(
                isRefreshing = isRefreshing.value,
                onRefresh = {
                    scope.launch {
                        // Health Connect, hydration and nutrition reload, then the score syncs; the
                        // indicator stays visible until the recomputed score is ready.
                        refreshDashboardData(healthKit, hydrationManager, nutritionService, isRefreshing, viewModel, meditationManager, moodManager, gamificationManager, competitionManager, ::syncHealthScore)
                    }
                },
                modifier = Modifier.fillMaxSize()
            ) {
                // Header, daily tip, weekly trends and the disclaimer appear in every state; only
                // the middle block changes with the health manager's state.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    contentPadding = PaddingValues(top = 8.dp, bottom = 120.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    item { HeaderSection(viewModel.getGreeting(), { showDailySummary = true }) }
                    item {
                        // Read into a local val so the visibility check and the smart cast use the
                        // same value; the tip shows only when it exists and hasn't been dismissed.
                        val dailyTip = insightsViewModel?.dailyTip
                        MoveTransition(dailyTip != null && showDailyTip, true) {
                            // The content lambda can't smart-cast from MoveTransition's condition,
                            // so the null check is repeated here.
                            if (dailyTip != null) {
                                DailyTipView(dailyTip, onDismiss = { showDailyTip = false })
                            }
                        }
                    }
                    when {
                        healthKit.isLoading -> item { LoadingView() }
                        healthKit.errorMessage != null -> item {
                            ErrorView(
                                healthKit.errorMessage!!,
                                { scope.launch { healthKit.refresh() } }
                            )
                        }
                        // Any status other than AUTHORIZED, not just an explicit denial, shows the
                        // enable card plus the feature preview.
                        healthKit.authorizationStatus != HealthKitManager.AuthorizationStatus.AUTHORIZED -> {
                            item {
                                // The permission request runs in a coroutine because
                                // requestAuthorization is called from the coroutine scope rather
                                // than directly.
                                EnableHealthCard(
                                    { scope.launch { healthKit.requestAuthorization() } }
                                )
                            }
                            item { HealthFeaturePreview() }
                        }
                        else -> {
                            item { HealthScoreCard(viewModel) }
                            item { reefAndWidgetsItem() }
                            item { ActivityRingsCard(viewModel) }
                            item {
                                MetricsSection(
                                    viewModel,
                                    showExtendedMetrics,
                                    { showExtendedMetrics = true },
                                    { showLogSleep = true },
                                    { showMealScanner = true },
                                    { showAIInsights = true },
                                    { showHealthChat = true },
                                    { showAddFriend = true }
                                )
                            }
                            item { ReefQuestsSection(viewModel) }
                        }
                    }
                    // Shown in every branch, including loading and unauthorized; the section hides
                    // itself while its weekly list is empty.
                    item { WeeklyTrendsSection() }
                    item { disclaimerItem() }
                }
            }
        }
    }

    // Each sheet is bound to one flag, and its dismiss callback clears that flag. The callbacks
    // passed into the navigation bar, header and metrics section are the only places that set
    // them.
    CoralSheet(showMealScanner, { showMealScanner = false }) { mealScannerContent() }
    CoralSheet(showProfile, { showProfile = false }) { profileViewContent() }
    CoralSheet(showHealthChat, { showHealthChat = false }) { healthChatContent() }
    CoralSheet(showAIInsights, { showAIInsights = false }) { aiInsightsContent() }
    CoralSheet(showAddFriend, { showAddFriend = false }) { addFriendContent() }
    CoralSheet(showSettings, { showSettings = false }) { settingsContent() }
    CoralSheet(showDailySummary, { showDailySummary = false }) {
        // Without gamification progress the XP shown is 0, and without a loaded profile the name
        // falls back to "You".
        DailyHealthSummaryView(
            healthKit.todayVitals,
            gamificationManager.userProgress?.dailyXPEarned ?: 0,
            supabaseManager.currentProfile?.username ?: "You"
        )
    }
    CoralSheet(showLogSleep, { showLogSleep = false }) { clockViewContent() }
}

/**
 * Gathers today's snapshot from each manager and hands it to DashboardViewModel.syncHealthScore. A
 * missing userProgress counts as a 0-day streak, and the competition manager is passed whole
 * rather than as a value. The function is suspend and top-level so the same routine can run from
 * the launch effect and be passed as ::syncHealthScore to refreshDashboardData.
 */
private suspend fun syncHealthScore(
    viewModel: DashboardViewModel,
    healthKitManager: HealthKitManager,
    hydrationManager: com.zaltero.android.managers.HydrationManager,
    nutritionService: com.zaltero.android.managers.NutritionService,
    meditationManager: com.zaltero.android.managers.MeditationManager,
    moodManager: com.zaltero.android.managers.MoodManager,
    gamificationManager: com.zaltero.android.managers.GamificationManager,
    competitionManager: com.zaltero.android.backend.CompetitionManager
) {
    viewModel.syncHealthScore(
        vitals = healthKitManager.todayVitals,
        hydrationTotal = hydrationManager.todayTotal,
        mealEntries = nutritionService.todayEntries,
        meditationMinutes = meditationManager.todayMinutes,
        moodCheckedIn = moodManager.hasCheckedInToday,
        streakDays = gamificationManager.userProgress?.currentStreak ?: 0,
        competition = competitionManager
    )
}

/**
 * The current time is read on each composition, so the badge changes only when it recomposes, not
 * on its own at midnight.
 */
@Composable
fun DateBadge() {
    val now = System.currentTimeMillis()
    Column(
        modifier = Modifier
            .background(CoralColors.ultraThinMaterial, RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The short weekday name is uppercased for the small caption above the day number.
        Text(
            DateFormatters.weekdayShort(now).uppercase(), color = CoralColors.secondaryLabel,
            style = IOSFont.caption2.copy(fontWeight = FontWeight.Bold)
        )
        // The day of the month is printed without padding, so the 7th shows as "7".
        Text(
            text = Cal.localDate(now).dayOfMonth.toString(),
            color = Color.White, style = IOSFont.title2.copy(fontWeight = FontWeight.Bold)
        )
    }
}

/**
 * A call-to-action card whose gradient row calls onEnable; the caller wires onEnable to the Health
 * Connect permission request.
 */
@Composable
private fun EnableHealthCard(onEnable: () -> Unit) {
    val gradient = Brush.linearGradient(listOf(CoralColors.habitPrimaryLight, CoralColors.habitPrimaryDark))
    GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SFIcon("heart.text.square.fill", Modifier.size(50.dp), CoralColors.habitPrimaryLight)
            Text(
                "Unlock Health Insights",
                color = Color.White,
                style = IOSFont.title2.copy(fontWeight = FontWeight.Bold)
            )
            Text(
                "Connect to Health Connect to see your steps, sleep, heart rate, and get personalized insights.",
                color = CoralColors.secondaryLabel,
                textAlign = TextAlign.Center,
                style = IOSFont.subheadline
            )

            // Modifier order matters: clip comes before background so the gradient gets rounded
            // corners, and clickable comes before padding so the whole padded row, not just its
            // content, responds to taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(gradient)
                    .plainClickable(onClick = onEnable)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SFIcon("heart.fill", Modifier.size(18.dp), Color.White)
                Spacer(Modifier.width(6.dp))
                Text("Enable Health Access", color = Color.White, style = IOSFont.headline)
            }
        }
    }
}

/**
 * The error card shows the manager's message verbatim, and its button calls onRetry.
 */
@Composable
private fun ErrorView(message: String, onRetry: () -> Unit) {
    GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SFIcon("exclamationmark.triangle.fill", Modifier.size(34.dp), CoralColors.wellnessSunsetPeach)
            Text("Unable to Load Data", color = Color.White, style = IOSFont.headline)
            Text(
                message,
                style = IOSFont.subheadline,
                color = CoralColors.secondaryLabel,
                textAlign = TextAlign.Center
            )
            // The retry button only calls onRetry; this card does not clear the message itself.
            GlassmorphicButton(onClick = onRetry) { Text("Try Again") }
        }
    }
}

/**
 * The greeting comes from the view model, and the stats button calls onStatsClick, which the
 * screen uses to open the daily summary sheet.
 */
@Composable
private fun HeaderSection(greeting: String, onStatsClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(greeting, style = IOSFont.subheadline, color = CoralColors.secondaryLabel)
            Text(
                "My Ecosystem",
                style = IOSFont.title2.copy(brush = CoralGradients.habitAccentGradient, fontWeight = FontWeight.Bold)
            )
        }
        // The weighted spacer pushes the stats button and date badge to the trailing edge,
        // whatever the greeting's length.
        Spacer(Modifier.weight(1f))
        Box(
            modifier = Modifier
                .background(CoralColors.ultraThinMaterial, CircleShape)
                .plainClickable(onClick = onStatsClick)
                .padding(8.dp)
        ) {
            SFIcon("chart.bar.doc.horizontal.fill", Modifier.size(20.dp), Color.White)
        }
        Spacer(Modifier.width(8.dp))
        DateBadge()
    }
}

/**
 * Internal rather than private, so other screens in the module can reuse the same loading
 * placeholder.
 */
@Composable
internal fun LoadingView() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 60.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(30.dp),
            color = CoralColors.habitPrimaryLight
        )
        Text(
            "Loading your vitals...",
            style = IOSFont.subheadline,
            color = CoralColors.secondaryLabel
        )
    }
}

/**
 * Vitals are read from AppContainer here, not from the view model parameter. The sleep card and
 * the Log Sleep quick action share onSleepClick, so both open the same sheet.
 */
@Composable
private fun MetricsSection(
    viewModel: DashboardViewModel,
    showExtended: Boolean,
    onShowExtended: () -> Unit,
    onSleepClick: () -> Unit,
    onScanMeal: () -> Unit,
    onInsights: () -> Unit,
    onAskAI: () -> Unit,
    onFindFriends: () -> Unit
) {
    val vitals = AppContainer.healthKit.todayVitals
    // Reveal the extended metrics shortly after the section appears
    LaunchedEffect(Unit) {
        delay(300L)
        onShowExtended()
    }

    Column(
        modifier = Modifier
            .widthIn(max = 800.dp)
            .fillMaxWidth(1f),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Animation delays are staggered by 0.1 per card, so the cards appear one after another.
        // Only steps and sleep draw progress bars.
        MetricCardView(HealthMetric.steps(vitals), showProgress = true, animationDelay = 0.1)
        MetricCardView(
            HealthMetric.sleep(vitals),
            Modifier.plainClickable(onClick = onSleepClick),
            showProgress = true,
            animationDelay = 0.2
        )
        MetricCardView(HealthMetric.heartRate(vitals), animationDelay = 0.3)
        if (showExtended) {
            // The HRV card needs both the revealed flag and a non-null metric; when
            // HealthMetric.hrv returns null, no card and no gap appear.
            HealthMetric.hrv(vitals)?.let { MetricCardView(it, animationDelay = 0.4) }
        }
        QuickActionsSection(
            onScanMeal = onScanMeal,
            onInsights = onInsights,
            onAskAI = onAskAI,
            onFindFriends = onFindFriends,
            onLogSleep = onSleepClick
        )
    }
}

/**
 * Five buttons in two rows. Each button has weight 1, so buttons share their row's width equally,
 * and the two in the second row come out wider than the three in the first.
 */
@Composable
private fun QuickActionsSection(
    onScanMeal: () -> Unit,
    onInsights: () -> Unit,
    onAskAI: () -> Unit,
    onFindFriends: () -> Unit,
    onLogSleep: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Quick Actions", style = IOSFont.headline, color = CoralColors.secondaryLabel)
            Spacer(Modifier.weight(1f))
            Row(
                modifier = Modifier
                    .background(CoralColors.habitPrimaryLight.copy(alpha = 0.15f), CircleShape)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SFIcon("sparkles", Modifier.size(11.dp), CoralColors.habitPrimaryLight)
                Text("AI Powered", style = IOSFont.caption2, color = CoralColors.habitPrimaryLight)
            }
        }
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                QuickActionButton("camera.viewfinder", "Scan Meal", CoralColors.habitPrimaryLight, Modifier.weight(1f), onScanMeal)
                QuickActionButton("sparkles", "Insights", CoralColors.wellnessSand, Modifier.weight(1f), onInsights)
                QuickActionButton("bubble.left.fill", "Ask AI", CoralColors.habitSteps, Modifier.weight(1f), onAskAI)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                QuickActionButton("person.badge.plus", "Find Friends", CoralColors.wellnessSeafoam, Modifier.weight(1f), onFindFriends)
                QuickActionButton("moon.fill", "Log Sleep", CoralColors.habitPrimaryLight, Modifier.weight(1f), onLogSleep)
            }
        }
    }
}

/**
 * Public so other screens can reuse it. The clickable modifier wraps the whole column, so both the
 * icon and the label trigger action.
 */
@Composable
fun QuickActionButton(icon: String, title: String, color: Color, modifier: Modifier = Modifier, action: () -> Unit) {
    Column(
        modifier = modifier.plainClickable(onClick = action),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The circle fades from 20% to 5% of the tint, with a 30% tint border, so any color passed
        // in gives the same look.
        Box(
            modifier = Modifier
                .size(50.dp)
                .background(
                    Brush.linearGradient(listOf(color.copy(alpha = 0.2f), color.copy(alpha = 0.05f))),
                    CircleShape
                )
                .border(1.dp, color.copy(alpha = 0.3f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            SFIcon(icon, Modifier.size(20.dp), color)
        }
        Text(title, color = Color.White, style = IOSFont.caption.copy(fontWeight = FontWeight.Medium))
    }
}

/**
 * The quest list is recomputed from the current manager snapshot on every recomposition through
 * persistedDailyReefQuests. Hydration is passed both as millilitres and as a percent, and friends
 * count toward the social quest.
 */
@Composable
private fun ReefQuestsSection(viewModel: DashboardViewModel) {
    val container = AppContainer
    val quests = viewModel.persistedDailyReefQuests(
        vitals = container.healthKit.todayVitals,
        hydrationTotalML = container.hydration.todayTotal,
        mealEntries = container.nutrition.todayEntries,
        userId = container.supabase.currentUserId,
        hydrationPercent = container.hydration.percentComplete,
        meditationMinutes = container.meditation.todayMinutes,
        moodCheckedIn = container.mood.hasCheckedInToday,
        friendCount = container.competition.friends.size
    )
    Column(
        modifier = Modifier
            .widthIn(max = 600.dp)
            .fillMaxWidth()
            .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Reef Quests", style = IOSFont.headline, color = CoralColors.secondaryLabel)
            Spacer(Modifier.weight(1f))
            // Counts finished quests against the total, for example 2 of 5 gives "2/5 complete";
            // an empty list shows "0/0 complete".
            Text("${quests.count { it.isComplete }}/${quests.size} complete", style = IOSFont.caption, color = CoralColors.habitPrimaryLight)
        }
        quests.forEach { ReefQuestRow(it) }
    }
}

@Composable
private fun ReefQuestRow(quest: DashboardViewModel.ReefQuest) {
    // This when has no else, so adding a quest type to the enum requires a matching icon and tint
    // branch here before the code compiles.
    val (icon, tint) = when (quest.type) {
        DashboardViewModel.ReefQuest.QuestType.HYDRATE -> "drop.fill" to SystemColors.blue
        DashboardViewModel.ReefQuest.QuestType.MOVEMENT -> "figure.walk" to SystemColors.green
        DashboardViewModel.ReefQuest.QuestType.NUTRITION -> "fork.knife" to SystemColors.orange
        DashboardViewModel.ReefQuest.QuestType.RECOVERY -> "bed.double.fill" to SystemColors.indigo
        DashboardViewModel.ReefQuest.QuestType.MINDFULNESS -> "brain.head.profile" to SystemColors.purple
        DashboardViewModel.ReefQuest.QuestType.SOCIAL -> "person.2.fill" to SystemColors.pink
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CoralColors.surfaceSecondary, RoundedCornerShape(12.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SFIcon(icon, Modifier.size(24.dp), tint)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            Text(quest.title, color = Color.White, style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold))
            Text(quest.subtitle, style = IOSFont.caption, color = CoralColors.secondaryLabel)
            // Progress bar
            LinearProgress(progress = quest.progressRatio, color = tint)
        }
        // Movement quests show raw progress, so 12000 steps against 10000 shows "12000/10000".
        // Every other type is capped at its target, so progress 5 against target 3 shows "3/3".
        // The count turns green once the quest is complete.
        Text(
            "${if (quest.type == DashboardViewModel.ReefQuest.QuestType.MOVEMENT) quest.progress else minOf(
                quest.progress,
                quest.target
            )}/${quest.target}",
            style = IOSFont.caption,
            color = if (quest.isComplete) SystemColors.green else CoralColors.secondaryLabel
        )
    }
}

/** What Health Connect unlocks, shown under the enable card until access is granted. */
@Composable
private fun HealthFeaturePreview() {
    GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
        Text("What you'll see", style = IOSFont.headline, color = CoralColors.secondaryLabel)
        // Each Triple is destructured into icon, label and tint; adding a row only needs another
        // Triple in this list.
        listOf(
            Triple("figure.walk", "Steps & activity", SystemColors.green),
            Triple("bed.double.fill", "Sleep", SystemColors.indigo),
            Triple("heart.fill", "Heart rate & HRV", SystemColors.red),
            Triple("sparkles", "Personal insights", CoralColors.habitPrimaryLight),
        ).forEach { (icon, title, tint) ->
            Row(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SFIcon(icon, Modifier.size(20.dp), tint)
                Text(title, color = Color.White, style = IOSFont.subheadline)
            }
        }
    }
}

/** Today's reef health score (0-100) from sleep, steps, water, meals, mind and streak. */
@Composable
private fun HealthScoreCard(viewModel: DashboardViewModel) {
    val container = AppContainer
    // The diagnosis is recomputed on each recomposition from the live manager values. It takes
    // hydration as a percent rather than a total, and a missing userProgress counts as a 0-day
    // streak.
    val diagnosis = viewModel.dailyReefDiagnosis(
        container.healthKit.todayVitals,
        container.hydration.percentComplete,
        container.nutrition.todayEntries,
        container.meditation.todayMinutes,
        container.mood.hasCheckedInToday,
        container.gamification.userProgress?.currentStreak ?: 0
    )
    // Severity is the only input to the card's tint, which colors the score, the bar and the
    // action line.
    val tint = when (diagnosis.severity) {
        DashboardViewModel.ReefDiagnosis.Severity.URGENT -> SystemColors.red
        DashboardViewModel.ReefDiagnosis.Severity.WATCH -> SystemColors.orange
        DashboardViewModel.ReefDiagnosis.Severity.STABLE -> SystemColors.blue
        DashboardViewModel.ReefDiagnosis.Severity.EXCELLENT -> SystemColors.green
    }
    GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text("Health Score", style = IOSFont.caption, color = CoralColors.secondaryLabel)
                Text(diagnosis.title, color = Color.White, style = IOSFont.headline)
            }
            Text("${diagnosis.score}", color = tint, style = IOSFont.system(34, FontWeight.Bold))
        }
        // The score is turned into a fraction for the bar, so a score of 72 fills 0.72 of it.
        LinearProgress(diagnosis.score / 100.0, tint, Modifier.padding(vertical = 10.dp), height = 6.dp)
        Text(diagnosis.message, style = IOSFont.subheadline, color = CoralColors.secondaryLabel)
        Text(diagnosis.primaryAction, Modifier.padding(top = 6.dp), style = IOSFont.caption, color = tint)
        // Signals are joined with a middle dot, so ["Sleep low", "Water ok"] reads "Sleep low ·
        // Water ok".
        Text(diagnosis.signals.joinToString(" · "), Modifier.padding(top = 6.dp), style = IOSFont.caption2, color = CoralColors.tertiaryLabel)
    }
}

/** Steps and sleep rings against the day's goals. */
@Composable
private fun ActivityRingsCard(viewModel: DashboardViewModel) {
    val vitals = AppContainer.healthKit.todayVitals
    // Each ring's progress is capped at 1.0, so overshooting a goal draws a full ring and shows
    // 100%. With a step goal of 8000, for example, 6000 steps gives 0.75.
    val rings = listOf(
        Triple("Steps", minOf(vitals.steps.toDouble() / viewModel.stepGoal, 1.0), SystemColors.green),
        Triple("Sleep", minOf(vitals.sleepHours / viewModel.sleepGoal, 1.0), SystemColors.indigo),
    )
    GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Canvas(Modifier.size(88.dp)) {
                val stroke = 10.dp.toPx()
                rings.forEachIndexed { i, (_, progress, color) ->
                    val inset = stroke / 2 + i * (stroke + 4.dp.toPx())
                    val arcSize = Size(size.width - inset * 2, size.height - inset * 2)
                    // A faint full-circle track is drawn first. The progress arc then starts at
                    // -90°, which is 12 o'clock, and sweeps clockwise by 360 × progress, so 0.5
                    // covers 180° with rounded ends.
                    drawArc(color.copy(alpha = 0.2f), -90f, 360f, false, Offset(inset, inset), arcSize, style = Stroke(stroke))
                    drawArc(color, -90f, (360 * progress).toFloat(), false, Offset(inset, inset), arcSize, style = Stroke(stroke, cap = StrokeCap.Round))
                }
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // overallProgress is scaled and rounded to a whole percent, so 0.634 shows as "63%
                // of today's goals".
                Text("${(viewModel.overallProgress(vitals) * 100).roundToInt()}% of today's goals", color = Color.White, style = IOSFont.headline)
                Text(viewModel.motivationalMessage(vitals), style = IOSFont.subheadline, color = CoralColors.secondaryLabel)
                rings.forEach { (label, progress, color) ->
                    Text("$label ${(progress * 100).roundToInt()}%", style = IOSFont.caption, color = color)
                }
            }
        }
    }
}

/** Steps per day over the last week, with the average sleep; hidden until Health Connect has data. */
@Composable
private fun WeeklyTrendsSection() {
    val healthKit = AppContainer.healthKit
    // Starts empty, so nothing renders until the first fetch returns.
    var week by remember { mutableStateOf<List<DailyVitals>>(emptyList()) }
    // Refetches whenever the authorization status or today's vitals change, so granting access or
    // new readings refresh the week.
    LaunchedEffect(healthKit.authorizationStatus, healthKit.todayVitals) { week = healthKit.fetchWeeklyVitals() }
    // An early return from a composable is allowed here; an empty week, whether not fetched yet or
    // unavailable, draws no card at all.
    if (week.isEmpty()) return
    GlassmorphicCard(modifier = Modifier.widthIn(max = 800.dp).fillMaxWidth()) {
        Text("Weekly Trends", style = IOSFont.headline, color = CoralColors.secondaryLabel)
        // One bar per day, labelled with its short weekday. The goal line is fixed at 10,000 steps
        // and does not follow viewModel.stepGoal.
        BarChart(
            week.map { ChartBar(DateFormatters.weekdayShort(it.date), it.steps.toDouble(), SystemColors.green) },
            Modifier.padding(vertical = 12.dp),
            height = 140.dp,
            referenceValue = 10_000.0,
            referenceLabel = "Goal"
        )
        Text(
            String.format("Average sleep %.1f hrs", week.map { it.sleepHours }.average()),
            style = IOSFont.caption,
            color = CoralColors.secondaryLabel
        )
    }
}
