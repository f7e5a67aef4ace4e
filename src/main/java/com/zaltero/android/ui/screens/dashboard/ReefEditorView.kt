package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.layout.LayoutWeightElement
import app.ui.p1
import com.zaltero.android.models.ReefItem
import com.zaltero.android.models.ReefItemRarity
import com.zaltero.android.models.ReefPassReward
import com.zaltero.android.services.StripeBilling
import com.zaltero.android.ui.components.CommonKt
import com.zaltero.android.ui.components.GlassmorphicCardKt
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import j1.e_2
import j2.h_2
import j2.q_2
import q2.t0_2
import t1.i4_2
import x1.p_2

private val PearlColor = t0_2.e(4294175231L)

/**
 * Renders one pass reward as a 64-high rounded row: a 42 thumbnail followed by the title and a
 * status line chosen by state. The last two Ints are the changed-flags and the default mask.
 */
private fun PassRewardCell(
    reward: ReefPassReward,
    modifier: q_2,
    highlighted: Boolean,
    state: PassCellState,
    onClick: ic.a_2,
    composer: x1.m_2?,
    startRestartGroup: Int,
    i: Int
)
{
    var highlighted: Boolean = highlighted
    val composer: p_2? = composer as p_2?
    composer!!.Z(-778727138)
    var flags: Int = startRestartGroup
    run {
        // Each parameter owns a two-bit slot in flags: reward at bits 1-2, modifier 4-5,
        // highlighted 7-8, state 10-11, onClick 13-14. A slot the caller left at zero is filled by
        // asking the composer: 0b100 if the value changed, 0b010 if it is the same.
        if (startRestartGroup and 0b0110 == 0) {
            flags = flags or (if (composer.g(reward)) 0b0100 else 0b0010)
        }
    }
    run {
        if (startRestartGroup and 0b00110000 == 0) {
            flags = flags or (if (composer.g(modifier)) 0b00100000 else 0b00010000)
        }
    }
    // Bit 0b0100 of i marks highlighted as defaulted. Its slot is then set to both bits, so the
    // passed argument is never compared.
    if (i and 0b0100 != 0) {
        flags = flags or 0b0110000000
    } else if (startRestartGroup and 0b0110000000 == 0) {
        flags = flags or (if (composer.h(highlighted)) 0b0100000000 else 0b010000000)
    }
    if (startRestartGroup and 0b0110000000000 == 0) {
        // state is compared by ordinal, so two states with the same ordinal count as unchanged.
        flags = flags or (if (composer.e(state.ordinal)) 0b0100000000000 else 0b010000000000)
    }
    if (startRestartGroup and 0b00110000000000000 == 0) {
        flags = flags or (if (composer.i(onClick)) 0b00100000000000000 else 0b00010000000000000)
    }
    // Skip check: the mask keeps bit 0 and the low bit of every slot. It matches only when each
    // slot reads 0b10 (unchanged) and bit 0 is clear. Otherwise, or when composer.C() is false,
    // the body runs again; if not, Q() skips it.
    if ((flags and 0b10010010010011) != 0b10010010010010 || !composer.C()) {
        if (i and 0b0100 != 0) {
            // A defaulted highlighted is always false, whatever value was passed.
            highlighted = false
        }
        val accent = if (highlighted) t0_2.e(4294953276L) else CoralColors.arcPurple

        val itemReward: ReefPassReward.Item? = if (reward is ReefPassReward.Item) reward else null
        val itemDef: ReefItem? = if (itemReward != null) ReefItem.get(itemReward.itemId) else null

        val shape = e_2.a(12f)
        val sizedModifier = androidx.compose.foundation.layout.d_2.e(modifier, 64f)
        val colors = CoralColors
        val backgroundModifier = androidx.compose.foundation.a_2.b(sizedModifier, colors.cardBackground, shape)
        val borderWidth = 1f
        // Claimable cells get a strong accent border. Claimed cells get a faint one. All other
        // states tint by item rarity, or by the accent when the reward has no item or the item has
        // no rarity.
        val borderColor = when (state) {
            PassCellState.CLAIMABLE -> q2.w_2.c(0.8F, accent)
            PassCellState.CLAIMED -> q2.w_2.c(0.06F, q2.w_2.c)
            else -> {
                val itemRarity: ReefItemRarity? = itemDef?.rarity
                q2.w_2.c(0.2F, if (itemRarity != null) itemRarity.color else accent)
            }
        }
        val borderModifier = q1.k_2.b(backgroundModifier, borderWidth, borderColor, shape)
        // The cell accepts clicks only in the CLAIMABLE state.
        val claimable: Boolean = state == PassCellState.CLAIMABLE
        val rowModifier = androidx.compose.foundation.layout.c_2.k(
            CommonKt.plainClickable(borderModifier, claimable, onClick, composer, flags shr 6 and 0x380, 0),
            8f, 0.0F, 2
        )

        // Outer row: thumbnail box followed by the text column
        val verticalAlignment: h_2 = j2.b_2.Y
        val rowPolicy: c1.r1 = p1.b(c1.i.h(6f), verticalAlignment, composer, 54)
        val rowHash = composer.P
        val rowLocals: x1.i1_2 = composer.n()
        val rowContentModifier = j2.a_2.c(rowModifier, composer)
        val constructor: i3.i = i3.j_2.b
        // Node pattern, repeated for every layout below: b0 opens the node. While inserting (O) a
        // node is built with the constructor; otherwise the existing one is reused via k0. Measure
        // policy, locals, hash and modifier are then set in that order. Each opened node must be
        // closed by a q(true) later.
        composer.b0()
        if (composer.O) {
            composer.m(constructor)
        } else {
            composer.k0()
        }
        val setMeasurePolicy: i3.h_2 = i3.j_2.f
        x1.d_2.V(setMeasurePolicy, rowPolicy, composer)
        val setLocals: i3.h_2 = i3.j_2.e
        x1.d_2.V(setLocals, rowLocals, composer)
        val setHash: i3.h_2 = i3.j_2.g
        // The hash is written only on first insert or when it differs from the stored one. This
        // avoids a redundant write on every recomposition.
        if (composer.O || composer.L() != rowHash) {
            q1.a_2.r(rowHash, composer, rowHash, setHash)
        }
        val setModifier: i3.h_2 = i3.j_2.d
        x1.d_2.V(setModifier, rowContentModifier, composer)

        val baseModifier = j2.n_2.a
        val thumbModifier = androidx.compose.foundation.layout.d_2.j(baseModifier, 42f)
        val boxPolicy: g3.f0_2 = c1.n_2.e(j2.b_2.S, false)
        val boxHash = composer.P
        val boxLocals: x1.i1_2 = composer.n()
        val boxContentModifier = j2.a_2.c(thumbModifier, composer)
        composer.b0()
        if (composer.O) {
            composer.m(constructor)
        } else {
            composer.k0()
        }
        x1.d_2.V(setMeasurePolicy, boxPolicy, composer)
        x1.d_2.V(setLocals, boxLocals, composer)
        if (composer.O || composer.L() != boxHash) {
            q1.a_2.r(boxHash, composer, boxHash, setHash)
        }
        x1.d_2.V(setModifier, boxContentModifier, composer)
        // Claimed, locked and Pro-gated rewards draw their icon dimmed (0.4 alpha for the fallback
        // icons).
        val dimmed: Boolean = state == PassCellState.CLAIMED ||
            state == PassCellState.LOCKED ||
            state == PassCellState.NEEDS_PRO
        if (itemDef != null) {
            // Each branch uses its own group key, so switching between item, lure and fallback
            // replaces the thumbnail content instead of reusing it. Each X is closed by q(false).
            composer.X(-1397103267)
            ReefRendererKt.ReefItemThumbnail(itemDef, null, 40.0F, dimmed, composer, 384, 2)
            composer.q(false)
        } else if (reward is ReefPassReward.Lure) {
            composer.X(-1397099910)
            GlassmorphicCardKt.SFIcon_cf5BqRc("sparkles", androidx.compose.foundation.layout.d_2.j(baseModifier, 20f),
                q2.w_2.c(if (dimmed) 0.4F else 1.0F, colors.wellnessSeafoam), null, composer, 54, 8)
            composer.q(false)
        } else {
            composer.X(-1397095476)
            GlassmorphicCardKt.SFIcon_cf5BqRc("circle.fill", androidx.compose.foundation.layout.d_2.j(baseModifier, 16f),
                q2.w_2.c(if (dimmed) 0.4F else 1.0F, PearlColor), null, composer, 54, 8)
            composer.q(false)
        }
        // Closes the thumbnail box. The two q(true) calls at the end close the text column and
        // then the outer row.
        composer.q(true)

        // The weight must be positive; the constant 1.0 always passes.
        if (!(1.0F > 0.0)) {
            throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
        }
        // Weight 1 with fill lets the text column take the row width left after the 42 thumbnail
        // and the 6 spacing.
        val element = LayoutWeightElement(1.0F, true)
        val columnPolicy: c1.x = c1.v_2.a(c1.i.h(2f), j2.b_2.a0, composer, 6)
        val columnHash = composer.P
        val columnLocals: x1.i1_2 = composer.n()
        val columnContentModifier = j2.a_2.c(element, composer)
        composer.b0()
        if (composer.O) {
            composer.m(constructor)
        } else {
            composer.k0()
        }
        x1.d_2.V(setMeasurePolicy, columnPolicy, composer)
        x1.d_2.V(setLocals, columnLocals, composer)
        if (composer.O || composer.L() != columnHash) {
            q1.a_2.r(columnHash, composer, columnHash, setHash)
        }
        x1.d_2.V(setModifier, columnContentModifier, composer)
        val title = reward.title
        val font = IOSFont
        val titleWeight = w3.l_2.T
        val titleStyle: r3.h0_2 = font.system(11, titleWeight)
        i4_2.b(title, null, q2.w_2.c(if (state == PassCellState.CLAIMED) 0.5F else 1.0F, q2.w_2.c), 0L, null, 0L,
            null, 0L, 2, false, 2, 0, titleStyle, composer, 0, 3120, 55290)
        when (state) {
            PassCellState.CLAIMABLE -> {
                composer.X(87179679)
                i4_2.b("Claim", null, accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, font.system(10, w3.l_2.V),
                    composer, 6, 0, 65530)
                composer.q(false)
            }
            PassCellState.CLAIMED -> {
                composer.X(-689920394)
                val statusPolicy: c1.r1 = p1.b(c1.i.h(3f), verticalAlignment, composer, 54)
                val statusHash = composer.P
                val statusLocals: x1.i1_2 = composer.n()
                val statusContentModifier = j2.a_2.c(baseModifier, composer)
                composer.b0()
                if (composer.O) {
                    composer.m(constructor)
                } else {
                    composer.k0()
                }
                x1.d_2.V(setMeasurePolicy, statusPolicy, composer)
                x1.d_2.V(setLocals, statusLocals, composer)
                if (composer.O || composer.L() != statusHash) {
                    q1.a_2.r(statusHash, composer, statusHash, setHash)
                }
                x1.d_2.V(setModifier, statusContentModifier, composer)
                GlassmorphicCardKt.SFIcon_cf5BqRc("checkmark.circle.fill",
                    androidx.compose.foundation.layout.d_2.j(baseModifier, 10f), colors.wellnessSeafoam,
                    null, composer, 54, 8)
                val statusStyle: r3.h0_2 = font.system(10, titleWeight)
                i4_2.b("Claimed", null, colors.secondaryLabel, 0L, null, 0L, null, 0L, 0, false, 0,
                    0, statusStyle, composer, 6, 0, 65530)
                composer.q(true)
                composer.q(false)
            }
            PassCellState.LOCKED, PassCellState.NEEDS_PRO -> {
                composer.X(-689907019)
                val statusPolicy: c1.r1 = p1.b(c1.i.h(3f), verticalAlignment, composer, 54)
                val statusHash = composer.P
                val statusLocals: x1.i1_2 = composer.n()
                val statusContentModifier = j2.a_2.c(baseModifier, composer)
                composer.b0()
                if (composer.O) {
                    composer.m(constructor)
                } else {
                    composer.k0()
                }
                x1.d_2.V(setMeasurePolicy, statusPolicy, composer)
                x1.d_2.V(setLocals, statusLocals, composer)
                if (composer.O || composer.L() != statusHash) {
                    q1.a_2.r(statusHash, composer, statusHash, setHash)
                }
                x1.d_2.V(setModifier, statusContentModifier, composer)
                GlassmorphicCardKt.SFIcon_cf5BqRc("lock.fill", androidx.compose.foundation.layout.d_2.j(baseModifier, 9f),
                    colors.tertiaryLabel, null, composer, 54, 8)
                val label: String = if (state == PassCellState.NEEDS_PRO) {
                    "Pro"
                } else {
                    // Locked cells show the item's rarity name, and fall back to "Locked" when the
                    // reward has no item or the item has no rarity.
                    itemDef?.rarity?.displayName ?: "Locked"
                }
                val statusStyle: r3.h0_2 = font.system(10, titleWeight)
                i4_2.b(label, null, colors.tertiaryLabel, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    statusStyle, composer, 0, 0, 65530)
                composer.q(true)
                composer.q(false)
            }
        }
        composer.q(true)
        composer.q(true)
    } else {
        composer.Q()
    }
    val scope: x1.m1_2? = composer.u()
    if (scope != null) {
        // The restart lambda runs this cell again with the same arguments. It ORs bit 0 into
        // startRestartGroup, and that bit alone makes the skip check fail, so the body always runs
        // on restart.
        scope.d = { c: x1.m_2?, changed: Int ->
            passRewardCellUpdate(reward, modifier, highlighted, state, onClick, startRestartGroup, i, c, changed)
        }
    }
}

