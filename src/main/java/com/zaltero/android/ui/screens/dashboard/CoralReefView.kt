/*
 * Renders the dashboard reef scene and the controls floating over it, driven by values read from
 * the shared managers in AppContainer. CoralReefView gathers vitals, hydration, progress and reef
 * placements, derives a visual state, and hands drawing to ReefSceneLayers, which stacks
 * background, elements, light, bloom, tint and vignette in call order. Launched effects keyed on
 * steps, hydration, progress, reef state, sign-in and new items push changes back into the reef
 * managers, with health recalculation debounced to one run per second. Taps on scene elements, the
 * clean button and the badges feed local state that drives a timed info bubble and the collection
 * and decorate sheets.
 */
package com.zaltero.android.ui.screens.dashboard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.PlacedReefItem
import com.zaltero.android.models.ReefElement
import com.zaltero.android.models.ReefHealthState
import com.zaltero.android.models.ReefProgressionSnapshot
import com.zaltero.android.models.ReefSceneLayout
import com.zaltero.android.models.ReefVisualState
import com.zaltero.android.models.SwimmingFish
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.FullScreenCover
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.CoralGradients
import com.zaltero.android.ui.theme.CoralSpacing
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import com.zaltero.android.ui.theme.isLowPowerMode
import kotlin.math.ceil
import kotlinx.coroutines.delay

