/*
 * Seven three-argument bodies share one Lambda, picked by mode, and each casts the captured first
 * and second to the types it needs. Mode 0 spans a resolved typeface over a character range. Mode
 * 1 picks a float target from a velocity and position. Mode 4 reports a possibly zero size to
 * measure.c0. Modes 2, 3 and 5 build a modifier result from objects kept across passes through the
 * p_2 composer. Mode 6 refills a reused builder on each pass, and any other mode forwards accepted
 * changes into a channel held by first.
 */
package ui.text

import a3.d_2
import android.graphics.Typeface
import android.text.Spannable
import app.ui.b2_2
import app.ui.d0_2
import c3.b0_2
import d0.g_2
import app.layout.h_2
import app.coroutine.i0_2
import app.coroutine.j0_2
import g1.c0_2
import g1.h0_2
import gf.u_2
import ic.k_2
import ic.n_2
import ic.o_2
import kotlin.jvm.internal.Lambda
import o1.y_2
import p2.c_2
import r3.a0_2
import tb.e0_2
import ub.v_2
import w0.e1_2
import w0.j1_2
import w3.f_2
import w3.l_2
import w3.s_2
import x1.i2_2
import x1.m_2
import x1.o0_2
import x1.p_2
import x1.w_2
import x1.x0_2
import y0.e_2
import z0.l0_2

/**
 * Several three-argument lambdas sharing one class; [mode] selects which body runs.
 */
