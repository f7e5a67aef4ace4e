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
        // A failed request is not reported as sent.
        if (runCatching { contactsService.sendFriendRequest(friend) }.isFailure) return
        // onSent receives the friend's userId and runs before the success haptic.
        onSent(friend.userId)
        AppContainer.haptics.success()
    }
}
