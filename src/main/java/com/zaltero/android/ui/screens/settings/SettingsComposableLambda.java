/*
 * Three-argument o_2 that captures nothing but variant and calls one of twenty-two fixed
 * functions. Variants 0 to 16 reach the settings singletons, with a y_2, d1.c_2 or s1_2 first
 * argument. Variants 17 and 18 reach the mood-wheel and wellness singletons. Variants 19 and up
 * reach Ktor's HttpRequestRetryConfig static methods with a retry context and either a request and
 * response or a request builder and throwable. Since variant is the only state, one instance per
 * variant can be reused for any number of calls.
 */
package com.zaltero.android.ui.screens.settings;

import app.ui.s1_2;
import app.ui.y_2;

import com.zaltero.android.models.Mood;
import com.zaltero.android.ui.screens.wellness.ComposableSingletons$MoodWheelViewKt;
import com.zaltero.android.ui.screens.wellness.ComposableSingletons$WellnessViewKt;

import ic.o_2;

import io.ktor.client.plugins.HttpRequestRetryConfig;
import io.ktor.client.plugins.HttpRetryShouldRetryContext;
import io.ktor.client.request.HttpRequest;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.statement.HttpResponse;

import x1.m_2;

public final class SettingsComposableLambda implements o_2 {
    public final int variant;

    public SettingsComposableLambda(int i) {
        this.variant = i;
    }

    /**
     * For variants 0 to 18 the third argument is cast to Integer but not unboxed, so a null is
     * forwarded to the target rather than failing here.
     */
    @Override // ic.o_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                // Several cases share one numbered singleton group and differ only in the first
                // argument's type. Cases 0 and 1 both belong to lambda$143210527, the first cast
                // to y_2 and the second to d1.c_2. A mismatched argument throws
                // ClassCastException.
                return ComposableSingletons$SettingsViewKt.lambda$143210527$lambda$2$0((y_2) obj, (m_2) obj2, (Integer) obj3);
            case 1:
                return ComposableSingletons$SettingsViewKt.lambda$143210527$lambda$4$0((d1.c_2) obj, (m_2) obj2, (Integer) obj3);
            case 2:
                return ComposableSingletons$SettingsViewKt.lambda$1025359131$lambda$3$0((y_2) obj, (m_2) obj2, (Integer) obj3);
            case 3:
                return ComposableSingletons$SettingsViewKt.lambda$1025359131$lambda$5$0((d1.c_2) obj, (m_2) obj2, (Integer) obj3);
            case 4:
                return ComposableSingletons$SettingsViewKt.lambda$1567819857$lambda$1$0((s1_2) obj, (m_2) obj2, (Integer) obj3);
            case 5:
                return ComposableSingletons$SettingsViewKt.lambda$117085147$lambda$0$0((s1_2) obj, (m_2) obj2, (Integer) obj3);
            case 6:
                return ComposableSingletons$SettingsViewKt.lambda$117085147$lambda$1$0((s1_2) obj, (m_2) obj2, (Integer) obj3);
            case 7:
                return ComposableSingletons$SettingsViewKt.lambda$1688132082$lambda$2$0((y_2) obj, (m_2) obj2, (Integer) obj3);
            case 8:
                return ComposableSingletons$SettingsViewKt.lambda$1688132082$lambda$3$0((d1.c_2) obj, (m_2) obj2, (Integer) obj3);
            case 9:
                return ComposableSingletons$SettingsViewKt.lambda$70722836$lambda$2$0((y_2) obj, (m_2) obj2, (Integer) obj3);
            case 10:
                return ComposableSingletons$SettingsViewKt.lambda$70722836$lambda$3$0((d1.c_2) obj, (m_2) obj2, (Integer) obj3);
            case 11:
                return ComposableSingletons$SettingsViewKt.lambda$1359607478$lambda$2$0((y_2) obj, (m_2) obj2, (Integer) obj3);
            case 12:
                return ComposableSingletons$SettingsViewKt.lambda$1359607478$lambda$3$0((d1.c_2) obj, (m_2) obj2, (Integer) obj3);
            case 13:
                return ComposableSingletons$SettingsViewKt.lambda$649078210$lambda$2$0((y_2) obj, (m_2) obj2, (Integer) obj3);
            case 14:
                return ComposableSingletons$SettingsViewKt.lambda$649078210$lambda$3$0((s1_2) obj, (m_2) obj2, (Integer) obj3);
            case 15:
                return ComposableSingletons$SettingsViewKt.lambda$785039838$lambda$2$0((s1_2) obj, (m_2) obj2, (Integer) obj3);
            case 16:
                return ComposableSingletons$SettingsViewKt.lambda$785039838$lambda$3$0((s1_2) obj, (m_2) obj2, (Integer) obj3);
            case 17:
                // Cases 17 and 18 leave the settings code: the first argument is cast to Mood for
                // the mood wheel and to s1_2 for the wellness section item.
                return ComposableSingletons$MoodWheelViewKt.moodContent((Mood) obj, (m_2) obj2, (Integer) obj3);
            case 18:
                return ComposableSingletons$WellnessViewKt.sectionItem((s1_2) obj, (m_2) obj2, (Integer) obj3);
            case 19:
                // Cases 19 and 21 take an HttpRequest and HttpResponse, and case 20 takes an
                // HttpRequestBuilder and Throwable, each matching the parameter list of the
                // HttpRequestRetryConfig method it calls.
                return HttpRequestRetryConfig.f((HttpRetryShouldRetryContext) obj, (HttpRequest) obj2, (HttpResponse) obj3);
            case 20:
                return HttpRequestRetryConfig.h((HttpRetryShouldRetryContext) obj, (HttpRequestBuilder) obj2, (Throwable) obj3);
            // Variant 21 and any other unlisted number fall through to HttpRequestRetryConfig.c.
            default:
                return HttpRequestRetryConfig.c((HttpRetryShouldRetryContext) obj, (HttpRequest) obj2, (HttpResponse) obj3);
        }
    }
}
