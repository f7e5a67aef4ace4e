// Stand-in of Supabase for the tests and the start command (not part of the app): the in-memory
// tables behind /rest/v1 and the part of the PostgREST query language the app sends.
package stubs.supabase

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.time.Instant
import java.util.UUID

internal typealias Row = Map<String, JsonElement>

/** A PostgREST / Postgres error: `{code, message, details, hint}` with its HTTP status. */
internal class PgError(val status: Int, val code: String, message: String, val details: String? = null) :
    Exception(message)

/**
 * One table. [key] is the primary key (the default upsert target), [unique] the other unique
 * column sets. Row-level security: a client may write a row whose [owners] columns name the caller
 * (null: only the server writes; empty: anyone inserts); [ownReadsOnly] tables show a caller only
 * the rows whose user_id is theirs.
 */
internal class Table(
    val name: String,
    val key: List<String> = listOf("id"),
    val unique: List<List<String>> = emptyList(),
    val owners: List<String>? = listOf("user_id"),
    val ownReadsOnly: Boolean = false,
    val defaults: Map<String, JsonElement> = emptyMap(),
) {
    var rows = listOf<Row>()
}

/** A many-to-one foreign key, named as PostgREST's embedding hints name it. */
internal class ForeignKey(val name: String, val table: String, val column: String, val target: String)

internal class Database {
    /**
     * Row-level security is modelled only by each table's owner columns and ownReadsOnly flag, not
     * by Postgres policies.
     */
    val tables: Map<String, Table> = listOf(
        Table(
            "users", unique = listOf(listOf("username")), owners = listOf("id"),
            defaults = defaults("is_competing" to true, "privacy_level" to "everyone", "name_change_count" to 0),
        ),
        Table("friendships", owners = listOf("user_id", "friend_id"), defaults = defaults("status" to "pending")),
        Table(
            "challenges", owners = listOf("challenger_id", "challenged_id"),
            defaults = defaults("challenger_score" to 0, "challenged_score" to 0, "status" to "pending"),
        ),
        Table("competitions", owners = null, defaults = defaults("status" to "active", "prize_amount" to 0)),
        Table(
            "daily_scores", unique = listOf(listOf("user_id", "date")),
            defaults = defaults(*SCORE_PARTS.map { it to 0 }.toTypedArray()),
        ),
        Table("nutrition_summaries", unique = listOf(listOf("user_id", "date"))),
        Table("reef_circles", owners = listOf("owner_id"), defaults = defaults("is_public" to false)),
        Table("reef_quest_progress", key = listOf("user_id", "date_key", "quest_type")),
        Table("reef_layouts", key = listOf("user_id"), defaults = mapOf("placements" to JsonArray(emptyList()))),
        Table("friend_activity"),
        Table("activity_reactions", key = listOf("activity_id", "user_id")),
        Table("crash_reports", owners = emptyList()),
        Table("pro_entitlements", key = listOf("user_id", "product_id"), owners = null, ownReadsOnly = true),
        Table("pearl_purchases", owners = null, ownReadsOnly = true),
        Table("reef_rewards", key = listOf("user_id", "item_id", "period_key"), owners = null, ownReadsOnly = true),
    ).associateBy { it.name }

    val foreignKeys = listOf(
        ForeignKey("friendships_user_id_fkey", "friendships", "user_id", "users"),
        ForeignKey("friendships_friend_id_fkey", "friendships", "friend_id", "users"),
        ForeignKey("friend_activity_user_id_fkey", "friend_activity", "user_id", "users"),
    )

    fun table(name: String): Table =
        tables[name] ?: throw PgError(404, "PGRST205", "Could not find the table 'public.$name' in the schema cache")

    fun clear() = tables.values.forEach { it.rows = emptyList() }

    // ── Reads ──

    /** Rows of [table] the caller sees that pass [filter], in [order]. */
    fun select(table: Table, filter: Filter, order: String?, uid: String?): List<Row> {
        val rows = table.rows.filter { visible(table, it, uid) && filter.test(it) }
        return if (order != null) rows.sortedWith(ordering(order)) else rows
    }

    private fun visible(table: Table, row: Row, uid: String?) = !table.ownReadsOnly || text(row["user_id"]) == uid

