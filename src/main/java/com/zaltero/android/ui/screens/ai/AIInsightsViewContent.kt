package com.zaltero.android.ui.screens.ai

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zaltero.android.ui.theme.IOSFont

@Composable
private fun RowScope.content() {
    // Retry label in the shared headline text style.
    Text("Try Again", style = IOSFont.headline)
}
