package com.zaltero.android.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltero.android.models.HealthInsight
import com.zaltero.android.models.HealthMetric
import com.zaltero.android.models.UserProfile
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.CoralGradients
import com.zaltero.android.ui.theme.IOSFont

/** Small "PRO" capsule shown to subscribers. */
@Composable
fun ProBadge(modifier: Modifier = Modifier) = IconCapsule(
    "crown.fill", "PRO", modifier.capsule(CoralGradients.primaryButtonGradient).padding(horizontal = 10.dp, vertical = 4.dp),
)

/** A small icon and a bold caption in [color]; [modifier] gives the capsule its fill, tap and padding. */
@Composable
fun IconCapsule(symbol: String, text: String, modifier: Modifier, color: Color = CoralColors.backgroundPrimary) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
        SFIcon(symbol, Modifier.size(12.dp), color)
        Text(text, color = color, style = IOSFont.caption.copy(fontWeight = FontWeight.Bold))
    }
}

/** Dashboard card of one health metric; [animationDelay] is in seconds. */
@Composable
fun MetricCardView(
    metric: HealthMetric,
    modifier: Modifier = Modifier,
    showProgress: Boolean = false,
    animationDelay: Double = 0.0,
) {
    val accent = metric.type.accentColor
    AnimatedGlassmorphicCard(modifier.fillMaxWidth(), (animationDelay * 1000).toLong()) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                SFIcon(metric.type.icon, Modifier.size(20.dp), accent)
                Text(metric.type.title, color = CoralColors.textSecondary, style = IOSFont.subheadline)
                Spacer(Modifier.weight(1f))
                metric.trend?.let { trend ->
                    SFIcon(trend.icon, Modifier.size(12.dp), trend.color)
                    Text(trend.text, color = trend.color, style = IOSFont.caption)
                }
            }
            Text(metric.value, color = CoralColors.textPrimary, style = IOSFont.title2.copy(fontWeight = FontWeight.Bold))
            metric.subtitle?.let { Text(it, color = CoralColors.textTertiary, style = IOSFont.caption) }
            if (showProgress && metric.progress != null) LinearProgress(metric.progress, accent)
        }
    }
}

/** The day's AI tip with a close button. */
@Composable
fun DailyTipView(insight: HealthInsight, onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    GlassmorphicCard(modifier.fillMaxWidth()) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            SFIcon(insight.type.icon, Modifier.size(24.dp), insight.type.color)
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(insight.title, color = CoralColors.textPrimary, style = IOSFont.headline)
                Text(insight.content, color = CoralColors.textSecondary, style = IOSFont.subheadline)
            }
            Box(Modifier.size(28.dp).plainClickable(onClick = onDismiss), contentAlignment = Alignment.Center) {
                SFIcon("xmark", Modifier.size(14.dp), CoralColors.secondaryLabel, "Dismiss")
            }
        }
    }
}

/** Round avatar of a profile's initials on its own colour. */
@Composable
fun InitialsAvatar(profile: UserProfile, size: Dp, fontSize: TextUnit = TextUnit.Unspecified) {
    InitialsAvatar(profile.avatarInitials, profile.avatarColor, size, fontSize)
}

/** Round avatar of [initials] on [color]; the text scales with [size] unless [fontSize] is given. */
@Composable
fun InitialsAvatar(initials: String, color: Color, size: Dp, fontSize: TextUnit = TextUnit.Unspecified) {
    Box(Modifier.size(size).background(color, CircleShape), contentAlignment = Alignment.Center) {
        Text(
            initials,
            color = Color.White,
            fontSize = if (fontSize == TextUnit.Unspecified) (size.value * 0.4f).sp else fontSize,
            fontWeight = FontWeight.Bold,
        )
    }
}
