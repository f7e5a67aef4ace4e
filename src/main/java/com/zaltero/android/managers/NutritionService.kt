/*
 * Holds today's food log, nutrition goals, meal templates and food search results as Compose
 * observable state, backed by the stores of an AppSchema. configure must run first, because most
 * loads and writes return early while no schema is set. Each write follows the same pattern:
 * change the store, save it, update the in-memory list, then recompute the daily summary and the
 * per-meal-type locks. The computed totals all read todayEntries. Several adds also report events
 * to AppContainer.gamification.
 */
package com.zaltero.android.managers

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import com.zaltero.android.AppContainer
import com.zaltero.android.models.DailyNutritionSummary
import com.zaltero.android.models.FoodEntry
import com.zaltero.android.models.FoodEntry.EntrySource
import com.zaltero.android.models.FoodEntry.MealType
import com.zaltero.android.models.FoodItem
import com.zaltero.android.models.MealEntry
import com.zaltero.android.models.MealTemplate
import com.zaltero.android.models.NutritionEstimate
import com.zaltero.android.models.UserNutritionGoals
import com.zaltero.android.services.AppSchema
import com.zaltero.android.services.Cal
import com.zaltero.android.services.ModelStore

class NutritionService {

    // Published state
    var todaySummary: DailyNutritionSummary? by mutableStateOf(null)
        private set

    // Never-equal policy so that reassigning the same (mutated) value still notifies observers
    var todayEntries: List<FoodEntry> by mutableStateOf(emptyList(), neverEqualPolicy())
        private set

    /**
     * The never-equal policy lets updateGoals publish in-place field changes by assigning goals to
     * itself.
     */
    var goals: UserNutritionGoals? by mutableStateOf(null, neverEqualPolicy())
        private set

    /**
     * The never-equal policy lets useTemplate publish the usage count changed by recordUsage
     * through a self-assignment.
     */
    var templates: List<MealTemplate> by mutableStateOf(emptyList(), neverEqualPolicy())
        private set

    var isLoading: Boolean by mutableStateOf(false)
        private set

    var searchResults: List<FoodItem> by mutableStateOf(emptyList())
        private set

    private var schema: AppSchema? = null
    /**
     * searchFoods filters only this in-memory list and never reads a store.
     */
    private val foodDatabase = FoodItem.sampleDatabase

    // Per-meal-type locks: maps mealType to the lock expiry time (epoch millis)
    var lockedMealTypes: Map<FoodEntry.MealType, Long> by mutableStateOf(emptyMap())
        private set

    fun isMealTypeLocked(mealType: FoodEntry.MealType): Boolean {
        // A missing key means the type is unlocked. Expired expiries can stay in the map until
        // updateLockedMealTypes prunes them, so the clock is checked here as well.
        val expiry = lockedMealTypes[mealType] ?: return false
        return System.currentTimeMillis() < expiry
    }

    fun timeRemainingForMealType(mealType: FoodEntry.MealType): Double? {
        val expiry = lockedMealTypes[mealType] ?: return null
        // An expiry 90,000 ms ahead gives 90.0 seconds. Once the expiry has passed, null is
        // returned instead of zero or a negative value.
        val remaining = (expiry - System.currentTimeMillis()) / 1000.0 // seconds
        return if (remaining > 0) remaining else null
    }

    val allMealsLogged: Boolean
        get() {
            // Snacks don't count, and several entries of one type collapse into the set, so this
            // needs at least one breakfast, lunch and dinner entry today.
            val loggedTypes = todayEntries.map { it.mealType }.toSet()
            return loggedTypes.containsAll(
                listOf(MealType.BREAKFAST, MealType.LUNCH, MealType.DINNER)
            )
        }

    // Computed
    val todayCalories: Int
        get() = todayEntries.sumOf { it.totalCalories }

    val todayProtein: Double
        get() = todayEntries.sumOf { it.totalProtein }

    val todayCarbs: Double
        get() = todayEntries.sumOf { it.totalCarbs }

    val todayFat: Double
        get() = todayEntries.sumOf { it.totalFat }

    val calorieGoal: Int
        get() = goals?.dailyCalories ?: 2000

    val calorieProgress: Double
        get() {
            if (calorieGoal <= 0) return 0.0
            // The ratio is capped, so 3500 kcal against a 2000 goal gives 1.75, which becomes 1.5.
            // A goal of zero or less yields 0.0 instead of dividing.
            return (todayCalories.toDouble() / calorieGoal.toDouble()).coerceAtMost(1.5)
        }

    /**
     * This goes negative when over the goal: 2300 eaten against 2000 gives -300.
     */
    val remainingCalories: Int
        get() = calorieGoal - todayCalories

    // --- Setup ---

