/*
 * Binds one Context to one of ten no-argument actions chosen by kind, so a screen can hand out a
 * callback that needs no arguments at call time.
 */
package com.zaltero.android.ui.screens.ai;

import android.content.Context;

import com.zaltero.android.ui.screens.hydration.WaterScannerViewKt;
import com.zaltero.android.ui.screens.paywall.PaywallViewKt;
import com.zaltero.android.ui.screens.profile.ProfileCardsKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.FriendsViewKt;

import ic.a_2;

/**
 * Merged no-argument actions, each bound to a single {@link Context}.
 * The kind selects the action.
 */
public final class ContextScreenLambda implements a_2 {
    /**
     * Values 0 to 8 choose a named action; any other value runs the friends invite share.
     */
    public final int kind;
    public final Context context;

    public ContextScreenLambda(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kinds 0 and 1 both open app settings, but through the meal scanner and water scanner
            // versions respectively.
            case 0: return MealScannerViewKt.openAppSettings(context);
            case 1: return WaterScannerViewKt.openAppSettings(context);
            case 2: return PaywallViewKt.openTermsLink(context);
            case 3: return PaywallViewKt.openPrivacyLink(context);
            case 4: return ProfileCardsKt.shareInvite(context);
            case 5: return SettingsViewKt.openPrivacyPolicy(context);
            case 6: return SettingsViewKt.openTermsOfService(context);
            case 7: return SettingsViewKt.openSupport(context);
            case 8: return SettingsViewKt.openWebsite(context);
            default: return FriendsViewKt.shareInviteMessage(context);
        }
    }
}
