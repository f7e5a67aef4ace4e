// Stand-in of Supabase for the tests and the start command (not part of the app): the database
// functions the app calls through /rest/v1/rpc, computed over the in-memory tables.
package stubs.supabase

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.IsoFields

internal fun SupabaseStandIn.rpc(name: String, args: JsonObject, uid: String?): JsonElement? = when (name) {
    "get_monthly_leaderboard" -> {
        val from = LocalDate.of(args.int("p_year"), args.int("p_month"), 1)
        leaderboard(from, from.plusMonths(1), args.int("p_limit"))
    }
    "get_weekly_leaderboard" -> leaderboard(LocalDate.parse(args.string("p_start_date").take(10)), null, args.int("p_limit"))
    "delete_user_account" -> {
        deleteAccount(caller(uid))
        null
    }
    "find_users_by_contact_hashes" -> findByContactHashes(args.strings("p_email_hashes"), args.strings("p_phone_hashes"))
    "claim_pearl_purchases" -> claimPearlPurchases(caller(uid))
    "claim_reef_rewards" -> claimReefRewards(caller(uid))
    else -> throw PgError(404, "PGRST202", "Could not find the function public.$name")
}

private fun caller(uid: String?) = uid ?: throw PgError(400, "P0001", "not_authenticated")

/** A number argument; PostgREST casts text such as `"100"` too. */
private fun JsonObject.int(key: String): Int =
    text(this[key])?.toDoubleOrNull()?.toInt() ?: throw PgError(400, "22P02", "invalid input for $key")

private fun JsonObject.strings(key: String): Set<String> = (this[key] as? JsonArray)?.mapNotNull(::text)?.toSet().orEmpty()

private fun Row.pick(vararg columns: String) = JsonObject(columns.associateWith { this[it] ?: JsonNull })

/** Competing users with a profile and their summed daily_scores for dates in [from, until), best first. */
private fun SupabaseStandIn.totals(from: LocalDate, until: LocalDate?): List<Pair<Row, Int>> {
    val scores = db.table("daily_scores").rows.filter { row ->
        val date = text(row["date"])?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        date != null && !date.isBefore(from) && (until == null || date.isBefore(until))
    }.groupBy { text(it["user_id"]) }.mapValues { (_, rows) -> rows.sumOf { text(it["total_score"])?.toIntOrNull() ?: 0 } }
    return db.table("users").rows
        .filter { text(it["is_competing"]) != "false" }
        .mapNotNull { user -> scores[text(user["id"])]?.let { user to it } }
        .sortedWith(compareByDescending<Pair<Row, Int>> { it.second }.thenBy { text(it.first["username"]) })
}

private fun SupabaseStandIn.leaderboard(from: LocalDate, until: LocalDate?, limit: Int) =
    JsonArray(totals(from, until).take(limit).map { (user, score) ->
        JsonObject(mapOf("user_id" to user.getValue("id"), "username" to (user["username"] ?: JsonNull),
            "avatar_url" to (user["avatar_url"] ?: JsonNull), "monthly_score" to JsonPrimitive(score)))
    })

/** Removes the caller's rows from every table (as owner or user_id), then the auth account and its sessions. */
private fun SupabaseStandIn.deleteAccount(uid: String) {
    for (table in db.tables.values) {
        table.rows = table.rows.filterNot { row -> (table.owners.orEmpty() + "user_id").any { text(row[it]) == uid } }
    }
    forget(uid)
}

/** Profiles of the accounts whose lowercased email or digits-only phone hashes (SHA-256 hex) are given. */
private fun SupabaseStandIn.findByContactHashes(emails: Set<String>, phones: Set<String>): JsonArray {
    val ids = allAccounts().filter { account ->
        account.email?.let { sha256(it.lowercase()) in emails } == true ||
            account.phone?.let { sha256(it.filter(Char::isDigit)) in phones } == true
    }.map { it.id }.toSet()
    return JsonArray(db.table("users").rows.filter { text(it["id"]) in ids }
        .map { it.pick("id", "username", "display_name", "avatar_url") })
}

/** Marks the caller's unclaimed pearl_purchases as claimed and returns them. */
private fun SupabaseStandIn.claimPearlPurchases(uid: String): JsonArray {
    val table = db.table("pearl_purchases")
    val open = table.rows.filter { text(it["user_id"]) == uid && text(it["claimed_at"]) == null }
    val now = JsonPrimitive(Instant.now().toString())
    table.rows = table.rows.map { row -> if (open.any { it === row }) row + ("claimed_at" to now) else row }
    return JsonArray(open.map { it.pick("id", "product_id", "pearls") })
}

/** Leaderboard trophies: item, board (weekly or monthly) and the ranks that earn it. */
private class RewardRule(val itemId: String, val weekly: Boolean, val ranks: IntRange)

private val rewardRules = listOf(
    RewardRule("trophy_crown_staghorn", true, 1..1),
    RewardRule("trophy_podium_tube", true, 2..3),
    RewardRule("trophy_aurora_fan", false, 1..1),
    RewardRule("trophy_pearl_throne", false, 2..3),
    RewardRule("trophy_starlight_kelp", false, 4..10),
)

/**
 * Grants the caller the trophies of each ended week (ISO, key `2025-W07`) and month (key
 * `2025-02`) of daily_scores where their rank earns one; returns all their rewards, `is_new` for
 * those granted now.
 */
private fun SupabaseStandIn.claimReefRewards(uid: String): JsonArray {
    val today = LocalDate.now()
    val dates = db.table("daily_scores").rows
        .mapNotNull { row -> text(row["date"])?.let { runCatching { LocalDate.parse(it) }.getOrNull() } }
    val weeks = dates.map { it.with(DayOfWeek.MONDAY) }.distinct().filter { !it.plusWeeks(1).isAfter(today) }
    val months = dates.map { it.withDayOfMonth(1) }.distinct().filter { !it.plusMonths(1).isAfter(today) }
    val table = db.table("reef_rewards")
    val granted = mutableListOf<Row>()
    for (rule in rewardRules) for (start in if (rule.weekly) weeks else months) {
        val end = if (rule.weekly) start.plusWeeks(1) else start.plusMonths(1)
        val rank = totals(start, end).indexOfFirst { text(it.first["id"]) == uid } + 1
        if (rank !in rule.ranks) continue
        val period = if (rule.weekly) {
            "%d-W%02d".format(start.get(IsoFields.WEEK_BASED_YEAR), start.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR))
        } else {
            start.toString().take(7)
        }
        val row = json(mapOf("user_id" to uid, "item_id" to rule.itemId, "period_key" to period)) as JsonObject
        granted += db.insert(table, listOf(row), null, asServer = true, ignoreDuplicates = true)
    }
    return JsonArray(table.rows.filter { text(it["user_id"]) == uid }.map { row ->
        JsonObject(row.pick("item_id", "period_key") + ("granted_at" to (row["created_at"] ?: JsonNull)) +
            ("is_new" to JsonPrimitive(granted.any { it === row })))
    })
}
