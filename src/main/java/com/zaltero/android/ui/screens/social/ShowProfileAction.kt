package com.zaltero.android.ui.screens.social

import com.zaltero.android.models.LeaderboardEntry
import com.zaltero.android.models.UserProfile

// Row tap action: opens the profile of the tapped leaderboard entry.
internal class ShowProfileAction(
    private val entry: LeaderboardEntry,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val showUserProfile: androidx.compose.runtime.MutableState<UserProfile?>,
) : () -> Unit {
    /**
     * A named function object lets remember keep one instance per scope and entry.
     */
    override fun invoke() {
        showProfile(scope, showUserProfile, entry)
    }
}
