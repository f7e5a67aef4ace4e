/*
 * Routes one untyped argument to one of many unrelated helpers, chosen by the index fixed at
 * construction, so a single class can stand in for many different one-argument lambdas. Each
 * branch casts the argument to the type its helper expects and returns whatever that helper
 * returns. Most branches delegate directly, while a few build their result inline. The index is
 * the only state, so one instance can be invoked any number of times.
 */
package com.zaltero.android.ui.screens.dashboard

import com.zaltero.android.models.FoodItem
import com.zaltero.android.models.JournalEntry
import com.zaltero.android.models.MealTemplate
import com.zaltero.android.models.Mood
import com.zaltero.android.models.ReefItem
import com.zaltero.android.models.ReefPassTier
import com.zaltero.android.ui.screens.hydration.formatLiters
import com.zaltero.android.ui.screens.nutrition.NutritionActionDispatcher
import com.zaltero.android.ui.screens.nutrition.foodItemKey
import com.zaltero.android.ui.screens.nutrition.templateIdKey
import com.zaltero.android.ui.screens.settings.`ComposableSingletons$SettingsViewKt`
import com.zaltero.android.ui.screens.wellness.ignoreCompactMood
import com.zaltero.android.ui.screens.wellness.ignoreMood
import com.zaltero.android.ui.screens.wellness.journalEntryKey
import com.zaltero.android.ui.screens.wellness.stepTransition
import com.zaltero.android.ui.screens.wellness.animatedContentTransform
import com.zaltero.android.ui.screens.wellness.drawSunlitRipples
import fg.h_2
import gg.n0_2
import io.github.jan.supabase.SupabaseClientBuilder

/** Single-argument callback that routes to one of several screen lambdas chosen by [index]. */
class IndexedDispatcher(val index: Int) : (Any?) -> Any? {
    /**
     * No branch checks the argument before casting it, so a null or wrong-typed argument throws at
     * the cast and never reaches the helper.
     */
    override fun invoke(p0: Any?): Any? = when (index) {
        0 -> shopTabBody(p0 as e1.l_2)
        1 -> shopTabListSaver(p0 as e1.l_2)
        2 -> shopItemKey(p0 as ReefItem)
        3 -> shopTabContent(p0 as e1.l_2)
        4 -> shopItemContentType(p0 as ReefItem)
        5 -> trophyItemKey(p0 as ReefItem)
        6 -> itemKey(p0 as ReefItem)
        7 -> passTierKey(p0 as ReefPassTier)
        8 -> itemsTabSaver(p0 as e1.l_2)
        9 -> reefItemContentType(p0 as ReefItem)
        10 -> itemsTabContent(p0 as e1.l_2)
        11 -> rotateLayerMinus90(p0 as q2.h0_2)
        12 -> drawDepthVignette(p0 as s2.f_2)
        13 -> shellTiltLayer(p0 as q2.h0_2)
        14 -> formatLiters(p0 as Double)
        15 -> foodItemKey(p0 as FoodItem)
        16 -> templateIdKey(p0 as MealTemplate)
        17 -> `ComposableSingletons$SettingsViewKt`.settingsListContent(p0 as d1.v_2)
        18 -> `ComposableSingletons$SettingsViewKt`.settingsListFooter(p0 as d1.v_2)
        19 -> stepTransition(p0 as v0.j_2)
        20 -> ignoreMood(p0 as Mood)
        21 -> ignoreCompactMood(p0 as Mood)
        22 -> animatedContentTransform(p0 as v0.j_2)
        23 -> drawSunlitRipples(p0 as s2.f_2)
        24 -> journalEntryKey(p0 as JournalEntry)
        25 -> {
            val element = p0 as xb.f_2
            // Works as a filtering cast: an ef.w_2 comes back unchanged, and any other element
            // yields null.
            if (element is ef.w_2) element else null
        }
        26 -> {
            val builder = p0 as cg.a_2
            val primitiveFactory = NutritionActionDispatcher(6)
            // Each of the five names is paired with a NutritionActionDispatcher on indices 6
            // through 10 in turn. Each dispatcher is wrapped by fg.n_2 and passed to cg.a_2.b with
            // the same builder. The branch itself returns Unit.
            cg.a_2.b(builder, "JsonPrimitive", fg.n_2(primitiveFactory), 12)
            val nullFactory = NutritionActionDispatcher(7)
            cg.a_2.b(builder, "JsonNull", fg.n_2(nullFactory), 12)
            val literalFactory = NutritionActionDispatcher(8)
            cg.a_2.b(builder, "JsonLiteral", fg.n_2(literalFactory), 12)
            val objectFactory = NutritionActionDispatcher(9)
            cg.a_2.b(builder, "JsonObject", fg.n_2(objectFactory), 12)
            val arrayFactory = NutritionActionDispatcher(10)
            cg.a_2.b(builder, "JsonArray", fg.n_2(arrayFactory), 12)
            Unit
        }
        27 -> {
            val entry = p0 as Map.Entry<*, *>
            val key = entry.key as String
            val value = entry.value as kotlinx.serialization.json.b_2
            val builder = StringBuilder()
            // n0_2.a writes the key into the builder first, so the result is its output for the
            // key, then a colon, then the value's toString.
            n0_2.a(key, builder)
            builder.append(':').append(value).toString()
        }
        // Index 28 casts to h_2 for SupabaseClientBuilder.a. Every other index, including negative
        // ones and ones above 28, falls to SupabaseClientBuilder.c with the argument uncast.
        28 -> SupabaseClientBuilder.a(p0 as h_2)
        else -> SupabaseClientBuilder.c(p0)
    }
}
