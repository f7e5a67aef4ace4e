/*
 * Requests contacts access, then runs friend discovery only if the status afterwards is
 * authorized.
 */
package com.zaltero.android.ui.screens.social

import com.zaltero.android.backend.AppleContactsService

internal class ContactsDiscoveryAction(
    private val contactsService: AppleContactsService,
) {
    suspend fun run() {
        contactsService.requestAccess()
        // The status is read after requestAccess returns.
        if (contactsService.authorizationStatus == AppleContactsService.AuthorizationStatus.AUTHORIZED) {
            contactsService.discoverFriends()
        }
    }
}
