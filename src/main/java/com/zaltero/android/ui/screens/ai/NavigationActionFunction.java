/*
 * Holds four captured values and a kind, and on invoke forwards them to one of nine screen
 * actions. These cover meal saving, water logging, health access, purchases, adding and
 * discovering friends, challenges and the social refresh. The four fields are untyped slots whose
 * contents differ by kind, so each branch casts them back in the order its target expects. The
 * constructor that filled them decides whether those casts succeed. Only the third constructor
 * sets kind itself; the other two take it from the caller.
 */
package com.zaltero.android.ui.screens.ai;

import com.zaltero.android.backend.AppleContactsService;
import com.zaltero.android.backend.CompetitionManager;
import com.zaltero.android.backend.DiscoveredFriend;
import com.zaltero.android.backend.SupabaseManager;
import com.zaltero.android.health.HealthKitManager;
import com.zaltero.android.managers.HydrationManager;
import com.zaltero.android.managers.NutritionService;
import com.zaltero.android.models.UserProfile;
import com.zaltero.android.models.WaterEntry;
import com.zaltero.android.services.StoreManager;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.hydration.HydrationComponentsKt;
import com.zaltero.android.ui.screens.hydration.WaterScannerViewKt;
import com.zaltero.android.ui.screens.onboarding.WelcomeOnboardingViewKt;
import com.zaltero.android.ui.screens.paywall.PaywallViewKt;
import com.zaltero.android.ui.screens.social.AddFriendViewKt;
import com.zaltero.android.ui.screens.social.FriendDiscoveryOnboardingViewKt;
import com.zaltero.android.ui.screens.social.FriendProfileViewKt;
import com.zaltero.android.ui.screens.social.SocialViewKt;
import com.zaltero.android.viewmodels.MealScannerViewModel;

import ic.a_2;
import ic.k_2;

import lf.c_2;

import g1.e_2;

import x1.s0_2;
import x1.x0_2;

import ef.a0_2;

/** Shared no-argument lambda; {@code kind} selects which body runs. */
public final class NavigationActionFunction implements a_2 {
    public final int kind;

    /**
     * The field names fit the slot contents only for some kinds; in kind 1, for instance, manager
     * holds a WaterEntry.QuickAmount and navigator holds a c_2.
     */
    public final Object manager, service, navigator, profile;

    /**
     * When the second argument's static type is k_2, Java picks this overload as the more specific
     * one and stores that value in profile; with any other static type, the next constructor runs
     * and stores it in navigator. Kinds 0, 1, 2 and 5 read a k_2 from profile.
     */
    public NavigationActionFunction(Object manager, k_2 profile, Object navigator, Object service, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.profile = profile;
        this.navigator = navigator;
        this.service = service;
    }

    /**
     * The arguments fill manager, navigator, service and profile in that order, which is the
     * layout kinds 3, 4, 6 and the refresh branch read.
     */
    public NavigationActionFunction(Object manager, Object navigator, Object service, Object profile, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.navigator = navigator;
        this.service = service;
        this.profile = profile;
    }

    /**
     * Sets kind 7 for the challenge action; service comes before navigator here, but the kind 7
     * branch reads both by field name, so this order has no effect at invoke.
     */
    public NavigationActionFunction(CompetitionManager manager, a0_2 service, Navigator navigator, UserProfile profile) {
        this.kind = 7;
        this.manager = manager;
        this.service = service;
        this.navigator = navigator;
        this.profile = profile;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MealScannerViewKt.saveMealAndNavigate((MealScannerViewModel) this.manager, (Navigator) this.navigator, (NutritionService) this.service, (k_2) this.profile);
            case 1:
                // Here navigator holds a c_2 and service an x0_2, so both casts depend on the
                // k_2-first constructor having filled the slots.
                return HydrationComponentsKt.onQuickAmountClick((WaterEntry.QuickAmount) this.manager, (k_2) this.profile, (c_2) this.navigator, (x0_2) this.service);
            case 2:
                return WaterScannerViewKt.logScannedWater((HydrationManager) this.manager, (k_2) this.profile, (Navigator) this.navigator, (s0_2) this.service);
            case 3:
                return WelcomeOnboardingViewKt.requestHealthAccess((a0_2) this.manager, (HealthKitManager) this.navigator, (e_2) this.service, (x0_2) this.profile);
            case 4:
                return PaywallViewKt.purchaseProduct((a0_2) this.manager, (Navigator) this.navigator, (StoreManager) this.service, (StoreManager.Product) this.profile);
            case 5:
                return AddFriendViewKt.addDiscoveredFriend((a0_2) this.manager, (k_2) this.profile, (DiscoveredFriend) this.navigator, (AppleContactsService) this.service);
            case 6:
                return FriendDiscoveryOnboardingViewKt.onDiscoverFriendsClick((c_2) this.manager, (e_2) this.navigator, (x0_2) this.service, (x0_2) this.profile);
            case 7:
                return FriendProfileViewKt.onChallengeClick((CompetitionManager) this.manager, (a0_2) this.service, (Navigator) this.navigator, (UserProfile) this.profile);
            // Kind 8, and any other value not matched above, runs the social refresh.
            default:
                return SocialViewKt.onRefresh((a0_2) this.manager, (x0_2) this.navigator, (SupabaseManager) this.service, (x0_2) this.profile);
        }
    }
}