/**
 * Restart entry for PassRewardCell. changed1 is not read; the original flags are reused with bit 0
 * set.
 */
private fun passRewardCellUpdate(
    reward: ReefPassReward,
    modifier: q_2,
    highlighted: Boolean,
    state: PassCellState,
    onClick: ic.a_2,
    startRestartGroup: Int,
    i: Int,
    composer: x1.m_2?,
    changed1: Int
): Unit
{
    PassRewardCell(reward, modifier, highlighted, state, onClick, composer, x1.d_2.Z(startRestartGroup or 0b01), i);
}

/**
 * Pill showing a pearl icon and the count as plain decimal text; negative counts print with a
 * minus sign.
 */
fun PearlBadge(
    count: Int,
    modifier: q_2?,
    composer: x1.m_2?,
    startRestartGroup: Int,
    i: Int
)
{
    var modifier: q_2? = modifier
    val composer: p_2? = composer as p_2?
    composer!!.Z(1938877630)
    var flags: Int;
    // count is compared by value at bits 1-2. modifier sits at bits 4-5, with bit 0b0010 of i
    // marking it as defaulted.
    if (startRestartGroup and 0b0110 == 0) {
        flags = startRestartGroup or (if(composer.e(count)) 0b0100 else 0b0010);
    } else {
        flags = startRestartGroup;
    }
    if (i and 0b0010 != 0) {
        flags = flags or 0b00110000;
    } else if (startRestartGroup and 0b00110000 == 0) {
        flags = flags or (if (composer.g(modifier)) 0b00100000 else 0b00010000);
    }
    // The same skip rule as the reward cell, applied to two slots: it matches only when both read
    // unchanged and bit 0 is clear.
    if ((flags and 0b0010011) != 0b010010 || !composer.C()) {
        val baseModifier = j2.n_2.a
        if (i and 0b0010 != 0) {
            // A defaulted modifier falls back to the empty base modifier before any background or
            // border is chained onto it.
            modifier = baseModifier
        }
        val white = q2.w_2.c
        val background = q2.w_2.c(0.1F, white)
        val pillShape: j1.d_2 = e_2.a
        val backgroundModifier = androidx.compose.foundation.a_2.b(modifier, background, pillShape)
        val pearl = PearlColor
        val borderModifier = q1.k_2.b(backgroundModifier, 1f, q2.w_2.c(0.35F, pearl), pillShape)
        val iconSize = 10f
        val gap = 5f
        val paddedModifier = androidx.compose.foundation.layout.c_2.j(borderModifier, iconSize, gap)
        val rowPolicy: c1.r1 = p1.b(c1.i.h(gap), j2.b_2.Y, composer, 54)
        val rowHash = composer.P
        val rowLocals: x1.i1_2 = composer.n()
        val rowContentModifier = j2.a_2.c(paddedModifier, composer)
        val constructor: i3.i = i3.j_2.b
        composer.b0()
        if (composer.O) {
            composer.m(constructor)
        } else {
            composer.k0()
        }
        x1.d_2.V(i3.j_2.f, rowPolicy, composer)
        x1.d_2.V(i3.j_2.e, rowLocals, composer)
        val setHash: i3.h_2 = i3.j_2.g
        if (composer.O || composer.L() != rowHash) {
            q1.a_2.r(rowHash, composer, rowHash, setHash)
        }
        x1.d_2.V(i3.j_2.d, rowContentModifier, composer)
        GlassmorphicCardKt.SFIcon_cf5BqRc("circle.fill", androidx.compose.foundation.layout.d_2.j(baseModifier, iconSize),
            pearl, null, composer, 438, 8)
        i4_2.b(count.toString(), null, white, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            IOSFont.system(13, w3.l_2.T), composer, 384, 0, 65530)
        composer.q(true)
    } else {
        composer.Q()
    }
    val scope: x1.m1_2? = composer.u()
    if (scope != null) {
        scope.d = { c: x1.m_2?, changed: Int ->
            pearlBadgeUpdate(count, modifier, startRestartGroup, i, c, changed)
        }
    }
}

