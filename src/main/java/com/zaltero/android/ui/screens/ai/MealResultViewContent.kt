package com.zaltero.android.ui.screens.ai

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.theme.IOSFont

/** Checkmark icon and label of the log-meal button. */
@Composable
private fun RowScope.content() {
    // This nested Row spaces the icon and label 6 dp apart inside the button's RowScope content
    // slot.
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = j2.b_2.Y,
    ) {
        // The icon and text use one tint so they read as a single label.
        SFIcon("checkmark", Modifier.size(18.dp), q2.w_2.c)
        Text("Log Meal", color = q2.w_2.c, style = IOSFont.headline)
    }
}
