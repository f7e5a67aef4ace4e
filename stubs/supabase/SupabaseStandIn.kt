// Stand-in of Supabase for the tests and the start command (not part of the app): one in-memory
// server on 127.0.0.1 serving the routes the app calls: auth (/auth/v1), PostgREST tables and RPCs
// (/rest/v1) and edge functions (/functions/v1).
package stubs.supabase

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.Instant
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors

/**
 * Start with [start] (the tests and the start command do); it sets the system properties
 * `zaltero.supabase.url` / `zaltero.supabase.key` that the app's `SupabaseConfig` reads.
 *
 * Users: an account is keyed by its email (id = name-based UUID of `google:<email>`). The
 * id-token grant signs in the account of the token's `email` (or `sub`) claim, or of the token
 * text when it is no JWT. The OAuth `authorize` route signs in its `login_hint` if given, else
 * the account set by [useOAuthAccount] ([DEFAULT_EMAIL] at first and after [reset]). A bearer access token
 * identifies the caller, as `auth.uid()` does; the anon key is nobody.
 */
object SupabaseStandIn {
    const val DEFAULT_EMAIL = "reef.tester@zaltero.test"
    const val DEFAULT_NAME = "Reef Tester"
    val ANON_KEY = jwt(buildJsonObject { put("role", "anon"); put("iss", "supabase-stand-in") })

    private var server: HttpServer? = null
    private var baseUrl = ""
    internal val db = Database()
    private val accounts = LinkedHashMap<String, Account>()   // id → account
    private val sessions = HashMap<String, String>()          // access token → user id
    private val refreshTokens = HashMap<String, String>()     // refresh token → user id
    private var oauthEmail = DEFAULT_EMAIL
    private var oauthName: String? = DEFAULT_NAME
    internal val failures = HashMap<String, Pair<Int, String>>()

    internal class Account(val id: String, val email: String?, var name: String?, var phone: String?, val createdAt: String)

    /** Starts the server once per JVM (class loader); returns its base URL and sets the app's properties. */
    @Synchronized
    fun start(): String {
        if (server == null) {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            http.createContext("/") { exchange -> exchange.use(::handle) }
            // Requests are handled one at a time on this single daemon thread, and every route
            // runs under the object's lock, unlike the real services, which serve requests
            // concurrently.
            http.executor = Executors.newSingleThreadExecutor { Thread(it, "supabase-stand-in").apply { isDaemon = true } }
            http.start()
            server = http
            baseUrl = "http://127.0.0.1:${http.address.port}"
        }
        System.setProperty("zaltero.supabase.url", baseUrl)
        System.setProperty("zaltero.supabase.key", ANON_KEY)
        return baseUrl
    }

    /** Empties every table, account and session; the OAuth account goes back to [DEFAULT_EMAIL]. */
    @Synchronized
    fun reset() {
        db.clear()
        accounts.clear()
        sessions.clear()
        refreshTokens.clear()
        failures.clear()
        oauthEmail = DEFAULT_EMAIL
        oauthName = DEFAULT_NAME
    }

    /** Adds (or updates) the auth account for [email], as a first Google sign-in would; returns its user id. */
    @Synchronized
    fun addUser(email: String, fullName: String? = null, phone: String? = null): String =
        account(email, null, fullName, phone).id

    /** The account that the OAuth `authorize` route signs in from now on; returns its user id. */
    @Synchronized
    fun useOAuthAccount(email: String, fullName: String? = null): String {
        oauthEmail = email
        oauthName = fullName
        return account(email, null, fullName, null).id
    }

    /** Follows the app's OAuth [authorizeUrl] on this server; returns the `zaltero://auth-callback#…` it redirects to. */
    fun oauthCallback(authorizeUrl: String): String {
        val connection = URL(authorizeUrl).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        try {
            check(connection.responseCode == 302) { "authorize answered ${connection.responseCode}" }
            return connection.getHeaderField("Location")
        } finally {
            connection.disconnect()
        }
    }

