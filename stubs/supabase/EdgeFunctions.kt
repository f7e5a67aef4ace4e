// Stand-in of Supabase for the tests and the start command (not part of the app): the edge
// functions under /functions/v1. The AI ones compute their reply from the request (the prompt's
// words and numbers, the image's size and colours), with no model; stripe-checkout links to a
// page on this server and grants nothing.
package stubs.supabase

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.awt.Color
import java.io.ByteArrayInputStream
import java.net.URLEncoder
import java.util.Base64
import java.util.Locale
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.roundToInt

internal fun SupabaseStandIn.function(name: String, body: JsonObject, uid: String?, base: String): SupabaseStandIn.Reply {
    failures.remove(name)?.let { (status, error) -> return error(status, error) }
    val prompt = body.string("prompt")
    if (name in setOf("ai-chat", "generate-weekly-summary", "get-daily-tip") && prompt.isBlank()) {
        return error(400, "prompt is required")
    }
    return when (name) {
        "analyze-food-image" -> picture(body)?.let { SupabaseStandIn.Reply(200, foodEstimate(it)) } ?: imageError(body)
        "analyze-water-image" -> picture(body)?.let { SupabaseStandIn.Reply(200, waterEstimate(it)) } ?: imageError(body)
        "ai-chat" -> reply(chat(prompt, (body["history"] as? JsonArray)?.size ?: 0, body.string("systemPrompt")))
        "generate-weekly-summary" -> reply(weeklySummary(prompt))
        "get-daily-tip" -> reply(dailyTip(prompt))
        "stripe-checkout" -> when {
            uid == null -> error(401, "Sign in to make a purchase.")
            body.string("action") == "portal" -> url("$base/portal/$uid")
            body.string("productId").isBlank() -> error(400, "productId is required")
            else -> url("$base/checkout/${UUID.randomUUID()}?product=${URLEncoder.encode(body.string("productId"), "UTF-8")}")
        }
        else -> error(404, "Function $name not found")
    }
}

private fun error(status: Int, message: String) = SupabaseStandIn.Reply(status, buildJsonObject { put("error", message) })

private fun reply(text: String) = SupabaseStandIn.Reply(200, buildJsonObject { put("text", text) })

private fun url(url: String) = SupabaseStandIn.Reply(200, buildJsonObject { put("url", url) })

// ── Images ──

/** A decoded photo: byte size, pixel size, average channels (0–255) and the share of bluish pixels. */
private class Picture(
    val bytes: Int, val width: Int, val height: Int, val red: Double, val green: Double, val blue: Double, val bluish: Double,
)

/** The Base64 JPEG of the request (`image`, or `imageBase64` as the call sites name it), averaged on a 64×64 grid. */
private fun picture(body: JsonObject): Picture? {
    val data = body.string("image").ifEmpty { body.string("imageBase64") }
    val bytes = runCatching { Base64.getMimeDecoder().decode(data) }.getOrNull() ?: return null
    val image = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull() ?: return null
    var red = 0.0
    var green = 0.0
    var blue = 0.0
    var bluish = 0
    var n = 0
    val stepX = maxOf(1, image.width / 64)
    val stepY = maxOf(1, image.height / 64)
    for (y in 0 until image.height step stepY) for (x in 0 until image.width step stepX) {
        val p = image.getRGB(x, y)
        red += p shr 16 and 255
        green += p shr 8 and 255
        blue += p and 255
        if ((p and 255) > (p shr 16 and 255)) bluish++
        n++
    }
    return Picture(bytes.size, image.width, image.height, red / n, green / n, blue / n, bluish.toDouble() / n)
}

private fun imageError(body: JsonObject) =
    if (body.string("image").isEmpty() && body.string("imageBase64").isEmpty()) error(400, "image is required")
    else error(422, "image could not be decoded")

