/*
 * Applies a fixed reaction by a given user id to the FriendActivity passed to invoke, through
 * FriendActivityFeedViewModel. The constructor used, not an explicit id, decides whether the
 * reaction is added or removed.
 */
package com.zaltero.android.ui.screens.social;

import com.zaltero.android.models.FriendActivity;
import com.zaltero.android.models.ReactionType;

import ic.k_2;

public final class FriendActivityFeedAction implements k_2 {
    public final ReactionType reaction;
    // Selects which call invoke dispatches to.
    public final int classId;
    public final String replacingUserId;

    /**
     * The (String, ReactionType) parameter order sets classId 0, so invoke adds the reaction.
     */
    public FriendActivityFeedAction(String str, ReactionType reactionType) {
        this.classId = 0;
        this.replacingUserId = str;
        this.reaction = reactionType;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                {
                    FriendActivity activity = (FriendActivity) obj;
                    return FriendActivityFeedViewModel.addReaction(this.reaction, this.replacingUserId, activity);
                }
            default:
                {
                    FriendActivity activity = (FriendActivity) obj;
                    return FriendActivityFeedViewModel.removeReaction(this.reaction, this.replacingUserId, activity);
                }
        }
    }

    /**
     * The reversed (ReactionType, String) order sets classId 1, so invoke removes the reaction.
     * Overload resolution alone picks the behaviour, and swapping the arguments at a call site
     * turns an add into a remove.
     */
    public FriendActivityFeedAction(ReactionType reactionType, String str) {
        this.classId = 1;
        this.reaction = reactionType;
        this.replacingUserId = str;
    }
}
