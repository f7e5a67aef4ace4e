package com.zaltero.android.ui.screens.profile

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.UserProgress
import com.zaltero.android.ui.components.AppHeroHeader
import com.zaltero.android.ui.components.AppLoadingStateView
import com.zaltero.android.ui.components.GlassmorphicCard
import com.zaltero.android.ui.components.ReusableSignInWithGoogleButton
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.screens.social.ProfileSetupView
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.CoralFont
import com.zaltero.android.ui.theme.CoralSpacing
import com.zaltero.android.ui.theme.HabitBackground
import kotlinx.coroutines.isActive

/**
 * Each recomposition picks one route from the sign-in state, the current profile and the saved
 * load flag. SETUP returns early and draws only ProfileSetupView, so the toolbar and both sheets
 * below are not composed in that case. Every other route draws inside HabitBackground and
 * NavScreen, and the two sheets are composed after it.
 */
@Composable
fun ProfileView() {
    val gamification = AppContainer.gamification
    val supabase = AppContainer.supabase
    val competition = AppContainer.competition
    val navigator = LocalNavigator.current

    // rememberSaveable keeps these flags across activity recreation, such as a rotation. Because
    // of that, competition data is not fetched again and the route does not fall back to LOADING.
    var hasAttemptedProfileLoad by rememberSaveable { mutableStateOf(false) }
    var hasLoadedCompetitionData by rememberSaveable { mutableStateOf(false) }
    // Identity / profile sheets
    var showIdentitySheet by remember { mutableStateOf(false) }
    // The sheet flags use plain remember, so they are not saved: an open sheet starts closed after
    // the activity is recreated.
    var showProfileIdentitySheet by remember { mutableStateOf(false) }

    val currentProfile = supabase.currentProfile
    // Order matters here, because being signed out wins even if a profile is still cached.
    // Example: signed in with no profile and no load attempt gives LOADING; after refreshAll
    // finishes with still no profile, it gives SETUP. A username of "user_42" gives SETUP, and
    // "reef_fan" gives READY.
    val route = when {
        !supabase.isAuthenticated -> ProfileRoute.SIGNED_OUT
        currentProfile != null -> if (currentProfile.username.startsWith("user_")) ProfileRoute.SETUP else ProfileRoute.READY
        hasAttemptedProfileLoad -> ProfileRoute.SETUP
        else -> ProfileRoute.LOADING
    }

    // Loads competition data once; the profile load counts as attempted afterwards.
    LaunchedEffect(Unit) {
        // The saved flag skips the refresh when the screen is restored after refreshAll already
        // finished once.
        if (!hasLoadedCompetitionData) {
            // The flags are set only once refreshAll has finished, so a restart of this composition
            // that cut the call short runs refreshAll again.
            try {
                competition.refreshAll()
            } finally {
                // If refreshAll throws while the effect is still active, the flags are set anyway,
                // so the screen leaves LOADING and shows SETUP or READY. The exception still
                // propagates after the finally block. If the effect was cancelled, isActive is
                // false and the flags stay unset.
                if (isActive) {
                    hasLoadedCompetitionData = true
                    hasAttemptedProfileLoad = true
                }
            }
        }
    }

    // A placeholder "user_" username, or no profile after a load attempt,
    // shows the profile setup view instead of the profile screen.
    if (route == ProfileRoute.SETUP) {
        // This replaces the whole screen, so the NavScreen "Done" button is not shown on this
        // route.
        ProfileSetupView(
            isOnboarding = false,
            onComplete = {},
        )
        return
    }

    HabitBackground {
        NavScreen(
            title = "Profile",
            trailing = {
                ToolbarButton("Done", { navigator.dismiss() })
            },
        ) {
            // SETUP has already returned above, so the else branch here only ever handles READY.
            when (route) {
                ProfileRoute.SIGNED_OUT -> SignInContent()
                ProfileRoute.LOADING -> {
                    AppLoadingStateView(
                        message = "Loading your profile…",
                    )
                }
                else -> {
                    // This effect is keyed on Unit inside the READY branch. It runs each time that
                    // branch enters composition, for example when the route moves from LOADING to
                    // READY, and not on every recomposition.
                    LaunchedEffect(Unit) { gamification.recordProfileVisit() }
                    // When there is no progress yet, one default UserProgress is remembered within
                    // this branch. The same empty instance is then reused across recompositions
                    // instead of being built again each time.
                    val userProgress = gamification.userProgress
                        ?: remember { UserProgress() }

                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopCenter,
                    ) {
                        // widthIn caps the column at 600dp before fillMaxWidth, so wide screens
                        // get a 600dp column that the Box centres at the top. Narrow screens use
                        // the full width. Padding is applied after verticalScroll, so it scrolls
                        // along with the content.
                        Column(
                            modifier = Modifier
                                .widthIn(max = 600.dp)
                                .fillMaxWidth()
                                .verticalScroll(rememberScrollState())
                                .padding(horizontal = 16.dp)
                                .padding(top = CoralSpacing.sm.dp),
                            verticalArrangement = Arrangement.spacedBy(CoralSpacing.xxl.dp),
                        ) {
                            GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
                                ProfileIdentityCard(
                                    onEditProfile = { showIdentitySheet = true },
                                )
                            }

                            // These card bodies get no state or callbacks from this screen.
                            GlassmorphicCard(modifier = Modifier.fillMaxWidth()) { streakCardContent() }

                            GlassmorphicCard(modifier = Modifier.fillMaxWidth()) { achievementsContent() }

                            GlassmorphicCard(modifier = Modifier.fillMaxWidth()) { progressCardContent() }

                            GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
                                // This is the only card here that is fed from userProgress; it
                                // receives the list of collected creature IDs.
                                ProfileReefCollectionCard(userProgress.collectedCreatureIDs)
                            }

                            GlassmorphicCard(modifier = Modifier.fillMaxWidth()) { todayCardContent() }

                            GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
                                // The two actions set different flags: privacy opens the
                                // profile-identity sheet, and edit opens the same identity sheet
                                // as the identity card.
                                ProfileQuickActionsCard(
                                    onPrivacySettings = { showProfileIdentitySheet = true },
                                    onEditProfile = { showIdentitySheet = true },
                                )
                            }

                            // Compliance disclaimer
                            Text(
                                text = "ZalteRo is for informational purposes only and does " +
                                    "not provide medical advice. Always consult a physician " +
                                    "before making medical decisions.",
                                modifier = Modifier.padding(horizontal = 16.dp),
                                style = CoralFont.caption2,
                                color = CoralColors.textTertiary,
                                textAlign = TextAlign.Center,
                            )
                            // This spacer adds extra room at the bottom, on top of the spacedBy
                            // gap, so the last item can scroll clear of the screen edge.
                            Spacer(modifier = Modifier.height(CoralSpacing.huge.dp))
                        }
                    }
                }
            }
        }
    }

    // Identity sheet (edit profile), opened from the identity and quick actions cards
    CoralSheet(
        visible = showIdentitySheet,
        onDismiss = { showIdentitySheet = false },
    ) { editProfileContent() }

    // Profile-identity sheet (privacy), opened from the quick actions card
    CoralSheet(
        visible = showProfileIdentitySheet,
        onDismiss = { showProfileIdentitySheet = false },
    ) { privacySettingsContent() }
}

