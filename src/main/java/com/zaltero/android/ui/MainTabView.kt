/*
 * Builds the app's root screen. MainTabView holds the selected tab and the sheet flags, swaps the
 * tab's content, then stacks the tab bar, the gamification overlays and three CoralSheet layers
 * above it. Tab choices flow up from CustomTabBar through callbacks. Scan and Calm taps are
 * checked against store.hasPro and subscription state, so they may set subscription.showPaywall
 * instead of opening the scan sheet or switching tabs. TabBarButton and BounceIcon give each tab
 * the same look, with the active icon springing to full size. Welcome onboarding and a one-time
 * Google sign-in prompt run as launched effects, and the prompt waits until onboarding is
 * finished.
 */
package com.zaltero.android.ui

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltero.android.ActivityBridge
import com.zaltero.android.AppContainer
import com.zaltero.android.backend.GoogleSignIn
import com.zaltero.android.models.XPSystem
import com.zaltero.android.services.SupabaseConfig
import com.zaltero.android.services.standardDefaults
import com.zaltero.android.ui.components.AchievementUnlockOverlay
import com.zaltero.android.ui.components.LevelUpOverlay
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.XPGainOverlay
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.MoveTransition
import com.zaltero.android.ui.navigation.NavigationStack
import com.zaltero.android.ui.screens.onboarding.WelcomeOnboardingView
import com.zaltero.android.ui.screens.paywall.PaywallView
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.CoralGradients
import com.zaltero.android.ui.theme.IOSFont
import kotlinx.coroutines.delay

