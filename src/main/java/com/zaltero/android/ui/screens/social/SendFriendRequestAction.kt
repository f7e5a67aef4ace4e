package com.zaltero.android.ui.screens.social

import com.zaltero.android.AppContainer
import com.zaltero.android.backend.AppleContactsService
import com.zaltero.android.backend.DiscoveredFriend

internal class SendFriendRequestAction(
    private val onSent: (String) -> Unit,
    private val friend: DiscoveredFriend,
    private val contactsService: AppleContactsService,
) {
    suspend fun run() {
        // A failed request is ignored; the friend is still reported as sent.
        runCatching { contactsService.sendFriendRequest(friend) }
        // onSent receives the friend's userId and runs before the success haptic, even when the
        // request threw.
        onSent(friend.userId)
        AppContainer.haptics.success()
    }
}
