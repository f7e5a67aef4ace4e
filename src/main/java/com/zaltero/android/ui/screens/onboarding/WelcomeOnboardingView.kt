/*
 * Shows first-run onboarding as a swipeable pager of five fixed pages. The third page adds a focus
 * picker, an optional name field and a starter creature choice. WelcomeOnboardingView owns all
 * selection state, seeds the name and starter from stored preferences, and passes values and
 * setter callbacks down to the stateless PersonalizedOnboardingPage and StarterCreatureCard. The
 * bottom buttons change with the current page: a health permission request on page 1, a finishing
 * button on the last page, and Next elsewhere. Skip, Explore and Get Started all run one local
 * function that stores the choices, records the starter creature, calls onComplete and then
 * dismisses through the navigator.
 */
package com.zaltero.android.ui.screens.onboarding

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.ReefCreature
import com.zaltero.android.services.OnboardingFocus
import com.zaltero.android.services.standardDefaults
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.theme.AdaptiveBackgroundGradient
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import kotlinx.coroutines.launch

/** 5-page onboarding flow with HealthKit connection and gamification introduction. */
private val welcomePages: List<WelcomePage> = listOf(
    WelcomePage(
        icon = "sparkles",
        iconColor = CoralColors.wellnessSand,
        title = "Welcome to ZalteRo",
        subtitle = "Transform your health journey into an engaging adventure",
        features = listOf("Track 13 health metrics","Earn XP and level up","Compete with friends","AI-powered insights"),
    ),
    WelcomePage(
        icon = "heart.fill",
        iconColor = CoralColors.habitHeart,
        title = "Connect Health Connect",
        subtitle = "Access your health data to unlock personalized tracking and insights",
        features = listOf("Steps, sleep, heart rate & more","Automatic data sync","Privacy-first approach","You control your data"),
    ),
    WelcomePage(
        icon = "trophy.fill",
        iconColor = CoralColors.rankGold,
        title = "Personalize Your Reef",
        subtitle = "Choose your wellness focus and first reef companion so ZalteRo can tune your dashboard from day one.",
        features = listOf("Adaptive daily quests","Starter creature unlock","Contextual reef guidance","Privacy-safe local preferences"),
    ),
    WelcomePage(
        icon = "trophy.fill",
        iconColor = CoralColors.rankGold,
        title = "Gamify Your Health",
        subtitle = "Make wellness fun with levels, achievements, and friendly competition",
        features = listOf("100+ levels to reach","50+ achievements to unlock","Daily XP challenges","Monthly prize competitions"),
    ),
    WelcomePage(
        icon = "person.2.fill",
        iconColor = CoralColors.wellnessSeafoam,
        title = "Stay Motivated Together",
        subtitle = "Connect with friends and family to build healthy habits as a team",
        features = listOf("Find friends from contacts","Real-time leaderboards","Share achievements","React to milestones"),
    ),
)

/**
 * Only these three ids are offered as starters, in this order, one card each in a single row. The
 * default starter used elsewhere in this file, "clownfish", is the first of them.
 */
private val starterCreatureIds = listOf(
    "clownfish",
    "seahorse",
    "starfish",
)

/**
 * Holds no state of its own. Every value comes in from WelcomeOnboardingView, and every edit goes
 * back out through the matching callback, so the caller must write the new value into its state
 * for the UI to change.
 */
