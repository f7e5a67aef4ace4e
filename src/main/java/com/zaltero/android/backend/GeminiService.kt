/*
 * Sends health, food and water prompts to Supabase Edge Functions and turns the replies into app
 * models. Each public method waits in rateLimit, sets isProcessing, builds a GeminiFunctionParams,
 * calls invoke, and takes the model text from a {"text": …} wrapper when there is one or the raw
 * body when there isn't. The two image methods first shrink the bitmap and JPEG-encode it, and
 * they report failures by throwing GeminiError. Chat, weekly summary and daily tip catch every
 * failure and return fixed fallback content instead. lastRequestTime is shared by all methods, so
 * requests to any of the endpoints start at least one second apart.
 */
package com.zaltero.android.backend

import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaltero.android.AppContainer
import com.zaltero.android.models.ChatMessage
import com.zaltero.android.models.DailyVitals
import com.zaltero.android.models.HealthInsight
import com.zaltero.android.models.NutritionEstimate
import com.zaltero.android.models.WaterEstimate
import com.zaltero.android.services.DateFormatters
import com.zaltero.android.services.ModelStore
import com.zaltero.android.services.SupabaseConfig
import io.github.jan.supabase.functions.functions
import io.ktor.client.statement.bodyAsText
import java.io.ByteArrayOutputStream
import java.text.NumberFormat
import kotlinx.coroutines.delay

/**
 * NO_WRAP leaves out line breaks, so the base64 text is one unbroken JSON string value.
 */
private fun ByteArray.base64(): String = Base64.encodeToString(this, Base64.NO_WRAP)

/** Compress this [Bitmap] to JPEG bytes. Returns null on failure. */
fun Bitmap.jpeg(quality: Int): ByteArray? = try {
    // use closes the stream once its bytes are copied out, and any exception thrown while
    // compressing is turned into null by the surrounding try.
    ByteArrayOutputStream().use { stream ->
        compress(Bitmap.CompressFormat.JPEG, quality, stream)
        stream.toByteArray()
    }
} catch (e: Exception) { null }

/** Resize so the longest edge is at most [maxDimension]. Returns the original if already small enough. */
fun Bitmap.resized(maxDimension: Int): Bitmap {
    // Example: an 800x600 bitmap with a limit of 1024 comes back as the same instance, not a
    // scaled copy.
    if (maxOf(width, height) <= maxDimension) return this
    // Example: 4000x3000 gives a ratio of about 1.333, so the result is 1024x768; a portrait
    // 3000x4000 gives 0.75, so the result is 768x1024.
    val ratio = width.toFloat() / height.toFloat()
    val (w, h) = if (width > height) {
        maxDimension to (maxDimension / ratio).toInt()
    } else {
        (maxDimension * ratio).toInt() to maxDimension
    }
    // Very thin images can round an edge down to 0 (5000x2 gives 1024 / 2500 = 0.4, which becomes
    // 0), and createScaledBitmap rejects a size of 0, so both edges are held at 1 or more.
    return Bitmap.createScaledBitmap(this, w.coerceAtLeast(1), h.coerceAtLeast(1), true)
}

/**
 * AI insights via Supabase Edge Functions.
 */
class GeminiService {

    /**
     * Compose state, so UI that reads it recomposes when a request starts or ends; it is set true
     * after rateLimit returns and cleared in each method's finally block.
     */
    var isProcessing by mutableStateOf(false)
        private set

    var lastError by mutableStateOf<GeminiError?>(null)
        private set

    /**
     * Null until the first request, so the first call never waits.
     */
    private var lastRequestTime: Long? = null
    private val minimumRequestIntervalMs = 1000L

