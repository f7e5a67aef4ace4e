/*
 * A no-argument action for two taps: toggling a food entry's selection in meal templates (case 0),
 * or tapping an avatar option in profile setup (case 1 and any other value). The boolean and the
 * two Object slots are passed on, and invoke casts the slots back by case; the constructor chosen
 * by argument types fixes caseIndex so that the casts match.
 */
package com.zaltero.android.ui.screens.nutrition;

import com.zaltero.android.models.AvatarOption;
import com.zaltero.android.models.FoodEntry;
import com.zaltero.android.ui.screens.social.ProfileSetupViewKt;

import functions.ActionSupplier;
import functions.ClickHandler;

import runtime.ColorProvider;

public final class MealActionLambda implements ActionSupplier {
    public final int caseIndex;

    public final boolean value;

    /**
     * FoodEntry in case 0, AvatarOption in case 1.
     */
    public final Object tableStateFlow;

    /**
     * ColorProvider in case 0, ClickHandler in case 1.
     */
    public final Object columnDefinitions;

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return MealTemplatesViewKt.toggleFoodSelection(this.value, (FoodEntry)this.tableStateFlow, (ColorProvider)this.columnDefinitions);
        }
        // value is passed second here, but first to toggleFoodSelection.
        return ProfileSetupViewKt.onAvatarTapped((AvatarOption)this.tableStateFlow, this.value, (ClickHandler)this.columnDefinitions);
    }

    public MealActionLambda(AvatarOption avatarOption, boolean value, ClickHandler clickHandler) {
        this.caseIndex = 1;
        this.tableStateFlow = avatarOption;
        this.value = value;
        this.columnDefinitions = clickHandler;
    }

    public MealActionLambda(boolean value, FoodEntry foodEntry, ColorProvider colorProvider) {
        this.caseIndex = 0;
        this.value = value;
        this.tableStateFlow = foodEntry;
        this.columnDefinitions = colorProvider;
    }
}
