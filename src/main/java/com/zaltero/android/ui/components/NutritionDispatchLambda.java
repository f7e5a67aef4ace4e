/*
 * Captures a list, a k_2 handler and four more values, and on invoke calls either a picker-field
 * function or a meals-section function depending on kind. The title, subtitle and state slots
 * change type between the two: strings and an untyped state for the picker, and k_2 handlers and a
 * q_2 for the meals section. Each constructor fixes kind to match what it stores.
 */
package com.zaltero.android.ui.components;

import com.zaltero.android.ui.screens.nutrition.NutritionViewKt;

import ic.k_2;
import ic.n_2;

import j2.q_2;

import java.util.List;

import x1.m_2;

public final class NutritionDispatchLambda implements n_2 {
    public final int kind;
    public final Object title;
    public final Object state;
    public final List entries;
    public final k_2 onSelect;
    public final Object subtitle;
    public final int from;
    public final int to;

    /**
     * Kind 0 constructor. Title and subtitle are Strings, and state is passed to pickerField
     * without a cast.
     */
    public NutritionDispatchLambda(String title, Object state, List entries, k_2 onSelect, String subtitle, int from, int to) {
        this.kind = 0;
        this.title = title;
        this.state = state;
        this.entries = entries;
        this.onSelect = onSelect;
        this.subtitle = subtitle;
        this.from = from;
        this.to = to;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0:
                return FormsKt.pickerField((String) title, state, entries, onSelect, (String) subtitle, from, to, (m_2) p0, (Integer) p1);
            default:
                // The meals section reads the fields in a different order: it starts with entries
                // and onSelect and ends with state as its q_2 argument.
                return NutritionViewKt.mealsSectionContent(entries, onSelect, (k_2) title, (k_2) subtitle, (q_2) state, from, to, (m_2) p0, (Integer) p1);
        }
    }

    /**
     * Kind 1 constructor, which stores handler functions in the title and subtitle slots.
     */
    public NutritionDispatchLambda(List entries, k_2 onSelect, k_2 titleHandler, k_2 subtitleHandler, q_2 state, int from, int to) {
        this.kind = 1;
        this.entries = entries;
        this.onSelect = onSelect;
        this.title = titleHandler;
        this.subtitle = subtitleHandler;
        this.state = state;
        this.from = from;
        this.to = to;
    }
}