@Composable
fun PersonalizedOnboardingPage(
    displayName: String,
    onDisplayNameChange: (String) -> Unit,
    selectedFocus: OnboardingFocus,
    onFocusChange: (OnboardingFocus) -> Unit,
    selectedStarterCreatureId: String,
    onStarterChange: (String) -> Unit,
    page: WelcomePage,
    isActive: Boolean,
) {
    // The page scrolls vertically because the header, the focus grid, the name field and the
    // creature row together can be taller than the space the pager gives it.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // The minimum height keeps the shared page header at least 360dp tall, so the
        // personalization controls start below it rather than crowding it.
        Box(modifier = Modifier.heightIn(min = 360.dp)) {
            // isActive is forwarded so the header ring animates only while this page is the
            // pager's current page.
            WelcomePageView(page, isActive)
        }
        Column(modifier = Modifier.padding(horizontal = 24.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Text(text = "What should your reef optimize for?", style = IOSFont.headline, color = Color.White)
            // Focuses are laid out two per row. For example, five entries would give rows of 2, 2
            // and 1.
            OnboardingFocus.entries.chunked(2).forEach { rowFocuses ->
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Each chip gets weight 1f, so the two chips in a full row split its width
                    // evenly.
                    rowFocuses.forEach { focus ->
                        val active = selectedFocus == focus
                        // The same shape is used for the background and the border so that both
                        // follow the same rounded outline.
                        val shape = RoundedCornerShape(14.dp)
                        Row(
                            modifier = Modifier.weight(1f)
                                .background(if (active) CoralColors.arcPurple.copy(alpha = 0.35f) else Color.White.copy(alpha = 0.07f), shape)
                                .border(1.dp, if (active) CoralColors.arcPurple else Color.White.copy(alpha = 0.08f), shape)
                                .plainClickable { onFocusChange(focus) }
                                .padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // Icon and title come from the focus entry itself, so adding an entry
                            // to OnboardingFocus adds a chip here with no other change.
                            SFIcon(name = focus.icon, modifier = Modifier.size(14.dp), color = Color.White)
                            Text(text = focus.title, style = IOSFont.caption.copy(fontWeight = FontWeight.SemiBold), color = Color.White)
                        }
                    }
                    // Keep a lone focus at half width
                    if (rowFocuses.size == 1) Spacer(modifier = Modifier.weight(1f))
                }
            }

            // The placeholder and the text field are stacked in this Box, so the hint is drawn
            // beneath the field rather than beside it.
            Box(modifier = Modifier.fillMaxWidth().background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(14.dp)).padding(16.dp)) {
                // The hint hides as soon as any character is typed, spaces included. A name of
                // only spaces is trimmed to empty when onboarding finishes and is then not stored.
                if (displayName.isEmpty()) {
                    Text(text = "Preferred name (optional)", style = IOSFont.body, color = CoralColors.tertiaryLabel)
                }
                // Every keystroke goes straight to onDisplayNameChange. The field has no length
                // limit, and nothing is trimmed until completion.
                BasicTextField(
                    value = displayName,
                    onValueChange = onDisplayNameChange,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = IOSFont.body.copy(color = Color.White),
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                    singleLine = true,
                    cursorBrush = SolidColor(CoralColors.arcPurple),
                )
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(text = "Pick your starter creature", modifier = Modifier.padding(horizontal = 24.dp), style = IOSFont.headline, color = Color.White)
            Row(modifier = Modifier.padding(horizontal = 24.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Each card's tap sends its own id back up. The card whose id equals
                // selectedStarterCreatureId is drawn as active, so a stored id outside this list
                // leaves no card highlighted.
                starterCreatureIds.forEach { creatureId ->
                    val creature = ReefCreature.get(creatureId)
                    val active = selectedStarterCreatureId == creatureId
                    // weight(1f) is passed in through the card's modifier parameter, so the three
                    // cards share the row width equally.
                    StarterCreatureCard(creature = creature, active = active, modifier = Modifier.weight(1f), action = { onStarterChange(creatureId) })
                }
            }
        }
    }
}

/**
 * Takes a nullable creature and uses a fixed symbol, tint and name for any part it cannot read
 * from one.
 */