    /** Errors raised by AI requests, with messages meant for the user. */
    class GeminiError(message: String) : Exception(message) {
        /**
         * Each entry is a getter, so every read builds a new exception with its own stack trace
         * rather than sharing one instance.
         */
        companion object {
            val rateLimited get() = GeminiError("Too many requests. Please wait a moment and try again.")
            val invalidResponse get() = GeminiError("Received an invalid response from the AI.")
            val parsingError get() = GeminiError("We couldn't understand the AI's response. Please try again.")
            val imageProcessingFailed get() = GeminiError("Failed to process the image. Please try again.")
            val notConfigured get() = GeminiError("AI services are currently unavailable or not configured on the backend.")
            fun apiError(message: String) = GeminiError("API error: $message")
            fun networkError(e: Throwable) = GeminiError("Network error: ${e.userMessage()}")
        }
    }

    // MARK: - Food Analysis

    suspend fun analyzeFood(image: Bitmap): NutritionEstimate {
        // The same JPEG bytes are sent base64-encoded and attached to the returned estimate as
        // `imageData`.
        val resized = image.resized(1024)
        // Encoding happens before rateLimit and isProcessing, so a bitmap that fails to encode
        // throws at once and does not take up the request slot.
        val data = resized.jpeg(70) ?: throw GeminiError.imageProcessingFailed

        val prompt = """
            Analyze this food image carefully. Identify all visible food items and estimate their nutritional content.

            For each food item, provide:
            - Name of the food
            - Estimated portion size
            - Calories
            - Protein (grams)
            - Carbohydrates (grams)
            - Fat (grams)

            Also provide totals and a confidence score (0-100) based on image clarity and food visibility.

            Respond ONLY with valid JSON in this exact format:
            {
                "items": [
                    {
                        "name": "Food Name",
                        "portion": "portion size",
                        "calories": 0,
                        "protein": 0.0,
                        "carbs": 0.0,
                        "fat": 0.0
                    }
                ],
                "totals": {
                    "calories": 0,
                    "protein": 0.0,
                    "carbs": 0.0,
                    "fat": 0.0,
                    "fiber": 0.0,
                    "sugar": 0.0
                },
                "confidence": 85
            }
        """.trimIndent()

        // Waiting happens before isProcessing is set, so the delay is not shown as processing.
        rateLimit()
        isProcessing = true
        try {
            // The same JPEG bytes are sent as base64 here and attached below as imageData.
            val request = GeminiFunctionParams(mode = "vision", prompt = prompt, image = data.base64())
            val response = invoke("analyze-food-image", request)

            Log.d("Gemini", "Raw AI Response: $response")

            // First attempt parses the raw body directly. Any exception yields null here and drops
            // through to the unwrap-and-extract path instead of failing.
            return runCatching { NutritionEstimate.parse(response) }.getOrNull()?.copy(imageData = data)
                ?: run {
                    // If the body is a {"text": …} wrapper, the model text inside it is used;
                    // otherwise the body itself is used.
                    val inner = unwrap(response) ?: response
                    val json = inner.extractJSON() ?: throw GeminiError.parsingError
                    val estimate = try {
                        NutritionEstimate.parse(json)
                    } catch (_: NutritionEstimate.ParseError) {
                        // Only ParseError is mapped to parsingError here; any other exception from
                        // parse reaches the generic catch below.
                        throw GeminiError.parsingError
                    }
                    estimate.copy(imageData = data)
                }
        } catch (e: GeminiError) {
            // GeminiErrors thrown above, such as parsingError or invalidResponse from invoke, pass
            // through unchanged instead of being relabelled as network errors.
            throw e
        } catch (e: Exception) {
            Log.e("Gemini", "Gemini Analysis Error: ${e.userMessage()}")
            // Every other exception, whether from the transport or from parsing, reaches the
            // caller as networkError.
            throw GeminiError.networkError(e)
        } finally {
            isProcessing = false
        }
    }

    // MARK: - Water Cup Analysis

