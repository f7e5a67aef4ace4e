/*
 * Renders the default Material 3 bottom-sheet drag handle, opting in to the experimental API.
 */
package com.zaltero.android.ui.navigation

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/** Default bottom-sheet drag handle. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun dragHandleContent() {
    // All handle styling comes from the library defaults.
    BottomSheetDefaults.DragHandle()
}
