/*
 * Maps a kind number to one of thirty serializer factory calls on model classes, so one class can
 * stand in for many zero-argument suppliers. Kinds 0 to 28 each hit a fixed case and every other
 * value falls to the default, so the case numbering is the contract: changing or inserting a case
 * renumbers what existing callers receive. The kind is fixed at construction and invoke takes no
 * input, so an instance always returns from the same factory method.
 */
package com.zaltero.android.models;

/**
 * Supplies one of several serializers, chosen by {@code kind}.
 */
public final class EntityFactorySupplier implements ic.a_2 {
    /**
     * Selects the case in invoke; it is final, so an instance never switches to another factory.
     */
    public final int kind;

    public EntityFactorySupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Field serializers and the nested type's own serializer sit side by side; for example,
        // case 3 calls Challenge.statusSerializer and case 4 calls
        // Challenge.ChallengeStatus.enumSerializer.
        switch (kind) {
            case 0:
                return NutritionEstimate.AIResponse.itemsSerializer();
            case 1:
                return ActivityType.createSerializer();
            case 2:
                return BreathingPattern.createSerializer();
            case 3:
                return Challenge.statusSerializer();
            case 4:
                return Challenge.ChallengeStatus.enumSerializer();
            case 5:
                return ChatConversation.messagesSerializer();
            case 6:
                return ChatMessage.roleSerializer();
            case 7:
                return ChatMessage.messageStatusSerializer();
            case 8:
                return ChatMessage.MessageStatus.createSerializer();
            case 9:
                return ChatMessage.Role.createSerializer();
            case 10:
                return DailyQuest.questTypeSerializer();
            case 11:
                return DailyQuest.QuestType.enumSerializer();
            case 12:
                return FoodEntry.mealTypeSerializer();
            case 13:
                return FoodEntry.entrySourceSerializer();
            case 14:
                return FoodEntry.EntrySource.createSerializer();
            case 15:
                return FoodEntry.MealType.createSerializer();
            case 16:
                return Friendship.statusSerializer();
            case 17:
                return Friendship.FriendshipStatus.buildSerializer();
            case 18:
                return HealthInsight.insightTypeSerializer();
            case 19:
                return HealthInsight.actionItemsSerializer();
            case 20:
                return HealthInsight.relatedMetricsSerializer();
            case 21:
                return HealthInsight.InsightType.createSerializer();
            case 22:
                return HealthInsight.RelatedMetric.trendSerializer();
            case 23:
                return HealthInsight.RelatedMetric.Trend.createSerializer();
            case 24:
                return JournalEntry.moodSerializer();
            case 25:
                return JournalEntry.triggerListSerializer();
            case 26:
                return JournalEntry.tagListSerializer();
            case 27:
                return MealEntry.mealTypeSerializer();
            case 28:
                return MealEntry.foodItemListSerializer();
            // Kind 29 and any value outside 0 to 28, negatives included, return
            // MealEntry.entrySourceSerializer.
            default:
                return MealEntry.entrySourceSerializer();
        }
    }
}