    suspend fun analyzeWaterCup(image: Bitmap): WaterEstimate {
        val resized = image.resized(1024)
        // Same resize and encode as analyzeFood; a failure here comes before the try, so it stays
        // imageProcessingFailed.
        val data = resized.jpeg(70) ?: throw GeminiError.imageProcessingFailed

        val prompt = """
            Analyze this image of a water container (glass, mug, bottle, etc.).

            Estimate the volume of water (or liquid) inside in milliliters.
            Consider the container size and how full it is.

            Provide:
            - Container type (glass, mug, bottle, cup, other)
            - Estimated volume in ML
            - Min and max estimate (range)
            - Fill level (full, mostly_full, half, mostly_empty, empty)
            - Confidence score (0-100)

            Respond ONLY with valid JSON in this exact format:
            {
                "container_type": "glass",
                "estimated_ml": 250,
                "min_ml": 200,
                "max_ml": 300,
                "fill_level": "mostly_full",
                "confidence": 85
            }
        """.trimIndent()

        rateLimit()
        isProcessing = true
        try {
            val request = GeminiFunctionParams(mode = "vision", prompt = prompt, image = data.base64())
            val response = invoke("analyze-water-image", request)

            // The wrapper's text is used when present, and a JSON code fence inside it is stripped
            // by extractJSON.
            val textToClean = unwrap(response) ?: response
            val jsonString = textToClean.extractJSON()
            if (jsonString == null) {
                Log.e("Gemini", "Gemini Water Extraction Error: Could not find JSON in response: $response")
                throw GeminiError.apiError("No valid JSON found in response")
            }
            // Exceptions from WaterEstimate.parse are caught below like any other failure.
            return WaterEstimate.parse(jsonString)
        } catch (e: Exception) {
            Log.e("Gemini", "Gemini Water Analysis Error: ${e.userMessage()}")
            // The catch covers GeminiError as well, so every failure in the try, including the
            // apiError thrown above, reaches the caller as a new apiError built from that
            // exception's message.
            throw GeminiError.apiError(e.userMessage())
        } finally {
            isProcessing = false
        }
    }

    // MARK: - AI Chat

    suspend fun chat(message: String, history: List<ChatMessage>, healthContext: DailyVitals?): String {
        rateLimit()
        isProcessing = true
        return try {
            // trimIndent drops the block's leading and trailing blank lines, so the result is a
            // newline followed by the data lines. With no vitals it is empty, and the system
            // prompt then ends in a single newline.
            val healthContextStr = healthContext?.let {
                "\n" + """

                User's current health data:
                - Steps today: ${it.steps}
                - Sleep last night: ${it.sleepHours} hours
                - Heart rate: ${it.heartRate} BPM
                """.trimIndent()
            } ?: ""

            val systemPrompt = """
                You are ZalteRo's friendly holistic health assistant. You help users with physical health, nutrition,
                and mental well-being.

                Guidelines:
                - Be warm, encouraging, empathetic, and supportive
                - Provide tips for stress management, mindfulness, and sleep hygiene
                - Give specific, actionable advice when possible
                - Reference the user's actual health data when relevant
                - If asked about medical conditions or severe mental distress, recommend consulting a healthcare professional immediately
                - Keep responses concise (under 150 words unless detail is needed)
            """.trimIndent() + "\n" + healthContextStr

            // Shadows the parameter. Every role other than USER is sent as "model".
            val history = history.map {
                GeminiMessagePart(role = if (it.role == ChatMessage.Role.USER) "user" else "model", content = it.content)
            }

            // The new message goes in prompt, separate from history, which holds only earlier
            // turns.
            val request = GeminiFunctionParams(mode = "chat", prompt = message, history = history, systemPrompt = systemPrompt)
            val response = invoke("ai-chat", request)

            return unwrap(response) ?: response
        } catch (e: Exception) {
            Log.e("Gemini", "Gemini Chat Error: ${e.userMessage()}")
            // Any failure, including a missing client, becomes this fixed text returned as the
            // reply, so chat never throws to its caller.
            return "I'm having trouble connecting right now. Please check your internet connection and try again in a moment."
        } finally {
            isProcessing = false
        }
    }

