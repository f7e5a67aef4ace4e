package com.zaltero.android.backend

import android.Manifest
import android.content.Context
import android.provider.ContactsContract
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zaltero.android.ActivityBridge
import com.zaltero.android.AppContainer
import com.zaltero.android.services.newUUID
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray
import java.security.MessageDigest

// ---------------------------------------------------------------------------
// AppleContactsService
//
// Handles:
//   - Reading the device contacts book (requires READ_CONTACTS permission)
//   - Hashing emails/phones and matching against the Supabase database
//   - Sending friend requests to discovered users
//   - Generating invite messages and links
// ---------------------------------------------------------------------------

class AppleContactsService(private val context: Context) {

    // ── State ──────────────────────────────────────────────────────────────

    var authorizationStatus by mutableStateOf(AuthorizationStatus.NOT_DETERMINED)
        private set

    var isLoading by mutableStateOf(false)
        private set

    var discoveredFriends by mutableStateOf<List<DiscoveredFriend>>(emptyList())
        private set

    var inviteableContacts by mutableStateOf<List<DiscoveredFriend>>(emptyList())
        private set

    var suggestedFriends by mutableStateOf<List<DiscoveredFriend>>(emptyList())
        private set

    var errorMessage by mutableStateOf<String?>(null)
        private set

    // ── Internal types ─────────────────────────────────────────────────────

    /** Represents the permission state for contacts access. */
    enum class AuthorizationStatus {
        NOT_DETERMINED,
        DENIED,
        AUTHORIZED
    }

    /** A contact record read from the device contacts book. */
    data class Contact(
        val givenName: String,
        val familyName: String,
        val emails: List<String>,
        val phones: List<String>
    )

    // ── SharedPreferences ──────────────────────────────────────────────────

    private val prefs = context.getSharedPreferences("zaltero_contacts", Context.MODE_PRIVATE)

    // ── Permission handling ────────────────────────────────────────────────

    init {
        checkAuthorizationStatus()
    }

    /**
     * Check the current authorization status.
     */
    fun checkAuthorizationStatus() {
        val granted = ActivityBridge.hasPermission(Manifest.permission.READ_CONTACTS)
        authorizationStatus = when {
            granted -> AuthorizationStatus.AUTHORIZED
            // The permission check alone cannot tell "never asked" from "refused", so the "asked"
            // flag separates NOT_DETERMINED from DENIED.
            prefs.getBoolean("asked", false) -> AuthorizationStatus.DENIED
            else -> AuthorizationStatus.NOT_DETERMINED
        }
    }

    /**
     * Request contacts permission.
     */
    suspend fun requestAccess(): Boolean {
        // The flag is written before the dialog is shown, so a dismissed or refused dialog still
        // reads as DENIED on the next check.
        prefs.edit().putBoolean("asked", true).apply()

        val granted = ActivityBridge.requestPermissions(
            arrayOf(Manifest.permission.READ_CONTACTS)
        )

        // Refresh the status after the dialog returns
        checkAuthorizationStatus()
        return granted
    }

    // ── Friend discovery flow ──────────────────────────────────────────────

    /**
     * Full discovery workflow:
     * 1. Request permission if needed
     * 2. Read contacts from device
     * 3. Hash emails/phones with SHA-256
     * 4. Query the backend database by hash
     * 5. Store matched users as [discoveredFriends]
     * 6. Store up to 50 named contacts, shuffled, as [inviteableContacts]
     */
    suspend fun discoverFriends() {
        // Step 1: Check / request permission
        if (authorizationStatus != AuthorizationStatus.AUTHORIZED) {
            val granted = requestAccess()
            // If access is refused, the method returns before touching isLoading or errorMessage.
            if (!granted) return
        }

        isLoading = true
        errorMessage = null

        try {
            // Step 2: Read contacts from device (on the IO dispatcher)
            val contacts = withContext(Dispatchers.IO) {
                fetchContactsWithEmailOrPhone()
            }

            // Step 3–4: Extract emails and phones, find matching users
            val allEmails = contacts.flatMap { it.emails }
            // Phones are reduced to digits only before hashing, so formatting differences don't
            // change the hash. For example, "+1 (555) 010-2030" becomes "15550102030". Duplicates
            // across contacts are not removed.
            val allPhones = contacts.flatMap { it.phones.map(::normalizePhoneNumber) }

            val matchedUsers = findMatchingUsers(allEmails, allPhones)

            // Step 5: Store matched users
            var friends = matchedUsers.map { user ->
                DiscoveredFriend(
                    user.id,
                    user.username,
                    user.display_name,
                    user.avatar_url,
                    null,
                    0,
                    false
                )
            }

            // Filter out the current user from discovered friends
            val currentUserId = AppContainer.supabase.currentUserId
            // The signed-in user's own account can match their own contact card, so it is removed
            // here.
            if (currentUserId != null) {
                friends = friends.filterNot {
                    it.userId == currentUserId
                }
            }
            discoveredFriends = friends

            // Step 6: Store named contacts as inviteable (up to 50, shuffled)
            val inviteable = contacts.filter { contact ->
                val fullName = "${contact.givenName} ${contact.familyName}".trim()
                fullName.isNotEmpty()
            }.take(50).shuffled().map { contact ->
                DiscoveredFriend(
                    newUUID(),
                    "",
                    null,
                    null,
                    "${contact.givenName} ${contact.familyName}".trim(),
                    0,
                    false
                )
            }

            inviteableContacts = inviteable

        } catch (e: Exception) {
            errorMessage = "Failed to discover friends: ${e.localizedMessage}"
        } finally {
            // Runs on every path after loading starts, so isLoading never stays true after a
            // failure.
            isLoading = false
        }
    }