    /** The select list applied to a row, with many-to-one embeds; null when an `!inner` embed finds nothing. */
    fun project(table: Table, row: Row, fields: List<Field>): JsonObject? {
        val out = LinkedHashMap<String, JsonElement>()
        for (field in fields) when (field) {
            is Field.Column -> if (field.name == "*") out.putAll(row) else out[field.alias] = row[field.name] ?: JsonNull
            is Field.Embed -> {
                // Only the many-to-one keys in foreignKeys can be embedded, and the target row is
                // matched on its id column without the target's ownReadsOnly rule; PostgREST also
                // embeds one-to-many and applies row-level security to embedded rows.
                val fk = foreignKey(table.name, field)
                val target = table(fk.target)
                val match = target.rows.firstOrNull { text(it["id"]) == text(row[fk.column]) }
                val value = match?.let { project(target, it, field.fields) }
                if (value == null && field.inner) return null
                out[field.key] = value ?: JsonNull
            }
        }
        return JsonObject(out)
    }

    private fun foreignKey(from: String, embed: Field.Embed): ForeignKey {
        val candidates = foreignKeys.filter {
            it.table == from && it.target == embed.table &&
                (embed.hint == null || embed.hint == it.name || embed.hint == it.column)
        }
        return candidates.singleOrNull() ?: throw PgError(
            if (candidates.isEmpty()) 400 else 300, if (candidates.isEmpty()) "PGRST200" else "PGRST201",
            "Could not embed '${embed.table}' in '$from'" + if (candidates.isEmpty()) "" else ": more than one relationship",
        )
    }

    // ── Writes ──

    /**
     * INSERT (or upsert on [conflict] columns when [merge] is set) of [objects]; all or nothing.
     * [uid] is the caller for row-level security, or null with [asServer] for the test API.
     */
    fun insert(
        table: Table, objects: List<JsonObject>, uid: String?, asServer: Boolean = false,
        conflict: List<String>? = null, merge: Boolean = false, ignoreDuplicates: Boolean = false,
    ): List<Row> = atomically(table) {
        // Any conflict columns are accepted here, whereas Postgres rejects ON CONFLICT columns
        // that no unique constraint covers.
        objects.mapNotNull { obj ->
            val target = conflict ?: table.key
            val existing = if (merge || ignoreDuplicates) {
                table.rows.firstOrNull { old ->
                    target.all { text(old[it]) != null && text(old[it]) == text(normalize(it, obj[it])) }
                }
            } else null
            when {
                existing != null && ignoreDuplicates -> null
                existing != null -> replace(table, existing, existing + obj, uid, asServer)
                else -> {
                    val now = JsonPrimitive(Instant.now().toString())
                    val row = LinkedHashMap<String, JsonElement>(table.defaults)
                    row["created_at"] = now
                    if (table.key == listOf("id")) row["id"] = JsonPrimitive(UUID.randomUUID().toString())
                    // Keys are stored as sent, with no column check or type cast, whereas
                    // PostgREST rejects a column the table lacks and Postgres rejects a value of
                    // the wrong type.
                    obj.forEach { (k, v) -> row[k] = normalize(k, v) }
                    computeColumns(table, row)
                    if (!asServer) checkWrite(table, row, uid)
                    checkUnique(table, row, null)
                    table.rows = table.rows + row
                    row
                }
            }
        }
    }

    /** UPDATE: [changes] on each matching row the caller owns. */
    fun update(table: Table, filter: Filter, changes: JsonObject, uid: String?): List<Row> = atomically(table) {
        table.rows.filter { filter.test(it) && owns(table, it, uid) }.map { replace(table, it, it + changes, uid, false) }
    }

    /** DELETE of each matching row the caller owns. */
    fun delete(table: Table, filter: Filter, uid: String?): List<Row> {
        val gone = table.rows.filter { filter.test(it) && owns(table, it, uid) }
        table.rows = table.rows.filterNot { row -> gone.any { it === row } }
        return gone
    }

    private fun replace(table: Table, old: Row, merged: Row, uid: String?, asServer: Boolean): Row {
        val row = LinkedHashMap<String, JsonElement>()
        merged.forEach { (k, v) -> row[k] = normalize(k, v) }
        if (table.name == "users") limitNameChanges(old, row)
        computeColumns(table, row)
        if (!asServer) checkWrite(table, row, uid)
        checkUnique(table, row, old)
        table.rows = table.rows.map { if (it === old) row else it }
        return row
    }

    private fun <T> atomically(table: Table, block: () -> T): T {
        val before = table.rows
        return try { block() } catch (e: PgError) { table.rows = before; throw e }
    }

    private fun owns(table: Table, row: Row, uid: String?): Boolean {
        val owners = table.owners ?: return false
        return owners.isEmpty() || (uid != null && owners.any { text(row[it]) == uid })
    }

    private fun checkWrite(table: Table, row: Row, uid: String?) {
        if (!owns(table, row, uid)) {
            val message = "new row violates row-level security policy for table \"${table.name}\""
            throw PgError(if (uid == null) 401 else 403, "42501", message)
        }
    }

