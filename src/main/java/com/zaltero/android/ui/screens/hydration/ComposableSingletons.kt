package com.zaltero.android.ui.screens.hydration

import app.ui.y_2
import com.zaltero.android.AppActionDispatcher
import com.zaltero.android.AppContentDispatcher
import com.zaltero.android.ui.components.FormButton
import com.zaltero.android.ui.screens.ai.ScopedContentDispatcher
import com.zaltero.android.ui.theme.CoralColors
import x1.p_2

object `ComposableSingletons$HydrationViewKt` {
    /**
     * The key passed to f2.b_2 equals the number in the property name. Keep the two in step when
     * either changes.
     */
    internal var `lambda$875646875`: (x1.m_2, Int) -> Any? =
        f2.b_2(false, 875646875, AppContentDispatcher(28))
        private set

    internal var `lambda$_1255403359`: (Any?, x1.m_2, Int) -> Any? =
        f2.b_2(false, -1255403359, ScopedContentDispatcher(20))
        private set

    @JvmStatic
    fun hydrationSettingsSheetContent(composer: x1.m_2, changed: Int): Unit =
        `lambda_875646875$lambda$0`(composer, changed)

    @JvmStatic
    fun calculateFromWeightSection(scope: y_2, composer: x1.m_2, changed: Int): Unit =
        `lambda__1255403359$lambda$0`(scope, composer, changed)

    @JvmStatic
    fun calculateFromWeightClick(): Unit = `lambda__1255403359$lambda$0$0$0`()

    @JvmStatic
    private fun `lambda_875646875$lambda$0`(composer: x1.m_2, changed: Int): Unit {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 3) == 2 && (composer as p_2).C()) {
            composer.Q()
        } else {
            HydrationSettingsSheet(composer, 0)
        }
        return Unit
    }

    @JvmStatic
    private fun `lambda__1255403359$lambda$0`(scope: y_2, composer: x1.m_2, changed: Int): Unit {
        // Mask 0x11 tests bits 0 and 4. A result of 16 means bit 4 is set and bit 0 is clear, the
        // two-parameter form of the mask-3, value-2 test used above.
        if ((changed and 0x11) == 16 && (composer as p_2).C()) {
            composer.Q()
        } else {
            val accentTeal = CoralColors.accentTeal
            val composerImpl = composer as p_2
            // Remembered click handler, created once per composition slot.
            var onClick = composerImpl.L()
            // A new handler is built and stored with h0 only when L() returns x1.l_2.a. Later
            // passes read the stored instance back instead.
            if (onClick === x1.l_2.a) {
                onClick = AppActionDispatcher(29)
                composerImpl.h0(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            FormButton("Calculate Based on Weight", accentTeal, null, false, onClick as () -> Unit, composerImpl,
                24630, 12)
        }
        return Unit
    }

    @JvmStatic
    private fun `lambda__1255403359$lambda$0$0$0`(): Unit {
        return Unit
    }
}
