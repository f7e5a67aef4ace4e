/*
 * Captures three objects and, when invoke is called with one argument, casts all four to the types
 * one of eleven targets needs. It calls that target with the captured values first and the invoke
 * argument last. Kind picks the target: UI helpers for camera preview, reef purchases, hydration,
 * meal templates, calorie drawing, theme selection and the friend feed, or a Supabase or Ktor
 * library call. Because the captured values are stored as Object, a wrong type only surfaces as a
 * ClassCastException when invoke runs, not at construction.
 */
package com.zaltero.android.services;

import android.content.Context;

import androidx.lifecycle.u_2;

import com.zaltero.android.managers.NutritionService;
import com.zaltero.android.managers.ReefInventoryManager;
import com.zaltero.android.models.ReefItem;
import com.zaltero.android.ui.screens.dashboard.ReefEditorViewKt;
import com.zaltero.android.ui.screens.hydration.HydrationComponentsKt;
import com.zaltero.android.ui.screens.hydration.HydrationViewKt;
import com.zaltero.android.ui.screens.nutrition.MealTemplatesViewKt;
import com.zaltero.android.ui.screens.nutrition.NutritionComponentsKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.social.FriendActivityFeedKt;
import com.zaltero.android.ui.screens.social.FriendActivityFeedViewModel;

import app.layout.v_2;

import ef.a0_2;

import ic.k_2;

import io.github.jan.supabase.auth.AuthenticatedSupabaseApi;
import io.ktor.client.plugins.cache.HttpCacheKt;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.content.OutgoingContent;

import java.util.List;

import p0.j_2;

import s2.f_2;

import x1.i2_2;
import x1.u0_2;
import x1.x0_2;

/**
 * Runs one of several callbacks bound to three captured values, chosen by {@code kind}.
 */
public final class ScreenLambda implements k_2 {
    public final Object firstArg;
    public final int kind;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Kind comes first, then the three values in the order each case passes them on; for case 2
     * that is the inventory manager followed by two x0_2 values.
     */
    public ScreenLambda(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                // firstArg must be an array of j_2, not a single value, or the cast fails.
                return CameraManagerKt.createPreviewView((j_2[]) firstArg, (CameraManager) secondArg, (u_2) thirdArg, (Context) obj);
            case 1:
                return ReefEditorViewKt.purchasePearlPack((a0_2) firstArg, (Context) secondArg, (x0_2) thirdArg, (StripeBilling.PearlPack) obj);
            case 2:
                return ReefEditorViewKt.purchaseReefItem((ReefInventoryManager) firstArg, (x0_2) secondArg, (x0_2) thirdArg, (ReefItem) obj);
            case 3:
                return HydrationComponentsKt.submitCustomAmount((k_2) firstArg, (x0_2) secondArg, (x0_2) thirdArg, (Integer) obj);
            case 4:
                return HydrationViewKt.formListContent((x0_2) firstArg, (x0_2) secondArg, (u0_2) thirdArg, (v_2) obj);
            case 5:
                return MealTemplatesViewKt.templateListContent((NutritionService) firstArg, (x0_2) secondArg, (x0_2) thirdArg, (v_2) obj);
            case 6:
                return NutritionComponentsKt.drawCalorieBowl((List) firstArg, (i2_2) secondArg, (i2_2) thirdArg, (f_2) obj);
            case 7:
                return SettingsViewKt.selectReefTheme((StoreManager) firstArg, (ThemeManager) secondArg, (x0_2) thirdArg, (ReefTheme) obj);
            case 8:
                return FriendActivityFeedKt.activityFeedContent((FriendActivityFeedViewModel) firstArg, (List) secondArg, (a0_2) thirdArg, (v_2) obj);
            case 9:
                // The captured string, callback and API instance go to AuthenticatedSupabaseApi.b
                // in that order, followed by the request builder.
                return AuthenticatedSupabaseApi.b((String) firstArg, (k_2) secondArg, (AuthenticatedSupabaseApi) thirdArg, (HttpRequestBuilder) obj);
            default:
                // Kind 10 and any value not matched above reach HttpCacheKt.a with the captured
                // content and two callbacks, then the string argument.
                return HttpCacheKt.a((OutgoingContent) firstArg, (k_2) secondArg, (k_2) thirdArg, (String) obj);
        }
    }
}