/** Root screen: tab content, the custom tab bar, gamification overlays and the app-level sheets. */
@Composable
fun MainTabView() {
    val app = AppContainer
    val gamification = app.gamification
    val subscription = app.subscription
    val store = app.store

    // Only the tab uses rememberSaveable, so it survives activity recreation; the sheet flags
    // below use plain remember and start false again after recreation.
    var tab by rememberSaveable { mutableStateOf(Tab.DASHBOARD) }
    var showScanSheet by remember { mutableStateOf(false) }
    var showingWelcomeOnboarding by remember { mutableStateOf(false) }
    // The preference is read only on first composition. Later this composable changes the flag
    // only in memory, from the onboarding sheet callbacks.
    var hasCompletedOnboarding by remember {
        mutableStateOf(
            standardDefaults(app.context).getBoolean("hasCompletedWelcomeOnboarding", false)
        )
    }

    // Present the welcome onboarding shortly after first launch.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time MainTabView enters composition. A user who
        // already finished onboarding gets no sheet; otherwise it opens after 500 ms.
        if (!hasCompletedOnboarding) {
            delay(500)
            showingWelcomeOnboarding = true
        }
    }

    val supabase = app.supabase
    // Prompt Google sign-in once, after the session check found no signed-in user.
    LaunchedEffect(supabase.hasCheckedSession, supabase.isAuthenticated, hasCompletedOnboarding) {
        // The effect reruns whenever the session check finishes, the auth state changes or
        // onboarding completes. It prompts only if the check is done, no user is signed in,
        // onboarding is complete, no prompt was made before and Supabase is configured.
        // hasAutoPromptedSignIn is not a key, so it is read fresh on each run.
        if (!supabase.hasCheckedSession || supabase.isAuthenticated || !hasCompletedOnboarding ||
            supabase.hasAutoPromptedSignIn || !SupabaseConfig.isConfigured
        ) {
            return@LaunchedEffect
        }
        // The flag is set before the delay. If a key changes during the 600 ms, the running effect
        // is cancelled and the relaunched one sees the flag and returns, so the prompt never fires
        // twice and a cancelled attempt is not retried.
        supabase.hasAutoPromptedSignIn = true
        delay(600)
        // With no attached activity the effect returns quietly, and because the flag is already
        // set, no later retry happens.
        val activity = ActivityBridge.activity ?: return@LaunchedEffect
        // A failure to launch the prompt is caught and only logged, so it never crashes the root
        // screen.
        runCatching { GoogleSignIn.signIn(activity, true) }
            .onFailure { Log.w("GoogleSignIn", "Launch sign-in prompt failed: ${it.localizedMessage}") }
    }

    Box(Modifier.fillMaxSize().background(CoralColors.backgroundPrimary)) {
        Box(Modifier.fillMaxSize()) {
            // Each tab gets its own NavigationStack branch, and leaving a branch disposes its
            // composition. SCAN renders nothing because the scan button opens a sheet and never
            // selects that tab.
            when (tab) {
                Tab.DASHBOARD -> NavigationStack { dashboardScreen() }
                Tab.SOCIAL -> NavigationStack { socialScreen() }
                Tab.SCAN -> Unit
                Tab.NUTRITION -> NavigationStack { nutritionScreen() }
                Tab.CALM -> NavigationStack { wellnessScreen() }
            }
        }

        // The tab bar is drawn over the content at the bottom. The content Box above gets no
        // bottom padding from this code.
        CustomTabBar(
            tab = tab,
            onTabSelected = { tab = it },
            isPro = store.hasPro,
            remainingScans = subscription.remainingMealScans,
            onScanTapped = {
                if (!store.hasPro && !subscription.canScanMeal) {
                    // Pro users always get the scanner; others see the paywall only once
                    // canScanMeal is false. The Calm tab follows the same rule through
                    // store.hasPro alone.
                    subscription.showPaywall = true
                } else {
                    showScanSheet = true
                }
            },
            onCalmTapped = {
                if (store.hasPro) tab = Tab.CALM else subscription.showPaywall = true
            },
            modifier = Modifier.align(Alignment.BottomCenter),
        )

        // A full-screen column pins the achievement overlay to the top. The weighted spacer pushes
        // the XP overlay to the bottom, and its 100 dp padding lifts it clear of the tab bar. This
        // column comes after the bar, so both overlays draw above it.
        Column(Modifier.fillMaxSize()) {
            MoveTransition(gamification.showAchievementUnlock, true) {
                AchievementUnlockOverlay(
                    achievement = gamification.recentlyUnlockedAchievement,
                    unlocked = gamification.showAchievementUnlock,
                    modifier = Modifier.padding(top = 60.dp),
                )
            }

            Spacer(Modifier.weight(1f))

            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                MoveTransition(gamification.showXPAnimation, false) {
                    XPGainOverlay(
                        amount = gamification.recentXPGain,
                        unlocked = gamification.showXPAnimation,
                        modifier = Modifier.padding(bottom = 100.dp),
                    )
                }
            }
        }

        // The level-up overlay is the last child of the Box, so it covers everything in it. Its
        // dismiss callback clears showLevelUpOverlay, which also fades the overlay out over 300
        // ms.
        AnimatedVisibility(
            visible = gamification.showLevelUpOverlay,
            enter = fadeIn(tween(300)),
            exit = fadeOut(tween(300)),
        ) {
            LevelUpOverlay(
                gamification.newLevel,
                gamification.newLevelTitle,
                XPSystem.color(gamification.newLevel),
                { gamification.showLevelUpOverlay = false },
            )
        }
    }

    // Scan sheet (custom overlay).
    CoralSheet(
        visible = showScanSheet,
        onDismiss = { showScanSheet = false },
    ) {
        // The scan sheet closes only through its onDismiss, which resets showScanSheet.
        mealScannerScreen()
    }

    // Pro paywall sheet.
    CoralSheet(
        visible = subscription.showPaywall,
        onDismiss = { subscription.showPaywall = false },
    ) {
        PaywallView()
    }

    // Welcome onboarding sheet.
    CoralSheet(
        visible = showingWelcomeOnboarding,
        onDismiss = {
            showingWelcomeOnboarding = false
            hasCompletedOnboarding = true
        },
        dismissible = false,
    ) {
        // The completion callback changes a key of the sign-in effect, which can then show the
        // sign-in prompt. Because dismissible is false, showingWelcomeOnboarding is cleared only
        // through the sheet's onDismiss.
        WelcomeOnboardingView { hasCompletedOnboarding = true }
    }
}

// ── Custom tab bar ────────────────────────────────────────────────────────