    fun configure(schema: AppSchema) {
        // Goals load before entries because updateTodaySummary does nothing without goals. In the
        // other order the summary would stay null.
        this.schema = schema
        loadGoals()
        loadTodayEntries()
        loadTemplates()
    }

    /**
     * refresh reloads entries and templates but not goals.
     */
    fun refresh() {
        loadTodayEntries()
        loadTemplates()
    }

    // --- Goals ---

    private fun loadGoals() {
        val store = schema?.nutritionGoals ?: return
        // Only the first stored record is used. When the store is empty, a default is inserted and
        // saved once.
        val stored = store.first()
        if (stored != null) {
            goals = stored
        } else {
            // Create default goals
            val newGoals = UserNutritionGoals()
            store.insert(newGoals)
            store.save()
            goals = newGoals
        }
    }

    fun updateGoals(calories: Int, protein: Int, carbs: Int, fat: Int) {
        // The fields change on the in-memory object. When goals is null nothing happens, and when
        // the schema is missing the values stay changed but are neither saved nor published.
        goals?.dailyCalories = calories
        goals?.proteinGrams = protein
        goals?.carbsGrams = carbs
        goals?.fatGrams = fat
        val store = schema?.nutritionGoals ?: return
        store.save()
        goals = goals  // Trigger state change
        updateTodaySummary()
    }

    // --- Today's entries ---

    private fun loadTodayEntries() {
        val store = schema?.foodEntries ?: return
        val startOfDay = Cal.startOfDay()
        val endOfDay = Cal.addDays(startOfDay, 1)
        // Entries are kept when their timestamp falls from startOfDay up to, but not including,
        // one day later. They are sorted newest first.
        todayEntries = store
            .fetch { startOfDay <= it.timestamp && it.timestamp < endOfDay }
            .sortedByDescending { it.timestamp }
        updateTodaySummary()

        // Locks are rebuilt from the freshly loaded entries.
        updateLockedMealTypes()
    }

    private fun updateTodaySummary() {
        // Without goals, the previous summary is left as it was.
        val g = goals ?: return
        todaySummary = DailyNutritionSummary(
            date = System.currentTimeMillis(),
            entries = todayEntries,
            goals = g
        )
    }

    // Updates which meal types are locked (called on load and after adding entries)
    fun updateLockedMealTypes() {
        val now = System.currentTimeMillis()
        // Unexpired locks that are already known are kept even if no entry of today still carries
        // them. Expired locks are dropped.
        val newLocked = lockedMealTypes.filter { it.value > now }.toMutableMap()
        for (type in MealType.entries) {
            // Only the newest entry of each type counts. If its lockedUntil is null, the type is
            // skipped, and any kept lock stays.
            val lock = todayEntries
                .filter { e -> e.mealType == type }
                .maxByOrNull { it.timestamp }
                ?.lockedUntil ?: continue
            // A future lock from an entry replaces a kept lock for the same type.
            if (lock > now) newLocked[type] = lock
        }
        lockedMealTypes = newLocked
    }

    // --- Add entries ---

    fun addEntry(entry: FoodEntry) {
        val store = schema?.foodEntries
        if (store == null) {
            Log.e("Nutrition", "NutritionService: store is nil, cannot save entry")
            return
        }

        store.insert(entry)
        store.save()
        // Prepending keeps the newest-first order only when the new entry's timestamp is the
        // latest. A full reload re-sorts the list.
        todayEntries = listOf(entry) + todayEntries
        updateTodaySummary()
        updateLockedMealTypes()
        // This reports once per entry, so a scan or template with three items reports three times.
        AppContainer.gamification.recordFoodLogged()
    }

    fun addFood(food: FoodItem, mealType: MealType, servingCount: Double = 1.0) {
        addEntry(food.toFoodEntry(mealType, servingCount))
    }

    fun addFromScan(estimate: NutritionEstimate, mealType: MealType) {
        val entries = FoodEntry.fromNutritionEstimate(estimate, mealType, estimate.imageData)
        for (entry in entries) {
            addEntry(entry)
        }
        // This is checked after all entries are added. Once all three meals are logged, every
        // later scan reports again.
        if (allMealsLogged) {
            AppContainer.gamification.recordNutritionGoalHit()
        }
    }

