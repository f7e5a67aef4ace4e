package com.zaltero.android.ui.screens.social

import com.zaltero.android.AppContainer
import com.zaltero.android.models.UserProfile
import com.zaltero.android.ui.navigation.Navigator

// Blocks the friend, then dismisses the profile.
internal suspend fun blockFriendAndDismiss(friend: UserProfile, nav: Navigator) {
    // Dismissal waits until the block call has returned.
    AppContainer.blockList.block(friend.id)
    nav.dismiss()
}
