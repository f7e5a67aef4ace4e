package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * Item content for a lazy list. Each value runs with a LazyItemScope receiver, so it can only be
 * passed where list items are built.
 */
object `ComposableSingletons$FriendActivityFeedKt` {
    /**
     * Header item. It is fixed white text, so it does not follow the theme's label colors.
     */
    internal val `lambda$_446423842`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Friend Activity",
            color = Color.White,
            style = IOSFont.largeTitle.copy(fontWeight = FontWeight.Bold)
        )
    }

    // Placeholder card shown per item while the feed loads
    internal val `lambda$213557565`: @Composable LazyItemScope.(Int) -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .background(
                    color = SystemColors.gray.copy(alpha = 0.2f),
                    shape = RoundedCornerShape(16.dp)
                )
        )
    }

    /**
     * Empty-state item. 60dp of vertical padding and 16dp gaps separate the icon, the title and
     * the body text, all centered horizontally.
     */
    internal val `lambda$319784093`: @Composable LazyItemScope.() -> Unit = {
        val colors = CoralColors
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 60.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Half alpha keeps the icon dimmer than the white title beneath it.
            SFIcon("person.3.fill", Modifier.size(50.dp), colors.habitAccent.copy(alpha = 0.5f))
            Text(
                text = "No Friend Activity Yet",
                color = Color.White,
                style = IOSFont.title2.copy(fontWeight = FontWeight.Bold)
            )
            // The 40dp side padding narrows the centered body text so it wraps inside the column
            // rather than reaching the edges.
            Text(
                text = "When your friends hit milestones, you'll see them here. Add more friends to see their achievements!",
                color = colors.secondaryLabel,
                style = IOSFont.body,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 40.dp)
            )
        }
    }
}