    /** Inserts [row] into [table] as the server (no row-level security), with the table's defaults. */
    @Synchronized
    fun insert(table: String, row: Map<String, Any?>): JsonObject =
        JsonObject(db.insert(db.table(table), listOf(json(row).jsonObject), null, asServer = true).single())

    /** The rows of [table] as stored. */
    @Synchronized
    fun rows(table: String): List<JsonObject> = db.table(table).rows.map(::JsonObject)

    /** The next call of edge function [function] answers [status] with `{"error": error}`. */
    @Synchronized
    fun failNext(function: String, status: Int, error: String) {
        failures[function] = status to error
    }

    internal fun allAccounts(): Collection<Account> = accounts.values

    internal fun forget(userId: String) {
        accounts.remove(userId)
        forgetSessions(userId)
    }

    private fun account(email: String?, sub: String?, name: String?, phone: String?): Account {
        // Ids are name-based UUIDs of the lowercased email, or of the sub when there is no email,
        // so the same address always gets the same user id, even after reset; GoTrue gives each
        // new user a random id instead.
        val id = UUID.nameUUIDFromBytes("google:${email?.lowercase() ?: sub}".toByteArray()).toString()
        val account = accounts.getOrPut(id) { Account(id, email, name, phone, Instant.now().toString()) }
        if (name != null) account.name = name
        if (phone != null) account.phone = phone
        return account
    }

    // ── HTTP ──

