/*
 * Captures two objects and a selector and, when invoked with an x1.m_2 and an Integer, forwards
 * the pair to one of eight static functions across forms, nutrition, journal, widget and
 * navigation code. Both captured values are plain Object, so each branch's casts define what the
 * constructor caller must supply for that selector.
 */
package com.zaltero.android.ui.components;

import android.content.Context;
import android.graphics.Bitmap;

import com.zaltero.android.models.FoodEntry;
import com.zaltero.android.ui.navigation.AlertButton;
import com.zaltero.android.ui.navigation.NavigationKt;
import com.zaltero.android.ui.navigation.Navigator;
import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;
import com.zaltero.android.ui.screens.wellness.JournalEntryViewKt;
import com.zaltero.android.widget.ZalteRoWidget;
import com.zaltero.android.widget.ReefWidgetEntry;

import ic.a_2;
import ic.n_2;

import java.util.ArrayList;

import r3.h0_2;

import x1.x0_2;

public final class ScreenContentLambda implements n_2 {
    public final int $changed1;
    public final Object $this$ReefGrowthLadder;
    public final Object $this$WidgetHydrationCard;

    /**
     * The selector sits between the two captured objects in the parameter list. Every branch
     * passes obj first and obj2 second.
     */
    public ScreenContentLambda(Object obj, int i, Object obj2) {
        this.$changed1 = i;
        this.$this$ReefGrowthLadder = obj;
        this.$this$WidgetHydrationCard = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Values 0 to 6 have their own cases; 7 and any other value reach NavigationKt.w, which
        // needs a Navigator first and an ic.n_2 second.
        switch (this.$changed1) {
            case 0:
                return FormsKt.l((String) this.$this$ReefGrowthLadder, (h0_2) this.$this$WidgetHydrationCard, (x1.m_2) obj, ((Integer) obj2).intValue());
            case 1:
                return NutritionViewKt.e((Bitmap) this.$this$ReefGrowthLadder, (FoodEntry) this.$this$WidgetHydrationCard, (x1.m_2) obj, ((Integer) obj2).intValue());
            case 2:
                return JournalEntryViewKt.f((x0_2) this.$this$ReefGrowthLadder, (x0_2) this.$this$WidgetHydrationCard, (x1.m_2) obj, ((Integer) obj2).intValue());
            case 3:
                return ZalteRoWidget.b((Context) this.$this$ReefGrowthLadder, (ReefWidgetEntry) this.$this$WidgetHydrationCard, (x1.m_2) obj, ((Integer) obj2).intValue());
            case 4:
                return NavigationKt.v((ArrayList) this.$this$ReefGrowthLadder, (a_2) this.$this$WidgetHydrationCard, (x1.m_2) obj, ((Integer) obj2).intValue());
            // Cases 5 and 6 both capture an ic.a_2 first and differ only in the second value, an
            // AlertButton or an ic.n_2.
            case 5:
                return NavigationKt.t((a_2) this.$this$ReefGrowthLadder, (AlertButton) this.$this$WidgetHydrationCard, (x1.m_2) obj, ((Integer) obj2).intValue());
            case 6:
                return NavigationKt.i((a_2) this.$this$ReefGrowthLadder, (n_2) this.$this$WidgetHydrationCard, (x1.m_2) obj, ((Integer) obj2).intValue());
            default:
                return NavigationKt.w((Navigator) this.$this$ReefGrowthLadder, (n_2) this.$this$WidgetHydrationCard, (x1.m_2) obj, ((Integer) obj2).intValue());
        }
    }
}
