/*
 * Adapts three incoming values to one of three row or card content calls, adding the payload and
 * flag fixed when the object was built.
 */
package com.zaltero.android.ui.screens.ai;

import app.ui.r_2;
import app.ui.s1_2;

import com.zaltero.android.models.FoodEntry;
import com.zaltero.android.models.HealthInsight;
import com.zaltero.android.ui.screens.nutrition.MealTemplatesViewKt;
import com.zaltero.android.ui.screens.profile.EditProfileViewKt;

import ic.o_2;

import x1.m_2;
import x1.x0_2;

/**
 * Merged three-argument (scope, composer, changed) lambdas. Dispatch on kind:
 *  0 = insight card content (captured HealthInsight + flag)
 *  1 = food entry row (captured FoodEntry + flag)
 *  other = profile editor content (captured state + flag)
 */
public final class InsightContentLambda implements o_2 {
    public final int kind;
    public final Object payload;
    public final boolean flag;

    public InsightContentLambda(HealthInsight insight, boolean detailed) {
        this.kind = 0;
        this.payload = insight;
        this.flag = detailed;
    }

    /**
     * Takes kind explicitly, so the payload must match the type that kind's case casts to:
     * FoodEntry for 1, the x0_2 state for any other non-zero kind.
     */
    public InsightContentLambda(boolean flag, int kind, Object payload) {
        this.kind = kind;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        switch (kind) {
            // Only this case casts scope to r_2 and passes the payload ahead of the flag; the
            // other cases use s1_2 and put the flag first.
            case 0: return AIInsightsViewKt.insightCardContent((HealthInsight) payload, flag, (r_2) scope, (m_2) composer, (Integer) changed);
            case 1: return MealTemplatesViewKt.foodEntryRow(flag, (FoodEntry) payload, (s1_2) scope, (m_2) composer, (Integer) changed);
            default: return EditProfileViewKt.editorContent(flag, (x0_2) payload, (s1_2) scope, (m_2) composer, (Integer) changed);
        }
    }
}