class SpanStyleLambda(
    @JvmField val first: Any?,
    @JvmField val mode: Int,
    @JvmField val second: Any?
) : Lambda<Any?>(3), o_2 {

    /**
     * This constructor fixes mode 4, so the predicate becomes first and the state second, which
     * matches the casts in that branch.
     */
    constructor(predicate: k_2, state: e1_2) : this(predicate as Lambda<*>, 4, state)

    /**
     * A mode paired with the wrong captured values fails with ClassCastException at its first
     * cast.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (mode) {
            0 -> {
                val fontStyle = p1 as a0_2
                val start = (p2 as Number).toInt()
                val end = (p3 as Number).toInt()
                val spannable = first as android.text.Spannable
                val fontLoader = second as h_2
                val fontFamily = fontStyle.f
                // When parts of fontStyle are missing, the lookup uses l_2.Q for the weight, 0 for
                // the style and 1 for the synthesis.
                val fontWeight: l_2 = fontStyle.c ?: l_2.Q
                val style = fontStyle.d?.a ?: 0
                val synthesis = fontStyle.e?.a ?: 1
                val resolver = fontLoader.P as z3.c_2
                val result = (resolver.S as f_2).b(fontFamily, fontWeight, style, synthesis)
                val typeface: Typeface = if (result !is s_2) {
                    // Chain the new result onto the previously resolved one and use its value
                    val previous = resolver.X
                    val cached = s2.b_2(result, previous)
                    resolver.X = cached
                    cached.R as Typeface
                } else {
                    result.O as Typeface
                }
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted exactly at start or at end outside
                // the span, which covers start up to but not including end.
                spannable.setSpan(
                    u3.b_2(1, typeface),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                e0_2.a
            }
            1 -> {
                val start = (p1 as Number).toFloat()
                var center = (p2 as Number).toFloat()
                val end = (p3 as Number).toFloat()
                val layoutDirection = first as c0_2
                val alignment = second as d4.k_2
                val orientation = layoutDirection.k().e
                var direction = 0
                // Vertical orientation and the Ltr alignment both use d_2.z as it is, while any
                // other alignment in the non-vertical case inverts it.
                val reversed: Boolean = if (orientation == l0_2.Vertical) {
                    d_2.z(layoutDirection)
                } else if (alignment == d4.k_2.Ltr) {
                    d_2.z(layoutDirection)
                } else {
                    !d_2.z(layoutDirection)
                }
                val pageCount = layoutDirection.k().b
                // A zero pageCount pins offset to 0 instead of dividing by zero.
                val offset = if (pageCount == 0) {
                    0.0f
                } else {
                    d_2.k(layoutDirection) / pageCount
                }
                // fraction keeps only the part after the decimal point, with the sign of offset:
                // 2.7 gives 0.7 and -1.3 gives -0.3, because toInt truncates toward zero.
                val fraction = offset - offset.toInt()
                val density: d4.b_2 = layoutDirection.p
                // 0: below the velocity threshold, 1: forward, 2: backward
                if (!(Math.abs(start) < density.f0(a1.l_2.a))) {
                    direction = if (start > 0.0f) 1 else 2
                }
                if (direction == 0) {
                    // With no clear direction, center moves to end in three cases: the fraction is
                    // past 0.5 and reversed is true; the offset reaches the scaled threshold and
                    // reversed is false; or end is no farther from zero than center. For example,
                    // a fraction of 0.7 with reversed false leaves center unchanged.
                    if (if (Math.abs(fraction) > 0.5f) reversed
                        else if (Math.abs(offset) >= Math.abs(Math.min(layoutDirection.p.f0(h0_2.a), layoutDirection.m() / 2.0f) / layoutDirection.m())) !reversed
                        else !(Math.abs(center) < Math.abs(end))
                    ) {
                        center = end
                    }
                } else if (direction != 1) {
                    if (direction != 2) {
                        center = 0.0f
                    }
                } else {
                    center = end
                }
                center
            }
            2 -> {
                val modifier = p1 as j2.q_2
                val composer = p2 as m_2
                (p3 as Number).toInt()
                val modifierInfo = second as b1.k_2
                val composerImpl = composer as p_2
                composerImpl.X(-102778667)
                // Each slot read by L is reused unless it equals the x1.l_2.a marker, in which
                // case a new object is built and stored with h0, and modes 2, 3, 5 and 6 all
                // follow this pattern.
                val inspectable = composerImpl.L()
                val empty: o0_2 = x1.l_2.a
                val scope = ((if (inspectable === empty) q1.a_2.q(x1.d_2.w(composerImpl), composerImpl) else inspectable) as w_2).O
                var stateValue = composerImpl.L()
                if (stateValue === empty) {
                    stateValue = x1.d_2.M(null, o0_2.T)
                    composerImpl.h0(stateValue)
                }
                val state = stateValue as x0_2
                val latest: x0_2 = x1.d_2.R(first as k_2, composerImpl)
                // effect is rebuilt whenever g reports a change for modifierInfo, and it pairs
                // that modifierInfo with the single state created above.
                val changed = composerImpl.g(modifierInfo)
                var effect = composerImpl.L()
                if (changed || effect === empty) {
                    effect = b2_2(state, 17, modifierInfo)
                    composerImpl.h0(effect)
                }
                x1.d_2.c(modifierInfo, effect as k_2, composerImpl)
                // Using or instead of || makes all three calls run on every pass, so none is
                // skipped when an earlier one returns true.
                val invalid = composerImpl.i(scope) or composerImpl.g(modifierInfo) or composerImpl.g(latest)
                val info = second as b1.k_2
                var gesture = composerImpl.L()
                if (invalid || gesture === empty) {
                    gesture = i0_2(scope, state, info, latest, null, 3)
                    composerImpl.h0(gesture)
                }
                val block = gesture as n_2
                val result = b0_2.a(j2.n_2.a, modifierInfo, block)
                composerImpl.q(false)
                result
            }
            3 -> {
                val modifier = p1 as j2.q_2
                val composer = p2 as m_2
                (p3 as Number).toInt()
                val composerImpl = composer as p_2
                composerImpl.X(759876635)
                val source = first as ic.a_2
                var derivedValue = composerImpl.L()
                val empty: o0_2 = x1.l_2.a
                if (derivedValue === empty) {
                    derivedValue = x1.d_2.A(source)
                    composerImpl.h0(derivedValue)
                }
                val derived = derivedValue as i2_2
                var animatableValue = composerImpl.L()
                // The animatable is created only once, so its starting value is the value of
                // derived on the first pass.
                if (animatableValue === empty) {
                    val packed = (derived.getValue() as c_2).a
                    val initial = c_2(packed)
                    val spec: j1_2 = o1.a0_2.b
                    val threshold = o1.a0_2.c
                    val visibility = c_2(threshold)
                    animatableValue = w0.b_2(initial, spec, visibility, 8)
                    composerImpl.h0(animatableValue)
                }
                val animatable = animatableValue as w0.b_2
                val changed = composerImpl.i(animatable)
                var effect = composerImpl.L()
                // The j0_2 effect takes both derived and the animatable, and it is rebuilt only
                // when i reports a change for the animatable.
                if (changed || effect === empty) {
                    effect = j0_2(derived, animatable, null, 8)
                    composerImpl.h0(effect)
                }
                x1.d_2.e(effect as n_2, e0_2.a, composerImpl)
                val animState: w0.j_2 = animatable.c
                val factory = second as k_2
                val stateChanged = composerImpl.g(animState)
                var provider = composerImpl.L()
                // provider is rebuilt when animState changes, and factory turns it into the
                // modifier that this branch returns.
                if (stateChanged || provider === empty) {
                    provider = y_2(animState, 0)
                    composerImpl.h0(provider)
                }
                val result = factory.invoke(provider as ic.a_2) as j2.q_2
                composerImpl.q(false)
                result
            }
            4 -> {
                val measure = p1 as g3.h0_2
                val measurable = p2 as g3.e0_2
                val constraints = (p3 as d4.a_2).a
                val placeable: g3.o0_2 = measurable.E(constraints)
                // The size is zero only when measure.e0() is true and the predicate in first
                // returns false for the current value of the state's d. Otherwise the size comes
                // from the O and P of placeable.
                val size: Long = if (measure.e0() && !((first as k_2).invoke((second as e1_2).d.getValue()) as Boolean)) {
                    0L
                } else {
                    y8.a_2.c(placeable.O, placeable.P)
                }
                // Packed size: width in the high 32 bits, height in the low 32 bits
                val width = (size shr 32).toInt()
                // For example, a packed value of (100 shl 32) or 50 gives width 100 and height 50,
                // and the zero case gives 0 by 0.
                val height = (size and 0xffffffffL).toInt()
                val placement = d0_2(placeable, 9)
                measure.c0(width, height, v_2.O, placement)
            }
            5 -> {
                val modifier = p1 as j2.q_2
                val composer = p2 as m_2
                (p3 as Number).toInt()
                val composerImpl = composer as p_2
                composerImpl.X(-353972293)
                val indication: x0.j0_2 = (first as x0.i0_2).b(second as b1.k_2, composerImpl)
                val changed = composerImpl.g(indication)
                var node = composerImpl.L()
                // node wraps the indication and is replaced only when g reports that the
                // indication changed.
                if (changed || node === x1.l_2.a) {
                    node = x0.l0_2(indication)
                    composerImpl.h0(node)
                }
                val element = node as x0.l0_2
                composerImpl.q(false)
                element
            }
            6 -> {
                val columnScope = p1 as c1.y_2
                val composer = p2 as m_2
                // The skip path needs bit 16 set and bit 1 clear in p3, plus C() returning true. A
                // p3 of 16 can skip, while 17 or 0 always runs the body.
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer as p_2).C()) {
                    (composer as p_2).Q()
                } else {
                    val composerImpl = composer as p_2
                    var builderValue = composerImpl.L()
                    if (builderValue === x1.l_2.a) {
                        builderValue = e_2()
                        composerImpl.h0(builderValue)
                    }
                    val builder = builderValue as e_2
                    val content = first as b2_2
                    val target = second as y0.a_2
                    // The builder is reused across passes, so clearing builder.a first keeps
                    // earlier entries out of this pass.
                    builder.a.clear()
                    content.invoke(builder)
                    builder.a(target, composerImpl, 0)
                }
                e0_2.a
            }
            else -> {
                // Any mode other than 0 to 6 lands here, and a change is acted on only when
                // node.e0 accepts it.
                val change = p1 as c3.r_2
                val previous = p2 as c3.r_2
                val offset = (p3 as c_2).a
                val node = first as z0.d0_2
                if ((node.e0 as k_2).invoke(change) as Boolean) {
                    // j0 marks that setup has run, so the channel is created when missing and
                    // ef.d0_2.x receives a new z0.c0_2 only on the first accepted change.
                    if (!node.j0) {
                        if (node.h0 == null) {
                            node.h0 = g_2.E(Int.MAX_VALUE, 6, null)
                        }
                        node.j0 = true
                        ef.d0_2.x(node.E0(), null, z0.c0_2(node, null), 3)
                    }
                    c0.p_2.d(second as d3.c_2, change)
                    // delta combines previous.c with offset through c_2.g and is offered with
                    // trySend, which does not suspend, and nothing is sent while h0 is null.
                    val delta = c_2.g(previous.c, offset)
                    val channel: u_2? = node.h0
                    if (channel != null) {
                        channel.trySend_JP2dKIU(z0.o_2(delta))
                    }
                }
                e0_2.a
            }
        }
    }
}