    // Adds a reviewed meal scan as one or more entries
    fun addReviewedScan(meal: MealEntry) {
        val mealType = when (meal.type) {
            MealEntry.MealType.BREAKFAST -> MealType.BREAKFAST
            MealEntry.MealType.LUNCH -> MealType.LUNCH
            MealEntry.MealType.DINNER -> MealType.DINNER
            MealEntry.MealType.SNACK -> MealType.SNACK
        }
        // Lock the meal type for two hours
        val lockUntil = System.currentTimeMillis() + 2 * 60 * 60 * 1000
        // With no itemised foods, a single entry is built from the meal's totals.
        if (meal.items.isEmpty()) {
            addEntry(
                FoodEntry(
                    name = meal.name,
                    mealType = mealType,
                    calories = meal.nutrition.calories,
                    protein = meal.nutrition.protein,
                    carbs = meal.nutrition.carbs,
                    fat = meal.nutrition.fat,
                    source = EntrySource.AI_SCAN,
                    imageData = meal.imageData,
                    lockedUntil = lockUntil
                )
            )
        } else {
            // Each item becomes its own entry
            for (item in meal.items) {
                // Each entry name combines the meal and the item, for example "Lunch: Rice".
                addEntry(
                    FoodEntry(
                        name = "${meal.name}: ${item.name}",
                        mealType = mealType,
                        servingSize = item.portion,
                        calories = item.calories,
                        protein = item.protein,
                        carbs = item.carbs,
                        fat = item.fat,
                        source = EntrySource.AI_SCAN,
                        imageData = meal.imageData,
                        lockedUntil = lockUntil
                    )
                )
            }
        }
        AppContainer.gamification.recordMealScanned()
        if (allMealsLogged) {
            AppContainer.gamification.recordNutritionGoalHit()
        }
    }

    // --- Edit & Delete ---

    fun updateEntry(entry: FoodEntry) {
        // The store is saved as a whole, relying on the entry having been changed in place
        // beforehand. The reload then recomputes the summary and locks.
        val store = schema?.foodEntries ?: return
        store.save()
        loadTodayEntries()  // Recalculate summaries and locks
    }

    fun deleteEntry(entry: FoodEntry) {
        val store = schema?.foodEntries ?: return
        // The entry is removed from the store and, by id, from the published list.
        store.delete(entry)
        store.save()
        todayEntries = todayEntries.filter { it.id != entry.id }
        updateTodaySummary()
    }

    fun toggleFavorite(entry: FoodEntry) {
        entry.isFavorite = !entry.isFavorite
        updateEntry(entry)
    }

    // --- Meal Templates ---

    private fun loadTemplates() {
        val store = schema?.mealTemplates ?: return
        // Templates are ordered most-used first.
        templates = store.fetchAll().sortedByDescending { it.usageCount }
    }

    fun saveTemplate(name: String, mealType: MealType, entries: List<FoodEntry>) {
        val store = schema?.mealTemplates ?: return
        val template = MealTemplate.fromEntries(entries, name, mealType)
        store.insert(template)
        store.save()
        // A new template goes to the front whatever its usage count, so the order differs from
        // loadTemplates until the next load.
        templates = listOf(template) + templates
    }

    fun useTemplate(template: MealTemplate) {
        val entries = template.toFoodEntries()
        for (entry in entries) {
            addEntry(entry)
        }
        // Usage is recorded after the entries are added. The save is skipped silently when no
        // schema is set.
        template.recordUsage()
        schema?.mealTemplates?.save()
        templates = templates
    }

    fun deleteTemplate(template: MealTemplate) {
        val store = schema?.mealTemplates ?: return
        store.delete(template)
        store.save()
        templates = templates.filter { it.id != template.id }
    }

    // --- Search ---

    fun searchFoods(query: String) {
        // An empty query clears the results, but a query of only spaces is still searched.
        if (query.isEmpty()) {
            searchResults = emptyList()
            return
        }
        val q = query.lowercase()
        // This is a case-insensitive substring match on name or brand. A null brand counts as no
        // match.
        searchResults = foodDatabase.filter { item ->
            item.name.lowercase().contains(q) ||
                (item.brand?.lowercase()?.contains(q) ?: false)
        }
    }

    fun clearSearch() {
        searchResults = emptyList()
    }

    // --- Formatted remaining time (for UI) ---

    fun formattedTimeRemaining(mealType: FoodEntry.MealType): String? {
        val secs = timeRemainingForMealType(mealType) ?: return null
        if (secs <= 0.0) return null
        // For 5430.7 seconds, truncation gives 5430, so h is 1 and m is 30, producing "1h 30m".
        // Under a minute shows "0m".
        val h = secs.toInt() / 3600
        val m = (secs.toInt() % 3600) / 60

        return if (h > 0) "${h}h ${m}m" else "${m}m"
    }

    // --- Helper: entries by meal type ---

    fun entries(mealType: MealType): List<FoodEntry> {
        // This filters the already-loaded entries, so its results are only as current as the last
        // load or add.
        return todayEntries.filter { it.mealType == mealType }
    }

    fun calories(mealType: MealType): Int {
        return entries(mealType).sumOf { it.totalCalories }
    }
}