@Composable
fun CoralReefView(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val healthKit = AppContainer.healthKit
    val hydrationManager = AppContainer.hydration
    val gamificationManager = AppContainer.gamification
    val theme = AppContainer.theme
    val reefManager = AppContainer.reef
    val reefItemsManager = AppContainer.reefItems
    val lowPowerMode = isLowPowerMode(context)
    // Starts at composition time rather than zero, so any debounced update in the first second
    // after the view appears is skipped; the initial LaunchedEffect calls updateReefHealth
    // directly to cover that window.
    var lastHealthUpdate by remember { mutableLongStateOf(System.currentTimeMillis()) }

    // Holds the last state this view compared against; it starts as HEALTHY only until the first
    // effect copies the manager's current state into it.
    var cachedReefState by remember { mutableStateOf(ReefHealthState.HEALTHY) }
    var infoMessage by remember { mutableStateOf<String?>(null) }
    var showInfoMessage by remember { mutableStateOf(false) }
    var showCollectionSheet by remember { mutableStateOf(false) }
    var showDecorateSheet by remember { mutableStateOf(false) }
    // A plain set kept across recompositions but not observable, so adding to it triggers no
    // recomposition; it is lost when the view leaves composition, after which ids can be
    // interacted with again.
    val interactedIds = remember { mutableSetOf<String>() }

    // Recalculates the reef state and persists it only when it changed.
    fun updateReefHealth() {
        // Missing progress is treated as a streak of zero.
        val streak = gamificationManager.userProgress?.currentStreak ?: 0
        val calculated = reefManager.calculateReefState(
            healthKit.todayVitals,
            hydrationManager.percentComplete,
            streak,
        )
        // Writing only on change keeps repeated recomputation from persisting the same state; the
        // comparison is against cachedReefState, not against the manager's stored state.
        if (calculated != cachedReefState) {
            cachedReefState = calculated
            reefManager.updateReefState(healthKit.todayVitals, hydrationManager.percentComplete, streak)
        }
    }

    // Skips updates that arrive within a second of the previous one.
    fun debouncedUpdateReefHealth() {
        val now = System.currentTimeMillis()
        // Strictly greater, so a gap of exactly 1000 ms is skipped: with lastHealthUpdate 10000, a
        // call at 10800 or 11000 does nothing and a call at 11001 runs and moves the mark to
        // 11001.
        if (now - lastHealthUpdate > 1000L) {
            lastHealthUpdate = now
            updateReefHealth()
            // Rare creatures are refreshed only on the calls that pass the debounce, not on
            // skipped ones.
            reefManager.refreshRareCreatures(gamificationManager.userProgress?.currentStreak ?: 0)
        }
    }

    // A null message still sets the flag, but the bubble's visibility also needs a non-null
    // message, so nothing appears; the timer effect below still clears the flag.
    fun showInfo(message: String?) {
        infoMessage = message
        showInfoMessage = true
    }

    fun handleInteraction(id: String, text: String?, creatureId: String?) {
        // Each id is handled once per lifetime of interactedIds; later taps on the same id only
        // show the reminder and give no haptic or discovery.
        if (interactedIds.contains(id)) {
            showInfo("Already interacted!")
            return
        }
        // The id is recorded before any other step, even when the element has no text or creature.
        interactedIds.add(id)
        showInfo(text)
        // A creature id means a discovery, signalled with the success haptic instead of the light
        // tap.
        if (creatureId != null) {
            reefManager.discoverCreature(creatureId)
            AppContainer.haptics.success()
            return
        }
        AppContainer.haptics.lightTap()
    }

    val userProgress = gamificationManager.userProgress
    // Rebuilt on every composition; the effect keyed on it restarts only when the new snapshot
    // compares unequal to the previous key.
    val progressionSnapshot = ReefProgressionSnapshot(
        userProgress?.totalXP ?: 0,
        userProgress?.currentStreak ?: 0,
        reefManager.discoveredCreatureIds.size,
    )

    // Fixed scenery comes first, followed by the elements produced from the user's placements.
    val sceneElements = ReefSceneLayout.scenery +
        PlacedReefItem.elements(reefItemsManager.placements)

    // Recomputed on every composition from the manager's stored reef state rather than
    // cachedReefState.
    val visualState = ReefVisualState.compute(
        reefManager.currentState,
        healthKit.todayVitals.steps,
        hydrationManager.todayTotal,
        hydrationManager.percentComplete,
        userProgress?.totalXP ?: 0,
        lowPowerMode,
    )

    // Runs once when the view enters composition. Copying the manager's state into cachedReefState
    // must come before updateReefHealth, otherwise the comparison would run against the HEALTHY
    // default.
    LaunchedEffect(Unit) {
        cachedReefState = reefManager.currentState
        updateReefHealth()
        reefManager.refreshRareCreatures(gamificationManager.userProgress?.currentStreak ?: 0)
        reefItemsManager.checkMilestones(progressionSnapshot)
        reefItemsManager.refreshFromServer()
    }

    // Keyed effects also run on first composition, but those calls fall inside the one-second
    // debounce window and are skipped.
    LaunchedEffect(healthKit.todayVitals.steps) {
        debouncedUpdateReefHealth()
    }
    LaunchedEffect(hydrationManager.percentComplete) {
        debouncedUpdateReefHealth()
    }
    LaunchedEffect(progressionSnapshot) { reefItemsManager.checkMilestones(progressionSnapshot) }
    LaunchedEffect(reefManager.currentState) { reefItemsManager.recordHealth(reefManager.currentState) }
    // Reruns whenever the authentication flag changes; on sign-out it returns at once, and on
    // sign-in it refreshes from the server with true passed and then claims purchased pearls.
    LaunchedEffect(AppContainer.supabase.isAuthenticated) {
        if (!AppContainer.supabase.isAuthenticated) {
            return@LaunchedEffect
        }
        reefItemsManager.refreshFromServer(true)
        reefItemsManager.claimPurchasedPearls()
    }
    // Keyed on the list itself, so a new batch of items cancels the pending delay and restarts the
    // 4.5 second countdown before dismissal.
    LaunchedEffect(reefItemsManager.newlyEarned) {
        if (reefItemsManager.newlyEarned.isNotEmpty()) {
            delay(4500L)
            reefItemsManager.dismissNewlyEarned()
        }
    }

    // The constraints give the scene its available width and height; overlays below are aligned
    // within the same box and are drawn above the scene layers in order.
    BoxWithConstraints(modifier = modifier) {
        ReefSceneLayers(
            width = maxWidth,
            height = maxHeight,
            visualState = visualState,
            elements = sceneElements,
            waterOverlayColor = reefManager.waterOverlayColor,
            swimmingFish = PlacedReefItem.swimmingFish(reefItemsManager.placements),
            onInteraction = { id, text, creatureId -> handleInteraction(id, text, creatureId) },
        )

        // The call-to-action card shows only while nothing is placed and opens the decorator when
        // tapped.
        if (reefItemsManager.placements.isEmpty()) {
            val cardShape = RoundedCornerShape(18.dp)
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .shadow(12.dp, cardShape)
                    .background(CoralColors.thinMaterial, cardShape)
                    .border(1.dp, CoralGradients.glassOverlay, RoundedCornerShape(18.dp))
                    .plainClickable { showDecorateSheet = true }
                    .padding(horizontal = 18.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SFIcon("paintpalette.fill", Modifier.size(20.dp), CoralColors.wellnessSeafoam)
                Text(
                    "Your reef is waiting",
                    color = Color.White,
                    style = IOSFont.system(14, FontWeight.SemiBold),
                )
                Text(
                    "Tap to place your ${reefItemsManager.unplacedCount} starter pieces",
                    color = Color.White.copy(alpha = 0.75f),
                    style = IOSFont.system(11, FontWeight.Normal),
                )
            }
        }

        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = CoralSpacing.lg.dp, bottom = CoralSpacing.md.dp)
                .background(CoralColors.ultraThinMaterial, CircleShape)
                .border(1.dp, Color.White.copy(alpha = 0.22f), CircleShape)
                .plainClickable { showDecorateSheet = true }
                .padding(horizontal = 14.dp, vertical = 9.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SFIcon("paintpalette.fill", Modifier.size(13.dp), Color.White)
            Text("Decorate", color = Color.White, style = IOSFont.system(13, FontWeight.SemiBold))
            val unplacedCount = reefItemsManager.unplacedCount
            // The count badge needs at least one placement, so it never appears alongside the
            // empty-reef card, which already states the unplaced count.
            if (unplacedCount > 0 && reefItemsManager.placements.isNotEmpty()) {
                Text(
                    unplacedCount.toString(),
                    modifier = Modifier
                        .background(CoralColors.accentPink, CircleShape)
                        .padding(horizontal = 6.dp, vertical = 1.dp),
                    color = Color.White,
                    style = IOSFont.system(11, FontWeight.SemiBold),
                )
            }
        }

        val currentState = reefManager.currentState
        // The cleaning button is shown only for MURKY and DYING; every other state hides it.
        val needsCleaning = currentState == ReefHealthState.MURKY || currentState == ReefHealthState.DYING
        AnimatedVisibility(
            visible = needsCleaning,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = CoralSpacing.lg.dp, bottom = CoralSpacing.md.dp),
            enter = slideInVertically { it } + fadeIn(),
            exit = slideOutVertically { it } + fadeOut(),
        ) {
            val canClean = reefManager.canClean
            // Rounds the remaining cooldown up to whole minutes: 61 seconds gives ceil(1.02) = 2
            // and shows "2m", 3600 seconds gives "60m", and 0 gives "0m".
            val minutesLeft = ceil(reefManager.cleanCooldownRemainingSeconds / 60.0).toInt()
            Row(
                modifier = Modifier
                    .shadow(
                        if (canClean) 12.dp else 0.dp,
                        CircleShape,
                        ambientColor = CoralColors.arcBlue.copy(alpha = 0.35f),
                        spotColor = CoralColors.arcBlue.copy(alpha = 0.35f),
                    )
                    .background(
                        if (canClean) {
                            CoralGradients.primaryButtonGradient
                        } else {
                            Brush.linearGradient(
                                listOf(
                                    SystemColors.gray.copy(alpha = 0.45f),
                                    SystemColors.gray.copy(alpha = 0.25f),
                                ),
                            )
                        },
                        CircleShape,
                    )
                    .border(1.dp, Color.White.copy(alpha = 0.3f), CircleShape)
                    .plainClickable(canClean) {
                        // A true result awards 50 XP and recalculates health right away instead of
                        // waiting for the debounce; a false result only shows the message.
                        if (reefManager.cleanReef()) {
                            gamificationManager.awardXP(50, "Reef Cleaned")
                            updateReefHealth()
                        } else {
                            showInfo("Reef is already clean! Wait 2 hours.")
                        }
                    }
                    .padding(horizontal = 14.dp, vertical = 9.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SFIcon("bubbles.and.sparkles.fill", Modifier.size(13.dp), Color.White)
                Text(
                    if (canClean) "Clean Reef" else "${minutesLeft}m",
                    color = Color.White,
                    style = IOSFont.system(13, FontWeight.SemiBold),
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = CoralSpacing.lg.dp, top = CoralSpacing.md.dp, end = CoralSpacing.lg.dp),
            // Free space goes between the header and the badges, pushing the badges to the
            // trailing edge.
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The header takes only what the badges leave, so a long reason truncates instead of
            // squeezing the step count.
            ReefStatusHeader(currentState, reefManager.lastHealthUpdateReason, Modifier.weight(1f, fill = false))
            // Guarantees a minimum gap between header and badges even when SpaceBetween has no
            // free space left to distribute.
            Spacer(Modifier.width(CoralSpacing.sm.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(CoralSpacing.sm.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .background(CoralColors.ultraThinMaterial, CircleShape)
                        .plainClickable { showCollectionSheet = true }
                        .padding(8.dp),
                ) {
                    SFIcon("book.closed.fill", Modifier.size(14.dp), Color.White)
                }
                Row(
                    modifier = Modifier
                        .background(CoralColors.ultraThinMaterial, CircleShape)
                        .border(1.dp, Color.White.copy(alpha = 0.14f), CircleShape)
                        .padding(4.dp),
                    horizontalArrangement = Arrangement.spacedBy(CoralSpacing.md.dp),
                ) {
                    ReefStatBadge(
                        "figure.walk",
                        healthKit.todayVitals.steps.toString(),
                        CoralColors.accentOrange,
                    )
                    // Treats percentComplete as a 0 to 100 scale. Below 0.3 uses deep sea, below
                    // 0.7 ocean deep, otherwise water; 30 percent gives exactly 0.3 and falls into
                    // the middle band, and 45 gives 0.45, also the middle band.
                    val hydrationFraction = hydrationManager.percentComplete / 100.0
                    val dropColor = if (hydrationFraction < 0.3) {
                        CoralColors.wellnessDeepSea
                    } else if (hydrationFraction < 0.7) {
                        CoralColors.wellnessOceanDeep
                    } else {
                        CoralColors.habitWater
                    }
                    ReefStatBadge("drop.fill", "${hydrationManager.todayTotal}ml", dropColor)
                }
            }
        }

        val newlyEarned = reefItemsManager.newlyEarned
        AnimatedVisibility(
            visible = newlyEarned.isNotEmpty(),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = CoralSpacing.xxl.dp * 2),
            enter = slideInVertically { it } + fadeIn(),
            exit = slideOutVertically { it } + fadeOut(),
        ) {
            // Picks the item whose rarity has the highest ordinal; on a tie maxByOrNull keeps the
            // first such item, and an empty list yields null.
            val featured = newlyEarned.maxByOrNull { it.rarity.ordinal }
            Row(
                modifier = Modifier
                    .shadow(16.dp, CircleShape)
                    .background(CoralColors.thinMaterial, CircleShape)
                    .border(
                        1.dp,
                        (featured?.rarity?.color ?: Color.White).copy(alpha = 0.6f),
                        CircleShape,
                    )
                    .plainClickable {
                        // Tapping dismisses the banner before opening the decorator so it does not
                        // reappear when the sheet closes.
                        reefItemsManager.dismissNewlyEarned()
                        showDecorateSheet = true
                    }
                    .padding(start = 8.dp, top = 6.dp, end = CoralSpacing.lg.dp, bottom = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(CoralSpacing.sm.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (featured != null) {
                    ReefItemThumbnail(featured, Modifier, 36f)
                }
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    // Several items show a count, for example "3 new reef items"; a single item
                    // shows its lowercased rarity name.
                    val headline = if (newlyEarned.size > 1) {
                        "${newlyEarned.size} new reef items"
                    } else {
                        "New ${featured?.rarity?.displayName?.lowercase()} item"
                    }
                    Text(
                        headline,
                        color = featured?.rarity?.color ?: Color.White,
                        style = IOSFont.system(11, FontWeight.Medium),
                    )
                    Text(
                        featured?.name ?: "",
                        color = Color.White,
                        style = IOSFont.system(15, FontWeight.SemiBold),
                    )
                }
            }
        }

        AnimatedVisibility(
            visible = showInfoMessage && infoMessage != null,
            modifier = Modifier.align(Alignment.Center),
            enter = scaleIn() + fadeIn(),
            exit = scaleOut() + fadeOut(),
        ) {
            Text(
                infoMessage ?: "",
                modifier = Modifier
                    .shadow(5.dp, CircleShape)
                    .background(CoralColors.thinMaterial, CircleShape)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                color = Color.White,
                style = IOSFont.body.copy(fontWeight = FontWeight.SemiBold),
            )
        }

        // Keyed on both flag and text, so a different message restarts the 2 second timer, while
        // the same message raised again while still visible leaves both keys unchanged and keeps
        // the running timer.
        LaunchedEffect(showInfoMessage, infoMessage) {
            if (showInfoMessage) {
                delay(2000L)
                showInfoMessage = false
            }
        }
    }

    // The sheets sit outside the reef box, so they are not clipped or aligned by the scene's
    // constraints.
    CoralSheet(
        visible = showCollectionSheet,
        onDismiss = { showCollectionSheet = false },
    ) {
        creatureIndexViewContent()
    }

    FullScreenCover(
        visible = showDecorateSheet,
        onDismiss = { showDecorateSheet = false },
    ) {
        editorViewContent()
    }
}

/**
 * Maps each reef health state to a tint and icon and shows the state's descriptor above the reason
 * text, both cut to one line; as when expressions both mappings must be exhaustive, so a new
 * ReefHealthState value needs entries in each.
 */
@Composable
private fun ReefStatusHeader(state: ReefHealthState, message: String, modifier: Modifier = Modifier) {
    val tint = when (state) {
        ReefHealthState.THRIVING -> CoralColors.wellnessSeafoam
        ReefHealthState.HEALTHY -> CoralColors.arcBlue
        ReefHealthState.OK -> CoralColors.rankGold
        ReefHealthState.MURKY -> CoralColors.accentOrange
        ReefHealthState.DYING -> CoralColors.challengeAccent
    }
    val icon = when (state) {
        ReefHealthState.THRIVING -> "sparkles"
        ReefHealthState.HEALTHY -> "checkmark.seal.fill"
        ReefHealthState.OK -> "water.waves"
        ReefHealthState.MURKY -> "exclamationmark.triangle.fill"
        ReefHealthState.DYING -> "leaf.fill"
    }
    val shape = RoundedCornerShape(20.dp)
    Row(
        modifier = modifier
            .shadow(
                14.dp,
                shape,
                ambientColor = Color.Black.copy(alpha = 0.22f),
                spotColor = Color.Black.copy(alpha = 0.22f),
            )
            .background(CoralColors.ultraThinMaterial, shape)
            .border(1.dp, CoralGradients.glassOverlay, shape)
            .padding(horizontal = 12.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(CoralSpacing.sm.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(34.dp)
                .background(tint.copy(alpha = 0.18f), CircleShape)
                .border(1.2.dp, tint.copy(alpha = 0.7f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            SFIcon(icon, Modifier.size(14.dp), tint)
        }
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                state.descriptor,
                color = Color.White,
                maxLines = 1,
                style = IOSFont.system(13, FontWeight.SemiBold),
            )
            Text(
                message,
                color = Color.White.copy(alpha = 0.68f),
                maxLines = 1,
                style = IOSFont.system(10, FontWeight.Normal),
            )
        }
    }
}

/**
 * Draws the reef scene as stacked layers inside the caller's box scope, where later calls paint
 * over earlier ones: water gradient, static background, interactive elements and fish, light,
 * optional bloom, the overlay tint, then the vignette. Only the element layer receives
 * onInteraction, passing through element id, optional text and optional creature id. Sizes are
 * passed on as raw dp values.
 */
@Composable
fun ReefSceneLayers(
    width: Dp,
    height: Dp,
    visualState: ReefVisualState,
    elements: List<ReefElement>,
    waterOverlayColor: Color,
    animated: Boolean = true,
    swimmingFish: List<SwimmingFish> = emptyList(),
    onInteraction: (String, String?, String?) -> Unit,
) {
    Box(
        Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(AppContainer.theme.currentTheme.waterGradient)),
    )
    StaticReefBackgroundView(width.value, height.value)
    DynamicReefElementsView(width.value, height.value, visualState, elements, animated, swimmingFish, onInteraction)
    ReefLightView(visualState.radiance)
    // Animates radiance changes over 600 ms so the bloom fades rather than jumping between states.
    val bloom by animateFloatAsState(
        visualState.radiance.toFloat(),
        tween(600),
        label = "bloom",
    )
    // Soft glow near the surface once the reef is bright enough.
    if (bloom > 0.5f) {
        Canvas(Modifier.fillMaxSize()) {
            drawRect(
                brush = Brush.radialGradient(
                    listOf(
                        CoralColors.wellnessSeafoam.copy(alpha = ((bloom - 0.5f) * 0.5f).coerceIn(0f, 1f)),
                        Color.Transparent,
                    ),
                    Offset(size.width * 0.5f, size.height * 0.28f),
                    size.width * 0.9f,
                ),
            )
        }
    }
    // Applied after the elements and glow so the manager's water tint colours everything beneath
    // it.
    Box(Modifier.fillMaxSize().background(waterOverlayColor, RectangleShape))
    ReefDepthVignetteView()
}
