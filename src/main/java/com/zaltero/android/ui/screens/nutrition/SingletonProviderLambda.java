/*
 * A no-argument supplier that returns one value per index. Cases 0 to 5 call screen helpers (empty
 * nutrition content, profile load states, no-op actions, clearing the health cache), cases 6 to 10
 * read DEFAULT constants of the defaults classes, and cases 11 to 28 plus the default call HTTP
 * and auth library functions. Its only state is index, so calls with the same index always reach
 * the same target; whether a fresh object comes back depends on that target.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.ui.screens.profile.ProfileViewKt;
import com.zaltero.android.ui.screens.settings.SettingsViewKt;
import com.zaltero.android.ui.screens.wellness.JournalEntryViewKt;

import defaults.ConfigDefaults;
import defaults.ErrorDefaults;
import defaults.LogDefaults;
import defaults.RequestDefaults;
import defaults.ResponseDefaults;

import functions.ActionSupplier;

import io.github.jan.supabase.auth.providers.builtin.DefaultAuthProvider;
import io.ktor.client.HttpClientConfig;
import io.ktor.client.engine.okhttp.OkHttpEngine;
import io.ktor.client.plugins.api.ClientPluginBuilder;
import io.ktor.client.plugins.api.ClientPluginInstance;
import io.ktor.client.plugins.api.CreatePluginUtilsKt;
import io.ktor.client.plugins.cache.HttpCacheEntryKt;
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage;
import io.ktor.client.request.forms.FormDslKt;
import io.ktor.client.utils.HeadersUtilsKt;
import io.ktor.http.Cookie;
import io.ktor.http.CookieDateParser;

public final class SingletonProviderLambda implements ActionSupplier {
    /**
     * Values 0 to 28 choose a case; any other value, such as 29 or -1, reaches the default branch.
     */
    public final int index;

    @Override
    public final Object invoke() {
        switch (this.index) {
            default:
                // Cases 28 to 11 and this default call library functions with no arguments and
                // return whatever they produce.
                return CookieDateParser.i();
            case 28:
                return CookieDateParser.a();
            case 27:
                return CookieDateParser.g();
            case 26:
                return Cookie.b();
            case 25:
                return Cookie.a();
            case 24:
                return HeadersUtilsKt.a();
            case 23:
                return FormDslKt.e();
            case 22:
                return FormDslKt.f();
            case 21:
                return FormDslKt.d();
            case 20:
                return FormDslKt.c();
            case 19:
                return FormDslKt.b();
            case 18:
                return AcceptAllCookiesStorage.d();
            case 17:
                return HttpCacheEntryKt.a();
            case 16:
                return CreatePluginUtilsKt.a();
            case 15:
                return ClientPluginInstance.a();
            case 14:
                return ClientPluginBuilder.a();
            case 13:
                return OkHttpEngine.f();
            case 12:
                return HttpClientConfig.d();
            case 11:
                return DefaultAuthProvider.Config.a();
            case 10:
                // Cases 10 to 6 read a class's static DEFAULT field directly and call nothing.
                return LogDefaults.DEFAULT;
            case 9:
                return ErrorDefaults.DEFAULT;
            case 8:
                return ResponseDefaults.DEFAULT;
            case 7:
                return RequestDefaults.DEFAULT;
            case 6:
                return ConfigDefaults.DEFAULT;
            case 5:
                return JournalEntryViewKt.noOpAction();
            case 4:
                // Runs clearHealthCache on every invoke, so an instance built with index 4 repeats
                // that effect each time it is called.
                return SettingsViewKt.clearHealthCache();
            case 3:
                return ProfileViewKt.createCompetitionLoadedState();
            case 2:
                return ProfileViewKt.noOpAction();
            case 1:
                return ProfileViewKt.createAttemptedLoadState();
            case 0:
                // Index 0 is the only one that reaches nutrition-screen content.
                return ComposableSingletons$NutritionViewKt.emptyContent();
        }
    }

    public SingletonProviderLambda(int index) {
        this.index = index;
    }
}
