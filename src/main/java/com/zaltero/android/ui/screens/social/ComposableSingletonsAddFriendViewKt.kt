package com.zaltero.android.ui.screens.social

import androidx.compose.runtime.Composable

object `ComposableSingletons$AddFriendViewKt` {
    /**
     * Kept as a single object-level value, so every caller reuses the same lambda.
     */
    internal val `lambda$_434363836`: @Composable () -> Unit = {
        InviteFriendsSheet()
    }
}