    /**
     * Create the invite message for sharing.
     */
    fun createInviteMessage(): String {
        return "Join me on ZalteRo! \uD83C\uDFC3\u200D\u2642\uFE0F\uD83D\uDCAA\n\n" +
            "Track your health goals, compete with friends, and build healthy habits together.\n\n" +
            "Download: https://app.example"
    }

    /**
     * Generate a shareable invite link.
     */
    fun generateInviteLink(): String {
        return "https://app.example/invite"
    }

    /**
     * Send a friend request to a discovered user.
     */
    suspend fun sendFriendRequest(friend: DiscoveredFriend) {
        // If this call throws, the list below is left unchanged.
        AppContainer.supabase.sendFriendRequest(friend.username)
        // Mark the friend as requested in the discovered list
        discoveredFriends = discoveredFriends.map { f ->
            if (f.userId == friend.userId) {
                f.copy(requestSent = true)
            } else {
                f
            }
        }
    }

    // ── Private helpers ────────────────────────────────────────────────────

    /**
     * Read the device contacts book, filtering for contacts with at least one
     * email or phone.
     */
    private fun fetchContactsWithEmailOrPhone(): List<Contact> {
        val contacts = mutableListOf<Contact>()
        val resolver = context.contentResolver

        val projection = arrayOf(
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.Data.DATA1,
            ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME
        )

        // One query fetches all three row kinds. The placeholders are bound to selectionArgs in
        // the same order.
        val selection = "${ContactsContract.Data.MIMETYPE} IN (?, ?, ?)"
        val selectionArgs = arrayOf(
            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
        )

        // Group by contact ID
        val contactData = mutableMapOf<Long, Pair<String, String>>()
        val contactEmails = mutableMapOf<Long, MutableList<String>>()
        val contactPhones = mutableMapOf<Long, MutableList<String>>()

        resolver.query(
            ContactsContract.Data.CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 contact id, 1 MIME type, 2 DATA1
                // (the address or number), 3 given name, 4 family name.
                val id = cursor.getLong(0)
                when (cursor.getString(1)) {
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                        val firstName = cursor.getString(3) ?: ""
                        val lastName = cursor.getString(4) ?: ""
                        // If a contact has several name rows, the last one read wins.
                        contactData[id] = Pair(firstName, lastName)
                    }
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> {
                        cursor.getString(2)?.let { email ->
                            contactEmails.getOrPut(id) { mutableListOf() }.add(email)
                        }
                    }
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> {
                        cursor.getString(2)?.let { phone ->
                            contactPhones.getOrPut(id) { mutableListOf() }.add(phone)
                        }
                    }
                }
            }
        }

        // Build Contact objects from grouped data, filtering out items without any identifiers
        val allContactIds = contactEmails.keys + contactPhones.keys
        for (id in allContactIds) {
            val name = contactData[id] ?: Pair("", "")
            contacts.add(
                Contact(
                    givenName = name.first,
                    familyName = name.second,
                    emails = contactEmails[id] ?: emptyList(),
                    phones = contactPhones[id] ?: emptyList()
                )
            )
        }

        return contacts
    }

    /**
     * Hash emails/phones and call the Supabase RPC to find matching users.
     */
    private suspend fun findMatchingUsers(emails: List<String>, phones: List<String>): List<DiscoveredUserDTO> {
        // Emails are lowercased before hashing so case variants of one address produce the same
        // hash. Phones arrive already normalized by the caller.
        val hashedEmails = emails.map { sha256(it.lowercase()) }
        val hashedPhones = phones.map { sha256(it) }

        // If no identifiers, return empty
        if (hashedEmails.isEmpty() && hashedPhones.isEmpty()) {
            // Skips the network call when there is nothing to look up.
            return emptyList()
        }

        // A missing client is treated the same as finding no matches.
        val supabaseClient = AppContainer.supabase.client ?: return emptyList()

        return try {
            supabaseClient.postgrest.rpc(
                function = "find_users_by_contact_hashes",
                parameters = buildJsonObject {
                    putJsonArray("p_email_hashes") {
                        for (h in hashedEmails) add(JsonPrimitive(h))
                    }
                    putJsonArray("p_phone_hashes") {
                        for (h in hashedPhones) add(JsonPrimitive(h))
                    }
                }
            ).decodeList<DiscoveredUserDTO>()
        } catch (e: Exception) {
            Log.e("Supabase", "Failed to find matching users: $e")
            // RPC failures are logged and turned into an empty list, so discoverFriends reports no
            // error for them.
            return emptyList()
        }
    }

    /**
     * Normalize a phone number to digits-only for consistent hashing.
     */
    private fun normalizePhoneNumber(phone: String): String {
        return phone.filter { it.isDigit() }
    }

    /**
     * SHA-256 hash a string as lowercase hex.
     * Uses java.security.MessageDigest.
     */
    private fun sha256(input: String): String {
        // A new MessageDigest is obtained per call, so no digest state is shared between calls.
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(input.toByteArray(Charsets.UTF_8))
        // "%02x" pads each byte to two hex digits, so the 32-byte digest always yields 64
        // lowercase characters.
        return hash.joinToString("") { "%02x".format(it) }
    }
}