/**
 * SignInContent uses the same width-capped, scrolling column as the READY view, but it also
 * centres its children horizontally.
 */
@Composable
private fun SignInContent() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        Column(
            modifier = Modifier
                .widthIn(max = 600.dp)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(top = CoralSpacing.sm.dp),
            verticalArrangement = Arrangement.spacedBy(CoralSpacing.xxl.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SFIcon(
                name = "person.circle.fill",
                modifier = Modifier.padding(top = CoralSpacing.huge.dp).size(72.dp),
                color = CoralColors.wellnessOceanDeep,
            )
            AppHeroHeader(
                title = "Create Your Profile",
                subtitle = "Track your progress, connect with friends, and level up",
            )

            // The card holds a heading followed by featuresCardContent, stacked in the card's own
            // layout.
            GlassmorphicCard(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "Sign in to continue",
                    style = CoralFont.subheadline,
                    color = CoralColors.textPrimary,
                )
                featuresCardContent()
            }

            // The button takes no callback from this screen. The route leaves SIGNED_OUT only when
            // supabase.isAuthenticated reads true on a later recomposition.
            ReusableSignInWithGoogleButton()

            Spacer(modifier = Modifier.height(CoralSpacing.huge.dp))
        }
    }
}

/**
 * title is used only as the icon's symbol name, and value is the visible text. For example,
 * FeatureRow("star.fill", "Earn XP") shows that symbol next to "Earn XP".
 */
@Composable
internal fun FeatureRow(title: String, value: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(CoralSpacing.md.dp),
    ) {
        // The 20dp icon sits centred in a fixed 30dp box. This keeps the text in every row
        // starting at the same x position, whatever width the icon draws at.
        Box(
            modifier = Modifier.width(30.dp),
            contentAlignment = Alignment.Center,
        ) {
            SFIcon(
                name = title,
                modifier = Modifier.size(20.dp),
                color = CoralColors.wellnessOceanDeep,
            )
        }
        Text(
            text = value,
            style = CoralFont.subheadline,
            color = CoralColors.textPrimary,
        )
    }
}
