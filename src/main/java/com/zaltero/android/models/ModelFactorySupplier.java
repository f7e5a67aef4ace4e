/*
 * Maps a kind number to one of thirty zero-argument model factory calls, mostly serializers for
 * meal, meditation, mood, reef and time-of-day types. Kinds 0 to 28 each have a fixed case and any
 * other value reaches the default, so callers depend on the numbering: reordering or inserting a
 * case changes what existing instances return. Not every case is a serializer factory; kinds 20
 * and 28 call ReefCreature.loadCreatures and ReefSceneLayout.getBackgroundElements.
 */
package com.zaltero.android.models;

/**
 * Supplies one of several serializers, chosen by {@code kind}.
 */
public final class ModelFactorySupplier implements ic.a_2 {
    public final int kind;

    public ModelFactorySupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // The result is typed Object, so the caller must cast it to what the chosen factory
        // returns; a kind that doesn't match the caller's expectation only shows up at that cast.
        switch (kind) {
            case 0:
                return MealEntry.EntrySource.buildEntrySourceSerializer();
            case 1:
                return MealEntry.MealType.buildMealTypeSerializer();
            case 2:
                return MealTemplate.mealTypeSerializer();
            case 3:
                return MealTemplate.foodItemListSerializer();
            case 4:
                return MeditationSession.sessionTypeSerializer();
            case 5:
                return MeditationSession.breathingPatternSerializer();
            case 6:
                return MeditationSession.moodBeforeSerializer();
            case 7:
                return MeditationSession.moodAfterSerializer();
            case 8:
                return MeditationSession.SessionType.enumSerializer();
            case 9:
                return MonthlyCompetition.statusSerializer();
            case 10:
                return MonthlyCompetition.CompetitionStatus.createSerializer();
            case 11:
                return Mood.createSerializer();
            case 12:
                return MoodEntry.moodSerializer();
            case 13:
                return MoodEntry.triggerListSerializer();
            case 14:
                return MoodEntry.timeOfDaySerializer();
            case 15:
                return MoodTrigger.createSerializer();
            case 16:
                return NutritionEstimate.itemsSerializer();
            case 17:
                return ReactionType.createSerializer();
            case 18:
                return ReefCircle.childSerializer();
            case 19:
                return ReefCreature.raritySerializer();
            case 20:
                return ReefCreature.loadCreatures();
            case 21:
                return ReefCreature.Rarity.createSerializer();
            case 22:
                return ReefItem.categorySerializer();
            case 23:
                return ReefItem.raritySerializer();
            case 24:
                return ReefPass.tiersSerializer();
            case 25:
                return ReefPass.rewardsSerializer();
            case 26:
                return ReefQuestProgress.questTypeSerializer();
            case 27:
                return ReefQuestProgress.QuestType.createSerializer();
            case 28:
                return ReefSceneLayout.getBackgroundElements();
            // Kind 29 and every value outside 0 to 28 return TimeOfDay.createSerializer.
            default:
                return TimeOfDay.createSerializer();
        }
    }
}
