package com.zaltero.android.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zaltero.android.AppContainer
import com.zaltero.android.health.HealthKitManager
import com.zaltero.android.ui.navigation.NavigationStack
import com.zaltero.android.ui.screens.profile.ProfileView
import com.zaltero.android.ui.screens.settings.SettingsView
import com.zaltero.android.ui.screens.social.LeaderboardView
import com.zaltero.android.ui.theme.ZalteRoTheme
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Root composable that wires the entire app together.
 *
 * Handles:
 *  - Bootstrap (health authorization, game center sign-in)
 *  - Shared singleton manager configuration
 *  - Pearl claiming and health updates when the app returns to the foreground
 */
@Composable
fun ZalteRoApp() {
    // Managers are configured once, on the first composition
    val bootstrapped = remember {
        // Runs once while this composable stays in composition, and its `true` result is the fixed
        // key that keeps the bootstrap effect from restarting.
        AppContainer.configureManagers()
        // The 9:00 reef reminder, its text from the reef state at this start.
        AppContainer.notifications.scheduleDailyReefReminder()
        true
    }

    // Root bootstrap side effects keyed to `bootstrapped` - fetch vitals, authorize, and sign in to the game center concurrently
    LaunchedEffect(bootstrapped) {
        // The day's login XP; claimDailyLogin gives it once a day.
        AppContainer.gamification.claimDailyLogin()
        // Health and game-center setup run concurrently. Both are children of the effect scope, so
        // leaving composition cancels them.
        val healthAuth = async {
            val manager = AppContainer.healthKit
            manager.checkAuthorizationStatus()
            // The prompt is requested only when undetermined, so a previous answer is not asked
            // again.
            if (manager.authorizationStatus == HealthKitManager.AuthorizationStatus.NOT_DETERMINED) {
                manager.requestAuthorization()
            }
            // The status is read again after any request, so vitals are fetched only once access
            // is actually granted.
            if (manager.authorizationStatus == HealthKitManager.AuthorizationStatus.AUTHORIZED) {
                manager.fetchTodayVitals()
            }
        }
        val gameCenterAuth = async {
            // Sign-in starts 500 ms after the health work begins.
            delay(500)
            AppContainer.gameCenter.authenticateUser()
        }
        healthAuth.await()
        gameCenterAuth.await()
    }

    // Lifecycle side effects - perform foreground tasks whenever app comes to foreground
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // This flag lives per effect, so a new lifecycleOwner resets it and its first ON_START is
        // skipped again. addObserver also delivers ON_START at once if the owner is already
        // started.
        var isFirstStart = true
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                // The initial start is handled by the bootstrap effect
                if (isFirstStart) {
                    isFirstStart = false
                    return@LifecycleEventObserver
                }

                AppContainer.store.onAppForeground()
                // mainScope jobs are not cancelled by onDispose and can outlive this composition.
                AppContainer.mainScope.launch {
                    // The claim runs twice, the second 6000 ms after the first finishes.
                    AppContainer.reefItems.claimPurchasedPearls()
                    delay(6000)
                    AppContainer.reefItems.claimPurchasedPearls()
                }
                AppContainer.mainScope.launch {
                    val manager = AppContainer.healthKit
                    // Unlike bootstrap, this path never requests authorization. It only proceeds
                    // when access is already granted.
                    manager.checkAuthorizationStatus()
                    if (manager.authorizationStatus == HealthKitManager.AuthorizationStatus.AUTHORIZED) {
                        manager.handleBackgroundUpdate()
                    }
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    ZalteRoTheme {
        val navController = rememberNavController()

        // Routes are plain strings, and each navigate() call must match a composable route
        // exactly. Each screen sits on its own navigation stack, whose root pops the route.
        NavHost(
            navController = navController,
            startDestination = "main"
        ) {
            composable("main") {
                mainTabContent()
            }

            composable("profile") {
                NavigationStack({ navController.popBackStack() }) { ProfileView() }
            }

            composable("settings") {
                NavigationStack({ navController.popBackStack() }) { SettingsView() }
            }

            composable("leaderboard") {
                NavigationStack({ navController.popBackStack() }) { LeaderboardView() }
            }
        }
        // The level-up celebration is MainTabView's own overlay.
    }
}
