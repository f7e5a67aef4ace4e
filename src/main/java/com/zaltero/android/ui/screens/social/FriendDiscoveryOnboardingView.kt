/*
 * A three-page swipeable onboarding that pitches the friend features, with animated page
 * indicators and a contacts-permission step on the middle page. The pager state drives both the
 * indicator dots and which bottom buttons appear, and the buttons move the pager through a
 * coroutine scope tied to this composition. On page index 1 the permission request runs in that
 * scope: it toggles a spinner flag, then either records a denial or advances to page 2. Skipping
 * or finishing saves a "seen" flag, calls the caller's callback and dismisses through the
 * navigator. Page content comes from a static list drawn by OnboardingPageView, and the bottom
 * action buttons share GradientButton.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.services.standardDefaults
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import kotlinx.coroutines.launch

/**
 * Order matters: index 1 is hard-coded below as the contacts-permission page and the last index
 * gets "Get Started", so reordering or resizing this list changes which page asks for contacts
 * access.
 */
private val friendDiscoveryPages =
    listOf(
        OnboardingPage(
            icon = "trophy.fill",
            iconColor = CoralColors.rankGold,
            title = "Compete with Friends!",
            subtitle = "Challenge your friends and family to stay healthy together",
            features =
                listOf(
                    "Real-time leaderboards",
                    "Head-to-head challenges",
                    "Share achievements",
                    "Win monthly prizes",
                ),
        ),
        OnboardingPage(
            icon = "person.crop.circle.badge.checkmark",
            iconColor = CoralColors.wellnessSeafoam,
            title = "Find Friends Instantly",
            subtitle = "Connect with friends who already use ZalteRo",
            features =
                listOf(
                    "Scan your contacts",
                    "Find friends automatically",
                    "100% private & secure",
                    "Never stored on servers",
                ),
        ),
        OnboardingPage(
            icon = "chart.line.uptrend.xyaxis",
            iconColor = CoralColors.habitSteps,
            title = "Stay Motivated Together",
            subtitle = "See your friends' progress and cheer each other on",
            features =
                listOf(
                    "Activity feed updates",
                    "React to achievements",
                    "Friendly competition",
                    "Build healthy habits",
                ),
        ),
    )

