package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.theme.IOSFont

object `ComposableSingletons$FriendDiscoveryOnboardingViewKt` {
    /**
     * Button label only. The caller supplies the button and its layout.
     */
    internal val `lambda$_1005408610`: @Composable () -> Unit = {
        Text(text = "Continue", color = Color.White, style = IOSFont.headline)
    }

    /**
     * Emits three siblings with no layout of its own, so the caller's container places them. The
     * width-only Spacer makes a gap only along a row. The icon leads the text here.
     */
    internal val `lambda$2130211286`: @Composable () -> Unit = {
        val c = Color.White
        SFIcon("checkmark.circle.fill", Modifier.size(18.dp), c)
        Spacer(Modifier.width(8.dp))
        Text(text = "Get Started", color = c, style = IOSFont.headline)
    }

    /**
     * Same pattern as above, but the arrow trails the text.
     */
    internal val `lambda$18741173`: @Composable () -> Unit = {
        val c = Color.White
        Text(text = "Next", color = c, style = IOSFont.headline)
        Spacer(Modifier.width(8.dp))
        SFIcon("arrow.right", Modifier.size(16.dp), c)
    }
}
