/*
 * Captures up to three object arguments plus two ints and, when invoked with a composer and a
 * boxed flag value, forwards them to one recompose function chosen by caseIndex. Each constructor
 * stores its arguments into the generic firstArg, secondArg and thirdArg slots in the layout its
 * cases later cast back, so the slot a value lands in matters more than its parameter position.
 * Because invoke unpacks the slots with casts, a case index paired with the wrong slot layout
 * fails with a ClassCastException only when the lambda runs.
 */
package app.dispatch;

import app.ui.k1_2;

import com.zaltero.android.models.Achievement;
import com.zaltero.android.models.HealthInsight;
import com.zaltero.android.models.JournalEntry;
import com.zaltero.android.models.LeaderboardEntry;
import com.zaltero.android.models.UserProfile;
import com.zaltero.android.models.UserProgress;
import com.zaltero.android.models.WellnessBreathingPreset;
import com.zaltero.android.ui.components.FormsKt;
import com.zaltero.android.ui.components.SmallComponentsKt;
import com.zaltero.android.ui.screens.milestones.MilestonesViewKt;
import com.zaltero.android.ui.screens.nutrition.FoodSearchViewKt;
import com.zaltero.android.ui.screens.social.ChallengeViewKt;
import com.zaltero.android.ui.screens.social.FriendProfileViewKt;
import com.zaltero.android.ui.screens.social.LeaderboardViewKt;
import com.zaltero.android.ui.screens.wellness.WellnessCardsKt;

import ic.a_2;
import ic.k_2;
import ic.n_2;
import ic.o_2;

import j2.q_2;

import java.util.List;

import x1.m_2;

/**
 * Shared two-argument lambda that re-invokes one of several composables,
 * selected by {@code caseIndex}, with its captured arguments.
 */
public final class ComposeLambdaCase implements n_2 {
    /**
     * Values 0 to 8 pick a named target; any other value, such as 9 or -1, falls through to the
     * journal entry card.
     */
    public final int caseIndex;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * index and flags are passed through unchanged, but their position in each target call
     * differs: case 4 puts index before thirdArg, and cases 5 and 6 put it between firstArg and
     * secondArg.
     */
    public final int index;
    public final int flags;

    /**
     * General form: the caller must place each argument in the slot its case reads, for example a
     * List in secondArg for case 5 or an Integer in secondArg for case 6.
     */
    public ComposeLambdaCase(int index, int flags, int caseIndex, Object firstArg, Object secondArg, Object thirdArg) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.index = index;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.flags = flags;
    }

    /**
     * Puts the modifier in thirdArg, the layout read by cases 1 and 2, which pass thirdArg as
     * their first argument.
     */
    public ComposeLambdaCase(q_2 modifier, Object arg1, tb.e_2 arg2, int index, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.thirdArg = modifier;
        this.firstArg = arg1;
        this.secondArg = arg2;
        this.index = index;
        this.flags = flags;
    }

    /**
     * Fixes case 4 and keeps onClick in thirdArg, where case 4 casts it to k_2 and passes it after
     * index.
     */
    public ComposeLambdaCase(String arg1, String arg2, int index, k_2 onClick, int flags) {
        this.caseIndex = 4;
        this.firstArg = arg1;
        this.secondArg = arg2;
        this.index = index;
        this.thirdArg = onClick;
        this.flags = flags;
    }

    /**
     * Stores arg3 in secondArg, matching cases 3, 7 and 8, which read secondArg as a_2 and
     * thirdArg as the modifier.
     */
    public ComposeLambdaCase(Object arg1, q_2 modifier, a_2 arg3, int index, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = arg1;
        this.thirdArg = modifier;
        this.secondArg = arg3;
        this.index = index;
        this.flags = flags;
    }

    /**
     * Fixes case 0, whose target reads the three slots in their natural order.
     */
    public ComposeLambdaCase(Achievement arg1, UserProgress arg2, q_2 modifier, int index, int flags) {
        this.caseIndex = 0;
        this.firstArg = arg1;
        this.secondArg = arg2;
        this.thirdArg = modifier;
        this.index = index;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object changedFlags) {
        switch (this.caseIndex) {
            case 0:
                return MilestonesViewKt.recomposeAchievementCard((Achievement) this.firstArg, (UserProgress) this.secondArg, (q_2) this.thirdArg, this.index, this.flags, (m_2) composer, (int) changedFlags);
            case 1:
                return FormsKt.recomposeFormContainer((q_2) this.thirdArg, (a_2) this.firstArg, (o_2) this.secondArg, this.index, this.flags, (m_2) composer, (int) changedFlags);
            case 2:
                return FormsKt.recomposeFormInput((q_2) this.thirdArg, (k1_2) this.firstArg, (k_2) this.secondArg, this.index, this.flags, (m_2) composer, (int) changedFlags);
            case 3:
                return SmallComponentsKt.recomposeInsightCard((HealthInsight) this.firstArg, (q_2) this.thirdArg, (a_2) this.secondArg, this.index, this.flags, (m_2) composer, (int) changedFlags);
            case 4:
                return FoodSearchViewKt.recomposeSearchBar((String) this.firstArg, (String) this.secondArg, this.index, (k_2) this.thirdArg, this.flags, (m_2) composer, (int) changedFlags);
            case 5:
                return ChallengeViewKt.recomposeChallengeSection((String) this.firstArg, this.index, (List) this.secondArg, (q_2) this.thirdArg, this.flags, (m_2) composer, (int) changedFlags);
            case 6:
                return FriendProfileViewKt.recomposeFriendProfileHeader((UserProfile) this.firstArg, this.index, (Integer) this.secondArg, (q_2) this.thirdArg, this.flags, (m_2) composer, (int) changedFlags);
            case 7:
                return LeaderboardViewKt.recomposeLeaderboardRow((LeaderboardEntry) this.firstArg, (q_2) this.thirdArg, (a_2) this.secondArg, this.index, this.flags, (m_2) composer, (int) changedFlags);
            case 8:
                return WellnessCardsKt.recomposeBreathingPresetCard((WellnessBreathingPreset) this.firstArg, (q_2) this.thirdArg, (a_2) this.secondArg, this.index, this.flags, (m_2) composer, (int) changedFlags);
            default:
                return WellnessCardsKt.recomposeJournalEntryCard((JournalEntry) this.firstArg, this.index, (a_2) this.secondArg, (a_2) this.thirdArg, this.flags, (m_2) composer, (int) changedFlags);
        }
    }
}
