package com.zaltero.android.ui.screens.social

import androidx.compose.runtime.Composable

object `ComposableSingletons$ChallengeViewKt` {
    /**
     * Kept as a single object-level value, so every caller reuses the same lambda.
     */
    internal val `lambda$_1599490108`: @Composable () -> Unit = {
        SelectFriendForChallengeView()
    }
}
