package com.zaltero.android.ui.screens.social

import androidx.compose.runtime.Composable

object `ComposableSingletons$FriendsViewKt` {
    /**
     * Kept as a single object-level value, so every caller reuses the same lambda.
     */
    internal val `lambda$624825028`: @Composable () -> Unit = {
        AddFriendView()
    }
}
