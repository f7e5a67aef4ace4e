package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zaltero.android.ui.theme.CoralColors

object `ComposableSingletons$ReefVisitViewKt` {
    /**
     * Has no children. It only fills the enclosing box with the primary background color.
     */
    internal val `lambda$866172996`: @Composable BoxScope.() -> Unit = {
        Box(Modifier.fillMaxSize().background(CoralColors.backgroundPrimary))
    }
}
