package com.zaltero.android.ui.screens.social

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.LeaderboardEntry
import com.zaltero.android.services.UserDefaultsKey
import com.zaltero.android.services.standardDefaults
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun LeaderboardRowView(
    entry: LeaderboardEntry,
    modifier: Modifier = Modifier,
    onTap: () -> Unit,
) {
    val gamificationManager = AppContainer.gamification
    val prefs = standardDefaults(AppContainer.context)
    val scope = rememberCoroutineScope()
    // The key combines the user id with today's date, so each user can be cheered once per day and
    // the flag starts out cleared on a new day.
    val cheerKey = UserDefaultsKey.cheerKey(entry.userId, todayNumeric())
    // The counter's value is never shown. Bumping it only invalidates the remembered preference
    // read below.
    var cheerCount by remember { mutableIntStateOf(0) }
    // Re-read the stored cheer flag whenever a cheer is sent
    val hasCheered = remember(cheerCount) { prefs.getBoolean(cheerKey, false) }
    var showCheerToast by remember { mutableStateOf(false) }

    // The Box lets the cheer toast overlay the row, centred, instead of taking layout space.
    Box(modifier = modifier) {
        val rowShape = RoundedCornerShape(16.dp)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    if (entry.isCurrentUser) CoralColors.arcPurple.copy(alpha = 0.1f) else CoralColors.surfaceSecondary,
                    rowShape,
                )
                .border(
                    1.dp,
                    if (entry.isCurrentUser) CoralColors.arcPurple.copy(alpha = 0.3f) else Color.Transparent,
                    rowShape,
                )
                .plainClickable(onClick = onTap)
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                entry.rankDisplay,
                modifier = Modifier.width(40.dp),
                color = entry.rankColor,
                textAlign = TextAlign.Center,
                style = IOSFont.system(if (entry.rank <= 3) 24 else 16, FontWeight.Bold),
            )
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(
                        Brush.linearGradient(
                            listOf(
                                CoralColors.arcPurple.copy(alpha = 0.6f),
                                CoralColors.arcBlue.copy(alpha = 0.6f),
                            ),
                        ),
                        CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    entry.username.take(2).uppercase(),
                    color = Color.White,
                    style = IOSFont.system(14, FontWeight.Bold),
                )
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        entry.username,
                        color = Color.White,
                        maxLines = 1,
                        style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold),
                    )
                    if (entry.isCurrentUser) {
                        Text(
                            "YOU",
                            modifier = Modifier
                                .background(CoralColors.arcPurple, CircleShape)
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            color = Color.White,
                            style = IOSFont.caption2.copy(fontWeight = FontWeight.Bold),
                        )
                    }
                    if (entry.isFriend) {
                        SFIcon("person.fill.checkmark", Modifier.size(12.dp), CoralColors.wellnessSeafoam)
                    }
                }
                Text(
                    "Avg: ${entry.dailyAverage.toInt()} pts/day",
                    color = CoralColors.secondaryLabel,
                    style = IOSFont.caption,
                )
            }
            // Cheer button
            if (!entry.isCurrentUser) {
                SFIcon(
                    if (hasCheered) "hands.clap.fill" else "hands.clap",
                    Modifier.size(22.dp).plainClickable(enabled = !hasCheered) {
                        // The handler checks the same conditions as enabled and the outer
                        // isCurrentUser test, so the award is skipped if either is already true.
                        if (!hasCheered && !entry.isCurrentUser) {
                            // The flag must be written before cheerCount changes. apply() updates
                            // the in-memory preferences at once, so the re-read triggered by the
                            // bump already sees true.
                            prefs.edit().putBoolean(cheerKey, true).apply()
                            cheerCount += 1
                            // This amount must stay in step with the "+5 XP" toast text below.
                            gamificationManager.awardXP(5, "Cheered ${entry.username}")
                            AppContainer.haptics.success()
                            showCheerToast = true
                            // The toast hides 2000 ms after the tap, on the composable's scope, so
                            // the timer is cancelled if the row leaves composition.
                            scope.launch { delay(2000); showCheerToast = false }
                        }
                    },
                    if (hasCheered) CoralColors.wellnessSeafoam else CoralColors.secondaryLabel,
                )
            }
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(entry.monthlyScore.toString(), color = CoralColors.arcPurple, style = IOSFont.headline)
                Text("pts", color = CoralColors.secondaryLabel, style = IOSFont.caption2)
            }
        }
        AnimatedVisibility(
            visible = showCheerToast,
            modifier = Modifier.align(Alignment.Center),
            enter = slideInVertically { -it } + fadeIn(),
            exit = slideOutVertically { -it } + fadeOut(),
        ) {
            ToastView("+5 XP for cheering ${entry.username}!")
        }
    }
}
