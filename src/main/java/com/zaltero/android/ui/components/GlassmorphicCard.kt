package com.zaltero.android.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.CoralGradients
import com.zaltero.android.ui.theme.SFSymbols
import kotlinx.coroutines.delay

/** A symbol-named icon; unknown names draw the SFSymbols fallback. */
@Composable
fun SFIcon(
    name: String,
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    contentDescription: String? = null,
) {
    Icon(SFSymbols.icon(name), contentDescription, modifier, tint = color)
}

/** Tone of an [AppStatusCard]; only its icon takes the colour. */
enum class StatusTone(val color: Color) {
    INFO(CoralColors.habitPrimaryLight),
}

/** Frosted card: translucent fill, glass sheen and a hairline border. */
@Composable
fun GlassmorphicCard(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 16.dp,
    padding: Dp = 16.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    val shape = RoundedCornerShape(cornerRadius)
    Column(
        modifier = modifier
            .background(CoralColors.ultraThinMaterial, shape)
            .background(CoralGradients.glassOverlay, shape)
            .border(1.dp, Color.White.copy(alpha = 0.12f), shape)
            .padding(padding),
        content = content,
    )
}

/** A glass card that fades and rises into place [delayMillis] after it appears. */
@Composable
fun AnimatedGlassmorphicCard(
    modifier: Modifier = Modifier,
    delayMillis: Long = 0L,
    content: @Composable ColumnScope.() -> Unit,
) {
    var shown by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        delay(delayMillis)
        shown = true
    }
    val progress by animateFloatAsState(if (shown) 1f else 0f, tween(400), label = "cardAppear")
    GlassmorphicCard(
        modifier.graphicsLayer {
            alpha = progress
            translationY = (1f - progress) * 20.dp.toPx()
        },
        content = content,
    )
}

/** The lighter glass fill of secondary cards and chips. */
fun Modifier.secondaryGlassCard(cornerRadius: Dp, padding: Dp): Modifier {
    val shape = RoundedCornerShape(cornerRadius)
    return this
        .background(CoralColors.thinMaterial.copy(alpha = 0.4f), shape)
        .border(1.dp, Color.White.copy(alpha = 0.08f), shape)
        .padding(padding)
}

/** Capsule button on the accent gradient; content is laid out in a row. */
@Composable
fun GlassmorphicButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    CompositionLocalProvider(LocalContentColor provides CoralColors.backgroundPrimary) {
        Row(
            modifier = modifier
                .capsule(CoralGradients.primaryButtonGradient)
                .plainClickable(onClick = onClick)
                .padding(horizontal = 24.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}
