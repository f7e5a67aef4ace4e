/*
 * Wraps the creature index and reef editor screens as parameterless composables.
 */
package com.zaltero.android.ui.screens.dashboard

import androidx.compose.runtime.Composable

@Composable internal fun creatureIndexViewContent() = CreatureIndexView()

@Composable
internal fun editorViewContent() = ReefEditorView()
