package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.screens.profile.EditProfileView
import com.zaltero.android.ui.screens.profile.ProfileView
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

object `ComposableSingletons$SocialViewKt` {
    internal val `lambda$674694560`: @Composable () -> Unit = {
        SocialSettingsView()
    }

    /**
     * Feature list with 8dp side padding and 14dp between rows. It adds no vertical padding, so
     * the enclosing box decides the spacing above and below.
     */
    internal val `lambda$677868862`: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            FeatureRow("chart.bar.fill", "Global Leaderboards", "See how you rank worldwide")
            FeatureRow("person.2.fill", "Friend Challenges", "Head-to-head health duels")
            FeatureRow("star.circle.fill", "Monthly Rewards", "Earn rare sea life and reef upgrades")
        }
    }

    // One pager page per social section
    internal val `lambda$1468628544`: @Composable PagerScope.(Int) -> Unit = { page ->
        when (SocialSection.entries[page]) {
            // The page index is looked up in SocialSection.entries, so page order follows the
            // enum's declaration order. Reordering the constants moves the pages, and a page index
            // of entries.size or more throws IndexOutOfBoundsException. The when has no else
            // branch, so a new constant won't compile until it gets a branch here.
            SocialSection.ACTIVITY -> {
                FriendActivityFeed()
            }
            SocialSection.LEADERBOARD -> {
                LeaderboardView()
            }
            SocialSection.CIRCLES -> {
                ReefCirclesView()
            }
            SocialSection.FRIENDS -> {
                FriendsView()
            }
        }
    }

    internal val `lambda$_1752972046`: @Composable () -> Unit = {
        AddFriendView()
    }

    /**
     * The onboarding callback does not close anything locally. It only passes true to
     * setShowAddFriendGlobal.
     */
    internal val `lambda$1140429353`: @Composable () -> Unit = {
        FriendDiscoveryOnboardingView { setShowAddFriendGlobal(true) }
    }

    internal val `lambda$1816121962`: @Composable () -> Unit = {
        ProfileView()
    }

    internal val `lambda$_1249985362`: @Composable () -> Unit = {
        PrivacySettingsView()
    }

    internal val `lambda$_600719899`: @Composable () -> Unit = {
        BlockedUsersView()
    }

    internal val `lambda$1772793895`: @Composable () -> Unit = {
        EditProfileView()
    }

    /**
     * Empty state for the blocked list. spacedBy with CenterVertically keeps 16dp between the
     * items and centers the whole group within the full-size column.
     */
    internal val `lambda$1624782607`: @Composable ColumnScope.() -> Unit = {
        val colors = CoralColors
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
        ) {
            SFIcon("hand.raised.slash", Modifier.size(50.dp), colors.textSecondary)
            Text(text = "No Blocked Users", color = colors.textPrimary, style = IOSFont.headline)
            Text(
                text = "Users you block won't be able to see your profile or send you friend requests.",
                color = colors.textSecondary,
                style = IOSFont.subheadline,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 40.dp)
            )
        }
    }
}
