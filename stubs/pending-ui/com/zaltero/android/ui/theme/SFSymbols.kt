// TEMPORARY build placeholder, not a stand-in: the real src/main/java/com/zaltero/android/ui/theme/SFSymbols.kt
// is being finished in ui/theme. Delete this folder (stubs/pending-ui) once that file is in the build.
package com.zaltero.android.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector

object SFSymbols {
    fun icon(name: String): ImageVector = Icons.Filled.Star
}
