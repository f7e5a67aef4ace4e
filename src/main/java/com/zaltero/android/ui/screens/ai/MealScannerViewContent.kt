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
import com.zaltero.android.ui.screens.paywall.PaywallView
import com.zaltero.android.ui.theme.IOSFont

@Composable
private fun paywallContent() { PaywallView() }

/** Crown icon and label of the upgrade button. */
@Composable
private fun RowScope.buttonContent() {
    // Same 6 dp icon-and-label layout as the log-meal button, but with a smaller 16 dp crown.
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = j2.b_2.Y,
    ) {
        SFIcon("crown.fill", Modifier.size(16.dp), q2.w_2.c)
        Text(
            "Upgrade to Pro",
            color = q2.w_2.c,
            style = IOSFont.body.copy(fontWeight = w3.l_2.S),
        )
    }
}
