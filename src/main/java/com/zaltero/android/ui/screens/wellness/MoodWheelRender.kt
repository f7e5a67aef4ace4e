/*
 * Draws a 100dp circular mood badge: a faint ring, a softer filled disc and centered text, all
 * tinted from the chosen mood's color. With no mood, the same circles fall back to neutral theme
 * colors and the center shows a dashed-face icon with a Select prompt.
 */
package com.zaltero.android.ui.screens.wellness

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltero.android.models.Mood
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

@Composable
fun renderMood(mood: Mood?) {
    // Children stack in order inside one centered Box, so the 90dp fill sits over the ring's inner
    // area, leaving a 5dp margin on each side in which the 3dp border stays visible, and the text
    // column draws on top.
    Box(
        modifier = Modifier.size(100.dp),
        contentAlignment = Alignment.Center
    ) {
        // Outer ring
        Box(
            modifier = Modifier
                .size(100.dp)
                .border(
                    3.dp,
                    if (mood != null) mood.color.copy(alpha = 0.3f) else CoralColors.textSecondary.copy(alpha = 0.2f),
                    CircleShape
                )
        )
        // Inner fill
        Box(
            modifier = Modifier
                .size(90.dp)
                .background(
                    if (mood != null) mood.color.copy(alpha = 0.1f) else CoralColors.cardBackground,
                    CircleShape
                )
        )
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // A null mood is the unselected state; the mood color then appears at 0.3 alpha on the
            // ring, 0.1 on the fill and full strength on the label.
            if (mood != null) {
                Text(text = mood.emoji, style = IOSFont.system(32))
                Text(
                    text = mood.rawValue,
                    style = IOSFont.caption.copy(fontWeight = FontWeight.Medium),
                    color = mood.color
                )
            } else {
                SFIcon("face.dashed", Modifier.size(28.dp), CoralColors.textSecondary)
                Text(
                    text = "Select",
                    style = IOSFont.caption,
                    color = CoralColors.textSecondary
                )
            }
        }
    }
}