@Composable
fun StarterCreatureCard(
    creature: ReefCreature?,
    active: Boolean,
    modifier: Modifier = Modifier,
    action: () -> Unit,
) {
    val shape = RoundedCornerShape(16.dp)
    // The caller's modifier is applied first, so a weight or size it carries frames the card
    // before the background, border, click and padding are added.
    Column(
        modifier = modifier
            .background(if (active) CoralColors.wellnessSeafoam.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.07f), shape)
            .border(1.5.dp, if (active) CoralColors.wellnessSeafoam else Color.White.copy(alpha = 0.08f), shape)
            .plainClickable(onClick = action)
            .padding(vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no creature, the card shows "fish.fill" in the seafoam tint and the name "Reef
        // Friend".
        val fallback = creature?.fallbackSymbolName ?: "fish.fill"
        val tint = creature?.displayColor ?: CoralColors.wellnessSeafoam

        SFIcon(name = fallback, modifier = Modifier.size(24.dp), color = tint)

        val creatureName = creature?.name ?: "Reef Friend"
        // Up to two centered lines let longer creature names wrap inside the narrow card instead
        // of running past it.
        Text(
            text = creatureName,
            style = IOSFont.caption.copy(fontWeight = FontWeight.SemiBold),
            color = Color.White,
            textAlign = TextAlign.Center,
            maxLines = 2,
        )
    }
}

/**
 * Holds the onboarding state, builds the pager and the page-dependent buttons, and finishes the
 * flow through completeOnboarding.
 */
