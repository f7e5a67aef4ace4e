/*
 * Reads one notification flag from the stored service as a no-argument callback, with kind
 * choosing which SettingsViewKt getter runs and the result boxed as a Boolean.
 */
package com.zaltero.android.ui.screens.settings;

import com.zaltero.android.notifications.NotificationService;

public final class NotificationStatusGetter implements ic.a_2 {
    /**
     * Kinds 0 to 7 each select a distinct getter; every other value, negatives included, reads the
     * quiet-hours flag.
     */
    public final int kind;
    public final NotificationService service;

    public NotificationStatusGetter(NotificationService notificationService, int kind) {
        this.kind = kind;
        this.service = notificationService;
    }

    @Override
    public final Object invoke() {
        boolean enabled;
        // Kind numbers here do not line up with NotificationToggleLambda: kind 2 reads friend
        // challenges here but sets daily reminders there, so a matching getter and setter must
        // each be built with their own kind.
        switch (this.kind) {
            case 0:
                enabled = SettingsViewKt.isDailyRemindersEnabledInSettings(this.service);
                break;
            case 1:
                enabled = SettingsViewKt.isDailyRemindersEnabled(this.service);
                break;
            case 2:
                enabled = SettingsViewKt.isFriendChallengesEnabledInNotifications(this.service);
                break;
            case 3:
                enabled = SettingsViewKt.isFriendActivityEnabledInNotifications(this.service);
                break;
            case 4:
                enabled = SettingsViewKt.isFriendChallengesEnabledInSettings(this.service);
                break;
            case 5:
                enabled = SettingsViewKt.isFriendActivityEnabledInSettings(this.service);
                break;
            case 6:
                enabled = SettingsViewKt.isFriendAchievementsEnabled(this.service);
                break;
            case 7:
                enabled = SettingsViewKt.isFriendAchievementsEnabledInSettings(this.service);
                break;
            default:
                enabled = SettingsViewKt.isQuietHoursEnabled(this.service);
                break;
        }
        return Boolean.valueOf(enabled);
    }
}
