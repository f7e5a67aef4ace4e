/*
 * Captures two objects and two int masks for one screen part. When invoke is called with a
 * composer and a flags value, it casts the captured objects to the types that part needs and calls
 * its recompose function. Kind picks among twelve targets, from the camera view to the navigation
 * scaffold. Each target takes its arguments in its own order, so the argument order in every case
 * must follow that target's signature rather than a shared pattern. The three constructors fill
 * the same five fields from parameters in different orders.
 */
package com.zaltero.android.services;

import com.zaltero.android.models.DailyVitals;
import com.zaltero.android.models.FriendActivity;
import com.zaltero.android.models.JournalEntry;
import com.zaltero.android.models.Mood;
import com.zaltero.android.models.ProfileSkin;
import com.zaltero.android.ui.components.AppUIComponentsKt;
import com.zaltero.android.ui.navigation.NavigationKt;
import com.zaltero.android.ui.screens.ai.MealScannerViewKt;
import com.zaltero.android.ui.screens.profile.ProfileSkinBannerKt;
import com.zaltero.android.ui.screens.social.DailyHealthSummaryViewKt;
import com.zaltero.android.ui.screens.social.FriendActivityFeedKt;
import com.zaltero.android.ui.screens.social.ReefVisitViewKt;
import com.zaltero.android.ui.screens.wellness.JournalEntryViewKt;
import com.zaltero.android.ui.screens.wellness.MoodCheckInViewKt;
import com.zaltero.android.ui.screens.wellness.WellnessCardsKt;
import com.zaltero.android.ui.theme.HabitBackgroundKt;

import ic.k_2;
import ic.n_2;
import ic.o_2;

import j2.q_2;

import x1.m_2;

/**
 * Recomposes one of several screen parts with its captured values, chosen by {@code kind}.
 */
public final class ComposeScreenLambda implements n_2 {
    /**
     * Passed unchanged to every target, and in each call it comes before defaultMask.
     */
    public final int changedMask;
    public final int defaultMask;
    public final int kind;
    /**
     * Holds the second captured object in most cases, but cases 6 and 10 cast it to the modifier
     * while subject holds the action or the content.
     */
    public final Object slotContent;
    public final Object subject;

    /**
     * When the static argument types are q_2 and tb.e_2, Java picks this overload over the
     * all-Object one because it is more specific. It stores the first argument in slotContent and
     * the second in subject, the reverse of the (Object, Object, int, int, int) overload, so a
     * call typed for one but meant for the other swaps the two captured values.
     */
    public ComposeScreenLambda(q_2 modifier, tb.e_2 layoutScope, int i, int i2, int i3) {
        this.kind = i3;
        this.slotContent = modifier;
        this.subject = layoutScope;
        this.changedMask = i;
        this.defaultMask = i2;
    }

    /**
     * The int that becomes changedMask sits between the two objects here; in all three
     * constructors the last int is kind.
     */
    public ComposeScreenLambda(Object obj, int i, Object obj2, int i2, int i3) {
        this.kind = i3;
        this.subject = obj;
        this.changedMask = i;
        this.slotContent = obj2;
        this.defaultMask = i2;
    }

    /**
     * Fills the fields in the plain order subject, slotContent, changedMask, defaultMask, kind.
     */
    public ComposeScreenLambda(Object obj, Object obj2, int i, int i2, int i3) {
        this.kind = i3;
        this.subject = obj;
        this.slotContent = obj2;
        this.changedMask = i;
        this.defaultMask = i2;
    }

