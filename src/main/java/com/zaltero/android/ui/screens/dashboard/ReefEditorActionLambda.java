/*
 * Captures a string and an x1.x0_2 value and, when given a p2.c_2 argument, passes all three to
 * the onEvent of one of two ReefEditorView nested handlers. Kind 0 selects the first handler and
 * any other kind the second.
 */
package com.zaltero.android.ui.screens.dashboard;

public final class ReefEditorActionLambda implements ic.k_2 {
    public final int kind;
    public final x1.x0_2 state;
    public final String valueA;

    public ReefEditorActionLambda(String str, x1.x0_2 state, int i) {
        this.kind = i;
        this.valueA = str;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ReefEditorViewKt$ReefEditorView$5$1$4$1.onEvent(this.valueA, this.state, (p2.c_2) obj);
            default:
                return ReefEditorViewKt$ReefEditorView$5$1$5$1.onEvent(this.valueA, this.state, (p2.c_2) obj);
        }
    }
}
