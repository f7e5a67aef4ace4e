@file:JvmName("LeaderboardViewKt")

package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltero.android.backend.CompetitionManager
import com.zaltero.android.models.LeaderboardEntry
import com.zaltero.android.models.UserProfile
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Reloads the global, weekly and friends leaderboards, then the current competition, one after another.
private suspend fun refreshLeaderboard(competitionManager: CompetitionManager) {
  competitionManager.fetchGlobalLeaderboard()
  competitionManager.fetchWeeklyLeaderboard()
  competitionManager.fetchFriendsLeaderboard()
  competitionManager.fetchCurrentCompetition()
}

private fun showProfile(coroutineScope: CoroutineScope, showUserProfile: MutableState<UserProfile?>,
    entry: LeaderboardEntry) {
  // The profile is set only once the launched coroutine finishes; until then the state keeps its
  // old value, and it is never set if the scope is cancelled.
  coroutineScope.launch {
    showUserProfile.value = profileFor(entry)
  }
}

@Composable
private fun MacroCard(iconName: String, title: String, value: String, caption: String, color: Color,
    progress: Double) {
  Row(
      modifier = Modifier
          .fillMaxWidth()
          .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
          .padding(16.dp),
      horizontalArrangement = Arrangement.spacedBy(16.dp),
      verticalAlignment = Alignment.CenterVertically
  ) {
    Box(
        modifier = Modifier
            .size(44.dp)
            .background(color.copy(alpha = 0.2f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
      SFIcon(iconName, Modifier.size(20.dp), color)
    }

    // The weight gives this column all the leftover width, which keeps the icon on the left and
    // the bar on the right.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
      Text(
          text = title,
          color = CoralColors.textPrimary,
          style = IOSFont.subheadline.copy(fontWeight = FontWeight.Medium)
      )
      // Bottom alignment lines up the smaller caption with the bottom of the bold value.
      Row(
          horizontalArrangement = Arrangement.spacedBy(4.dp),
          verticalAlignment = Alignment.Bottom
      ) {
        Text(
            text = value,
            color = CoralColors.textPrimary,
            style = IOSFont.title3.copy(fontWeight = FontWeight.Bold)
        )
        Text(
            text = caption,
            color = CoralColors.textSecondary,
            style = IOSFont.caption
        )
      }
    }

    // Small progress bar: a faint track with the filled part scaled by progress.
    BoxWithConstraints(modifier = Modifier.width(60.dp).height(6.dp)) {
      // The bar width comes from the 60.dp box, so the fill is that width times progress: 0.5
      // gives 30.dp, and 1.0 fills the whole track.
      val barWidth = maxWidth
      Box(
          modifier = Modifier
              .fillMaxSize()
              .background(color.copy(alpha = 0.1f), RoundedCornerShape(4.dp))
      )
      // This fill must come after the track box, because a Box draws later children on top and the
      // order keeps the fill visible.
      Box(
          modifier = Modifier
              .fillMaxHeight()
              .width(barWidth * progress.toFloat())
              .background(color, RoundedCornerShape(4.dp))
      )
    }
  }
}
