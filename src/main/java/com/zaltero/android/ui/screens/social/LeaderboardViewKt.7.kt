package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.NutritionSummary
import com.zaltero.android.models.UserProfile
import com.zaltero.android.ui.components.InitialsAvatar
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.Screen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import modifiers.roundedCard

/**
 * Profile detail screen: header with avatar and name, stat cards, nutrition,
 * competition stats, bio and the Done button.
 */
@Composable
fun UserProfileDetailView(profile: UserProfile) {
    val supabase = AppContainer.supabase
    val nutritionService = AppContainer.nutrition
    val navigator = LocalNavigator.current

    // This state is remembered without a key, so it holds its value across recompositions and is
    // filled only by the effect below.
    var todayNutrition by remember { mutableStateOf<NutritionSummary?>(null) }
    var weeklyNutrition by remember { mutableStateOf<NutritionSummary.WeeklyAggregate?>(null) }
    var isLoadingNutrition by remember { mutableStateOf(false) }
    var nutritionError by remember { mutableStateOf<String?>(null) }

    val currentUserId = supabase.currentUserId
    // Ids are compared ignoring case. When no user is signed in, no profile counts as the current
    // user's own.
    val isCurrentUser = if (currentUserId != null) {
        profile.id.equals(currentUserId, ignoreCase = true)
    } else {
        false
    }

    // Keyed on Unit, this runs once while the screen stays in composition. It uses the profile and
    // isCurrentUser captured on that first run.
    LaunchedEffect(Unit) {
        isLoadingNutrition = true
        nutritionError = null
        if (isCurrentUser) {
            // The own profile is built from the locally logged entries
            val entryCount = nutritionService.todayEntries.size
            // With no entries logged today, both summaries stay null. No error text is set for the
            // own profile, unlike the fetched path.
            if (entryCount > 0) {
                todayNutrition = NutritionSummary(
                    userId = profile.id,
                    date = System.currentTimeMillis(),
                    totalCalories = nutritionService.todayCalories,
                    totalProtein = nutritionService.todayProtein,
                    totalCarbs = nutritionService.todayCarbs,
                    totalFat = nutritionService.todayFat,
                    mealCount = entryCount
                )
            }
            val summary = todayNutrition
            if (summary != null) {
                // The own profile has only today's local data, so the weekly aggregate is built
                // from today alone. The fifth argument repeats today's calories, and the last
                // argument is 1. For example, 1800 kcal over 3 entries gives weekly totals of 1800
                // kcal, 3 meals and 1.
                weeklyNutrition = NutritionSummary.WeeklyAggregate(
                    summary.totalCalories,
                    summary.totalProtein,
                    summary.totalCarbs,
                    summary.totalFat,
                    summary.totalCalories,
                    summary.mealCount,
                    1
                )
            }
            isLoadingNutrition = false
            // Returning here means the own profile never reaches the two network fetches below,
            // and its data comes only from nutritionService.
            return@LaunchedEffect
        }
        // The today and weekly fetches run one after the other. Weekly is requested only after
        // today has returned.
        val today = supabase.fetchUserTodayNutrition(profile.id)
        todayNutrition = today
        val weekly = supabase.fetchUserWeeklyNutrition(profile.id)
        weeklyNutrition = weekly
        // The error text is set only when there is neither a today summary nor any weekly day with
        // data. Either one alone is enough to show the section.
        if (today == null && weekly.daysWithData == 0) {
            nutritionError = "Nutrition data not shared"
        }
        isLoadingNutrition = false
    }

    // Ranks 1 to 3 get their own colors. No rank and every rank above 3 fall back to arcPurple.
    val rankColor = when (profile.currentRank) {
        null -> CoralColors.arcPurple
        1 -> SystemColors.yellow
        2 -> Color(0.6f, 0.6f, 0.6f)
        3 -> Color(0.8f, 0.5f, 0.2f)
        else -> CoralColors.arcPurple
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CoralColors.backgroundPrimary)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(220.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                profile.avatarColor,
                                profile.avatarColor.copy(alpha = 0.6f),
                                CoralColors.backgroundPrimary
                            )
                        )
                    ),
                contentAlignment = Alignment.BottomCenter
            ) {
                Column(
                    modifier = Modifier.padding(bottom = 50.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier.size(110.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Border width is drawn inside the 110dp bounds, leaving 102dp inside the
                        // ring. The 100dp avatar then has a 1dp gap on each side.
                        Box(
                            modifier = Modifier
                                .size(110.dp)
                                .border(
                                    4.dp,
                                    Brush.verticalGradient(
                                        listOf(
                                            Color.White.copy(alpha = 0.8f),
                                            Color.White.copy(alpha = 0.3f)
                                        )
                                    ),
                                    CircleShape
                                )
                        )
                        InitialsAvatar(profile, 100.dp)
                    }

                    Column(
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // When displayName is null, the username is shown instead.
                        Text(
                            text = profile.displayName ?: profile.username,
                            color = Color.White,
                            style = IOSFont.title2.copy(fontWeight = FontWeight.Bold)
                        )
                        Text(
                            text = profile.displayUsername,
                            color = Color.White.copy(alpha = 0.8f),
                            style = IOSFont.subheadline
                        )
                    }
                }
            }

            // The -30dp offset lifts the stat cards into the header's bottom area, which the 50dp
            // bottom padding there keeps free. An offset moves only the drawing, so content below
            // still lays out from the row's unshifted position.
            Row(
                modifier = Modifier
                    .offset(x = 0.dp, y = (-30).dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                StatCard(
                    "trophy.fill",
                    rankColor,
                    profile.currentRank?.let { "#$it" } ?: "--",
                    "RANK",
                    Modifier.weight(1f)
                )
                StatCard(
                    "flame.fill",
                    SystemColors.orange,
                    profile.monthlyScore.toString(),
                    "POINTS",
                    Modifier.weight(1f)
                )
                StatCard(
                    "crown.fill",
                    SystemColors.yellow,
                    profile.competitionsWon.toString(),
                    "WINS",
                    Modifier.weight(1f)
                )
            }

            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                VisitReefButton(
                    Modifier.fillMaxWidth(),
                    { navigator.navigate(Screen.ReefVisit(profile)) }
                )

                NutritionSection(
                    isLoadingNutrition,
                    nutritionError,
                    todayNutrition,
                    weeklyNutrition,
                    isCurrentUser
                )

                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    SectionLabel("COMPETITION STATS")
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        CompetitionStatCard(
                            profile.monthlyScore.toString(),
                            "Monthly Score",
                            "chart.line.uptrend.xyaxis",
                            Modifier.weight(1f)
                        )
                        CompetitionStatCard(
                            profile.currentRank?.let { "#$it" } ?: "--",
                            "Current Rank",
                            "trophy.fill",
                            Modifier.weight(1f)
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        CompetitionStatCard(
                            profile.competitionsWon.toString(),
                            "Competitions Won",
                            "crown.fill",
                            Modifier.weight(1f)
                        )
                        CompetitionStatCard(
                            profile.bestRank?.let { "#$it" } ?: "--",
                            "Best Rank",
                            "star.fill",
                            Modifier.weight(1f)
                        )
                    }
                }

                val bio = profile.bio
                // The ABOUT section is left out entirely when the bio is null or empty.
                if (!bio.isNullOrEmpty()) {
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        SectionLabel("ABOUT")
                        Text(
                            text = bio,
                            modifier = Modifier
                                .fillMaxWidth()
                                .roundedCard(16.dp, CoralColors.cardBackground, 16.dp),
                            color = CoralColors.textPrimary,
                            style = IOSFont.body
                        )
                    }
                }

                Text(
                    text = profile.memberSince,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 40.dp),
                    color = CoralColors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = IOSFont.caption
                )
            }
        }

        // The Done button is the last child of the outer Box, so it draws above the scrolling
        // content and stays put while that content scrolls.
        Box(modifier = Modifier.padding(top = 40.dp)) {
            ToolbarButton("Done", { navigator.pop() }, color = Color.White)
        }
    }
}
