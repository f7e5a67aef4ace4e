/*
 * Shows the current breathing phase's instruction as large, light white text. It is declared on
 * AnimatedContentScope, so it can only be called inside an animated content block.
 */
package com.zaltero.android.ui.screens.wellness

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.zaltero.android.models.BreathingPhase
import com.zaltero.android.ui.theme.IOSFont

@Composable
fun AnimatedContentScope.renderBreathingInstruction(phase: BreathingPhase) {
    Text(
        text = phase.instruction,
        style = IOSFont.system(36, FontWeight.Light),
        color = Color.White
    )
}