    // MARK: - Weekly Summary

    suspend fun generateWeeklySummary(vitals: List<DailyVitals>): HealthInsight {
        rateLimit()
        isProcessing = true
        return try {
            // The lists are put into the prompt through List.toString, for example [8000, 9500,
            // 7200].
            val stepsData = vitals.map { it.steps }
            val sleepData = vitals.map { it.sleepHours }
            val heartRateData = vitals.map { it.heartRate }

            val prompt = """
                Based on this health data for the past 7 days, generate a personalized, encouraging health summary.

                Daily Steps: $stepsData
                Sleep Hours: $sleepData
                Average Heart Rates: $heartRateData

                Please provide:
                1. A brief, encouraging summary of their week (2-3 sentences)
                2. One key achievement to celebrate
                3. One specific area for improvement
                4. One actionable tip for next week

                Keep the total response under 150 words. Be warm and supportive in tone.
                Use the person's actual data to make specific observations.

                Respond in plain text, not JSON.
            """.trimIndent()

            val request = GeminiFunctionParams(mode = "text", prompt = prompt)
            val response = invoke("generate-weekly-summary", request)

            val summary = unwrap(response) ?: response
            // The model text becomes the insight content unchanged; only the metrics are computed
            // locally.
            parseWeeklySummary(summary, vitals)
        } catch (e: Exception) {
            Log.e("Gemini", "Gemini Weekly Summary Error: ${e.userMessage()}")
            // Every failure leads to this fixed offline insight, so the method never throws.
            HealthInsight(
                type = HealthInsight.InsightType.WEEKLY_SUMMARY,
                title = "Weekly Review (Offline)",
                content = "You've been active this week! Consistency is key. Keep maintaining your daily habits to see long-term results.",
                dataRange = HealthInsight.DateRange.lastWeek,
                actionItems = listOf(HealthInsight.ActionItem(text = "Check your sleep schedule")),
                relatedMetrics = emptyList(),
            )
        } finally {
            isProcessing = false
        }
    }

    // MARK: - Daily Tip

    suspend fun getDailyTip(vitals: DailyVitals): HealthInsight {
        rateLimit()
        isProcessing = true
        return try {
            val prompt = """
                Based on today's health metrics, provide one specific, actionable health tip.

                Today's Data:
                - Steps so far: ${vitals.steps}
                - Last night's sleep: ${vitals.sleepHours} hours
                - Average heart rate: ${vitals.heartRate} BPM

                Current time: ${DateFormatters.shortTime(System.currentTimeMillis())}

                Provide a short, personalized tip (2-3 sentences) that's relevant to their current situation.
                Be specific and actionable. Respond in plain text.
            """.trimIndent()

            val request = GeminiFunctionParams(mode = "text", prompt = prompt)
            val response = invoke("get-daily-tip", request)

            // Content is the unwrapped model text, or the raw body when it is not wrapped.
            HealthInsight(
                type = HealthInsight.InsightType.DAILY_TIP,
                title = "Today's Tip",
                content = unwrap(response) ?: response,
                actionItems = listOf(HealthInsight.ActionItem(text = "Try this now")),
            )
        } catch (e: Exception) {
            Log.e("Gemini", "Gemini Daily Tip Error: ${e.userMessage()}")
            // Offline fallback for every failure, with a fixed hydration tip.
            HealthInsight(
                type = HealthInsight.InsightType.DAILY_TIP,
                title = "Daily Tip (Offline)",
                content = "Stay hydrated! Drinking water is the easiest way to boost your energy levels today.",
                actionItems = listOf(HealthInsight.ActionItem(text = "Drink a glass of water")),
            )
        } finally {
            isProcessing = false
        }
    }

    // MARK: - Transport

