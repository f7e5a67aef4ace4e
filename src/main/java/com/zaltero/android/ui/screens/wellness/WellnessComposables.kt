/*
 * Holds small composable entry points for the wellness screens: a red rounded Delete backdrop for
 * swipe-to-delete rows, plus one-line wrappers that each render an existing journal, chat or
 * check-in view with its defaults.
 */
package com.zaltero.android.ui.screens.wellness

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zaltero.android.ui.screens.ai.HealthChatView
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors

@Composable
fun RowScope.renderSwipeDeleteItem() {
    // Fills the space it is given, pinning the label 20dp from the trailing edge of the red
    // background with 12dp rounded corners.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SystemColors.red, RoundedCornerShape(12.dp))
            .padding(end = 20.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        Text(text = "Delete", style = IOSFont.body, color = Color.White)
    }
}

@Composable fun renderJournalList() = JournalListView()
/**
 * Preview and full entry both show the same JournalEntryView, called with no arguments.
 */
@Composable fun renderJournalEntryPreview() = JournalEntryView()
@Composable fun renderJournalEntry() = JournalEntryView()
@Composable fun renderHealthChat() = HealthChatView()
@Composable fun renderMoodCheckIn() = MoodCheckInView()