private fun colourName(p: Picture): String {
    val hsb = Color.RGBtoHSB(p.red.roundToInt(), p.green.roundToInt(), p.blue.roundToInt(), null)
    val hue = hsb[0] * 360
    return when {
        hsb[2] < 0.2f -> "dark"
        hsb[1] < 0.15f -> if (hsb[2] > 0.8f) "white" else "grey"
        hue < 15 || hue >= 345 -> "red"
        hue < 45 -> "orange"
        hue < 70 -> "yellow"
        hue < 170 -> "green"
        hue < 260 -> "blue"
        else -> "purple"
    }
}

/** Confidence grows with the photo's shorter side: 40 at 0 px, up to 95. */
private fun confidence(p: Picture) = (40 + minOf(p.width, p.height) / 16).coerceAtMost(95)

private fun round1(x: Double) = (x * 10).roundToInt() / 10.0

/**
 * One item named by the average colour; calories from the JPEG's size (detail), 60–1200; the
 * calories split into protein, carbs and fat by the red, green and blue shares.
 */
private fun foodEstimate(p: Picture): JsonObject {
    val calories = (p.bytes / 50).coerceIn(60, 1200)
    val sum = (p.red + p.green + p.blue).coerceAtLeast(1.0)
    val protein = round1(calories * p.red / sum / 4)
    val carbs = round1(calories * p.green / sum / 4)
    val fat = round1(calories * p.blue / sum / 9)
    return buildJsonObject {
        putJsonArray("items") {
            add(buildJsonObject {
                put("name", colourName(p).replaceFirstChar { it.uppercase() } + " dish")
                put("portion", "about ${(calories / 1.5).roundToInt()} g")
                put("calories", calories); put("protein", protein); put("carbs", carbs); put("fat", fat)
            })
        }
        putJsonObject("totals") {
            put("calories", calories); put("protein", protein); put("carbs", carbs); put("fat", fat)
            put("fiber", round1(carbs * p.green / 255 * 0.2)); put("sugar", round1(carbs * p.red / 255 * 0.3))
        }
        put("confidence", confidence(p))
    }
}

/** Container from the photo's height/width ratio, fill from the share of bluish pixels. */
private fun waterEstimate(p: Picture): JsonObject {
    val aspect = p.height.toDouble() / p.width
    val (container, capacity) = when {
        aspect >= 1.6 -> "bottle" to 500
        aspect >= 1.15 -> "glass" to 300
        aspect >= 0.85 -> "cup" to 250
        else -> "mug" to 350
    }
    val level = when {
        p.bluish >= 0.9 -> "full"
        p.bluish >= 0.65 -> "mostly_full"
        p.bluish >= 0.35 -> "half"
        p.bluish >= 0.1 -> "mostly_empty"
        else -> "empty"
    }
    val ml = (capacity * p.bluish / 10).roundToInt() * 10
    return buildJsonObject {
        put("container_type", container); put("estimated_ml", ml)
        put("min_ml", (ml * 0.8).roundToInt()); put("max_ml", minOf(capacity, (ml * 1.2).roundToInt()))
        put("fill_level", level); put("confidence", confidence(p))
    }
}

// ── Text ──

private val stopWords = setOf(
    "about", "what", "which", "that", "this", "with", "have", "should", "would", "could", "there", "their", "your",
    "from", "when", "where", "does", "will", "into", "more", "much", "many", "some", "than", "then", "they", "just",
    "like", "make", "know", "want", "need", "please", "tell", "help", "also", "very", "been", "today",
)

private fun numbersIn(text: String) = Regex("-?\\d+(?:\\.\\d+)?").findAll(text).map { it.value.toDouble() }.toList()

private fun fmt(x: Double) = if (x == Math.rint(x)) "%,d".format(Locale.US, x.toLong()) else "%,.1f".format(Locale.US, x)