    private fun checkUnique(table: Table, row: Row, replacing: Row?) {
        for (columns in listOf(table.key) + table.unique) {
            val clash = table.rows.any { other ->
                other !== replacing && columns.all { text(other[it]) != null && text(other[it]) == text(row[it]) }
            }
            if (clash) throw PgError(
                409, "23505", "duplicate key value violates unique constraint \"${table.name}_${columns.joinToString("_")}_key\"",
                "Key (${columns.joinToString()})=(${columns.joinToString { text(row[it]).orEmpty() }}) already exists.",
            )
        }
    }

    /** users trigger: a change of a chosen (not generated `user_…`) name uses one of the allowed changes. */
    private fun limitNameChanges(old: Row, row: MutableMap<String, JsonElement>) {
        val count = text(old["name_change_count"])?.toIntOrNull() ?: 0
        val renamed = text(old["username"]) != text(row["username"]) || text(old["display_name"]) != text(row["display_name"])
        if (text(old["username"])?.startsWith("user_") == false && renamed) {
            if (count >= MAX_NAME_CHANGES) throw PgError(400, "P0001", "name_change_limit_reached")
            row["name_change_count"] = JsonPrimitive(count + 1)
        } else {
            row["name_change_count"] = JsonPrimitive(count)
        }
    }

    private fun computeColumns(table: Table, row: MutableMap<String, JsonElement>) {
        if (table.name == "daily_scores") {
            row["total_score"] = JsonPrimitive(SCORE_PARTS.sumOf { text(row[it])?.toDoubleOrNull()?.toInt() ?: 0 })
        }
    }

    companion object {
        const val MAX_NAME_CHANGES = 5
        val SCORE_PARTS = listOf("steps_pts", "water_pts", "meals_pts", "meditation_pts", "mood_pts", "streak_pts")

        private fun defaults(vararg values: Pair<String, Any>) = values.associate { it.first to json(it.second) }
    }
}

// ── Values ──

internal fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to json(v) })
    is Iterable<*> -> JsonArray(value.map(::json))
    else -> JsonPrimitive(value.toString())
}

/** A value as SQL text: strings and numbers as written, null for SQL NULL, JSON for objects. */
internal fun text(value: JsonElement?): String? = when (value) {
    null, JsonNull -> null
    is JsonPrimitive -> value.content
    else -> value.toString()
}

/** `date` columns are Postgres dates: a timestamp written or compared to one counts as its day. */
private fun normalize(column: String, value: JsonElement?): JsonElement {
    val v = value ?: JsonNull
    return if (column == "date" && v is JsonPrimitive && v.isString) JsonPrimitive(v.content.take(10)) else v
}

private fun compare(value: JsonElement?, column: String, literal: String): Int? {
    val a = text(value) ?: return null
    val b = if (column == "date") literal.take(10) else literal
    val x = a.toDoubleOrNull()
    val y = b.toDoubleOrNull()
    // Both sides are compared as numbers whenever both parse as numbers, and as text otherwise, so
    // a text column holding 9 sorts before 10 here, while Postgres compares by the column's type.
    return if (x != null && y != null) x.compareTo(y) else a.compareTo(b)
}

// ── Filters: `col=op.value` parameters and `or=(…)` / `and=(…)` trees ──

internal fun interface Filter {
    fun test(row: Row): Boolean
}

private val notFilters = setOf("select", "order", "limit", "offset", "on_conflict", "columns")

internal fun parseFilters(params: List<Pair<String, String>>): Filter {
    val parts = params.filter { it.first !in notFilters }.map { (key, value) ->
        when (key.removePrefix("not.")) {
            "or", "and" -> logic("$key$value")
            else -> condition(key, value)
        }
    }
    return Filter { row -> parts.all { it.test(row) } }
}

/** `and(…)`, `or(…)`, `not.and(…)` or `col.op.value`. */
private fun logic(expr: String): Filter {
    val negated = expr.startsWith("not.")
    val e = expr.removePrefix("not.")
    val filter = if (e.startsWith("and(") || e.startsWith("or(")) {
        val items = splitTop(e.substringAfter('(').dropLast(1)).map(::logic)
        if (e.startsWith("or")) Filter { r -> items.any { it.test(r) } } else Filter { r -> items.all { it.test(r) } }
    } else {
        condition(e.substringBefore('.'), e.substringAfter('.'))
    }
    return if (negated) Filter { !filter.test(it) } else filter
}

