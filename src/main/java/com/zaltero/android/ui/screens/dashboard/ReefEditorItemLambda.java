/*
 * Shares one x1.x0_2 value across four single-argument ReefEditorView callbacks picked by kind: 0
 * an onEvent handler taking p2.c_2, 1 one taking a ReefItem, 2 one taking a ReefBoost, and any
 * other kind one taking a String.
 */
package com.zaltero.android.ui.screens.dashboard;

import com.zaltero.android.models.ReefBoost;
import com.zaltero.android.models.ReefItem;

public final class ReefEditorItemLambda implements ic.k_2 {
    public final x1.x0_2 editorState;
    public final int kind;

    public ReefEditorItemLambda(x1.x0_2 state, int i) {
        this.kind = i;
        this.editorState = state;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast separately in each branch, so it must match the kind chosen at
        // construction or a ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                return ReefEditorViewKt$ReefEditorView$5$1$2$1.onEvent(this.editorState, (p2.c_2) obj);
            case 1:
                return ReefEditorViewKt.ReefEditorView$lambda$18$lambda$17(this.editorState, (ReefItem) obj);
            case 2:
                return ReefEditorViewKt.ReefEditorView$lambda$26$lambda$25(this.editorState, (ReefBoost) obj);
            default:
                return ReefEditorViewKt.ReefEditorView$lambda$29$lambda$28(this.editorState, (String) obj);
        }
    }
}
