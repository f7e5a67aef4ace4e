/*
 * Gathers composable content builders for profile cards and views; each delegates to one
 * composable without arguments, except the features card, which lays out three fixed
 * icon-and-label rows. ColumnScope builders can only be called inside a column's content.
 */
package com.zaltero.android.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaltero.android.ui.screens.social.PrivacySettingsView
import com.zaltero.android.ui.theme.CoralSpacing

@Composable
internal fun ColumnScope.featuresCardContent() {
    // Fills the card width, aligns rows to the start and spaces them by the theme's md value in
    // dp.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(CoralSpacing.md.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        FeatureRow("chart.xyaxis.line", "Personal health dashboard")
        FeatureRow("star.fill", "Track XP and achievements")
        FeatureRow("person.2.fill", "Share progress with friends")
    }
}

@Composable
internal fun ColumnScope.streakCardContent() {
    ProfileStreakCard()
}

/**
 * Unlike the card builders, this is not a ColumnScope extension, so any composable can call it.
 */
@Composable
internal fun privacySettingsContent() {
    PrivacySettingsView()
}

@Composable
internal fun ColumnScope.achievementsContent() {
    ProfileAchievementsSection()
}

@Composable
internal fun ColumnScope.progressCardContent() {
    ProfileProgressCard()
}

@Composable
internal fun editProfileContent() {
    EditProfileView()
}

@Composable
internal fun ColumnScope.todayCardContent() {
    ProfileTodayCard()
}