    /** Invoke the given Edge Function with [params] as the body and return its raw text. */
    private suspend fun invoke(function: String, params: GeminiFunctionParams): String {
        // A missing client is reported as invalidResponse. How each public method reacts depends
        // on its own catch block.
        val client = AppContainer.supabase.client ?: throw GeminiError.invalidResponse
        // params is serialized as the JSON request body of the named function.
        val response = client.functions.invoke(function, params)
        return response.bodyAsText()
    }

    // MARK: - Response unwrapping

    /** Extract the model text from `{ "text": … }`; null if the body doesn't match. */
    private fun unwrap(text: String): String? =
        runCatching { ModelStore.json.decodeFromString(GeminiFunctionResponse.serializer(), text).text }
            .getOrNull()

    /**
     * Builds the insight around the model's text. The action items are fixed, and each metric is
     * marked STABLE rather than given a trend computed from the data.
     */
    private fun parseWeeklySummary(response: String, vitals: List<DailyVitals>): HealthInsight {
        // An empty list gives 0 steps and 0.0 hours instead of dividing by zero. Example: sleep of
        // 6.5 and 7.5 averages 7.0 and is shown as "7.0 hrs".
        val steps = if (vitals.isNotEmpty()) vitals.sumOf { it.steps } / vitals.size else 0
        val sleep = if (vitals.isNotEmpty()) vitals.sumOf { it.sleepHours } / vitals.size else 0.0
        // Readings of 0 or less are left out of the heart rate average. Example: [70, 0, 80] keeps
        // 70 and 80, giving 150 / 2 = 75 BPM.
        val validHR = vitals.filter { it.heartRate > 0 }
        // maxOf(1, …) avoids dividing by zero when every reading is 0, and the average is then 0.
        val avgHR = if (vitals.isNotEmpty()) validHR.sumOf { it.heartRate } / maxOf(1, validHR.size) else 0

        return HealthInsight(
            type = HealthInsight.InsightType.WEEKLY_SUMMARY,
            title = "Your Week in Review",
            content = response,
            dataRange = HealthInsight.DateRange.lastWeek,
            actionItems = listOf(
                HealthInsight.ActionItem(text = "Set a consistent bedtime"),
                HealthInsight.ActionItem(text = "Take a morning walk tomorrow"),
            ),
            relatedMetrics = listOf(
                HealthInsight.RelatedMetric(name = "Avg Steps", value = NumberFormat.getIntegerInstance().format(steps), trend = HealthInsight.RelatedMetric.Trend.STABLE),
                HealthInsight.RelatedMetric(name = "Avg Sleep", value = "%.1f hrs".format(sleep), trend = HealthInsight.RelatedMetric.Trend.STABLE),
                HealthInsight.RelatedMetric(name = "Avg HR", value = "$avgHR BPM", trend = HealthInsight.RelatedMetric.Trend.STABLE),
            ),
        )
    }

    /**
     * Takes the text after the last "```json" marker, cuts it at the next "```" and trims it.
     * Example: "Here:\n```json\n{\"a\":1}\n```" gives {"a":1}. Text with no fence is returned
     * whole, trimmed.
     */
    private fun String.extractJSON(): String =
        split("```json").last().split("```").first().trim()

    /**
     * Spaces request starts by at least minimumRequestIntervalMs across all methods. Example: if
     * the last request started at t=0 and a new one arrives at t=300, it waits 700 ms.
     */
    private suspend fun rateLimit() {
        lastRequestTime?.let { last ->
            val elapsed = System.currentTimeMillis() - last
            if (elapsed < minimumRequestIntervalMs) delay(minimumRequestIntervalMs - elapsed)
        }
        // The time is recorded after any delay, so the next interval is measured from when this
        // request actually goes out.
        lastRequestTime = System.currentTimeMillis()
    }

    /** Whether the Supabase backend is configured. */
    val isConfigured: Boolean get() = SupabaseConfig.isConfigured
}
