/*
 * Reusable Compose pieces for screen layout: a gradient hero title, a centered loading indicator,
 * a section header, and a status card with an optional action button. Each one stacks its parts in
 * a Column with fixed spacing and takes colors and type from the shared theme objects. The
 * caller's modifier is applied to the outermost element only. The trailing TextStyle extension
 * applies the same primary gradient brush used by the hero title.
 */
package com.zaltero.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.CoralGradients
import com.zaltero.android.ui.theme.IOSFont

/**
 * Shows a gradient title above a secondary-colored subtitle, with 8 dp between them, aligned to
 * the start edge.
 */
@Composable
fun AppHeroHeader(
    title: String,
    subtitle: String,
    modifier: Modifier = androidx.compose.ui.Modifier,
) {
    // Full width comes first, then a 4 dp horizontal inset and an extra 8 dp on top, so the
    // content sits slightly inside the caller's bounds.
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 4.dp).padding(top = 8.dp),
        horizontalAlignment = androidx.compose.ui.Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The color is Unspecified so that the gradient brush in the style is kept and not
        // replaced by a solid color.
        Text(
            text = title,
            color = androidx.compose.ui.graphics.Color.Unspecified,
            style = IOSFont.largeTitle.copy(
                brush = CoralGradients.primaryButtonGradient,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = subtitle,
            color = CoralColors.textSecondary,
            style = IOSFont.subheadline
        )
    }
}

/**
 * Centers a 27 dp spinner above the message, with 48 dp of padding above and below so it fills an
 * otherwise empty area.
 */
@Composable
fun AppLoadingStateView(
    message: String = "Loading...",
    modifier: Modifier = androidx.compose.ui.Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(vertical = 48.dp),
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(27.dp),
            color = CoralColors.habitPrimaryLight,
            strokeWidth = 3.dp
        )
        Text(
            text = message,
            color = CoralColors.textSecondary,
            textAlign = TextAlign.Center,
            style = IOSFont.subheadline
        )
    }
}

/**
 * Shows the title alone when subtitle is null; otherwise it shows a smaller caption 4 dp below it.
 */
@Composable
fun AppSectionHeader(
    title: String,
    subtitle: String? = null,
    modifier: Modifier = androidx.compose.ui.Modifier,
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            text = title,
            color = CoralColors.textPrimary,
            style = IOSFont.headline
        )
        subtitle?.let {
            Text(
                text = it,
                color = CoralColors.textSecondary,
                style = IOSFont.caption
            )
        }
    }
}

/**
 * Shows an icon tinted with tone.color, a title, a centered message and an optional button, all
 * inside a glass-style card.
 */
@Composable
fun AppStatusCard(
    icon: String,
    title: String,
    message: String,
    modifier: Modifier = androidx.compose.ui.Modifier,
    tone: StatusTone = StatusTone.INFO,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    // The caller's modifier goes to the card; the inner Column uses a fresh Modifier, so outer
    // sizing does not spill into the content.
    GlassmorphicCard(modifier) {
        Column(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(vertical = 8.dp),
            horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            SFIcon(icon, androidx.compose.ui.Modifier.size(42.dp), tone.color)
            Column(
                horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = title,
                    color = CoralColors.textPrimary,
                    style = IOSFont.headline
                )
                Text(
                    text = message,
                    color = CoralColors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = IOSFont.subheadline
                )
            }
            // The action button is shown only when both a label and a handler are given.
            if (actionLabel != null && onAction != null) {
                // The label color is Unspecified, so it falls back to the headline style's color
                // or the surrounding content color.
                GlassmorphicButton(onAction, Modifier.padding(top = 4.dp)) {
                    Text(
                        text = actionLabel,
                        color = androidx.compose.ui.graphics.Color.Unspecified,
                        style = IOSFont.headline
                    )
                }
            }
        }
    }
}

/**
 * Returns a copy of the receiver with the primary gradient as its brush; pair it with an
 * Unspecified text color so the brush is not overridden.
 */
fun TextStyle.gradient(): TextStyle = this.copy(brush = CoralGradients.primaryButtonGradient)
