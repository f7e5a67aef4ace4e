/*
 * One n_2 type shared by twenty-six screen and section functions in the profile, settings, social
 * and wellness code. Each function takes a captured int followed by the two call arguments.
 * variant, set by the second constructor argument, picks the target; value, the first argument, is
 * passed through unchanged. Cases 0 to 24 are listed explicitly, and any other variant falls to
 * the wellness view in the default branch.
 */
package com.zaltero.android.ui.screens.profile;

import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.AddFriendViewKt;
import com.zaltero.android.ui.screens.social.ChallengeViewKt;
import com.zaltero.android.ui.screens.social.FriendActivityFeedKt;
import com.zaltero.android.ui.screens.social.FriendsViewKt;
import com.zaltero.android.ui.screens.social.LeaderboardViewKt;
import com.zaltero.android.ui.screens.social.SocialViewKt;
import com.zaltero.android.ui.screens.wellness.MoodCheckInViewKt;
import com.zaltero.android.ui.screens.wellness.WellnessCardsKt;
import com.zaltero.android.ui.screens.wellness.WellnessViewKt;

import ic.n_2;

import x1.m_2;

public final class ProfileScreenLambda implements n_2 {
    /**
     * The int handed as the first argument to whichever function variant selects; this class never
     * reads or changes it otherwise.
     */
    public final int value;
    public final int variant;

    /**
     * Parameter order is (value, variant), the reverse of the assignment order, so callers pass
     * the forwarded int first and the selector second.
     */
    public ProfileScreenLambda(int i, int i2) {
        this.variant = i2;
        this.value = i;
    }

    @Override // ic.n_2
    public final Object invoke(Object obj, Object obj2) {
        // Example: new ProfileScreenLambda(5, 13).invoke(c, 7), with c an m_2, calls
        // LeaderboardView$lambda$6(5, c, 7).
        switch (this.variant) {
            case 0:
                // Each branch casts the first argument to m_2 and unboxes the second as an
                // Integer. A null second argument throws NullPointerException before the target is
                // reached.
                return ProfileViewKt.ProfileView$lambda$12(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 1:
                return ProfileViewKt.SignInContent$lambda$19(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 2:
                return SettingsViewKt.NotificationSettingsView$lambda$9(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 3:
                return SettingsViewKt.WearableConnectionsView$lambda$19(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 4:
                return SettingsViewKt.DataManagementView$lambda$12(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 5:
                return SettingsViewKt.SettingsView$lambda$3(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 6:
                return AddFriendViewKt.AddFriendView$lambda$8(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 7:
                return AddFriendViewKt.InviteFriendsSheet$lambda$26(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 8:
                return AddFriendViewKt.CenteredLoading$lambda$31(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 9:
                return ChallengeViewKt.SelectFriendScreen$lambda$21(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 10:
                return ChallengeViewKt.ChallengeView$lambda$14(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 11:
                return FriendActivityFeedKt.FriendActivityFeed$lambda$13(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 12:
                return FriendsViewKt.FriendsManagementView$lambda$2(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 13:
                return LeaderboardViewKt.LeaderboardView$lambda$6(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 14:
                return SocialViewKt.authenticatedContent$lambda$3(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 15:
                return SocialViewKt.socialToolbar$lambda$11(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 16:
                return SocialViewKt.ReefCirclesSection$lambda$22(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 17:
                return SocialViewKt.SocialOverview$lambda$27(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 18:
                return SocialViewKt.SignInView$lambda$31(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 19:
                return SocialViewKt.SocialView$lambda$21(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 20:
                return SocialViewKt.GlobalFullPrivacyNotice$lambda$36(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 21:
                return SocialViewKt.SocialSettingsView$lambda$12(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 22:
                return MoodCheckInViewKt.MoodCheckInView$lambda$9(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 23:
                return WellnessCardsKt.VerticalRule$lambda$16(this.value, (m_2) obj, ((Integer) obj2).intValue());
            case 24:
                return WellnessViewKt.JournalListView$lambda$5(this.value, (m_2) obj, ((Integer) obj2).intValue());
            // Variant 25 and every unlisted value, including negatives, land here. A mistyped
            // variant number therefore shows the wellness view instead of failing.
            default:
                return WellnessViewKt.WellnessView$lambda$11(this.value, (m_2) obj, ((Integer) obj2).intValue());
        }
    }
}
