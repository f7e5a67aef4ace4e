/*
 * Binds one ic.k_2 callback and, when invoked with one argument, passes the callback and that
 * argument to one of six targets chosen by variant: a hydration text forwarder or one of several
 * Ktor client and HTTP codec helpers.
 */
package com.zaltero.android.ui.screens.hydration;

import io.ktor.client.plugins.api.MonitoringEvent;
import io.ktor.client.plugins.sse.BuildersKt;
import io.ktor.client.plugins.sse.SSEConfig;
import io.ktor.client.plugins.websocket.WebSockets;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.CodecsKt;

public final class PluginInstallLambda implements ic.k_2 {
    public final int variant;
    public final ic.k_2 callback;

    public PluginInstallLambda(ic.k_2 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object argument) {
        // Each branch casts the argument to the type its target takes, such as SSEConfig for 2 or
        // WebSockets.Config for 3, so a variant paired with the wrong argument throws
        // ClassCastException; variant 1 passes the argument uncast.
        switch (variant) {
            case 0:
                return HydrationComponentsKt.forwardText(callback, (String) argument);
            case 1:
                return MonitoringEvent.a(callback, argument);
            case 2:
                return BuildersKt.u(callback, (SSEConfig) argument);
            case 3:
                return io.ktor.client.plugins.websocket.BuildersKt.k(callback, (WebSockets.Config) argument);
            case 4:
                return io.ktor.client.plugins.websocket.BuildersKt.q(callback, (HttpRequestBuilder) argument);
            default:
                // Every variant above 4, and any negative one, reaches this branch.
                return CodecsKt.a(callback, (zf.a_2) argument);
        }
    }
}
