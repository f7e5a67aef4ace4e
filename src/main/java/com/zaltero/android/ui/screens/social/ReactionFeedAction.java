/*
 * Applies a captured ReactionType for the current user to the FriendActivity passed to invoke.
 * classId 0 calls addCurrentUserReaction and any other id calls appendCurrentUserReaction. Unlike
 * FriendActivityFeedAction, it carries no user id of its own.
 */
package com.zaltero.android.ui.screens.social;

import com.zaltero.android.models.FriendActivity;
import com.zaltero.android.models.ReactionType;

import ic.k_2;

public final class ReactionFeedAction implements k_2 {
    // Selects which call invoke dispatches to.
    public final int classId;
    public final ReactionType reaction;

    public ReactionFeedAction(ReactionType reactionType, int i) {
        this.classId = i;
        this.reaction = reactionType;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return FriendActivityFeedViewModel.addCurrentUserReaction(this.reaction, (FriendActivity) obj);
            default:
                return FriendActivityFeedViewModel.appendCurrentUserReaction(this.reaction, (FriendActivity) obj);
        }
    }
}
