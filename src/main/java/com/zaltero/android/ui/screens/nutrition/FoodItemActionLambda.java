/*
 * Captures a food item, its meal type, the nutrition service, a navigator and two state holders.
 * It forwards them to FoodSearchViewKt.foodItemActionContent together with the two invoke
 * arguments, cast to m_2 and an unboxed int. Nothing is chosen at call time: every invoke passes
 * the same captured values in the same order.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.managers.NutritionService;
import com.zaltero.android.models.FoodEntry;
import com.zaltero.android.models.FoodItem;
import com.zaltero.android.ui.navigation.Navigator;

import ic.a_2;
import ic.n_2;

import x1.m_2;
import x1.s0_2;
import x1.x0_2;

public final class FoodItemActionLambda implements n_2 {
    public final FoodItem item;
    public final FoodEntry.MealType meal;
    public final NutritionService service;
    public final a_2 fn;
    public final Navigator nav;
    public final s0_2 servings;
    public final x0_2 text;

    /**
     * The constructor takes the service first, but the forwarded call places it third, after the
     * item and the meal type.
     */
    public FoodItemActionLambda(NutritionService nutritionService, FoodItem foodItem, FoodEntry.MealType mealType, a_2 fn, Navigator navigator, s0_2 servings, x0_2 text) {
        this.item = foodItem;
        this.meal = mealType;
        this.service = nutritionService;
        this.fn = fn;
        this.nav = navigator;
        this.servings = servings;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composer = (m_2) obj;
        // A null second argument throws NullPointerException here while unboxing.
        int intValue = (Integer) obj2;
        return FoodSearchViewKt.foodItemActionContent(this.item, this.meal, this.service, this.fn, this.nav, this.servings, this.text, composer, intValue);
    }
}
