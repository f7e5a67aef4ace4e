/*
 * Renders one leaderboard row by index and opens that entry's profile when the row is tapped.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaltero.android.models.LeaderboardEntry
import com.zaltero.android.models.UserProfile

@Composable
private fun LazyItemScope.LeaderboardItemContent(
    index: Int,
    items: List<LeaderboardEntry>,
    scope: kotlinx.coroutines.CoroutineScope,
    showUserProfile: androidx.compose.runtime.MutableState<UserProfile?>,
) {
    // The index comes from the lazy list over the same items list.
    val entry = items[index]
    // Keyed on scope and entry, so a new tap action is built only when one of them changes.
    val action = remember(scope, entry) {
        ShowProfileAction(entry, scope, showUserProfile)
    }
    LeaderboardRowView(entry, Modifier.padding(horizontal = 16.dp), action)
}
