/*
 * Holds the application context, one shared coroutine scope and every app manager, each manager
 * built lazily on first access and kept for the app's lifetime. init must run before any property
 * whose initializer reads context, because context is lateinit and reading it early throws.
 * configureManagers then forces creation of several managers and hands the shared schema to those
 * that take it. Managers given mainScope run their launches on the main dispatcher under the
 * supervisor job, so their failures are logged and reported instead of cancelling siblings.
 */
package com.zaltero.android

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.zaltero.android.backend.AppleContactsService
import com.zaltero.android.backend.AutoShareService
import com.zaltero.android.backend.BlockListManager
import com.zaltero.android.backend.CompetitionManager
import com.zaltero.android.backend.GeminiService
import com.zaltero.android.backend.ReefCirclesService
import com.zaltero.android.backend.ReefQuestService
import com.zaltero.android.backend.SupabaseManager
import com.zaltero.android.games.GameCenterManager
import com.zaltero.android.health.HealthDataCache
import com.zaltero.android.health.HealthKitManager
import com.zaltero.android.managers.AppGamificationEffects
import com.zaltero.android.managers.GamificationManager
import com.zaltero.android.managers.HydrationManager
import com.zaltero.android.managers.MeditationManager
import com.zaltero.android.managers.MoodManager
import com.zaltero.android.managers.NutritionService
import com.zaltero.android.managers.ReefInventoryManager
import com.zaltero.android.managers.ReefManager
import com.zaltero.android.managers.SleepTrackingManager
import com.zaltero.android.notifications.NotificationService
import com.zaltero.android.services.AppSchema
import com.zaltero.android.services.CrashReporter
import com.zaltero.android.services.DataIntegrityService
import com.zaltero.android.services.HapticsService
import com.zaltero.android.services.StoreManager
import com.zaltero.android.services.SubscriptionManager
import com.zaltero.android.services.ThemeManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Tiny service locator. Manager instances are created lazily, once the
 * app context exists, and owned here.
 */
@SuppressLint("StaticFieldLeak") // context is the stable application context
object AppContainer {

    /**
     * Only init assigns this; any lazy manager that takes context, plus haptics, throws
     * UninitializedPropertyAccessException if touched before init.
     */
    lateinit var context: Context
        private set

    /**
     * Manager coroutine launches go here. SupervisorJob keeps one failing
     * launch from cancelling its siblings, and the CoroutineExceptionHandler
     * catches anything left over: a rethrown exception inside a plain
     * CoroutineScope would otherwise escalate as an uncaughtException and
     * force-close the whole app.
     */
    val mainScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate + CoroutineExceptionHandler { _, throwable ->
            Log.e("AppContainer", "Background task failed: ${throwable.javaClass.name}")
            // The log line carries only the exception's class name, not its message; the full
            // throwable goes to CrashReporter as a non-fatal.
            CrashReporter.recordNonFatal(throwable)
        }
    )

    /**
     * Being lazy, its position above init has no effect; the instance is created on first access,
     * for example inside configureManagers.
     */
    val nutrition by lazy { NutritionService() }

    fun init(app: Context) {
        // Later calls are ignored, so the first context passed wins and calling init more than
        // once is harmless.
        if (!this::context.isInitialized) {
            // The application context is stored, not the passed object itself, so an Activity
            // handed in is not kept alive here.
            this.context = app.applicationContext
        }
    }

    /**
     * Wires managers that need `init`-time config (persisted state, reminders)
     * once the schema is available.
     */
    fun configureManagers() {
        // Evaluating schema here creates AppSchema on first use if nothing touched it earlier; the
        // same instance then goes to all five managers that take it.
        hydration.configure(schema)
        nutrition.configure(schema)
        sleepTracking.configure(schema)
        // gamification and healthCache configure without the schema; the order of these calls is
        // the order each manager is configured.
        gamification.configure()
        healthCache.configure()
        mood.configure(schema)
        meditation.configure(schema)
    }

    /**
     * A getter, not a lazy: HapticsService.shared(context) is called on every read.
     */
    val haptics: HapticsService
        get() = HapticsService.shared(context)

    /**
     * store, supabase, gamification, sleepTracking and meditation receive mainScope, so their
     * coroutines share its supervisor job and exception handler.
     */
    val store: StoreManager by lazy { StoreManager(context, mainScope) }
    val subscription: SubscriptionManager by lazy { SubscriptionManager(context) }
    val reef: ReefManager by lazy { ReefManager(context) }
    val reefItems: ReefInventoryManager by lazy { ReefInventoryManager(context) }
    val schema: AppSchema by lazy { AppSchema(context) }
    val healthCache: HealthDataCache by lazy { HealthDataCache(context) }
    val notifications: NotificationService by lazy { NotificationService(context) }
    val supabase: SupabaseManager by lazy { SupabaseManager(mainScope) }
    val gameCenter: GameCenterManager by lazy { GameCenterManager(context) }
    val competition: CompetitionManager by lazy { CompetitionManager() }
    val autoShare: AutoShareService by lazy { AutoShareService(context) }
    val reefQuests: ReefQuestService by lazy { ReefQuestService(context) }
    val reefCircles: ReefCirclesService by lazy { ReefCirclesService() }
    val blockList: BlockListManager by lazy { BlockListManager(context) }
    val contacts: AppleContactsService by lazy { AppleContactsService(context) }
    val gemini: GeminiService by lazy { GeminiService() }
    val theme: ThemeManager by lazy { ThemeManager(context) }

    val healthKit: HealthKitManager by lazy { HealthKitManager(context) }

    val gamification: GamificationManager by lazy {
        GamificationManager(context, mainScope, AppGamificationEffects())
    }

    val hydration: HydrationManager by lazy { HydrationManager() }

    val sleepTracking: SleepTrackingManager by lazy { SleepTrackingManager(mainScope) }

    val meditation: MeditationManager by lazy { MeditationManager(mainScope) }

    val mood: MoodManager by lazy { MoodManager() }

    val dataIntegrity: DataIntegrityService by lazy { DataIntegrityService() }

    /** App-wide UI state that MainActivity reads. */
    val appState = AppState()

    /**
     * Plain mutable holder with no change notification; readers see the current value only when
     * they read it.
     */
    class AppState {
        /** The screen shown in place of the tab view, when one is set (none is). */
        var currentScreen: String? = null
    }
}