    internal class Reply(val status: Int, val body: JsonElement? = null, val headers: Map<String, String> = emptyMap())

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.map {
            decode(it.substringBefore('=')) to decode(it.substringAfter('=', ""))
        }
        val text = exchange.requestBody.readBytes().decodeToString()
        val reply = synchronized(this) {
            try {
                route(exchange, uri.rawPath, query, text)
            } catch (e: PgError) {
                Reply(e.status, buildJsonObject {
                    put("code", e.code); put("message", e.message); put("details", e.details); put("hint", null as String?)
                })
            } catch (e: Exception) {
                Reply(400, buildJsonObject { put("code", "PGRST102"); put("message", e.toString()) })
            }
        }
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        val bytes = reply.body?.toString()?.toByteArray()
        if (bytes != null) exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
    }

    private fun route(exchange: HttpExchange, path: String, query: List<Pair<String, String>>, text: String): Reply {
        val method = exchange.requestMethod
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val body = if (text.isBlank()) JsonNull else Json.parseToJsonElement(text)
        val param = { name: String -> query.firstOrNull { it.first == name }?.second }
        if (path.startsWith("/auth/v1/")) return auth(path.removePrefix("/auth/v1/"), method, param, bearer, body)
        if (path.startsWith("/checkout/") || path.startsWith("/portal/")) {
            // The pages stripe-checkout links to: they show the request and take no payment.
            return Reply(200, buildJsonObject { put("page", path); put("paid", false) })
        }
        // A token that is not the anon key must be a live session, as PostgREST checks the JWT.
        val uid = if (bearer == null || bearer == ANON_KEY) null else sessions[bearer]
            ?: return Reply(401, buildJsonObject { put("code", "PGRST301"); put("message", "JWT expired") })
        return when {
            // RPC arguments come only from the JSON body, whatever the method; PostgREST also
            // takes them from the query string on GET.
            path.startsWith("/rest/v1/rpc/") ->
                rpc(path.removePrefix("/rest/v1/rpc/"), body as? JsonObject ?: JsonObject(emptyMap()), uid)
                    ?.let { Reply(200, it) } ?: Reply(204)
            path.startsWith("/rest/v1/") -> rest(exchange, path.removePrefix("/rest/v1/"), method, query, body, uid)
            path.startsWith("/functions/v1/") ->
                function(path.removePrefix("/functions/v1/"), body as? JsonObject ?: JsonObject(emptyMap()), uid, baseUrl)
            else -> Reply(404, buildJsonObject { put("message", "no route $path") })
        }
    }

    private fun rest(
        exchange: HttpExchange, name: String, method: String, query: List<Pair<String, String>>,
        body: JsonElement, uid: String?,
    ): Reply {
        val table = db.table(name)
        val param = { key: String -> query.firstOrNull { it.first == key }?.second }
        // Only the return, resolution and missing Prefer options are read here: count is ignored
        // and no Content-Range header is sent, and paging uses only limit and offset, not the
        // Range header that PostgREST also accepts.
        val prefer = exchange.requestHeaders["Prefer"].orEmpty().flatMap { it.split(',') }.map { it.trim() }
        val filter = parseFilters(query)
        val fields = parseSelect(param("select"))
        val rows = when (method) {
            "GET", "HEAD" -> db.select(table, filter, param("order"), uid)
            "POST" -> {
                val objects = (body as? JsonArray)?.map { it.jsonObject } ?: listOf(body.jsonObject)
                db.insert(
                    table, withColumns(objects, param("columns"), "missing=default" in prefer), uid,
                    conflict = param("on_conflict")?.split(',')?.map(String::trim),
                    merge = "resolution=merge-duplicates" in prefer,
                    ignoreDuplicates = "resolution=ignore-duplicates" in prefer,
                )
            }
            "PATCH" -> db.update(table, filter, body.jsonObject, uid)
            "DELETE" -> db.delete(table, filter, uid)
            else -> throw PgError(405, "PGRST117", "Unsupported HTTP method: $method")
        }
        val read = method == "GET" || method == "HEAD"
        if (!read && "return=representation" !in prefer) return Reply(if (method == "POST") 201 else 204)
        // Paging comes after the select list, so `!inner` embeds drop rows before the page is cut.
        val out = rows.mapNotNull { db.project(table, it, fields) }
            .drop(param("offset")?.toInt() ?: 0).let { all -> param("limit")?.toInt()?.let(all::take) ?: all }
        val accept = exchange.requestHeaders.getFirst("Accept").orEmpty()
        if ("vnd.pgrst.object" in accept) {
            if (out.size != 1) throw PgError(406, "PGRST116", "JSON object requested, multiple (or no) rows returned")
            return Reply(200, out.single())
        }
        return Reply(if (method == "POST") 201 else 200, JsonArray(out))
    }

    /** `columns=a,b`: only those keys are written, and a missing one is NULL (or its default with `missing=default`). */
    private fun withColumns(objects: List<JsonObject>, columns: String?, missingDefault: Boolean): List<JsonObject> {
        val names = columns?.split(',')?.map { it.trim().removeSurrounding("\"") } ?: return objects
        return objects.map { obj ->
            JsonObject(names.filter { it in obj || !missingDefault }.associateWith { obj[it] ?: JsonNull })
        }
    }

    // ── Auth (GoTrue) ──

    private fun auth(route: String, method: String, param: (String) -> String?, bearer: String?, body: JsonElement): Reply {
        val fields = body as? JsonObject ?: JsonObject(emptyMap())
        return when {
            route == "token" && method == "POST" -> when (param("grant_type")) {
                "id_token" -> idTokenAccount(fields)?.let { Reply(200, session(it)) }
                    ?: authError(400, "bad_oauth_state", "Nonces mismatch")
                "refresh_token" -> {
                    val userId = refreshTokens.remove(fields.string("refresh_token"))
                        ?: return authError(400, "refresh_token_not_found", "Invalid Refresh Token: Refresh Token Not Found")
                    Reply(200, session(accounts.getValue(userId)))
                }
                else -> authError(400, "unsupported_grant_type", "unsupported grant_type")
            }
            route == "user" && method == "GET" -> {
                val account = sessions[bearer]?.let(accounts::get) ?: return authError(401, "bad_jwt", "invalid JWT")
                Reply(200, userJson(account))
            }
            route == "logout" && method == "POST" -> {
                sessions.remove(bearer)?.let { userId -> if (param("scope") == "global") forgetSessions(userId) }
                Reply(204)
            }
            route == "authorize" && method == "GET" -> {
                // Unlike GoTrue, which sends the browser on to the provider and checks redirect_to
                // against its allowed URLs, this route redirects straight to redirect_to with a
                // new session in the fragment.
                val redirect = param("redirect_to") ?: return authError(400, "validation_failed", "redirect_to is required")
                val email = param("login_hint") ?: oauthEmail
                val session = session(account(email, null, if (email == oauthEmail) oauthName else null, null))
                val fragment = listOf("access_token", "refresh_token", "expires_in", "expires_at", "token_type")
                    .joinToString("&") { "$it=" + URLEncoder.encode(session.string(it), "UTF-8") }
                Reply(302, headers = mapOf("Location" to "$redirect#$fragment&type=signup&provider=google"))
            }
            else -> authError(404, "not_found", "no auth route $route")
        }
    }

    /** The account an id token names: its JWT claims when it is one (null if the nonce fails), else its text. */
    private fun idTokenAccount(fields: JsonObject): Account? {
        // The id token's signature, issuer, audience and expiry are never checked, and text that
        // is no JWT is taken as an email or a subject, whereas GoTrue verifies the token against
        // the provider's keys.
        val token = fields.string("id_token")
        val claims = token.split('.').takeIf { it.size == 3 }?.let {
            runCatching { Json.parseToJsonElement(Base64.getUrlDecoder().decode(it[1]).decodeToString()).jsonObject }.getOrNull()
        }
        if (claims == null) return if ('@' in token) account(token, null, null, null) else account(null, token, null, null)
        val nonce = claims["nonce"]?.let(::text)
        val raw = fields["nonce"]?.let(::text)
        if (nonce != null && raw != null && nonce != sha256(raw)) return null
        val claim = { name: String -> claims[name]?.let(::text) }
        return account(claim("email"), claim("sub"), claim("name"), claim("phone_number"))
    }

    private fun session(account: Account): JsonObject {
        val now = Instant.now().epochSecond
        val access = jwt(buildJsonObject {
            put("sub", account.id); put("email", account.email); put("role", "authenticated"); put("aud", "authenticated")
            put("iat", now); put("exp", now + 3600); put("session_id", UUID.randomUUID().toString())
        })
        val refresh = UUID.randomUUID().toString().replace("-", "")
        sessions[access] = account.id
        refreshTokens[refresh] = account.id
        return buildJsonObject {
            put("access_token", access); put("token_type", "bearer"); put("expires_in", 3600)
            put("expires_at", now + 3600); put("refresh_token", refresh); put("user", userJson(account))
        }
    }

    private fun forgetSessions(userId: String) {
        sessions.values.removeAll { it == userId }
        refreshTokens.values.removeAll { it == userId }
    }

    private fun userJson(account: Account) = buildJsonObject {
        put("id", account.id); put("aud", "authenticated"); put("role", "authenticated")
        put("email", account.email); put("phone", account.phone.orEmpty())
        putJsonObject("app_metadata") { put("provider", "google"); putJsonArray("providers") { add(JsonPrimitive("google")) } }
        putJsonObject("user_metadata") {
            account.email?.let { put("email", it) }
            account.name?.let { put("full_name", it); put("name", it) }
        }
        put("created_at", account.createdAt); put("updated_at", account.createdAt)
    }

    private fun authError(status: Int, code: String, message: String) =
        Reply(status, buildJsonObject { put("code", status); put("error_code", code); put("msg", message) })

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    /**
     * The third part is the SHA-256 hex of the claims cut to 32 bytes, not a keyed HS256
     * signature, so these tokens are recognised only by this server's session map, never by
     * signature.
     */
    private fun jwt(claims: JsonObject): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val part = { s: String -> encoder.encodeToString(s.toByteArray()) }
        return part("""{"alg":"HS256","typ":"JWT"}""") + "." + part(claims.toString()) + "." +
            encoder.encodeToString(sha256(claims.toString()).toByteArray().copyOf(32))
    }
}

internal fun JsonObject.string(key: String): String = this[key]?.let(::text).orEmpty()

/** Lowercase hex SHA-256 of the UTF-8 text, as the app hashes contacts and nonces. */
internal fun sha256(input: String): String =
    MessageDigest.getInstance("SHA-256").digest(input.toByteArray()).joinToString("") { "%02x".format(it) }
