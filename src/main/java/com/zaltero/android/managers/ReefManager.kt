package com.zaltero.android.managers

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import com.zaltero.android.AppContainer
import com.zaltero.android.models.DailyVitals
import com.zaltero.android.models.RareCreatureSpawn
import com.zaltero.android.models.ReefCreature
import com.zaltero.android.models.ReefCreature.Rarity
import com.zaltero.android.models.ReefHealthState
import com.zaltero.android.widget.ZalteRoWidget
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.max
import kotlin.math.min
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Holds reef health, cleaning, discoveries and rare spawns, mirrored into shared preferences the
 * widget reads. Both providers are injectable; randomProvider is expected in 0.0 until 1.0, and
 * the pickers tolerate exactly 1.0.
 */
class ReefManager(
    context: Context,
    private val randomProvider: () -> Double = { Math.random() },
    private val timeProvider: () -> Long = { System.currentTimeMillis() }
) {
    private val appContext: Context = context.applicationContext
    private val defaults: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    // Compose reads these as observable state.
    var currentState by mutableStateOf(ReefHealthState.HEALTHY)
        private set
    var lastCleaningMillis by mutableStateOf<Long?>(null)
        private set
    var discoveredCreatureIds by mutableStateOf<Set<String>>(emptySet())
        private set
    var activeSpawns by mutableStateOf<List<RareCreatureSpawn>>(emptyList())
        private set
    var lastHealthUpdateReason by mutableStateOf<String>("Your reef is reflecting your daily habits.")
        private set
    var lureExpiresMillis by mutableStateOf<Long?>(null)
        private set

    private var cleaningBonusExpiresMillis: Long? = null
    var hasEverRecordedActivity: Boolean = false
        private set
    private var lastSpawnRollMillis: Long? = null
    private var rollsSinceLegendary = 0
    private var rollsSinceMythic = 0

    // ignoreUnknownKeys so stored spawns with fields this build doesn't know still decode.
    private val json = Json { ignoreUnknownKeys = true }

    init {
        loadState()
        // Runs after loadState because it needs the restored state and activity flag.
        checkForInactivity()
    }

    // Calendar days since the last update, in the device's local zone:
    // three or more days lets the reef die, one or more drops THRIVING to HEALTHY.
    private fun checkForInactivity() {
        // A fresh install has no activity to lapse, so it never decays here.
        if (!hasEverRecordedActivity) return
        val lastUpdateMs = longOrNull(defaults, DefaultsKey.LAST_UPDATE_DATE) ?: return
        val zone = ZoneId.systemDefault()
        // DAYS.between on zoned times counts whole days of local time, not date changes, so 23:00
        // to 01:00 the next day gives 0; it takes a full day past the last update before THRIVING
        // drops.
        val daysInactive = ChronoUnit.DAYS.between(
            Instant.ofEpochMilli(lastUpdateMs).atZone(zone),
            Instant.ofEpochMilli(timeProvider()).atZone(zone)
        )
        // Each demotion goes through persistStateForWidget, which stamps LAST_UPDATE_DATE with
        // now, so the next launch measures inactivity from this moment.
        if (daysInactive >= 3) {
            currentState = ReefHealthState.DYING
            persistStateForWidget()
        } else if (daysInactive >= 1 && currentState == ReefHealthState.THRIVING) {
            currentState = ReefHealthState.HEALTHY
            persistStateForWidget()
        }
    }

    // Active cleaning bonus as a flat addend on the 0.0...1.0 wellness score.
    // 0.0 when no clean is in effect. NOT a multiplier—see calculateReefState.
    private val activeCleaningBonus: Double
        get() {
            val bonusExpiry = cleaningBonusExpiresMillis
            return if (bonusExpiry != null && bonusExpiry > timeProvider()) CLEANING_BONUS_AMOUNT else 0.0
        }

    private fun inputsShowActivity(
        vitals: DailyVitals,
        hydrationPercent: Int,
        streak: Int
    ): Boolean {
        // Any single input over its threshold counts as activity.
        return vitals.steps >= 500 ||
            vitals.sleepHours >= 1.0 ||
            hydrationPercent >= 5 ||
            streak >= 1
    }

    // True only before anything has ever been recorded AND every input is still
    // below its activity threshold, i.e. a fresh install with no data yet.
    private fun isAwaitingFirstData(
        vitals: DailyVitals,
        hydrationPercent: Int,
        streak: Int
    ): Boolean {
        return !hasEverRecordedActivity &&
            !inputsShowActivity(vitals, hydrationPercent, streak)
    }

    private fun legendaryChance(streak: Int): Double {
        val base = if (streak >= 7) 0.13 else LEGENDARY_BASE_CHANCE
        // Pity ramps once rollsSinceLegendary reaches 6: at 6 misses 0.08 + 0.06 = 0.14, at 20
        // misses 0.08 + 0.90 = 0.98, and from 21 on it caps at 1.0.
        val pityBonus = if (rollsSinceLegendary >= LEGENDARY_PITY_START) {
            (rollsSinceLegendary - (LEGENDARY_PITY_START - 1)) * LEGENDARY_PITY_STEP
        } else 0.0
        return min(base + pityBonus, 1.0)
    }

    private fun loadSpawnState() {
        defaults.getString(DefaultsKey.ACTIVE_SPAWNS, null)?.let { encoded ->
            try {
                val decoded = json.decodeFromString(
                    ListSerializer(RareCreatureSpawn.serializer()),
                    encoded
                )
                val now = timeProvider()
                // Prune expired visits and ids unknown to the registry.
                activeSpawns = decoded.filter { it.isActive(now) && ReefCreature.get(it.creatureId) != null }
            } catch (e: Exception) {
                // On a decode failure activeSpawns keeps its prior value, and the roll counters
                // below still load.
                Log.e("Reef", "Failed to decode spawns: $e")
            }
        }
        lastSpawnRollMillis = longOrNull(defaults, DefaultsKey.LAST_SPAWN_ROLL_AT)
        rollsSinceLegendary = defaults.getInt(DefaultsKey.ROLLS_SINCE_LEGENDARY, 0)
        rollsSinceMythic = defaults.getInt(DefaultsKey.ROLLS_SINCE_MYTHIC, 0)
    }

    private fun loadState() {
        defaults.getString(DefaultsKey.REEF_STATE, null)?.let { raw ->
            ReefHealthState.entries.firstOrNull { it.rawValue == raw }?.let { currentState = it }
        }
        lastCleaningMillis = longOrNull(defaults, DefaultsKey.LAST_CLEANING_DATE)
        // The boost is a window: it persists a wall-clock expiry and is
        // dropped on launch once that expiry has passed.
        cleaningBonusExpiresMillis = longOrNull(defaults, DefaultsKey.CLEANING_BONUS_EXPIRES_AT)
        lureExpiresMillis = longOrNull(defaults, DefaultsKey.LURE_EXPIRES_AT)
        cleaningBonusExpiresMillis?.let { bonusExpiry ->
            if (bonusExpiry <= timeProvider()) {
                cleaningBonusExpiresMillis = null
                // Removing the key keeps the widget from reading an expiry that has already
                // passed.
                defaults.edit().remove(DefaultsKey.CLEANING_BONUS_EXPIRES_AT).apply()
            }
        }
        defaults.getStringSet(DefaultsKey.DISCOVERED_CREATURE_IDS, null)?.let { stored ->
            // Drop ids not in the registry so removed creatures don't linger
            // in "Discovered".
            discoveredCreatureIds =
                stored.filter { ReefCreature.get(it) != null }.toSet()
        }
        hasEverRecordedActivity = defaults.getBoolean(DefaultsKey.HAS_RECORDED_ACTIVITY, false)
        loadSpawnState()
    }

    private fun longOrNull(prefs: SharedPreferences, key: String): Long? {
        // contains separates an absent key from a stored 0, which getLong alone can't do.
        return if (prefs.contains(key)) prefs.getLong(key, 0L) else null
    }

    private fun mythicChance(streak: Int): Double {
        val base = if (streak >= 14) 0.04 else MYTHIC_BASE_CHANCE
        // At 12 misses 0.02 + 0.02 = 0.04; the cap of 1.0 is reached after 60 misses without a
        // streak boost.
        val pityBonus = if (rollsSinceMythic >= MYTHIC_PITY_START) {
            (rollsSinceMythic - (MYTHIC_PITY_START - 1)) * MYTHIC_PITY_STEP
        } else 0.0
        return min(base + pityBonus, 1.0)
    }

    private fun persistSpawnState() {
        defaults.edit().apply {
            putString(
                DefaultsKey.ACTIVE_SPAWNS,
                json.encodeToString(ListSerializer(RareCreatureSpawn.serializer()), activeSpawns)
            )
            // A null stamp is not written, so the stored value stays until the next roll sets one.
            lastSpawnRollMillis?.let { putLong(DefaultsKey.LAST_SPAWN_ROLL_AT, it) }
            putInt(DefaultsKey.ROLLS_SINCE_LEGENDARY, rollsSinceLegendary)
            putInt(DefaultsKey.ROLLS_SINCE_MYTHIC, rollsSinceMythic)
            apply()
        }
    }

    // Weighted pick among catalog entries of `rarity` that aren't already in
    // the active set; undiscovered weighted 3:1 to lean toward new catches.
    private fun pickCreature(rarity: Rarity): ReefCreature? {
        val excluded = activeSpawns.map { it.creatureId }.toSet()
        val pool = ReefCreature.creatures(rarity).filter { it.id !in excluded }
        if (pool.isEmpty()) return null
        // Example: weights 3, 3, 1 sum to 7; a roll of 0.5 gives 3.5, which stays at 0.5 after the
        // first creature and goes below zero on the second, so the second is picked.
        val weights = pool.map { if (it.id in discoveredCreatureIds) 1.0 else 3.0 }
        var roll = randomProvider() * weights.sum()
        for ((creature, weight) in pool.zip(weights)) {
            roll -= weight
            if (roll < 0) return creature
        }
        // Only reached when the roll equals the full sum, i.e. the provider returned 1.0.
        return pool.last()
    }

    // Rolls tiers rarest first; each tier rolls independently. A miss advances
    // that tier's pity counter, a hit resets it. Rare rolls don't touch pity.
    private fun rollForSpawns(streak: Int, multiplier: Double, now: Long) {
        // Mythic: rolled first so it can claim a slot before legendary/rare.
        val mythic = tryTierSpawn(Rarity.MYTHIC, mythicChance(streak) * multiplier, now)
        // A miss here includes a full slate or an empty pool, so the pity counter keeps climbing
        // while spawns can't land.
        rollsSinceMythic = if (mythic) 0 else rollsSinceMythic + 1

        // Legendary.
        val legendary = tryTierSpawn(Rarity.LEGENDARY, legendaryChance(streak) * multiplier, now)
        rollsSinceLegendary = if (legendary) 0 else rollsSinceLegendary + 1

        // Rare.
        tryTierSpawn(Rarity.RARE, RARE_BASE_CHANCE * multiplier, now)
    }

    // Health scales spawn odds; Murky and Dying reefs get no spawns without a lure.
    private fun spawnHealthMultiplier(state: ReefHealthState): Double {
        return when (state) {
            ReefHealthState.THRIVING -> 1.5
            ReefHealthState.HEALTHY -> 1.0
            ReefHealthState.OK -> 0.5
            ReefHealthState.MURKY -> 0.0
            ReefHealthState.DYING -> 0.0
        }
    }

    // One tier's roll. Returns true only when a creature of that tier was
    // actually put on the reef; a full slate or an exhausted pool counts as a miss.
    private fun tryTierSpawn(rarity: Rarity, chance: Double, now: Long): Boolean {
        // The chance may exceed 1.0 after the health multiplier (e.g. 0.98 * 1.5); any chance at
        // or above the provider's range always hits, and 0.0 never does.
        if (activeSpawns.size < MAX_ACTIVE_SPAWNS && !(randomProvider() >= chance)) {
            val picked = pickCreature(rarity)
            if (picked != null) {
                activeSpawns = activeSpawns + RareCreatureSpawn(
                    creatureId = picked.id,
                    spawnedAt = now,
                    expiresAt = now + SPAWN_VISIT_DURATION_SECONDS * 1000
                )
                AppContainer.notifications.notifyRareCreatureAppearance(picked.name)
                return true
            }
        }
        return false
    }

    fun activateLure(hours: Int, streak: Int) {
        val now = timeProvider()
        // Always extend, never replace—each lure adds to what's left.
        lureExpiresMillis = max(now, lureExpiresMillis ?: 0L) + hours * 3600 * 1000L
        defaults.edit().putLong(DefaultsKey.LURE_EXPIRES_AT, lureExpiresMillis!!).apply()
        // The boosted window starts immediately, not after the roll cooldown.
        lastSpawnRollMillis = null
        evaluateSpawns(streak, currentState)
    }

    fun calculateReefState(
        vitals: DailyVitals,
        hydrationPercent: Int,
        streak: Int,
    ): ReefHealthState {
        // A fresh install with no data must start HEALTHY, not degrade to
        // Murky then Dying from all-zero inputs (see isAwaitingFirstData).
        if (isAwaitingFirstData(vitals, hydrationPercent, streak)) {
            return ReefHealthState.HEALTHY
        }
        val stepScore = min(1.0, vitals.steps.toDouble() / STEP_GOAL)
        val hydrationScore = min(1.0, hydrationPercent.toDouble() / 100.0)
        val sleepScore = min(1.0, vitals.sleepHours / SLEEP_GOAL)

        // Example: 4000 steps, 50% water and 6.5 h sleep give 0.2 + 0.15 + 0.3 = 0.65, HEALTHY; a
        // 7-day streak makes it 0.75.
        var wellness = (stepScore * 0.4) + (hydrationScore * 0.3) + (sleepScore * 0.3)

        // Only one penalty applies: short sleep halves the score, and the step penalty counts only
        // when sleep is 4 h or more.
        if (vitals.sleepHours < 4.0) {
            wellness *= 0.5
        } else if (vitals.steps < 500) {
            wellness *= 0.8
        }

        if (streak >= 7) {
            wellness += 0.1
        }

        // The bonus is added after the penalties, so a clean lifts even a halved score by the full
        // 0.30.
        wellness += activeCleaningBonus
        return when {
            wellness >= 0.85 -> ReefHealthState.THRIVING
            wellness >= 0.65 -> ReefHealthState.HEALTHY
            wellness >= 0.45 -> ReefHealthState.OK
            wellness >= 0.35 -> ReefHealthState.MURKY
            else -> ReefHealthState.DYING
        }
    }

    // Cleans the reef and starts the boost window. Gated only by the
    // cleaning cooldown (canClean); an active boost doesn't block cleaning.
    fun cleanReef(): Boolean {
        if (!canClean) return false
        val now = timeProvider()
        lastCleaningMillis = now
        // A repeat clean restarts the window from now rather than adding to it; the 2-hour
        // cooldown is shorter than the 4-hour boost, so windows can overlap.
        cleaningBonusExpiresMillis = now + CLEANING_BONUS_DURATION_SECONDS * 1000
        persistStateForWidget()
        return true
    }

    // First discovery returns true (caller shows the celebration overlay); a
    // repeat or unknown catch returns false without persisting. When the
    // catch retires a rare spawn, the visit ends with the discovery itself.
    fun discoverCreature(id: String): Boolean {
        if (ReefCreature.get(id) == null) return false
        if (id in discoveredCreatureIds) return false
        discoveredCreatureIds = discoveredCreatureIds + id
        if (activeSpawns.isNotEmpty()) {
            // A catch that isn't visiting leaves the spawn list untouched and skips its disk
            // write.
            if (activeSpawns.none { it.creatureId == id }) {
                persistStateForWidget()
                return true
            }
            // The catch retires THIS visit; the others keep their own clocks.
            activeSpawns = activeSpawns.filterNot { it.creatureId == id }
            persistSpawnState()
        }
        persistStateForWidget()
        return true
    }

    // Builds vitals from the raw inputs and runs updateReefState.
    fun evaluateHealthState(
        steps: Int,
        hydrationPercent: Int,
        sleepHours: Double,
        streakDays: Int
    ): ReefHealthState {
        updateReefState(DailyVitals(steps = steps, sleepHours = sleepHours), hydrationPercent, streakDays)
        return currentState
    }

    // ---- Spawn machinery ----

    // The whole spawn pipeline in one call: health-tuned odds -> three
    // independent tier rolls (rarest first) -> coalesced disk write.
    fun evaluateSpawns(streak: Int, state: ReefHealthState) {
        val now = timeProvider()
        // Pruning happens before the cooldown gate, so expired visits are dropped and written even
        // when no roll is made.
        activeSpawns = activeSpawns.filter { it.isActive(now) } // prune visits that left on their own
        val luring = isLureActive()
        val cooldownSecs =
            if (luring) LURE_ROLL_COOLDOWN_SECONDS else SPAWN_ROLL_COOLDOWN_SECONDS
        // Cooldown gate: no pile of rolls from a chatty refresh loop.
        lastSpawnRollMillis?.let { lastRoll ->
            if ((now - lastRoll) / 1000.0 < cooldownSecs) {
                persistSpawnState()
                return
            }
        }
        // The stamp is set before the health check, so a roll skipped for zero health still starts
        // the cooldown.
        lastSpawnRollMillis = now
        // The lure doubles whatever health gives—but never from below 0.5,
        // so a lure over Murky or Dying water still has a chance.
        val health = if (luring) max(spawnHealthMultiplier(state), 0.5) * LURE_CHANCE_MULTIPLIER
        else spawnHealthMultiplier(state)
        if (health <= 0) {
            persistSpawnState()
            return
        }
        rollForSpawns(streak, health, now)
        persistSpawnState()
    }

    // Creatures for the active spawns, in spawn order; unknown ids are skipped.
    val activeRareCreatures: List<ReefCreature> get() {
        val result = ArrayList<ReefCreature>()
        activeSpawns.forEach { ReefCreature.get(it.creatureId)?.let(result::add) }
        return result
    }

    // Never cleaned, or past the cooldown. Boost state does NOT affect this.
    val canClean: Boolean
        get() {
            val last = lastCleaningMillis ?: return true
            val secondsSince = (timeProvider() - last) / 1000.0
            return secondsSince >= CLEANING_COOLDOWN_SECONDS
        }

    // Seconds left on the cleaning cooldown (0 when cleaning is available).
    val cleanCooldownRemainingSeconds: Long
        get() {
            val last = lastCleaningMillis ?: return 0L
            // Whole seconds: 30 minutes after a clean this is 7200 - 1800 = 5400.
            return max(0L, CLEANING_COOLDOWN_SECONDS - (timeProvider() - last) / 1000L)
        }

    // True while a lure's expiry lies in the future.
    fun isLureActive(): Boolean {
        return (lureExpiresMillis ?: 0L) > timeProvider()
    }

    // Tint for the water overlay. While the cleaning boost is active the
    // water renders clean; otherwise health drives the tint.
    val waterOverlayColor: Color get() {
        if (activeCleaningBonus > 0.0) {
            return Color.Transparent
        }
        return when (currentState) {
            ReefHealthState.THRIVING -> Color.Transparent
            ReefHealthState.HEALTHY -> Color.Transparent
            ReefHealthState.OK -> Color(0xFF2E6B54).copy(alpha = 0.05f)
            ReefHealthState.MURKY -> Color(0xFF2C6B49).copy(alpha = 0.10f)
            ReefHealthState.DYING -> Color(0xFF35673E).copy(alpha = 0.15f)
        }
    }

    // Recomputes the state and its status message, then persists for the widget.
    fun updateReefState(
        vitals: DailyVitals,
        hydrationPercent: Int,
        streak: Int,
    ) {
        // The flag is set before calculateReefState so the first real input leaves the HEALTHY
        // fast path at once; nothing here ever clears it.
        if (!hasEverRecordedActivity && inputsShowActivity(vitals, hydrationPercent, streak)) {
            hasEverRecordedActivity = true
        }

        val newState = calculateReefState(vitals, hydrationPercent, streak)
        lastHealthUpdateReason = when {
            // Checked after the flag update, so the welcome text shows only while inputs are still
            // below every threshold.
            isAwaitingFirstData(vitals, hydrationPercent, streak) ->
                "Welcome! Log steps, water, or sleep to bring your reef to life."
            // Reasons follow the same priority as the penalties in calculateReefState: sleep
            // first, then steps.
            vitals.sleepHours < 4.0 -> "Severe sleep deprivation is dimming your reef."
            vitals.steps < 500 -> "Your reef needs more movement to thrive."
            newState == ReefHealthState.THRIVING -> "Everything is balanced! Your reef is thriving."
            hydrationPercent < 30 -> "Low hydration is making the waters slightly murky."
            else -> "Your metrics are stable. Keep it up!"
        }

        currentState = newState
        // Mirror today's raw values for the widget.
        defaults.edit()
            .putInt("widgetSteps", vitals.steps)
            .putFloat("widgetHydration", hydrationPercent / 100f)
            .apply()
        persistStateForWidget()
    }

    fun refreshRareCreatures(streak: Int) = evaluateSpawns(streak, currentState)

    // Alias of refreshRareCreatures.
    fun refreshSpawns(streak: Int) = refreshRareCreatures(streak)

    // Lure trigger: puts a shark on the reef right away. Picks a random shark
    // that isn't already visiting and returns null if all of them are out;
    // when the slate is full the oldest visit makes room.
    fun summonShark(): ReefCreature? {
        val now = timeProvider()
        val live = activeSpawns.filter { it.isActive(now) }
        // Only sharks with an active visit are excluded, so an expired shark visit frees that
        // shark again.
        val locked = SHARK_IDS.filter { id -> live.none { it.creatureId == id } }
        val resolved = locked.mapNotNull { ReefCreature.get(it) }
        if (resolved.isEmpty()) return null
        // Clamp in case the random provider returns 1.0.
        val shark = resolved[
            (randomProvider().times(resolved.size)).toInt().coerceIn(0, resolved.size - 1)
        ]
        // live already excludes expired visits, so the oldest is dropped only when three visits
        // are still active.
        val survivors = if (live.size >= MAX_ACTIVE_SPAWNS) {
            live.sortedBy { it.spawnedAt }.drop(1)
        } else live
        activeSpawns = survivors + RareCreatureSpawn(
            creatureId = shark.id,
            spawnedAt = now,
            expiresAt = now + SPAWN_VISIT_DURATION_SECONDS * 1000
        )
        persistSpawnState()
        return shark
    }

    // Writes the reef state for the widget. creatureCount is written only
    // when a caller supplies it; otherwise the stored count stays untouched.
    fun persistStateForWidget(creatureCount: Int? = null) {
        val now = timeProvider()
        defaults.edit().apply {
            putString(DefaultsKey.REEF_STATE, currentState.rawValue)
            creatureCount?.let { putInt(DefaultsKey.CREATURE_COUNT, it) }
            putLong(DefaultsKey.LAST_UPDATE_DATE, now)
            lastCleaningMillis?.let { putLong(DefaultsKey.LAST_CLEANING_DATE, it) }
                ?: remove(DefaultsKey.LAST_CLEANING_DATE)
            val bonusExpiry = cleaningBonusExpiresMillis
            if (bonusExpiry != null && bonusExpiry > now) {
                putLong(DefaultsKey.CLEANING_BONUS_EXPIRES_AT, bonusExpiry)
            } else {
                // Writing also clears an expired in-memory expiry, so activeCleaningBonus and the
                // stored key agree.
                cleaningBonusExpiresMillis = null
                remove(DefaultsKey.CLEANING_BONUS_EXPIRES_AT)
            }
            // Mirror discoveredCreatureIds so the widget can tell discovered
            // creatures from undiscovered ones. Spawns are persisted separately
            // by persistSpawnState().
            putStringSet(DefaultsKey.DISCOVERED_CREATURE_IDS, discoveredCreatureIds)
            // Mirror hasEverRecordedActivity so the widget can tell a fresh
            // install from a new day with no data yet.
            putBoolean(DefaultsKey.HAS_RECORDED_ACTIVITY, hasEverRecordedActivity)
            apply()
        }
        // Only reload the widget eagerly for the extreme states.
        if (currentState == ReefHealthState.DYING || currentState == ReefHealthState.THRIVING) {
            ZalteRoWidget.reloadAll(appContext)
        }
    }

    object DefaultsKey {
        const val REEF_STATE = "reefState"
        const val LAST_CLEANING_DATE = "lastCleaningDate"
        const val CLEANING_BONUS_EXPIRES_AT = "cleaningBonusExpiresAt"
        const val CREATURE_COUNT = "creatureCount"
        const val LAST_UPDATE_DATE = "lastUpdateDate"
        const val DISCOVERED_CREATURE_IDS = "discoveredCreatureIds"
        const val ACTIVE_SPAWNS = "activeRareSpawns"
        const val LAST_SPAWN_ROLL_AT = "lastSpawnRollAt"
        const val ROLLS_SINCE_LEGENDARY = "rollsSinceLegendary"
        const val ROLLS_SINCE_MYTHIC = "rollsSinceMythic"
        const val HAS_RECORDED_ACTIVITY = "hasRecordedActivity"
        const val LURE_EXPIRES_AT = "reefLureExpiresAt"
    }

    companion object {
        const val CLEANING_COOLDOWN_SECONDS = 2 * 3600L
        const val CLEANING_BONUS_AMOUNT = 0.30
        const val CLEANING_BONUS_DURATION_SECONDS = 4 * 3600L

        private const val STEP_GOAL = 8000.0
        private const val SLEEP_GOAL = 6.5

        const val MAX_ACTIVE_SPAWNS = 3

        const val SPAWN_VISIT_DURATION_SECONDS = 12 * 3600L
        const val SPAWN_ROLL_COOLDOWN_SECONDS = 4 * 3600L

        private const val RARE_BASE_CHANCE = 0.35
        private const val LEGENDARY_BASE_CHANCE = 0.08
        private const val LEGENDARY_PITY_STEP = 0.06
        private const val LEGENDARY_PITY_START = 6
        private const val MYTHIC_BASE_CHANCE = 0.02
        private const val MYTHIC_PITY_STEP = 0.02
        private const val MYTHIC_PITY_START = 12
        const val LURE_ROLL_COOLDOWN_SECONDS = 3600L
        const val LURE_CHANCE_MULTIPLIER = 2.0
        val SHARK_IDS = listOf("hammerhead", "whale_shark")
        private const val PREFS = "group.com.zaltero.shared"
    }
}
