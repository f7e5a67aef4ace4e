/*
 * Turns a single state holder into a no-argument action. On invoke it runs one of twenty-one
 * handlers, chosen by the variant given at construction, and each handler receives the same state.
 * Handlers 0 to 4 belong to the journal entry screen, 5 to 7 to mood check-in, 8 to the ocean wave
 * view and the rest to the wellness screen.
 */
package com.zaltero.android.ui.screens.wellness;

import ic.a_2;

import x1.x0_2;

public final class StateActionThunk implements a_2 {
    // Selects which action this instance runs.
    public final int variant;
    /**
     * Shared by every variant. The field is final, so repeated invokes always act on the same
     * holder.
     */
    public final x0_2 state;

    public StateActionThunk(final x0_2 warmBeigeDeep, final int variant) {
        this.variant = variant;
        this.state = warmBeigeDeep;
    }

    @Override
    public final Object invoke() {
        final int local = this.variant;
        Object object = switch (local) {
            case 0 -> JournalEntryViewKt.openPromptsFromBar(state);
            case 1 -> JournalEntryViewKt.openSheet(state);
            case 2 -> JournalEntryViewKt.hideSheet(state);
            case 3 -> JournalEntryViewKt.closeSheet(state);
            case 4 -> JournalEntryViewKt.openSheetFlag(state);
            case 5 -> MoodCheckInViewKt.openJournalSheet(state);
            case 6 -> MoodCheckInViewKt.goToPreviousStep(state);
            case 7 -> MoodCheckInViewKt.closeJournalSheet(state);
            case 8 -> OceanWaveViewKt.dismissCompleteSheet(state);
            case 9 -> WellnessViewKt.openAiChatSheet(state);
            case 10 -> WellnessViewKt.closeJournalListSheet(state);
            case 11 -> WellnessViewKt.openAddJournalSheet(state);
            case 12 -> WellnessViewKt.openTodaySheet(state);
            case 13 -> WellnessViewKt.openMoodSheet(state);
            case 14 -> WellnessViewKt.closeTodaySheet(state);
            case 15 -> WellnessViewKt.closeMoodSheet(state);
            case 16 -> WellnessViewKt.closeJournalSheet(state);
            case 17 -> WellnessViewKt.clearBreathingSheet(state);
            case 18 -> WellnessViewKt.closeAiChatSheet(state);
            case 19 -> WellnessViewKt.openEntrySheet(state);
            // Variant 20 and every value outside 0 to 19 end up here.
            default -> WellnessViewKt.setJournalSheetOpen(state);
        };
        return object;
    }
}
