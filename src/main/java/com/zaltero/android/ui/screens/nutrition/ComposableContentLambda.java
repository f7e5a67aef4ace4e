/*
 * A two-argument function object whose index selects one of thirty behaviours. Cases 0 to 15
 * render fixed composable content for the nutrition, profile, settings and wellness screens from a
 * Composer and an Integer. Cases 16 to 18 and the default combine an accumulated value with an
 * element, and cases 19 to 28 pass their arguments to HTTP library helpers. Argument types differ
 * by case and are checked only by the casts in invoke. The index is the only state and is fixed at
 * construction.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.ui.screens.profile.ComposableSingletons$ProfileCardsKt;
import com.zaltero.android.ui.screens.profile.ComposableSingletons$ProfileViewKt;
import com.zaltero.android.ui.screens.settings.ComposableSingletons$SettingsViewKt;
import com.zaltero.android.ui.screens.wellness.ComposableSingletons$WellnessViewKt;

import context.ContextElement;
import context.CoroutineContext;

import functions.ComposableLambda;

import icons.NamedIcon;

import io.ktor.client.plugins.HttpRequestRetryConfig;
import io.ktor.client.plugins.HttpRetryModifyRequestContext;
import io.ktor.client.plugins.websocket.BuildersKt;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.HttpMethod;
import io.ktor.http.URLBuilder;
import io.ktor.http.cio.ConnectionOptions;
import io.ktor.http.cio.HttpParserKt;
import io.ktor.http.cio.internals.AsciiCharTree;
import io.ktor.http.cio.internals.CharsKt;

import runtime.Composer;

public final class ComposableContentLambda implements ComposableLambda {
    /**
     * Values 0 to 28 pick a specific case; any other value picks the counting default.
     */
    public final int index;

    public ComposableContentLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.index) {
            // Example: invoke(4, anything) returns 5; p2 is ignored and p1 must be an Integer.
            default:
                // counts one more element
                return (Integer)p1 + 1;
            // In cases 28 to 19 the types of p1 and p2 differ per case, as the casts show; a
            // mismatched argument throws ClassCastException.
            case 28:
                return CharsKt.a((HttpMethod)p1, (Integer)p2);
            case 27:
                return ((AsciiCharTree.Companion)null).b((CharSequence)p1, (Integer)p2);
            case 26:
                return HttpParserKt.b((Character)p1, (Integer)p2);
            case 25:
                return HttpParserKt.a((Character)p1, (Integer)p2);
            case 24:
                return ((ConnectionOptions.Companion)null).a((Character)p1, (Integer)p2);
            case 23:
                return ((ConnectionOptions.Companion)null).b((Character)p1, (Integer)p2);
            case 22:
                return ConnectionOptions.b((NamedIcon)p1, (Integer)p2);
            case 21:
                return BuildersKt.p((URLBuilder)p1, (URLBuilder)p2);
            case 20:
                return BuildersKt.o((URLBuilder)p1, (URLBuilder)p2);
            case 19:
                return HttpRequestRetryConfig.g((HttpRetryModifyRequestContext)p1, (HttpRequestBuilder)p2);
            case 18:
                // Merges element p2 into context p1 with CoroutineContext.plus; case 17 makes the
                // same call, so the two indexes give the same result.
                return ((CoroutineContext)p1).plus((ContextElement)p2);
            case 17:
                return ((CoroutineContext)p1).plus((ContextElement)p2);
            case 16:
                // keeps the accumulated flag, ignoring the element
                return (Boolean)p1;
            case 15:
                // Cases 15 down to 0 each take a Composer and an Integer flags value and produce
                // one fixed piece of screen content, so an instance stays bound to a single UI
                // fragment.
                return ComposableSingletons$WellnessViewKt.wellnessTrailingContent((Composer)p1, (Integer)p2);
            case 14:
                return ComposableSingletons$WellnessViewKt.wellnessTextContent((Composer)p1, (Integer)p2);
            case 13:
                return ComposableSingletons$WellnessViewKt.wellnessLabelContent((Composer)p1, (Integer)p2);
            case 12:
                return ComposableSingletons$WellnessViewKt.wellnessIconContent((Composer)p1, (Integer)p2);
            case 11:
                return ComposableSingletons$WellnessViewKt.wellnessTitleContent((Composer)p1, (Integer)p2);
            case 10:
                return ComposableSingletons$SettingsViewKt.settingsTrailingContent((Composer)p1, (Integer)p2);
            case 9:
                return ComposableSingletons$SettingsViewKt.settingsTextContent((Composer)p1, (Integer)p2);
            case 8:
                return ComposableSingletons$SettingsViewKt.settingsLabelContent((Composer)p1, (Integer)p2);
            case 7:
                return ComposableSingletons$SettingsViewKt.settingsIconContent((Composer)p1, (Integer)p2);
            case 6:
                return ComposableSingletons$SettingsViewKt.settingsTitleContent((Composer)p1, (Integer)p2);
            case 5:
                return ComposableSingletons$ProfileViewKt.profileLabelContent((Composer)p1, (Integer)p2);
            case 4:
                return ComposableSingletons$ProfileViewKt.profileHeaderContent((Composer)p1, (Integer)p2);
            case 3:
                return ComposableSingletons$ProfileCardsKt.profileCardLabelContent((Composer)p1, (Integer)p2);
            case 2:
                return ComposableSingletons$ProfileCardsKt.profileCardIconContent((Composer)p1, (Integer)p2);
            case 1:
                return ComposableSingletons$NutritionViewKt.nutritionLabelContent((Composer)p1, (Integer)p2);
            case 0:
                return ComposableSingletons$NutritionViewKt._get_nutritionSettingsContent_$lambda$0((Composer)p1, (Integer)p2);
        }
    }
}