/** Onboarding explaining the benefits of friend discovery. */
@Composable
fun FriendDiscoveryOnboardingView(onComplete: () -> Unit) {
    // Read here during composition because completeOnboarding runs later from click handlers,
    // where a CompositionLocal cannot be read.
    val navigator = LocalNavigator.current
    // Coroutines launched from this scope, such as page animations and the permission request, are
    // cancelled when this view leaves composition.
    val scope = rememberCoroutineScope()
    val pages = friendDiscoveryPages
    // The page count comes from the list, so with three pages the valid indices are 0 to 2.
    val pagerState = rememberPagerState { pages.size }
    // Pager state is snapshot state, so reading currentPage here makes swipes recompose the
    // indicators and the bottom button area.
    val currentPage = pagerState.currentPage
    // True only while the contacts request is suspended; it disables both the permission button
    // and "Maybe Later" and swaps the button label for a spinner.
    var isRequestingPermission by remember { mutableStateOf(false) }
    // Stays set for the life of this composition, so after a denial page 1 keeps showing the
    // explanation and Continue button even if the user swipes away and back.
    var permissionDenied by remember { mutableStateOf(false) }

    // Both Skip and Get Started end here, so skipping counts as having seen the onboarding; the
    // flag is written before the callback and the dismiss so it is already recorded when the
    // caller reacts.
    fun completeOnboarding() {
        AppContainer.context
            .standardDefaults()
            .edit()
            .putBoolean("hasSeenFriendDiscoveryOnboarding", true)
            .apply()
        onComplete()
        navigator.dismiss()
    }

    // animateScrollToPage suspends, so each navigation is launched in the composition scope rather
    // than called directly from the click handler.
    fun goTo(page: Int) {
        scope.launch { pagerState.animateScrollToPage(page) }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(CoralColors.backgroundPrimary).statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
    ) {
        // The weighted spacer takes all free width and pushes Skip to the trailing edge; the row
        // is shown on every page.
        Row(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "Skip",
                style = IOSFont.subheadline,
                color = CoralColors.secondaryLabel,
                modifier = Modifier.plainClickable { completeOnboarding() }.padding(16.dp),
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        ) {
            // One indicator per page; for example, moving from page 0 to page 1 springs dot 1 from
            // 8dp to 30dp wide while dot 0 shrinks back to 8dp.
            pages.forEachIndexed { index, _ ->
                val isSelected = currentPage == index
                val indicatorWidth by animateDpAsState(
                    targetValue = if (isSelected) 30.dp else 8.dp,
                    animationSpec = spring(),
                    label = "indicator",
                )
                // Selected and unselected dots share one hue; unselected ones are drawn at 30%
                // alpha.
                val currentColor =
                    if (isSelected) {
                        CoralColors.habitAccent
                    } else {
                        CoralColors.habitAccent.copy(alpha = 0.3f)
                    }
                Box(
                    modifier =
                        Modifier
                            .width(indicatorWidth)
                            .height(8.dp)
                            .background(currentColor, CircleShape),
                )
            }
        }

        // The weight lets the pager fill whatever height remains between the indicators and the
        // bottom button column.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f).fillMaxWidth(),
        ) { page ->
            OnboardingPageView(page = pages[page])
        }

        Column(
            modifier = Modifier.padding(horizontal = 24.dp).padding(bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The buttons depend on the page: index 1 runs the contacts flow, the last index (2)
            // shows Get Started, and any other page (index 0) shows Next.
            if (currentPage == 1) {
                if (permissionDenied) {
                    Text(
                        text = "Contacts access was denied. You can still search for friends by username!",
                        style = IOSFont.subheadline,
                        color = CoralColors.secondaryLabel,
                        textAlign = TextAlign.Center,
                    )
                    // After a denial, Continue only moves to page 2 and never asks for contacts
                    // access again.
                    GradientButton(
                        onClick = { goTo(2) },
                        content = { Text(text = "Continue", color = Color.White, style = IOSFont.headline) }
                    )
                } else {
                    // The flag is set before the suspending request so the button disables and
                    // shows a spinner, and cleared once the request returns; a grant scrolls to
                    // page 2, while a denial sets permissionDenied, which swaps in the denial
                    // branch on the next recomposition.
                    GradientButton(
                        onClick = {
                            scope.launch {
                                isRequestingPermission = true
                                val granted = AppContainer.contacts.requestAccess()
                                isRequestingPermission = false
                                if (!granted) {
                                    permissionDenied = true
                                } else {
                                    pagerState.animateScrollToPage(2)
                                }
                            }
                        },
                        enabled = !isRequestingPermission,
                        modifier = Modifier.alpha(if (isRequestingPermission) 0.7f else 1f),
                        content = {
                            if (isRequestingPermission) {
                                // Replaces the icon and label while the request is pending, so the
                                // button's row keeps a single centered child.
                                CircularProgressIndicator(
                                    modifier = Modifier.size(20.dp),
                                    color = Color.White,
                                    strokeWidth = 2.dp,
                                )
                            } else {
                                SFIcon(
                                    name = "person.crop.circle.badge.checkmark",
                                    modifier = Modifier.size(18.dp),
                                    color = Color.White,
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(
                                    text = "Allow Contacts Access",
                                    style = IOSFont.headline,
                                    color = Color.White,
                                )
                            }
                        }
                    )
                    // Skips the permission request and goes straight to page 2; clicks are
                    // disabled while a request is in flight.
                    Text(
                        text = "Maybe Later",
                        style = IOSFont.subheadline,
                        color = CoralColors.secondaryLabel,
                        modifier =
                            Modifier.plainClickable(!isRequestingPermission) {
                                goTo(2)
                            },
                    )
                }
            } else {
                // With three pages this is index 2, the only page where the flow can end through
                // the bottom button.
                if (currentPage == pages.size - 1) {
                    GradientButton(
                        onClick = { completeOnboarding() },
                        content = {
                            // The icon leads the text here.
                            val c = Color.White
                            SFIcon("checkmark.circle.fill", Modifier.size(18.dp), c)
                            Spacer(Modifier.width(8.dp))
                            Text(text = "Get Started", color = c, style = IOSFont.headline)
                        }
                    )
                } else {
                    // Reached only on pages before the last that are not index 1, so currentPage +
                    // 1 always stays in range; from page 0 it goes to page 1.
                    GradientButton(
                        onClick = { goTo(currentPage + 1) },
                        content = {
                            // The arrow trails the text.
                            val c = Color.White
                            Text(text = "Next", color = c, style = IOSFont.headline)
                            Spacer(Modifier.width(8.dp))
                            SFIcon("arrow.right", Modifier.size(16.dp), c)
                        }
                    )
                }
            }
        }
    }
}

/**
 * The caller's modifier is applied first, so the alpha the permission button passes in dims the
 * whole gradient pill; the click handler sits before the inner padding, so the padded area is
 * clickable too, and enabled is forwarded to plainClickable. Content is placed in a centered Row,
 * which lets callers pass an icon, spacer and text that lay out side by side.
 */
@Composable
private fun GradientButton(
    onClick: () -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The gradient runs horizontally from the dark to the light primary colour and is rebuilt on
    // each recomposition.
    val brush =
        Brush.horizontalGradient(
            colors =
                listOf(
                    CoralColors.habitPrimaryDark,
                    CoralColors.habitPrimaryLight,
                ),
        )

    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(brush, RoundedCornerShape(16.dp))
                .plainClickable(enabled, onClick)
                .padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
    }
}

/**
 * The page scrolls vertically so its features list stays reachable when the pager's share of the
 * screen height is too short for the content.
 */
@Composable
fun OnboardingPageView(page: OnboardingPage) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(top = 20.dp),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This top padding adds to the column's own 20dp, giving 40dp above the 120dp icon circle,
        // which is filled with the page's icon colour fading from 30% to 10% alpha.
        Box(
            modifier =
                Modifier
                    .padding(top = 20.dp)
                    .size(120.dp)
                    .background(
                        Brush.linearGradient(
                            listOf(
                                page.iconColor.copy(alpha = 0.3f),
                                page.iconColor.copy(alpha = 0.1f),
                            ),
                        ),
                        CircleShape,
                    ),
            contentAlignment = Alignment.Center,
        ) {
            SFIcon(
                name = page.icon,
                modifier = Modifier.size(50.dp),
                color = page.iconColor,
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = page.title,
                style = IOSFont.title.copy(fontWeight = FontWeight.Bold),
                color = Color.White,
                textAlign = TextAlign.Center,
            )

            Text(
                text = page.subtitle,
                style = IOSFont.body,
                color = CoralColors.secondaryLabel,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 32.dp),
            )
        }

        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp).padding(top = 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Each feature line gets a checkmark tinted with the page's icon colour, so every
            // page's list matches its header icon.
            page.features.forEach { feature ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SFIcon(
                        name = "checkmark.circle.fill",
                        modifier = Modifier.size(20.dp),
                        color = page.iconColor,
                    )
                    Text(
                        text = feature,
                        style = IOSFont.body,
                        color = CoralColors.textPrimary,
                    )
                }
            }
        }
    }
}
