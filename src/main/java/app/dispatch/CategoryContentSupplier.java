/*
 * Captures a category and a content source at construction and, when invoked with no arguments,
 * hands both to one of two selectCategory functions chosen by supplierIndex, returning whatever
 * that function returns.
 */
package app.dispatch;

import com.zaltero.android.models.Achievement;
import com.zaltero.android.ui.screens.milestones.MilestonesViewKt;
import com.zaltero.android.ui.screens.profile.ProfileCardsKt;

import ic.a_2;

import x1.x0_2;

/**
 * No-argument lambda that applies the captured category through either the
 * milestones view (index 0) or the profile cards.
 */
public final class CategoryContentSupplier implements a_2 {
    /**
     * Only zero selects the milestones view; every other value, negative ones included, selects
     * the profile cards.
     */
    public final int supplierIndex;
    public final x0_2 contentSource;
    public final Achievement.Category category;

    public CategoryContentSupplier(Achievement.Category category, x0_2 contentSource, int supplierIndex) {
        this.supplierIndex = supplierIndex;
        this.category = category;
        this.contentSource = contentSource;
    }

    @Override
    public Object invoke() {
        if (this.supplierIndex != 0) {
            return ProfileCardsKt.selectCategory(this.category, this.contentSource);
        }
        return MilestonesViewKt.selectCategory(this.category, this.contentSource);
    }
}