/** Names the message's main words, sums its numbers, and counts steps toward 10,000 from the health data. */
private fun chat(prompt: String, history: Int, systemPrompt: String): String {
    val words = Regex("[A-Za-z']{4,}").findAll(prompt).map { it.value.lowercase() }
        .filter { it !in stopWords }.distinct().take(3).toList()
    val numbers = numbersIn(prompt)
    val steps = Regex("Steps today: (\\d+)").find(systemPrompt)?.groupValues?.get(1)?.toDouble()
    return buildList {
        if (words.isNotEmpty()) add("You asked about ${words.joinToString(", ")}.")
        if (numbers.isNotEmpty()) add("Your numbers add up to ${fmt(numbers.sum())} (average ${fmt(numbers.average())}).")
        if (steps != null) add(
            if (steps < 10_000) "With ${fmt(steps)} steps today, ${fmt(10_000 - steps)} more reach 10,000."
            else "With ${fmt(steps)} steps today you are past 10,000."
        )
        add("That is message ${history / 2 + 1} of this chat.")
    }.joinToString(" ")
}

/**
 * For each `Label: [a, b, …]` series of the prompt (0 = no reading that day): average, best and
 * lowest day; then the series (heart rate aside, where lower is no loss) with the deepest dip.
 */
private fun weeklySummary(prompt: String): String {
    val series = Regex("(?m)^\\s*([A-Za-z][A-Za-z ']*):\\s*\\[([^\\]]*)]").findAll(prompt)
        .map { it.groupValues[1].trim() to numbersIn(it.groupValues[2]) }.filter { (_, v) -> v.any { it > 0 } }.toList()
    if (series.isEmpty()) return "No daily data arrived for this week."
    val lines = series.map { (label, all) ->
        val v = all.filter { it > 0 }
        "$label: average ${fmt(round1(v.average()))} over ${v.size} days, best ${fmt(v.max())} " +
            "(day ${all.indexOf(v.max()) + 1}), lowest ${fmt(v.min())} (day ${all.indexOf(v.min()) + 1})."
    }
    val weakest = series.filter { !it.first.contains("heart", ignoreCase = true) }
        .map { (label, all) -> label to all.filter { it > 0 } }
        .maxByOrNull { (_, v) -> (v.average() - v.min()) / v.average() }
    return (lines + listOfNotNull(weakest?.let { (label, v) ->
        "Next week, lift your lowest ${label.lowercase()} day (${fmt(v.min())}) " +
            "toward your average of ${fmt(round1(v.average()))}."
    })).joinToString("\n")
}

/** A tip from the prompt's `Label: number` lines: steps left to 10,000, sleep short of 7 hours, a high heart rate. */
private fun dailyTip(prompt: String): String {
    val values = Regex("(?m)^\\s*-?\\s*([A-Za-z][A-Za-z' ]*):\\s*(-?\\d+(?:\\.\\d+)?)").findAll(prompt)
        .associate { it.groupValues[1].trim().lowercase() to it.groupValues[2].toDouble() }
    val value = { word: String -> values.entries.firstOrNull { word in it.key }?.value }
    val steps = value("step")
    val sleep = value("sleep")
    val heart = value("heart")
    val tips = listOfNotNull(
        steps?.let {
            if (it < 10_000) {
                "You're at ${fmt(it)} steps: a brisk walk of about ${((10_000 - it) / 100).roundToInt()} minutes " +
                    "covers the ${fmt(10_000 - it)} left to 10,000."
            }
            else "${fmt(it)} steps already: keep the pace with a short stretch break."
        },
        sleep?.takeIf { it < 7 }?.let {
            "After ${fmt(it)} hours of sleep, aim to be in bed ${((7 - it) * 60).roundToInt()} minutes earlier tonight."
        },
        heart?.takeIf { it > 90 }?.let { "Your average heart rate of ${fmt(it)} BPM is high: take five slow breaths now." },
    )
    return tips.ifEmpty { values.map { (k, v) -> "$k: ${fmt(v)}" } }.joinToString(" ")
}
