package com.zaltero.android.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.ArrowCircleDown
import androidx.compose.material.icons.filled.ArrowCircleRight
import androidx.compose.material.icons.filled.ArrowCircleUp
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.NorthEast
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.SouthEast
import androidx.compose.ui.graphics.vector.ImageVector
import c0.p_2
import d0.g_2
import pc.i0_2
import q1.c_2
import q1.h_2
import q1.i
import q1.j_2
import sg.l_2

/**
 * Resolves symbol-style icon names to Compose vectors. Being an object, the map is built once, on
 * first access, and shared by every caller.
 */
object SFSymbols {

    /**
     * Keys are exact and case-sensitive. Many keys point at the same vector, so outline, circle
     * and fill variants can render alike; for example "drop.circle.fill" and "drop.fill" both use
     * i.B(). If a key were put twice, the later put would win, since buildMap keeps one value per
     * key.
     */
    private val map: Map<String, ImageVector> = buildMap {

        put("ant.fill",              Icons.Filled.BugReport)
        put("aquarium.fill",         c_2.z())
        put("arrow.clockwise",       Icons.Filled.Refresh)
        put("arrow.counterclockwise",Icons.Filled.Replay)
        put("arrow.down",              Icons.Filled.ArrowDownward)
        put("arrow.down.circle.fill",  Icons.Filled.ArrowCircleDown)
        put("arrow.down.right",        Icons.Filled.SouthEast)
        put("arrow.right",             Icons.AutoMirrored.Filled.ArrowForward)
        put("arrow.right.circle.fill", Icons.Filled.ArrowCircleRight)
        put("arrow.up",                Icons.Filled.ArrowUpward)
        put("arrow.up.circle.fill",    Icons.Filled.ArrowCircleUp)
        put("arrow.up.right", Icons.Filled.NorthEast)
        // From here on, entries come from the imported helper functions. Each call runs once,
        // while the map is being built, and its result is shared by every key that repeats the
        // call.
        put("at.badge.plus", g_2.Q())
        put("barcode.viewfinder", q1.k_2.i())
        put("bed.double.fill", a3.d_2.o())
        put("bell", c_2.u())
        put("bell.badge.fill", q1.l_2.n())
        put("bell.fill", q1.b_2.n())
        put("bolt.circle.fill", q1.d_2.C())
        put("bolt.fill", da.a_2.h0())
        put("bolt.slash", g_2.V())
        put("book.closed.fill", kc.a_2.w())
        put("book.fill", kc.a_2.C())
        put("bookmark.circle", q1.l_2.l())
        put("bookmark.fill", i0_2.B())
        put("brain.head.profile", i.s())
        put("briefcase.fill", q1.e_2.F())
        put("bubble.left", c_2.o())
        put("bubble.left.and.bubble.right.fill", da.a_2.m0())
        put("bubble.left.fill", g_2.S())
        put("bubbles.and.sparkles.fill", l_2.t())
        put("calendar", l_2.q())
        put("calendar.badge.clock", kc.a_2.z())
        put("calendar.circle.fill", da.a_2.l0())
        put("camera", q1.d_2.D())
        put("camera.fill", q1.d_2.D())
        put("camera.viewfinder", p_2.u())
        put("carrot.fill", y8.a_2.t())
        put("chart.bar.doc.horizontal.fill", y8.a_2.q())
        put("chart.bar.fill", a.a_2.o())
        put("chart.bar.xaxis", a.a_2.o())
        put("chart.line.uptrend.xyaxis", y8.a_2.A())
        put("chart.pie.fill", q1.g_2.t())
        put("chart.xyaxis.line", l_2.C())
        put("checkmark", kc.a_2.x())
        put("checkmark.circle", q1.d_2.t())
        put("checkmark.circle.fill", da.a_2.i0())
        put("checkmark.seal.fill", c_2.B())
        put("chevron.down", q1.g_2.o())
        put("chevron.left", l_2.p())
        put("chevron.right", i0_2.E())
        put("circle", q1.l_2.p())
        // This call is also the last fallback in icon(). Any unmatched name therefore looks the
        // same as "circle.fill".
        put("circle.fill", sg.d_2.E())
        put("clock", h_2.G())
        put("clock.arrow.circlepath", y8.a_2.v())
        put("clock.fill", h_2.G())
        put("cloud.rain.fill", j_2.z())
        put("cloud.sun.fill", q1.k_2.n())
        put("crown.fill", p_2.z())
        put("cup.and.saucer.fill", j_2.s())
        put("diamond.fill", kc.a_2.y())
        put("doc.on.doc", z.c_2.H())
        put("doc.richtext", z.c_2.E())
        put("doc.text", da.a_2.k0())
        put("doc.text.fill", da.a_2.k0())
        put("dollarsign.circle.fill", q1.e_2.y())
        put("drop", c_2.C())
        put("drop.circle", c_2.C())
        put("drop.circle.fill", i.B())
        put("drop.fill", i.B())
        put("dumbbell.fill", a.a_2.x())
        put("ellipsis", h_2.B())
        put("ellipsis.circle", h_2.B())
        put("ellipsis.circle.fill", h_2.B())
        put("envelope.fill", a3.d_2.s())
        put("exclamationmark.bubble.fill", y8.a_2.u())
        put("exclamationmark.circle.fill", g_2.U())
        put("exclamationmark.triangle", q1.b_2.u())
        put("exclamationmark.triangle.fill", q1.g_2.x())
        put("eye.slash.fill", q1.f_2.p())
        put("face.dashed", i0_2.G())
        put("face.smiling", j_2.x())
        put("face.smiling.fill", q1.b_2.q())
        put("figure.mind.and.body", q1.k_2.j())
        put("figure.run", a3.d_2.r())
        put("figure.walk", p_2.w())
        put("figure.walk.circle", p_2.w())
        put("figure.walk.circle.fill", p_2.w())
        put("fish", c_2.z())
        put("fish.circle.fill", c_2.z())
        put("fish.fill", c_2.z())
        put("flag.checkered", q1.l_2.r())
        put("flag.checkered.2.crossed", q1.l_2.r())
        put("flag.fill", a3.d_2.t())
        put("flame", q1.d_2.I())
        put("flame.circle", q1.d_2.I())
        put("flame.circle.fill", c_2.D())
        put("flame.fill", q1.l_2.m())
        put("fork.knife", i.u())
        put("fork.knife.circle", i.u())
        put("fork.knife.circle.fill", q1.g_2.u())
        put("fossil.shell.fill", p_2.v())
        put("gearshape", q1.d_2.F())
        put("gearshape.fill", q1.d_2.F())
        put("gift", a.a_2.p())
        put("gift.fill", a.a_2.p())
        put("hand.raised", q1.g_2.q())
        put("hand.raised.fill", q1.f_2.k())
        put("hand.raised.slash", i0_2.F())
        put("hand.tap", q1.l_2.t())
        put("hand.thumbsup.fill", i.z())
        put("hands.clap", q1.l_2.s())
        put("hands.clap.fill", a3.d_2.p())
        put("hare.fill", q1.k_2.l())
        put("heart", q1.e_2.t())
        put("heart.circle", q1.e_2.t())
        put("heart.circle.fill", l_2.x())
        put("heart.fill", l_2.x())
        put("heart.text.square.fill", q1.f_2.j())
        put("house.fill", z.c_2.K())
        put("info.circle", q1.f_2.h())
        put("info.circle.fill", q1.e_2.u())
        put("iphone.radiowaves.left.and.right", q1.d_2.H())
        put("ladybug.fill", c_2.v())
        put("leaf",               q1.k_2.k())
        put("leaf.arrow.circlepath", q1.b_2.p())
        put("leaf.circle",        q1.k_2.k())
        put("leaf.circle.fill",   j_2.y())
        put("leaf.fill",             j_2.y())
        put("lightbulb.fill", h_2.A())
        put("list.bullet", i0_2.K())
        put("lock", q1.b_2.m())
        put("lock.fill", q1.b_2.m())
        put("lock.shield.fill", j_2.w())
        put("magnifyingglass", i.v())
        put("medal.fill", q1.d_2.B())
        put("megaphone.fill", y8.a_2.r())
        put("message.fill", a.a_2.q())
        put("minus", q1.e_2.B())
        put("minus.circle.fill", q1.d_2.E())
        put("moon", q1.k_2.f())
        put("moon.fill", p_2.t())
        put("moon.stars.fill", j_2.t())
        put("moon.zzz", q1.k_2.f())
        put("moon.zzz.fill", p_2.t())
        put("newspaper.fill", i.q())
        put("pause.fill", q1.g_2.s())
        put("pencil", z.c_2.I())
        put("pencil.circle.fill", z.c_2.I())
        put("person", j_2.u())
        put("person.fill", j_2.u())
        put("person.2", h_2.D())
        put("person.2.circle.fill", h_2.C())
        put("person.2.fill", h_2.C())
        put("person.2.slash", q1.k_2.h())
        put("person.3.fill", sg.d_2.H())
        put("person.3.sequence.fill", sg.d_2.H())
        put("person.badge.minus", q1.l_2.o())
        put("person.badge.plus", i.r())
        put("person.circle.fill", z.c_2.B())
        put("person.crop.circle", z.c_2.B())
        put("person.crop.circle.badge.checkmark", c_2.p())
        put("person.crop.circle.badge.plus", i.r())
        put("person.crop.circle.badge.questionmark", q1.b_2.o())
        put("person.fill.checkmark", c_2.p())
        put("photo", q1.e_2.A())
        put("photo.on.rectangle", q1.f_2.l())
        put("play.fill", h_2.E())
        put("plus", a3.d_2.n())
        put("plus.circle", j_2.p())
        put("plus.circle.fill", a.a_2.n())
        put("proc.anemone", z.c_2.J())
        put("proc.shell", p_2.v())
        put("proc.urchin", a.a_2.s())
        put("questionmark.circle.fill", g_2.X())
        put("rectangle.portrait.and.arrow.right", da.a_2.o0())
        put("scribble.variable", kc.a_2.A())
        put("seal.fill", c_2.B())
        put("shield.fill", q1.e_2.C())
        put("shield.lefthalf.filled", q1.e_2.C())
        put("shield.righthalf.filled", q1.e_2.C())
        put("slash.circle", g_2.R())
        put("sparkle.magnifyingglass", q1.d_2.w())
        put("sparkles", z.c_2.F())
        put("sparkles.slash", l_2.y())
        put("square.and.arrow.down", sg.d_2.F())
        put("square.and.arrow.up", q1.f_2.i())
        put("square.and.arrow.up.circle.fill", q1.f_2.i())
        put("square.and.pencil", a.a_2.v())
        put("star", q1.b_2.s())
        put("star.circle.fill", q1.d_2.G())
        put("star.fill", c_2.A())
        put("stop.fill", q1.e_2.D())
        put("sun.horizon.fill", q1.b_2.v())
        put("sun.max.fill", q1.l_2.u())
        put("sunrise.fill", q1.b_2.v())
        put("sunset.fill", q1.b_2.v())
        put("tag.fill", q1.l_2.q())
        put("takeoutbag.and.cup.and.straw.fill", sg.d_2.G())
        put("target", q1.b_2.t())
        put("thought.bubble.fill", i.s())
        put("tortoise.fill", h_2.H())
        put("trash", g_2.T())
        put("trash.fill", g_2.T())
        put("trophy", p_2.z())
        put("trophy.fill", p_2.z())
        put("water.waves", j_2.A())
        put("waterbottle.fill", q1.k_2.g())
        put("wave.3.forward.circle.fill", j_2.A())
        put("waveform.path.ecg", q1.f_2.j())
        put("wifi.exclamationmark", q1.d_2.J())
        put("xmark", Icons.Filled.Close)
        put("xmark.circle", q1.b_2.k())
        put("xmark.circle.fill", z.c_2.G())
        // Entries below are not in alphabetical order. Placement has no effect on lookup, only key
        // uniqueness does.
        put("wind", p_2.s())
        put("lungs.fill", p_2.s())
        put("applewatch", h_2.J())
        put("square.grid.2x2.fill", i0_2.H())
        put("person.crop.circle.fill", z.c_2.B())
        put("globe", j_2.v())
        put("link", i.p())
        put("hourglass", q1.b_2.l())
        put("timer", q1.k_2.m())
        put("speaker.wave.2.fill", a.a_2.C())
        put("speaker.slash.fill", z.c_2.N())
        put("arrow.triangle.2.circlepath", q1.g_2.w())
        put("paperplane.fill", sg.d_2.J())
        put("mic.fill", c_2.t())
        put("scalemass.fill", q1.g_2.p())
        put("bag.fill", q1.f_2.n())
        put("cart.fill", q1.g_2.v())
        put("creditcard.fill", a3.d_2.q())
        put("accessibility", y8.a_2.o())
        put("paintpalette.fill", q1.e_2.z())
        put("photo.fill", q1.e_2.A())
        put("rosette", q1.f_2.q())
        put("equal", l_2.w())
        put("viewfinder", p_2.u())
        put("number", h_2.I())
        put("sparkle", z.c_2.F())
        put("fireworks", a3.d_2.p())
        put("gear", q1.d_2.F())
        put("snowflake", l_2.o())
        put("externaldrive", q1.f_2.o())
        put("hurricane", p_2.v())
        put("rays", p_2.C())
        put("eye", q1.e_2.E())

    }

    /**
     * Lookup runs in a fixed order: the exact name first, then the name with one trailing ".fill"
     * removed, then the name with ".fill" appended, then the fallback. Exact matches must come
     * first, because many ".fill" keys map to a different vector than their base name. For
     * example, "heart" and "heart.fill" return different vectors, and "star.circle" resolves to
     * the "star.circle.fill" entry. removeSuffix strips only a single ".fill", and it leaves names
     * without that suffix unchanged, so the second lookup repeats the first for them. A name that
     * matches nothing, including an empty string, returns sg.d_2.E(). This function never returns
     * null and never throws for a missing key.
     */
    fun icon(name: String): ImageVector =
        map[name]
            ?: map[name.removeSuffix(".fill")]                  // e.g. "heart.fill" → "heart"
            ?: map["$name.fill"]                                // e.g. "heart" → "heart.fill"
            ?: sg.d_2.E()                                       // ultimate fallback

    /**
     * Checks only the exact key, without the ".fill" fallbacks used by icon(). So
     * has("star.circle") is false even though icon("star.circle") returns a mapped entry rather
     * than the fallback. Use this to tell a real match apart from the default, not to predict what
     * icon() will draw.
     */
    fun has(name: String): Boolean = name in map
}
