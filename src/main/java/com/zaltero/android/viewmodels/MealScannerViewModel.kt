/*
 * Drives a meal-photo scan through the CAMERA, PREVIEW, ANALYZING and RESULT states, holding each
 * piece of screen data in Compose state that the UI reads. An image from the camera or from the
 * library moves the scanner to PREVIEW. analyzePhoto sends that image to geminiService and stores
 * the estimate, a default name and coach tips. The user can edit items, which recomputes the
 * totals, and confirmMeal then turns the result into a MealEntry. While analysis runs, a JPEG copy
 * of the image sits in the cache directory, and when a feature flag is on, tips already shown that
 * day are remembered in preferences.
 */
package com.zaltero.android.viewmodels

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaltero.android.AppContainer
import com.zaltero.android.backend.GeminiService
import com.zaltero.android.backend.jpeg
import com.zaltero.android.backend.userMessage
import com.zaltero.android.models.MealEntry
import com.zaltero.android.models.NutritionEstimate
import com.zaltero.android.services.AppFeatureFlags
import com.zaltero.android.services.CameraManager
import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.standardDefaults
import java.io.File
import java.io.FileOutputStream

/**
 * Meal scanner view model.
 */
class MealScannerViewModel(
    private val geminiService: GeminiService = GeminiService()
) {
    /**
     * Owned by this view model. Capture, library selection and stopCamera stop its session, and
     * retakePhoto restarts it.
     */
    private val cameraManager = CameraManager()
    /**
     * Built anew on each access, but always under the same name, so each scan overwrites the
     * previous pending file.
     */
    private val pendingFile: File
        get() = File(AppContainer.context.cacheDir, "pending_scan.jpg")

    private val haptics get() = AppContainer.haptics

    // State
    var state by mutableStateOf(ScannerState.CAMERA)
        private set
    var nutritionEstimate by mutableStateOf<NutritionEstimate?>(null)
        private set
    var capturedImage by mutableStateOf<Bitmap?>(null)
        private set

    // Error handling
    var error by mutableStateOf<ScannerError?>(null)
        private set

    // Analysis state
    var isAnalyzing by mutableStateOf(false)
        private set

    // Meal coach suggestions
    var mealCoachTips by mutableStateOf(listOf<String>())
        private set

    // Selected meal type
    var selectedMealType by mutableStateOf(MealEntry.MealType.currentSuggested)

    // Editable meal name
    var mealName by mutableStateOf("")

    /**
     * A normal scan moves forward through these states. Analysis failures fall back to PREVIEW,
     * and retake or reset returns to CAMERA.
     */
    enum class ScannerState {
        CAMERA,
        PREVIEW,
        ANALYZING,
        RESULT
    }

    /**
     * The factories add a context prefix to each message. geminiError keeps the service's message
     * as it is, or uses an empty string when the message is null.
     */
    class ScannerError(message: String) : Exception(message) {
        companion object {
            fun cameraSetupFailed(message: String) = ScannerError("Camera setup failed: $message")
            fun captureFailed(message: String) = ScannerError("Failed to capture photo: $message")
            fun analysisFailed(message: String) = ScannerError("Analysis failed: $message")
            val noImage: ScannerError
                get() = ScannerError("No image to analyze")
            fun geminiError(error: GeminiService.GeminiError) =
                ScannerError(error.message ?: "")
        }
    }

    fun clearError() {
        error = null
    }

    /**
     * Failures are stored in error instead of being thrown. When authorization is denied, the
     * session is never set up.
     */
    suspend fun setupCamera() {
        cameraManager.checkAuthorization()
        if (!cameraManager.isAuthorized) {
            error = ScannerError.cameraSetupFailed("Camera access denied. Please enable camera access in Settings.")
            return
        }

        try {
            cameraManager.setupSession()
            cameraManager.startSession()
        } catch (e: Exception) {
            error = ScannerError.cameraSetupFailed(e.userMessage())
        }
    }

    /**
     * On failure the state does not change, so the scanner stays on the camera and only error and
     * the error haptic report the problem.
     */
    suspend fun capturePhoto() {
        try {
            val image = cameraManager.capturePhoto()
            capturedImage = image
            cameraManager.stopSession()
            state = ScannerState.PREVIEW
            haptics.mediumTap()
        } catch (e: Exception) {
            error = ScannerError.captureFailed(e.userMessage())
            haptics.error()
        }
    }

    /**
     * Needs capturedImage to be set. isAnalyzing and state are set before the network call and
     * cleared after both outcomes. The pending file is deleted only on success, so it stays on
     * disk after a failed analysis.
     */
    suspend fun analyzePhoto() {
        val image = capturedImage
        if (image == null) {
            error = ScannerError.noImage
            return
        }

        isAnalyzing = true
        state = ScannerState.ANALYZING

        // Save pending scan as 80% quality JPEG
        savePendingScan(image)

        try {
            val estimate = geminiService.analyzeFood(image)
            nutritionEstimate = estimate
            mealCoachTips = generateMealCoachTips(estimate)

            // Generate default meal name
            if (mealName.isEmpty()) {
                mealName = generateMealName(estimate)
            }

            // Clear pending scan on success
            clearPendingScan()

            state = ScannerState.RESULT
            haptics.success()
        } catch (e: GeminiService.GeminiError) {
            error = ScannerError.geminiError(e)
            state = ScannerState.PREVIEW
            haptics.error()
        } catch (e: Exception) {
            error = ScannerError.analysisFailed(e.userMessage())
            state = ScannerState.PREVIEW
            haptics.error()
        }

        isAnalyzing = false
    }

    /**
     * Unlike reset, this restarts the camera session and keeps selectedMealType.
     */
    fun retakePhoto() {
        capturedImage = null
        mealName = ""
        nutritionEstimate = null
        mealCoachTips = listOf()
        error = null
        state = ScannerState.CAMERA
        cameraManager.startSession()
    }

    fun reset() {
        capturedImage = null
        nutritionEstimate = null
        mealCoachTips = listOf()
        error = null
        mealName = ""
        selectedMealType = MealEntry.MealType.currentSuggested
        state = ScannerState.CAMERA
    }

    fun getCameraManager(): CameraManager = cameraManager

    /**
     * Takes the same path to PREVIEW as capturePhoto, but plays no haptic.
     */
    fun selectFromLibrary(image: Bitmap) {
        capturedImage = image
        cameraManager.stopSession()
        state = ScannerState.PREVIEW
    }

    fun stopCamera() {
        cameraManager.stopSession()
    }

    /**
     * Does nothing when there is no estimate or the index is out of range. The totals are summed
     * again from every item. For example, with items of 300 and 200 calories, replacing the second
     * with a 250-calorie item gives 550 total calories.
     */
    fun updateItem(index: Int, updatedItem: NutritionEstimate.FoodItem) {
        val estimate = nutritionEstimate ?: return
        if (index < 0 || index >= estimate.items.size) return

        val updatedItems = estimate.items.toMutableList().apply { set(index, updatedItem) }
        nutritionEstimate = estimate.copy(
            items = updatedItems,
            totals = NutritionEstimate.NutritionTotals(
                calories = updatedItems.sumOf { it.calories },
                protein = updatedItems.sumOf { it.protein },
                carbs = updatedItems.sumOf { it.carbs },
                fat = updatedItems.sumOf { it.fat }
            )
        )
    }

    /**
     * Returns null until an estimate exists. An empty name is passed as null, so fromScan receives
     * no name at all.
     */
    fun confirmMeal(): MealEntry? {
        val estimate = nutritionEstimate ?: return null
        return MealEntry.fromScan(
            estimate,
            selectedMealType,
            mealName.takeIf { it.isNotEmpty() }
        )
    }

    /**
     * For example, items Rice, Chicken and Salad give "Rice + 2 more", and Rice and Chicken give
     * "Rice & Chicken".
     */
    private fun generateMealName(estimate: NutritionEstimate): String {
        val items = estimate.items
        if (items.isEmpty()) return "Meal"

        return when (items.size) {
            1 -> items[0].name
            2 -> "${items[0].name} & ${items[1].name}"
            else -> "${items[0].name} + ${items.size - 1} more"
        }
    }

    // ── Meal Coach Tips ──────────────────────────────────────────────────

    private val tipMemoryKeyPrefix = "mealCoachTipsShown"

    /**
     * When the flag is off, preferences are neither read nor written, so the same tips can repeat
     * on every scan.
     */
    private fun generateMealCoachTips(estimate: NutritionEstimate): List<String> {
        // Ranking disabled: no memory of previously shown tips
        if (!AppFeatureFlags.mealCoachRankingV2Enabled) {
            return generateMealCoachTips(estimate, emptySet())
        }

        val context = AppContainer.context
        val prefs = standardDefaults(context)
        // Each calendar day from DateFormatters gets its own key, so the shown-tip memory starts
        // empty every day.
        val dayKey = tipMemoryKeyPrefix + "." + DateFormatters.dayKey(System.currentTimeMillis())

        // Load tips shown today
        val shownJson = prefs.getString(dayKey, null)
        val previouslyShownTips = if (shownJson != null) {
            // Tips are stored joined by a NUL character. Empty pieces are dropped, so a stored
            // empty string yields no tips.
            shownJson.split("\u0000").filter { it.isNotEmpty() }.toSet()
        } else {
            emptySet()
        }

        // Filter out previously-shown tips
        val tips = generateMealCoachTips(estimate, previouslyShownTips)

        // Store newly-shown tips (keeps the last 10 per day)
        if (tips.isNotEmpty()) {
            // Set plus list keeps insertion order with earlier tips first, so takeLast(10) keeps
            // the ten most recently added tips. The fallback tip is stored here too.
            val allShown = (previouslyShownTips + tips).toList().takeLast(10)
            prefs.edit().putString(dayKey, allShown.joinToString("\u0000")).apply()
        }

        Log.d("MealCoach", "Generated ${tips.size} meal coach tips")
        return tips
    }

    private fun savePendingScan(image: Bitmap) {
        // If JPEG encoding yields null, nothing is written and analysis goes ahead using only the
        // in-memory image.
        val bytes = image.jpeg(80) ?: return
        try {
            FileOutputStream(pendingFile).use { it.write(bytes) }
        } catch (_: Exception) {
            // Non-critical — in-memory image still works for current session
        }
    }

    private fun clearPendingScan() {
        try {
            pendingFile.delete()
        } catch (_: Exception) {
            // Best-effort cleanup
        }
    }

    companion object {
        /**
         * Has no side effects and needs no context. Each rule that matches adds a candidate. For
         * example, protein 18, carbs 90, fiber null, 500 calories and confidence 80 give the
         * protein (100), fiber (90) and carb-balance (85) tips in that order.
         */
        fun generateMealCoachTips(estimate: NutritionEstimate, previouslyShownTips: Set<String> = emptySet()): List<String> {
            data class Candidate(val priority: Int, val tip: String)

            val totals = estimate.totals
            val candidates = mutableListOf<Candidate>()

            if (totals.protein < 25) {
                candidates.add(Candidate(
                    priority = 100,
                    tip = "Boost protein (${totals.protein.toInt()}g): add Greek yogurt, eggs, tofu, or lean chicken to improve fullness and recovery."
                ))
            }

            // A missing fiber value counts as 0, so the fiber tip always appears when fiber is
            // unknown.
            if ((totals.fiber ?: 0.0) < 6.0) {
                candidates.add(Candidate(
                    priority = 90,
                    tip = "Add fiber (${(totals.fiber ?: 0.0).toInt()}g): include veggies, beans, berries, or whole grains to support steady energy."
                ))
            }

            if (totals.carbs > 80 && totals.protein < 20) {
                candidates.add(Candidate(
                    priority = 85,
                    tip = "Balance carbs/protein (${totals.carbs.toInt()}g / ${totals.protein.toInt()}g) to smooth post-meal energy and appetite."
                ))
            }

            if (totals.calories < 350) {
                candidates.add(Candidate(
                    priority = 70,
                    tip = "If this is a main meal (${totals.calories} cal), add a side (fruit, whole grain, or healthy fat) for better satiety."
                ))
            }

            if (estimate.confidence < 70) {
                candidates.add(Candidate(
                    priority = 95,
                    tip = "AI confidence is lower (${estimate.confidence}%): review portions or edit items before logging."
                ))
            }

            // Filter previously-shown tips, sort by priority, return top 3
            val unseen = candidates.filter { it.tip !in previouslyShownTips }
            // previouslyShownTips is compared against the full tip text, which includes the gram
            // and calorie figures, so the same advice with different numbers counts as unseen.
            val top = unseen.sortedByDescending { it.priority }.map { it.tip }

            // When no rule matches or every candidate was already shown, this fallback is
            // returned, and it is never filtered out.
            return if (top.isEmpty()) {
                listOf("Nice balance overall — this looks like a strong reef-fueling meal.")
            } else {
                top.take(3)
            }
        }
    }
}
