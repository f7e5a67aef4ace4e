/*
 * Supplies fixed pieces of the reef editor screen: a paywall sheet, a backdrop, headers for the
 * boosts, fish and coral shop tabs, a note, the free and pro column labels and the milestones
 * heading. Each takes no parameters and draws only constant text and colors.
 */
package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.ui.screens.paywall.PaywallView
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

@Composable internal fun paywallSheet() = PaywallView()

// Full-screen backdrop behind the editor screen
@Composable
internal fun BGLayer() = Box(
    Modifier.fillMaxSize()
        .background(CoralColors.backgroundPrimary),
)

/**
 * The three tab headers differ only in the title and subtitle strings they pass to
 * ShopSectionHeader.
 */
@Composable internal fun boostsTab() = ShopSectionHeader ("Boosts", "Bring more visitors to your reef" ,)

@Composable internal fun fishTab() = ShopSectionHeader ("Fish", "They live in your reef and swim around it" ,)

@Composable internal fun coralsTab() = ShopSectionHeader ("Corals", "Rarer pieces glow, pulse and sparkle" ,)

/**
 * The note spans the full width with an 8dp top gap, so its wrapped lines center across the row.
 */
@Composable internal fun earnMoreNote() = Text( "Earn more pieces from milestones, the Reef Shop, and by topping the leaderboards.", Modifier. fillMaxWidth() .padding (top = 8.dp), color = CoralColors.secondaryLabel, textAlign = TextAlign.Center, style = IOSFont.caption, )

// Column headers for the free and pro tiers
@Composable
internal fun freeProLabels() =
    Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp)) {
        // The 48dp spacer offsets both labels, which then split the remaining width equally
        // through weight(1f): a 360dp row minus 8dp of padding and 48dp leaves 152dp for each.
        Spacer(Modifier.width(48.dp))
        Text("FREE", modifier = Modifier.weight(1f), color = CoralColors.secondaryLabel, textAlign = TextAlign.Center, style = IOSFont.system(10, FontWeight.SemiBold))
        // PRO uses a hard-coded color literal instead of a CoralColors value, so it does not
        // change with the theme.
        Text("PRO", modifier = Modifier.weight(1f), color = Color(0xFFFFC93C), textAlign = TextAlign.Center, style = IOSFont.system(10, FontWeight.SemiBold))
    }

/**
 * The white here is fixed rather than taken from the theme, and the heading sits 10dp below
 * whatever precedes it.
 */
@Composable internal fun milestonesSection() = Text("Milestones", Modifier.padding(top = 10.dp), color = Color.White, style = IOSFont.headline)