@Composable
fun WelcomeOnboardingView(onComplete: () -> Unit) {
    val context = LocalContext.current
    val healthKit = AppContainer.healthKit
    val gamification = AppContainer.gamification
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()
    // Remembered so the preference store is looked up once per composition, not on every
    // recomposition.
    val prefs = remember { standardDefaults(context) }
    val pageCount = welcomePages.size
    // The page count is read from welcomePages, but the hard-coded page indices 1 and 2 below also
    // depend on that list's order. Reordering the pages means updating those checks too.
    val pagerState = rememberPagerState(pageCount = { pageCount })
    val currentPage = pagerState.currentPage

    // The name and starter are seeded from prefs, with a null result replaced by the same default.
    // The focus always starts at ENERGY and is not read back. Because these use remember, a
    // recreated screen resets them to these seeds.
    var displayName by remember { mutableStateOf(prefs.getString("onboardingDisplayName", "") ?: "") }
    var selectedFocus by remember { mutableStateOf(OnboardingFocus.ENERGY) }
    var selectedStarterCreatureId by remember { mutableStateOf(prefs.getString("onboardingStarterCreatureId", "clownfish") ?: "clownfish") }
    var isRequestingHealth by remember { mutableStateOf(false) }

    // Skip, "Explore ZalteRo" and "Get Started" all finish through here with whatever focus,
    // starter and name are selected at that moment. Anyone who never opens page 2 gets ENERGY and
    // the stored or default starter.
    fun completeOnboarding() {
        // Trimming happens only here, at completion. For example, "  Ana " is stored as "Ana", and
        // "   " becomes empty and is skipped.
        val trimmedName = displayName.trim()
        // The first apply is Kotlin's scope function: it runs the conditional put and returns the
        // same editor so the chain can go on. The trailing apply() is the editor's own call that
        // writes the batch.
        prefs.edit()
            .putBoolean("hasCompletedWelcomeOnboarding", true)
            .putString("onboardingPrimaryFocus", selectedFocus.rawValue)
            .putString("onboardingStarterCreatureId", selectedStarterCreatureId)
            .apply {
                // An empty name is not written, so any name stored earlier stays as it was rather
                // than being cleared.
                if (trimmedName.isNotEmpty()) putString("onboardingDisplayName", trimmedName)
            }
            .apply()

        // The starter creature is registered with both the reef and gamification services before
        // the callbacks run.
        AppContainer.reef.discoverCreature(selectedStarterCreatureId)
        gamification.collectCreature(selectedStarterCreatureId)

        // onComplete runs before navigator.dismiss, so the caller sees completion while this
        // screen is still shown.
        onComplete()
        navigator.dismiss()
    }

    fun goTo(page: Int) {
        // Runs in the composition's coroutine scope, so the scroll animation stops if the screen
        // leaves composition.
        scope.launch { pagerState.animateScrollToPage(page) }
    }

    Box(modifier = Modifier.fillMaxSize().background(CoralColors.backgroundPrimary)) {
        AdaptiveBackgroundGradient(Modifier.fillMaxSize())

        // statusBarsPadding pushes the Skip row below the system status bar.
        Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
            // Skip button
            Row(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.weight(1f))
                // Skip finishes at once from any page, using whatever has been chosen so far.
                Text("Skip", style = IOSFont.subheadline, color = CoralColors.secondaryLabel, modifier = Modifier.plainClickable { completeOnboarding() }.padding(16.dp))
            }

            // Page indicator
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            ) {
                // Each dot runs its own spring animation. The current page's dot grows to 30dp
                // wide, and all others shrink back to 8dp.
                welcomePages.indices.forEach { index ->
                    val dotWidth by animateDpAsState(targetValue = if (currentPage == index) 30.dp else 8.dp, animationSpec = spring(), label = "dot")
                    Box(
                        modifier = Modifier.width(dotWidth).height(8.dp)
                            .background(if (currentPage == index) CoralColors.arcPurple else Color.White.copy(alpha = 0.2f), CircleShape),
                    )
                }
            }

            // Each page reads currentPage to decide whether it is active, so only the settled page
            // pulses, even while a neighbouring page is partly visible during a swipe.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f).fillMaxWidth()) { page ->
                if (page == 2) {
                    // Page 2 gets the live selection state plus lambdas that write straight into
                    // it, which makes this composable the single owner of those choices.
                    PersonalizedOnboardingPage(displayName = displayName, onDisplayNameChange = { displayName = it }, selectedFocus = selectedFocus, onFocusChange = { selectedFocus = it }, selectedStarterCreatureId = selectedStarterCreatureId, onStarterChange = { selectedStarterCreatureId = it }, page = welcomePages[page], isActive = currentPage == page)
                } else {
                    // All other pages only show the shared header, wrapped in their own vertical
                    // scroll.
                    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                        WelcomePageView(page = welcomePages[page], isActive = currentPage == page)
                    }
                }
            }

            // Bottom buttons
            Column(
                modifier = Modifier.padding(horizontal = 24.dp).padding(bottom = 40.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Branches are checked top to bottom. With five pages, page 1 gets the health
                // actions, page 4 gets Get Started, and pages 0, 2 and 3 get Next.
                when (currentPage) {
                    1 -> {
                        val shape = RoundedCornerShape(16.dp)
                        // The value passed to plainClickable is false while a request is running,
                        // so repeated taps cannot start a second one.
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .shadow(10.dp, shape, ambientColor = CoralColors.habitHeart.copy(alpha = 0.3f), spotColor = CoralColors.habitHeart.copy(alpha = 0.3f))
                                .background(Brush.horizontalGradient(listOf(CoralColors.habitHeart, CoralColors.habitPrimaryLight)), shape)
                                .plainClickable(!isRequestingHealth) {
                                    // The steps run in order inside one coroutine: set the busy
                                    // flag, ask for authorization, fetch today's vitals, clear the
                                    // flag, and only then move to page 2.
                                    scope.launch {
                                        isRequestingHealth = true
                                        healthKit.requestAuthorization()
                                        healthKit.fetchTodayVitals()
                                        isRequestingHealth = false
                                        pagerState.animateScrollToPage(2)
                                    }
                                }
                                .padding(16.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // While the request runs, the spinner replaces the icon and label,
                            // which restore once the flag clears.
                            if (isRequestingHealth) {
                                CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                            } else {
                                SFIcon(name = "heart.fill", modifier = Modifier.size(17.dp), color = Color.White)
                                Spacer(modifier = Modifier.width(8.dp))
                                Text("Connect Health Connect", style = IOSFont.headline, color = Color.White)
                            }
                        }
                        // Maybe Later skips the request and moves to page 2. It uses the same
                        // flag, so it stays inactive while a request is running.
                        Text("Maybe Later", style = IOSFont.subheadline, color = CoralColors.secondaryLabel, modifier = Modifier.plainClickable(!isRequestingHealth) { goTo(2) })
                    }
                    // This branch is reached for the last page only, since page 1 is matched
                    // first.
                    pageCount - 1 -> {
                        val shape = RoundedCornerShape(16.dp)
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .shadow(10.dp, shape, ambientColor = CoralColors.wellnessSeafoam.copy(alpha = 0.3f), spotColor = CoralColors.wellnessSeafoam.copy(alpha = 0.3f))
                                .background(Brush.horizontalGradient(listOf(CoralColors.wellnessSeafoam, CoralColors.habitSteps)), shape)
                                .plainClickable { completeOnboarding() }
                                .padding(16.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            SFIcon(name = "checkmark.circle.fill", modifier = Modifier.size(17.dp), color = Color.White)
                            Spacer(modifier = Modifier.width(8.dp))
                            Text("Get Started", style = IOSFont.headline, color = Color.White)
                        }
                    }
                    else -> {
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .background(CoralColors.wellnessOceanDeep, RoundedCornerShape(16.dp))
                                .plainClickable { goTo(currentPage + 1) }
                                .padding(16.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text("Next", style = IOSFont.headline, color = Color.White)
                            Spacer(modifier = Modifier.width(8.dp))
                            SFIcon(name = "arrow.right", modifier = Modifier.size(16.dp), color = Color.White)
                        }
                        // A second finishing link appears only on the first page.
                        if (currentPage == 0) {
                            Text("Explore ZalteRo", style = IOSFont.subheadline, color = Color.White.copy(alpha = 0.8f), modifier = Modifier.plainClickable { completeOnboarding() })
                        }
                    }
                }
            }
        }
    }
}