private fun condition(column: String, expr: String): Filter {
    val negated = expr.startsWith("not.")
    val e = expr.removePrefix("not.")
    val op = e.substringBefore('.')
    val value = unquote(e.substringAfter('.', ""))
    // Only these operators are parsed; others that PostgREST accepts, such as cs or is.unknown,
    // fail here with PGRST100.
    val filter = when (op) {
        "eq" -> Filter { compare(it[column], column, value) == 0 }
        "neq" -> Filter { (compare(it[column], column, value) ?: 0) != 0 }
        "gt" -> Filter { (compare(it[column], column, value) ?: 0) > 0 }
        "gte" -> Filter { (compare(it[column], column, value) ?: -1) >= 0 }
        "lt" -> Filter { (compare(it[column], column, value) ?: 0) < 0 }
        "lte" -> Filter { (compare(it[column], column, value) ?: 1) <= 0 }
        "like", "ilike" -> {
            // Only % and * become wildcards; the _ that SQL LIKE reads as any one character is
            // matched literally here.
            val pattern = value.split('%', '*').joinToString(".*") { Regex.escape(it) }
                .let { if (op == "ilike") Regex(it, RegexOption.IGNORE_CASE) else Regex(it) }
            Filter { row -> text(row[column])?.let(pattern::matches) == true }
        }
        "in" -> {
            val values = splitTop(value.removeSurrounding("(", ")")).map(::unquote)
            Filter { row -> values.any { compare(row[column], column, it) == 0 } }
        }
        "is" -> when (value.lowercase()) {
            "null" -> Filter { text(it[column]) == null }
            "true", "false" -> Filter { text(it[column]) == value.lowercase() }
            else -> throw PgError(400, "PGRST100", "failed to parse filter (is.$value)")
        }
        else -> throw PgError(400, "PGRST100", "failed to parse filter ($op)")
    }
    return if (negated) Filter { !filter.test(it) } else filter
}

/** Splits on commas outside parentheses and double quotes. */
internal fun splitTop(s: String): List<String> {
    val out = mutableListOf<String>()
    var depth = 0
    var quoted = false
    var start = 0
    s.forEachIndexed { i, c ->
        when {
            c == '"' && (i == 0 || s[i - 1] != '\\') -> quoted = !quoted
            quoted -> Unit
            c == '(' -> depth++
            c == ')' -> depth--
            c == ',' && depth == 0 -> { out += s.substring(start, i); start = i + 1 }
        }
    }
    if (s.isNotEmpty()) out += s.substring(start)
    return out
}

private fun unquote(s: String) = if (s.length >= 2 && s.startsWith('"') && s.endsWith('"')) {
    s.substring(1, s.length - 1).replace("\\\"", "\"").replace("\\\\", "\\")
} else {
    s
}

// ── select=… and order=… ──

internal sealed interface Field {
    class Column(val name: String, val alias: String) : Field
    class Embed(val key: String, val table: String, val hint: String?, val inner: Boolean, val fields: List<Field>) : Field
}

/** `id,user_id,alias:col,users!fkey(id,username)`, `*,users!inner(*)`. */
internal fun parseSelect(select: String?): List<Field> =
    splitTop(select?.filterNot(Char::isWhitespace)?.ifEmpty { null } ?: "*").map { item ->
        val head = item.substringBefore('(')
        val alias = head.substringBefore(':', "").ifEmpty { null }
        // A ::type cast is dropped, so the value keeps its stored form, whereas PostgREST applies
        // the cast.
        val name = head.substringAfter(':').substringBefore("::")
        if ('(' in item) {
            val parts = name.split('!')
            Field.Embed(
                alias ?: parts[0], parts[0], parts.drop(1).firstOrNull { it != "inner" && it != "left" }, "inner" in parts,
                parseSelect(item.substringAfter('(').dropLast(1)),
            )
        } else {
            Field.Column(name, alias ?: name)
        }
    }

/** `order=col.desc.nullslast,col2`: Postgres puts nulls last ascending and first descending. */
private fun ordering(order: String): Comparator<Row> = splitTop(order).map { term ->
    val parts = term.split('.')
    val descending = "desc" in parts
    val nullsFirst = if ("nullsfirst" in parts) true else if ("nullslast" in parts) false else descending
    Comparator<Row> { a, b ->
        val x = text(a[parts[0]])
        val y = text(b[parts[0]])
        when {
            x == null || y == null -> if (x == y) 0 else if ((x == null) == nullsFirst) -1 else 1
            else -> (compare(a[parts[0]], parts[0], y) ?: 0).let { if (descending) -it else it }
        }
    }
}.reduce { a, b -> a.then(b) }
