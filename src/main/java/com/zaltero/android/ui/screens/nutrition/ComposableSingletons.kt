package com.zaltero.android.ui.screens.nutrition

import androidx.compose.foundation.layout.d_2
import app.ui.s1_2
import app.ui.y_2
import com.zaltero.android.AppContentDispatcher
import com.zaltero.android.ui.components.FormButton
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.screens.ai.ScopedContentDispatcher
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import q2.t0_2
import q2.w_2
import t1.i4_2
import x1.p_2

object `ComposableSingletons$MealTemplatesViewKt` {
    /**
     * Each property's key equals the number in its name. Keep them matched if either is edited.
     */
    internal var `lambda$_110026866`: (Any?, x1.m_2, Int) -> Any? =
        f2.b_2(false, -110026866, ScopedContentDispatcher(21))
        private set

    internal var `lambda$_610241091`: (x1.m_2, Int) -> Any? =
        f2.b_2(false, -610241091, AppContentDispatcher(29))
        private set

    internal var `lambda$_1323552699`: (Any?, x1.m_2, Int) -> Any? =
        f2.b_2(false, -1323552699, ScopedContentDispatcher(22))
        private set

    @JvmStatic
    fun emptyTemplatesRowContent(scope: s1_2, composer: x1.m_2, changed: Int): Unit =
        `lambda__1323552699$lambda$0`(scope, composer, changed)

    @JvmStatic
    fun swipeDeleteBackground(scope: s1_2, composer: x1.m_2, changed: Int): Unit =
        `lambda__110026866$lambda$0`(scope, composer, changed)

    @JvmStatic
    fun createTemplateSheetContent(composer: x1.m_2, changed: Int): Unit =
        `lambda__610241091$lambda$0`(composer, changed)

    @JvmStatic
    private fun `lambda__110026866$lambda$0`(scope: s1_2, composer: x1.m_2, changed: Int): Unit {
        if ((changed and 0x11) == 16 && (composer as p_2).C()) {
            composer.Q()
        } else {
            // The red background covers the whole row. iconInset feeds both the padding and the
            // icon's modifier, so one value keeps them aligned.
            val background = androidx.compose.foundation.a_2.b(d_2.c, SystemColors.red, t0_2.a)
            val iconInset = 20f
            // The trailing 11 is 0b1011, leaving arguments 0, 1 and 3 at their defaults. Only the
            // third, iconInset (20f), takes effect.
            val paddedModifier = androidx.compose.foundation.layout.c_2.m(background, 0.0f, 0.0f, iconInset, 0.0f, 11)
            val measurePolicy = c1.n_2.e(j2.b_2.T, false)
            val composerImpl = composer as p_2
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.n()
            val modifier = j2.a_2.c(paddedModifier, composer)
            val constructor = i3.j_2.b
            val applier = composerImpl.a
            // Emit the box layout node, reusing an existing one where possible.
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.k0()
            }
            // These property setters must run after the node is inserted or reused and before
            // q(true) closes it.
            x1.d_2.V(i3.j_2.f, measurePolicy, composer)
            x1.d_2.V(i3.j_2.e, localMap, composer)
            val setCompositeKeyHash = i3.j_2.g
            // The composite key hash is rewritten only on insert or when the stored value differs.
            // This skips a redundant update on each recomposition.
            if (composerImpl.O || composerImpl.L() != compositeKeyHash) {
                q1.a_2.r(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            x1.d_2.V(i3.j_2.d, modifier, composer)
            SFIcon("trash", d_2.j(j2.n_2.a, iconInset), w_2.c, null, composer, 438, 8)
            // This closes the node opened by b0(). Every path through this branch must reach it so
            // the open and close stay paired.
            composerImpl.q(true)
        }
        return Unit
    }

    @JvmStatic
    private fun `lambda__1323552699$lambda$0`(scope: s1_2, composer: x1.m_2, changed: Int): Unit {
        if ((changed and 0x11) == 16 && (composer as p_2).C()) {
            composer.Q()
        } else {
            val body = IOSFont.body
            i4_2.b("Log some foods first to create a template", null, CoralColors.textSecondary,
                0L, null, 0L, null, 0L, 0, false, 0, 0, body, composer, 390, 1572864, 65530)
        }
        return Unit
    }

    @JvmStatic
    private fun `lambda__610241091$lambda$0`(composer: x1.m_2, changed: Int): Unit {
        if ((changed and 3) == 2 && (composer as p_2).C()) {
            composer.Q()
        } else {
            CreateTemplateSheet(composer, 0)
        }
        return Unit
    }
}

object `ComposableSingletons$NutritionViewKt` {
    /**
     * Each f2.b_2 key matches the number in the property name. Changing one without the other
     * breaks that pairing.
     */
    internal var `lambda$1330066561`: (x1.m_2, Int) -> Any? =
        f2.b_2(false, 1330066561, NutritionContentDispatcher(0))
        private set

    internal var `lambda$1992990659`: (x1.m_2, Int) -> Any? =
        f2.b_2(false, 1992990659, NutritionContentDispatcher(1))
        private set

    internal var `lambda$450834819`: (Any?, x1.m_2, Int) -> Any? =
        f2.b_2(false, 450834819, ScopedContentDispatcher(23))
        private set

    @JvmStatic
    fun mealTemplatesViewContent(composer: x1.m_2, changed: Int): Unit =
        `lambda_1992990659$lambda$0`(composer, changed)

    @JvmStatic
    fun calculateFromTdeeClick(): Unit = `lambda_450834819$lambda$0$0$0`()

    @JvmStatic
    fun calculateFromTdeeSection(scope: y_2, composer: x1.m_2, changed: Int): Unit =
        `lambda_450834819$lambda$0`(scope, composer, changed)

    @JvmStatic
    fun nutritionSettingsSheetContent(composer: x1.m_2, changed: Int): Unit =
        `lambda_1330066561$lambda$0`(composer, changed)

    @JvmStatic
    private fun `lambda_1330066561$lambda$0`(composer: x1.m_2, changed: Int): Unit {
        if ((changed and 3) == 2 && (composer as p_2).C()) {
            composer.Q()
        } else {
            NutritionSettingsSheet(composer, 0)
        }
        return Unit
    }

    @JvmStatic
    private fun `lambda_1992990659$lambda$0`(composer: x1.m_2, changed: Int): Unit {
        if ((changed and 3) == 2 && (composer as p_2).C()) {
            composer.Q()
        } else {
            MealTemplatesView(composer, 0)
        }
        return Unit
    }

    @JvmStatic
    private fun `lambda_450834819$lambda$0`(scope: y_2, composer: x1.m_2, changed: Int): Unit {
        if ((changed and 0x11) == 16 && (composer as p_2).C()) {
            composer.Q()
        } else {
            val accentTeal = CoralColors.accentTeal
            val composerImpl = composer as p_2
            // Remembered click handler, created once per composition slot.
            var onClick = composerImpl.L()
            // The same remember pattern as above applies here. NutritionActionDispatcher(0) is
            // created only on the first pass and stored with h0, and later passes reuse it.
            if (onClick === x1.l_2.a) {
                onClick = NutritionActionDispatcher(0)
                composerImpl.h0(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            FormButton("Calculate from TDEE", accentTeal, null, false, onClick as () -> Unit, composerImpl, 24582,
                12)
        }
        return Unit
    }

    @JvmStatic
    private fun `lambda_450834819$lambda$0$0$0`(): Unit {
        return Unit
    }
}
