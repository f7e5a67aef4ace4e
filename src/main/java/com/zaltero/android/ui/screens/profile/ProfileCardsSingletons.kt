/*
 * Exposes two views from other screen packages as internal profile composables, each emitting its
 * wrapped view without arguments.
 */
package com.zaltero.android.ui.screens.profile

import androidx.compose.runtime.Composable
import com.zaltero.android.ui.screens.dashboard.CreatureIndexView
import com.zaltero.android.ui.screens.milestones.MilestonesView

@Composable
internal fun creatureIndexContent(): Unit = CreatureIndexView()

@Composable
internal fun milestonesContent(): Unit = MilestonesView()
