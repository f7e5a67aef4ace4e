/*
 * Gives each dashboard screen and list item its own parameterless composable. Most simply forward
 * to a screen with no arguments. The rest build layout pieces: a 300dp reef card over the
 * hydration and nutrition widgets, a wider shadowed reef card, a badge and a widget column capped
 * at 600dp, a centered medical disclaimer, a bottom spacer and a retry label.
 */
package com.zaltero.android.ui.screens.dashboard

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.ui.components.StreakComparisonBadge
import com.zaltero.android.ui.screens.ai.AIInsightsView
import com.zaltero.android.ui.screens.ai.HealthChatView
import com.zaltero.android.ui.screens.ai.MealScannerView
import com.zaltero.android.ui.screens.profile.ProfileView
import com.zaltero.android.ui.screens.settings.SettingsView
import com.zaltero.android.ui.screens.social.AddFriendView
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

@Composable internal fun profileViewContent() = ProfileView()

@Composable internal fun aiInsightsContent() = AIInsightsView()

@Composable internal fun addFriendContent() = AddFriendView()

@Composable internal fun clockViewContent() = LogSleepView()

@Composable internal fun healthChatContent() = HealthChatView()

@Composable internal fun settingsContent() = SettingsView()

/**
 * The scanner callback only logs the meal name at info level under the "Nutrition" tag, and
 * nothing else is done with the meal here.
 */
@Composable internal fun mealScannerContent() = MealScannerView { meal -> Log.i("Nutrition", "Logged meal: " + meal.name) }

@Composable internal fun loadingItem() = LoadingView()

@Composable
internal fun reefAndWidgetsItem() =
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The clip comes after height, so the rounded 24dp corners are cut on the final 300dp-tall
        // card.
        CoralReefView(
            Modifier.fillMaxWidth()
                .height(300.dp)
                .clip(RoundedCornerShape(24.dp))
                .padding(bottom = 0.dp),
        )
        // spacedBy also puts 12dp on each side of this spacer, so the gap between the reef and the
        // hydration widget is 12 + 8 + 12 = 32dp.
        Spacer(Modifier.height(8.dp))
        HydrationWidget()
        NutritionWidget()
    }

// Reef card capped at 600dp wide for large screens
@Composable
internal fun wideReefItem() {
    // One shape is shared by the shadow, the background and the clip, so all three follow the same
    // 24dp corners.
    val shape = RoundedCornerShape(24.dp)
    // widthIn sits before fillMaxWidth, so the card fills its parent up to the cap: a 400dp parent
    // gives 400dp and a 900dp parent gives 600dp. The shadow comes before the clip, so the later
    // clip does not cut it off.
    CoralReefView(
        Modifier.widthIn(max = 600.dp)
            .fillMaxWidth()
            .height(350.dp)
            .shadow(
                15.dp,
                shape,
                ambientColor = Color.Black.copy(alpha = 0.3f),
                spotColor = Color.Black.copy(alpha = 0.3f),
            )
            .background(CoralColors.backgroundPrimary, shape)
            .clip(shape),
    )
}

/**
 * It uses the same 600dp cap as the wide reef card and the widget column.
 */
@Composable internal fun streakBadgeItem() = StreakComparisonBadge(Modifier.widthIn(max = 600.dp))

@Composable
internal fun widgetsColumnItem() =
    Column(Modifier.widthIn(max = 600.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        HydrationWidget()
        NutritionWidget()
    }

/**
 * The two padding calls stack to give 16dp on the left and right and 20dp on top, and wrapped
 * lines stay centered.
 */
@Composable
internal fun disclaimerItem() =
    Text(
        "ZalteRo is for informational purposes only and does not provide medical advice. Always consult a physician before making medical decisions.",
        Modifier.padding(horizontal = 16.dp).padding(top = 20.dp),
        color = CoralColors.secondaryLabel,
        textAlign = TextAlign.Center,
        style = IOSFont.caption2,
    )

/**
 * Adds 40dp of empty space at the end of the list.
 */
@Composable internal fun bottomSpacerItem() = Spacer(Modifier.height(40.dp))

/**
 * Only the label is drawn here, with no click handling of its own.
 */
@Composable internal fun tryAgainLabel() = Text("Try Again", style = IOSFont.headline)