/**
 * isActive defaults to false, which leaves the ring static, so callers must pass it to get the
 * pulse.
 */
@Composable
fun WelcomePageView(page: WelcomePage, isActive: Boolean = false) {
    val infiniteTransition = rememberInfiniteTransition(label = "welcomePulse")
    // The value runs from 0 to 1 over 1500ms and then jumps back to 0. The transition keeps
    // running even while isActive is false; only its value is ignored then.
    val pulseValue by infiniteTransition.animateFloat(0f, 1f, animationSpec = infiniteRepeatable(animation = tween(1500), repeatMode = RepeatMode.Restart), label = "pulse")
    // On an inactive page, pulse is held at 0, which gives scale 1 and alpha 1: a still, fully
    // visible ring.
    val pulse = if (isActive) pulseValue else 0f

    Column(modifier = Modifier.fillMaxWidth().padding(top = 40.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(32.dp)) {
        // The three children are stacked in order: the gradient disc, then the ring, then the icon
        // on top.
        Box(modifier = Modifier.padding(top = 20.dp).size(140.dp), contentAlignment = Alignment.Center) {
            // The disc fades from 30% to 10% of the page color along a linear gradient.
            Box(modifier = Modifier.size(140.dp).background(Brush.linearGradient(listOf(page.iconColor.copy(alpha = 0.3f), page.iconColor.copy(alpha = 0.1f))), CircleShape))
            // Expanding ring that fades out while the page is active
            Box(modifier = Modifier.size(140.dp).scale(pulse * 0.1f + 1f).alpha(1f - pulse).border(1.dp, page.iconColor.copy(alpha = 0.5f), CircleShape))
            SFIcon(name = page.icon, modifier = Modifier.size(60.dp), color = page.iconColor)
        }

        Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(page.title, style = IOSFont.largeTitle.copy(fontWeight = FontWeight.Bold), color = Color.White, textAlign = TextAlign.Center)
            Text(page.subtitle, style = IOSFont.body, color = CoralColors.secondaryLabel, textAlign = TextAlign.Center, modifier = Modifier.padding(horizontal = 32.dp))
        }

        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(top = 8.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // Every feature string gets the same checkmark row tinted with the page color. An
            // empty list draws an empty column.
            page.features.forEach { feature ->
                Row(
                    modifier = Modifier.fillMaxWidth().background(Color.White.copy(alpha = 0.05f), RoundedCornerShape(12.dp)).padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SFIcon(name = "checkmark.circle.fill", modifier = Modifier.size(20.dp), color = page.iconColor)
                    Text(feature, style = IOSFont.body, color = CoralColors.textSecondary)
                }
            }
        }
    }
}
