/*
 * Routes a one-argument call to one of fifteen fixed functions, so one class can serve as many
 * different k_2 callbacks. The constructor fixes the branch and the two values that branch
 * receives. invoke casts those stored values and its own argument to the chosen function's
 * parameter types, then returns that function's result. Every field is a val, so an instance
 * always runs the same branch.
 */
package app.dispatch

import ic.k_2

/**
 * One function object for several lambdas: [id] picks the body, [first] and [second] are the captured values.
 */
class LambdaDispatcher(
    val first: Any?,
    val id: Int,
    val second: Any?,
) : k_2 {
    @Suppress("UNCHECKED_CAST", "RedundantQualifiedName")
    override fun invoke(p1: Any?): Any? {
        // Any id outside 0 to 13, negative ones included, falls to the else branch and is handled
        // as the header-parameter case. The casts are not checked against the id at construction,
        // so pairing an id with values of other types fails only when invoke runs, usually with
        // ClassCastException.
        return when (id) {
            0 -> com.zaltero.android.ui.screens.milestones.drawLeagueRing(
                first as com.zaltero.android.models.XPSystem.LeagueTier,
                second as com.zaltero.android.models.UserProgress,
                p1 as s2.f_2,
            )
            1 -> com.zaltero.android.services.attachPreviewOnUpdate(
                first as com.zaltero.android.services.CameraManager,
                second as androidx.lifecycle.u_2,
                p1 as p0.j_2,
            )
            2 -> com.zaltero.android.services.createDisposeEffect(
                first as Array<p0.j_2>,
                second as com.zaltero.android.services.CameraManager,
                p1 as x1.e0_2,
            )
            3 -> com.zaltero.android.ui.components.drawClock(
                first as x1.s0_2,
                second as x1.s0_2,
                p1 as s2.f_2,
            )
            4 -> com.zaltero.android.ui.components.applyBadgeScaleAlphaLayer(
                first as x1.i2_2,
                second as x1.i2_2,
                p1 as q2.h0_2,
            )
            5 -> com.zaltero.android.ui.screens.nutrition.buildSearchResultsList(
                first as com.zaltero.android.managers.NutritionService,
                second as x1.x0_2,
                p1 as d1.v_2,
            )
            6 -> com.zaltero.android.ui.screens.settings.setAutoShareEnabled2(
                first as com.zaltero.android.backend.AutoShareService,
                second as x1.x0_2,
                p1 as Boolean,
            )
            7 -> com.zaltero.android.ui.screens.wellness.toggleMoodSelection(
                first as com.zaltero.android.models.Mood,
                second as x1.x0_2,
                p1 as Boolean,
            )
            8 -> com.zaltero.android.ui.screens.wellness.buildJournalItems(
                first as com.zaltero.android.managers.MoodManager,
                second as com.zaltero.android.ui.navigation.Navigator,
                p1 as d1.v_2,
            )
            // Unlike the other branches, this body is written inline. It withdraws the captured
            // task through removeCallbacks on thisRef.P and returns Unit instead of a computed
            // value.
            9 -> {
                val thisRef = first as ff.d_2
                val task = second as a0.u_2
                thisRef.P.removeCallbacks(task)
                kotlin.Unit
            }
            // second is passed on without a cast, so whatever value was captured reaches the
            // builder function unchanged.
            10 -> io.github.jan.supabase.SupabaseClientBuilder.b(
                first as io.github.jan.supabase.plugins.SupabasePluginProvider<*, *>,
                second, p1 as io.github.jan.supabase.SupabaseClient,
            )
            11 -> io.github.jan.supabase.auth.AuthenticatedSupabaseApi.a(
                first as io.github.jan.supabase.auth.AuthenticatedSupabaseApi,
                second as ic.k_2,
                p1 as io.ktor.client.request.HttpRequestBuilder,
            )
            // first is cast to Int?, so a null captured value is allowed for this branch.
            12 -> io.ktor.client.plugins.websocket.BuildersKt.m(
                first as Int?,
                second as ic.k_2,
                p1 as io.ktor.client.request.HttpRequestBuilder,
            )
            13 -> io.ktor.network.sockets.CIOReaderKt.a(
                first as kotlin.jvm.internal.e0_2,
                second as java.nio.channels.ReadableByteChannel,
                p1 as java.nio.ByteBuffer,
            )
            else -> io.ktor.http.auth.HttpAuthHeader.Parameterized.a(
                first as io.ktor.http.auth.HttpAuthHeader.Parameterized,
                second as io.ktor.http.auth.HeaderValueEncoding,
                p1 as io.ktor.http.HeaderValueParam,
            )
        }
    }
}