@Composable
private fun CustomTabBar(
    tab: Tab,
    onTabSelected: (Tab) -> Unit,
    isPro: Boolean,
    remainingScans: Int,
    onScanTapped: () -> Unit,
    onCalmTapped: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = CoralColors
    // The bar is a hairline on top of a row. The row holds four equal-weight tab columns around
    // the scan button, which keeps only its own width.
    Column(modifier.fillMaxWidth()) {
        // Top hairline divider.
        Box(Modifier.fillMaxWidth().height(1.dp).background(Color.White.copy(alpha = 0.1f)))

        // Tab bar shell.
        Row(
            Modifier.fillMaxWidth()
                .shadow(
                    20.dp,
                    ambientColor = Color.Black.copy(alpha = 0.2f),
                    spotColor = Color.Black.copy(alpha = 0.2f),
                )
                .background(c.ultraThinMaterial)
                .background(c.backgroundPrimary.copy(alpha = 0.92f))
                .navigationBarsPadding()
                .padding(horizontal = 8.dp)
                .padding(top = 12.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TabBarButton(Tab.DASHBOARD, tab, "house.fill", "Home", onTabSelected, Modifier.weight(1f))
            TabBarButton(Tab.SOCIAL, tab, "trophy.fill", "Compete", onTabSelected, Modifier.weight(1f))
            // Center scan button.
            Box(
                Modifier.offset(y = (-16).dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onScanTapped,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The outer offset moves only where the button is drawn, not the row's measured
                // height, so the 56 dp circle rises 16 dp above the bar. A null indication means
                // taps show no ripple.
                Box(
                    Modifier.size(56.dp)
                        .shadow(
                            10.dp,
                            CircleShape,
                            ambientColor = c.habitPrimaryLight.copy(alpha = 0.4f),
                            spotColor = c.habitPrimaryLight.copy(alpha = 0.4f),
                        )
                        .background(CoralGradients.habitAccentGradient, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    SFIcon("camera.viewfinder", modifier = Modifier.size(26.dp),
                        color = Color.White)
                }
                // Remaining free scans badge.
                if (!isPro && remainingScans > 0) {
                    // The badge shows only for non-Pro users with at least one scan left; at 0 it
                    // is hidden. The 20 dp offsets place it at the circle's upper right.
                    Text(
                        "${remainingScans}",
                        modifier = Modifier
                            .offset(20.dp, (-20).dp)
                            .background(c.wellnessSunsetPeach, CircleShape)
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        color = Color.White,
                        style = IOSFont.caption2.copy(fontWeight = FontWeight.Bold),
                    )
                }
            }
            TabBarButton(Tab.NUTRITION, tab, "fork.knife", "Food", onTabSelected, Modifier.weight(1f))
            // Calm is built by hand rather than with TabBarButton. Its tap goes to onCalmTapped,
            // which checks Pro access, and non-Pro users see a lock icon beside the label.
            Column(
                Modifier.weight(1f).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onCalmTapped,
                ),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                BounceIcon(
                    icon = "wind",
                    active = tab == Tab.CALM,
                    tint = if (tab == Tab.CALM) c.habitPrimaryLight else c.secondaryLabel,
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("Calm", color = if (tab == Tab.CALM) c.habitPrimaryLight else c.secondaryLabel,
                        style = IOSFont.caption2)
                    if (!isPro) {
                        SFIcon(
                            "lock.fill",
                            modifier = Modifier.size(10.dp),
                            color = if (tab == Tab.CALM) c.habitPrimaryLight else c.secondaryLabel,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun TabBarButton(
    target: Tab,
    current: Tab,
    icon: String,
    title: String,
    onSelected: (Tab) -> Unit,
    modifier: Modifier = Modifier,
) {
    val active = target == current
    val tint = if (active) CoralColors.habitPrimaryLight else CoralColors.secondaryLabel
    // Every tap calls onSelected, even on the tab that is already active. The Column gets a fresh
    // remembered interaction source and no ripple.
    Column(
        modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { onSelected(target) },
        ),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BounceIcon(icon = icon, active = active, tint = tint)
        Text(title, color = tint, style = IOSFont.caption2)
    }
}

@Composable
private fun BounceIcon(icon: String, active: Boolean, tint: Color) {
    // A damping ratio of 0.35 is underdamped, so an icon becoming active overshoots past 1.0
    // before settling, which gives the bounce. Inactive icons settle at 0.92.
    val scale = animateFloatAsState(
        targetValue = if (active) 1.0f else 0.92f,
        animationSpec = spring(dampingRatio = 0.35f, stiffness = 1500f),
        label = "bounce",
    )
    SFIcon(
        icon,
        modifier = Modifier
            .size(22.dp)
            .graphicsLayer {
                // The State value is read inside the graphicsLayer block, so a scale change
                // updates only the layer during drawing and does not recompose BounceIcon.
                scaleX = scale.value
                scaleY = scale.value
            },
        color = tint,
    )
}
