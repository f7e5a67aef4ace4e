/*
 * Maps a two-argument invoke onto fourteen targets chosen by classId. Ids 0 through 12 are content
 * functions from the AddFriend, Challenge, FriendDiscoveryOnboarding, Friends and SocialView
 * singleton holders. Any other id reaches FriendActivityFeedKt.activityKey. The instance holds no
 * state besides the id.
 */
package com.zaltero.android.ui.screens.social;

import com.zaltero.android.models.FriendActivity;

import ic.n_2;
import x1.m_2;

public final class ComposableSlotRenderer implements n_2 {
    // Selects which call invoke dispatches to.
    public final int classId;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Cases 0 to 12 read the first argument as m_2 and the second as an Integer. The default
        // reverses the shape, reading an Integer first and a FriendActivity second, so an instance
        // serves only the shape its id expects.
        switch (this.classId) {
            case 0:
                return ComposableSingletons$AddFriendViewKt.addFriendContent((m_2) obj, (Integer) obj2);
            case 1:
                return ComposableSingletons$ChallengeViewKt.challengeContent((m_2) obj, (Integer) obj2);
            case 2:
                return ComposableSingletons$FriendDiscoveryOnboardingViewKt.onboardingSecondContent((m_2) obj, (Integer) obj2);
            case 3:
                return ComposableSingletons$FriendDiscoveryOnboardingViewKt.onboardingFirstContent((m_2) obj, (Integer) obj2);
            case 4:
                return ComposableSingletons$FriendDiscoveryOnboardingViewKt.onboardingThirdContent((m_2) obj, (Integer) obj2);
            case 5:
                return ComposableSingletons$FriendsViewKt.friendsContent((m_2) obj, (Integer) obj2);
            case 6:
                return ComposableSingletons$SocialViewKt.socialFirstContent((m_2) obj, (Integer) obj2);
            case 7:
                return ComposableSingletons$SocialViewKt.socialSeventhContent((m_2) obj, (Integer) obj2);
            case 8:
                return ComposableSingletons$SocialViewKt.socialSecondContent((m_2) obj, (Integer) obj2);
            case 9:
                return ComposableSingletons$SocialViewKt.socialSixthContent((m_2) obj, (Integer) obj2);
            case 10:
                return ComposableSingletons$SocialViewKt.socialThirdContent((m_2) obj, (Integer) obj2);
            case 11:
                return ComposableSingletons$SocialViewKt.socialFifthContent((m_2) obj, (Integer) obj2);
            case 12:
                return ComposableSingletons$SocialViewKt.socialFourthContent((m_2) obj, (Integer) obj2);
            // Any id of 13 or more, or below 0, lands here; for example, classId 13 invoked with
            // (4, activity) returns activityKey(4, activity).
            default:
                return FriendActivityFeedKt.activityKey((Integer) obj, (FriendActivity) obj2);
        }
    }

    public ComposableSlotRenderer(int i) {
        this.classId = i;
    }
}
