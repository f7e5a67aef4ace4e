package com.zaltero.android.ui.screens.ai

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.screens.paywall.PaywallView

/**
 * Wraps PaywallView so it can be passed where composable content is expected.
 */
@Composable
private fun paywallContent() { PaywallView() }

@Composable
private fun shareIconContent() {
    // The share and trash icons use the same 18 dp size and the same tint as the chat menu labels.
    SFIcon("square.and.arrow.up", Modifier.size(18.dp), q2.w_2.c)
}

@Composable
private fun trashIconContent() {
    SFIcon("trash", Modifier.size(18.dp), q2.w_2.c)
}

@Composable
private fun clearChatContent() {
    Text("Clear Chat", color = q2.w_2.c)
}

@Composable
private fun exportChatContent() {
    Text("Export Chat", color = q2.w_2.c)
}
