/*
 * Applies a boolean toggle to one notification setting through the stored service, with kind
 * choosing which SettingsViewKt setter receives the value; whatever that setter returns is passed
 * back to the caller.
 */
package com.zaltero.android.ui.screens.settings;

import com.zaltero.android.notifications.NotificationService;

public final class NotificationToggleLambda implements ic.k_2 {
    /**
     * Kinds 0 to 7 map to distinct setters, and any other value falls through to
     * setFriendAchievementsEnabledInSettings.
     */
    public final int kind;
    public final NotificationService service;

    public NotificationToggleLambda(NotificationService notificationService, int kind) {
        this.kind = kind;
        this.service = notificationService;
    }

    @Override
    public final Object invoke(Object value) {
        // Unboxing happens before dispatch, so for every kind a non-Boolean argument throws
        // ClassCastException and a null one throws NullPointerException.
        boolean booleanValue = ((Boolean) value).booleanValue();
        switch (this.kind) {
            case 0:
                return SettingsViewKt.setDailyRemindersEnabledInNotifications(this.service, booleanValue);
            case 1:
                return SettingsViewKt.setDailyRemindersEnabledInSettings(this.service, booleanValue);
            case 2:
                return SettingsViewKt.setDailyRemindersEnabled(this.service, booleanValue);
            case 3:
                return SettingsViewKt.setFriendChallengesEnabled(this.service, booleanValue);
            case 4:
                return SettingsViewKt.setFriendChallengesEnabledInSettings(this.service, booleanValue);
            case 5:
                return SettingsViewKt.setFriendActivityEnabledInSettings(this.service, booleanValue);
            case 6:
                return SettingsViewKt.setFriendAchievementsEnabled(this.service, booleanValue);
            case 7:
                return SettingsViewKt.setFriendActivityEnabledInNotifications(this.service, booleanValue);
            default:
                return SettingsViewKt.setFriendAchievementsEnabledInSettings(this.service, booleanValue);
        }
    }
}