/**
 * Restart entry for PearlBadge; bit 0 is ORed into the flags so the badge body runs again.
 */
private fun pearlBadgeUpdate(
    i: Int,
    modifier: q_2?,
    startRestartGroup: Int,
    i2: Int,
    composer: x1.m_2?,
    changed1: Int
)
{
    PearlBadge(i, modifier, composer, x1.d_2.Z(startRestartGroup or 0b01), i2);
}

private fun PearlPackCard(
    pack: StripeBilling.PearlPack,
    isBestValue: Boolean,
    modifier: q_2,
    onClick: ic.a_2,
    composer: x1.m_2?,
    startRestartGroup: Int
)
{
    val composer: p_2? = composer as p_2?
    composer!!.Z(1064782260)
    var flags: Int;
    // Slots: pack at bits 1-2, isBestValue 4-5, modifier 7-8, onClick 10-11. There is no default
    // mask, so every argument is always compared.
    if (startRestartGroup and 0b0110 == 0) {
        flags = startRestartGroup or (if(composer.g(pack)) 0b0100 else 0b0010);
    } else {
        flags = startRestartGroup;
    }
    if (startRestartGroup and 0b00110000 == 0) {
        flags = flags or (if (composer.h(isBestValue)) 0b00100000 else 0b00010000);
    }
    if (startRestartGroup and 0b0110000000 == 0) {
        flags = flags or (if(composer.g(modifier)) 0b0100000000 else 0b010000000);
    }
    if (startRestartGroup and 0b0110000000000 == 0) {
        flags = flags or (if(composer.i(onClick)) 0b0100000000000 else 0b010000000000);
    }
    if ((flags and 0b010010010011) != 0b010010010010 || !composer.C()) {
        val cornerRadius = 12f
        val shape: j1.d_2 = e_2.a(cornerRadius)

        // Outer box so the "BEST VALUE" tag can be aligned over the card
        val boxPolicy: g3.f0_2 = c1.n_2.e(j2.b_2.O, false)
        val boxHash = composer.P
        val boxLocals: x1.i1_2 = composer.n()
        val boxContentModifier = j2.a_2.c(modifier, composer)
        val constructor: i3.i = i3.j_2.b
        composer.b0()
        if (composer.O) {
            composer.m(constructor)
        } else {
            composer.k0()
        }
        val setMeasurePolicy: i3.h_2 = i3.j_2.f
        x1.d_2.V(setMeasurePolicy, boxPolicy, composer)
        val setLocals: i3.h_2 = i3.j_2.e
        x1.d_2.V(setLocals, boxLocals, composer)
        val setHash: i3.h_2 = i3.j_2.g
        if (composer.O || composer.L() != boxHash) {
            q1.a_2.r(boxHash, composer, boxHash, setHash)
        }
        val setModifier: i3.h_2 = i3.j_2.d
        x1.d_2.V(setModifier, boxContentModifier, composer)

        val baseModifier = j2.n_2.a
        val fillModifier = androidx.compose.foundation.layout.d_2.c(baseModifier, 1.0F)
        val tint: Long
        val tintAlpha: Float
        if (isBestValue) {
            // Best-value cards use a stronger pearl tint and border (0.14 fill, 0.6 border) than
            // the others (0.06 white fill, 0.25 border).
            tint = PearlColor
            tintAlpha = 0.14F
        } else {
            tint = q2.w_2.c
            tintAlpha = 0.06F
        }
        val backgroundModifier = androidx.compose.foundation.a_2.b(fillModifier, q2.w_2.c(tintAlpha, tint), shape)
        val pearl = PearlColor
        val clickableModifier = CommonKt.plainClickable(
            q1.k_2.b(backgroundModifier, 1f, q2.w_2.c(if (isBestValue) 0.6F else 0.25F, pearl), shape),
            false, onClick, composer, flags shr 3 and 0x380, 1
        )
        val tagPadding = 6f
        val paddedModifier = androidx.compose.foundation.layout.c_2.j(clickableModifier, tagPadding, 10f)

        val horizontalAlignment: j2.g_2 = j2.b_2.b0
        val columnPolicy: c1.x = c1.v_2.a(c1.i.h(3f), horizontalAlignment, composer, 54)
        val columnHash = composer.P
        val columnLocals: x1.i1_2 = composer.n()
        val columnContentModifier = j2.a_2.c(paddedModifier, composer)
        composer.b0()
        if (composer.O) {
            composer.m(constructor)
        } else {
            composer.k0()
        }
        x1.d_2.V(setMeasurePolicy, columnPolicy, composer)
        x1.d_2.V(setLocals, columnLocals, composer)
        if (composer.O || composer.L() != columnHash) {
            q1.a_2.r(columnHash, composer, columnHash, setHash)
        }
        x1.d_2.V(setModifier, columnContentModifier, composer)

        val smallGap = 4f
        val rowPolicy: c1.r1 = p1.b(c1.i.h(smallGap), j2.b_2.Y, composer, 54)
        val rowHash = composer.P
        val rowLocals: x1.i1_2 = composer.n()
        val rowContentModifier = j2.a_2.c(baseModifier, composer)
        composer.b0()
        if (composer.O) {
            composer.m(constructor)
        } else {
            composer.k0()
        }
        x1.d_2.V(setMeasurePolicy, rowPolicy, composer)
        x1.d_2.V(setLocals, rowLocals, composer)
        if (composer.O || composer.L() != rowHash) {
            q1.a_2.r(rowHash, composer, rowHash, setHash)
        }
        x1.d_2.V(setModifier, rowContentModifier, composer)
        GlassmorphicCardKt.SFIcon_cf5BqRc("circle.fill", androidx.compose.foundation.layout.d_2.j(baseModifier, 9f),
            pearl, null, composer, 438, 8)
        // Grouped with the default locale's separator, so 12500 shows as "12,500" in an English
        // locale.
        val pearlsText = String.format("%,d", pack.pearls)
        val font = IOSFont
        val weight = w3.l_2.T
        val pearlsStyle: r3.h0_2 = font.system(15, weight)
        i4_2.b(pearlsText, null, q2.w_2.c, 0L, null, 0L, null, 0L, 0, false, 0, 0, pearlsStyle, composer, 384, 0, 65530)
        composer.q(true)

        val name = pack.name
        val caption2: r3.h0_2 = font.caption2
        i4_2.b(name, null, CoralColors.secondaryLabel, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            caption2, composer, 0, 0, 65530)
        val price = pack.price
        val priceStyle: r3.h0_2 = font.system(13, weight)
        val black = q2.w_2.b
        val priceModifier = androidx.compose.foundation.layout.c_2.m(baseModifier, 0.0F, smallGap, 0.0F, 0.0F, 13)
        val pillShape: j1.d_2 = e_2.a
        i4_2.b(price,
            androidx.compose.foundation.layout.c_2.j(androidx.compose.foundation.a_2.b(priceModifier, pearl, pillShape),
                cornerRadius, smallGap),
            black, 0L, null, 0L, null, 0L, 0, false, 0, 0, priceStyle, composer, 384, 0, 65528)
        composer.q(true)
        if (isBestValue) {
            composer.X(983350965)
            val tagStyle: r3.h0_2 = font.system(8, w3.l_2.V)
            val tagAlignment: j2.i = j2.b_2.P
            i4_2.b("BEST VALUE",
                androidx.compose.foundation.layout.c_2.j(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.g(
                            androidx.compose.foundation.layout.a_2.a.a(baseModifier, tagAlignment), 0f, -7f),
                        t0_2.e(4294953276L), pillShape),
                    tagPadding, 2f),
                black, 0L, null, 0L, null, 0L, 0, false, 0, 0, tagStyle, composer, 390, 0, 65528)
        } else {
            // The non-best-value branch opens an empty group under a different key. This keeps the
            // group structure balanced, so the q(false) below always closes the group that was
            // opened.
            composer.X(957097096)
        }
        composer.q(false)
        composer.q(true)
    } else {
        composer.Q();
    }
    val scope: x1.m1_2? = composer.u()
    if (scope != null) {
        // The changed argument is ignored; the restart reuses the original flags with bit 0 set,
        // which forces the body to run.
        scope.d = { c: x1.m_2?, _: Int ->
            PearlPackCard(pack, isBestValue, modifier, onClick, c, x1.d_2.Z(startRestartGroup or 0b01))
        }
    }
}