    /**
     * obj must be the composer and obj2 a non-null Integer. obj2 is unboxed into flags, so a null
     * there throws NullPointerException before the target runs, and a value of the wrong type
     * fails its cast with ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    CameraManager manager = (CameraManager) subject;
                    q_2 modifier = (q_2) slotContent;
                    m_2 composer = (m_2) obj;
                    int flags = (Integer) obj2;
                    return CameraManagerKt.recomposeCameraView(manager, modifier, changedMask, defaultMask, composer, flags);
                }
            case 1:
                {
                    String text = (String) subject;
                    q_2 modifier = (q_2) slotContent;
                    m_2 composer = (m_2) obj;
                    int flags = (Integer) obj2;
                    return AppUIComponentsKt.recomposeTextLabel(text, modifier, changedMask, defaultMask, composer, flags);
                }
            case 2:
                {
                    String text = (String) subject;
                    ic.a_2 action = (ic.a_2) slotContent;
                    m_2 composer = (m_2) obj;
                    int flags = (Integer) obj2;
                    // Here changedMask sits between the text and the action, unlike cases 0, 1 and
                    // 3, where both masks follow the two captured objects.
                    return MealScannerViewKt.recomposeScannerAction(text, changedMask, action, defaultMask, composer, flags);
                }
            case 3:
                {
                    ProfileSkin skin = (ProfileSkin) subject;
                    q_2 modifier = (q_2) slotContent;
                    m_2 composer = (m_2) obj;
                    int flags = (Integer) obj2;
                    return ProfileSkinBannerKt.recomposeSkinBanner(skin, modifier, changedMask, defaultMask, composer, flags);
                }
            case 4:
                {
                    DailyVitals vitals = (DailyVitals) subject;
                    String text = (String) slotContent;
                    m_2 composer = (m_2) obj;
                    int flags = (Integer) obj2;
                    // As in case 2, changedMask goes between the vitals and the text.
                    return DailyHealthSummaryViewKt.recomposeVitalsSummary(vitals, changedMask, text, defaultMask, composer, flags);
                }
            case 5:
                {
                    FriendActivity activity = (FriendActivity) subject;
                    k_2 callback = (k_2) slotContent;
                    m_2 composer = (m_2) obj;
                    int flags = (Integer) obj2;
                    // The callback follows changedMask, so the order is activity, changedMask,
                    // callback, defaultMask.
                    return FriendActivityFeedKt.recomposeActivityRow(activity, changedMask, callback, defaultMask, composer, flags);
                }
            case 6:
                {
                    q_2 modifier = (q_2) slotContent;
                    // subject is cast to the action and slotContent to the modifier, and the
                    // modifier goes first in the call.
                    ic.a_2 action = (ic.a_2) subject;
                    m_2 composer = (m_2) obj;
                    int flags = (Integer) obj2;
                    return ReefVisitViewKt.recomposeVisitHeader(modifier, action, changedMask, defaultMask, composer, flags);
                }
            case 7:
                {
                    Mood mood = (Mood) subject;
                    JournalEntry entry = (JournalEntry) slotContent;
                    m_2 composer = (m_2) obj;
                    int flags = (Integer) obj2;
                    return JournalEntryViewKt.recomposeMoodSection(mood, entry, changedMask, defaultMask, composer, flags);
                }
            case 8:
                {
                    String text = (String) subject;
                    String secondText = (String) slotContent;
                    m_2 composer = (m_2) obj;
                    int flags = (Integer) obj2;
                    return MoodCheckInViewKt.recomposeCheckInPrompt(text, secondText, changedMask, defaultMask, composer, flags);
                }
            case 9:
                {
                    JournalEntry entry = (JournalEntry) subject;
                    q_2 modifier = (q_2) slotContent;
                    m_2 composer = (m_2) obj;
                    int flags = (Integer) obj2;
                    return WellnessCardsKt.recomposeJournalCard(entry, modifier, changedMask, defaultMask, composer, flags);
                }
            case 10:
                {
                    q_2 modifier = (q_2) slotContent;
                    // Same split as case 6: the modifier comes from slotContent, the content from
                    // subject, and the modifier leads the call.
                    o_2 content = (o_2) subject;
                    m_2 composer = (m_2) obj;
                    int flags = (Integer) obj2;
                    return HabitBackgroundKt.recomposeHabitBackground(modifier, content, changedMask, defaultMask, composer, flags);
                }
            default:
                {
                    // Kind 11, or any value beyond the listed cases, builds the navigation
                    // scaffold with subject as the action and slotContent as the content.
                    ic.a_2 action = (ic.a_2) subject;
                    n_2 content = (n_2) slotContent;
                    m_2 composer = (m_2) obj;
                    int flags = (Integer) obj2;
                    return NavigationKt.recomposeNavigationScaffold(action, content, changedMask, defaultMask, composer, flags);
                }
        }
    }
}
