// TEMPORARY build placeholder, not a stand-in: the real src/main/java/com/zaltero/android/MainActivity.kt
// needs the UI and joins the build in a later step. Delete this folder (stubs/pending-ui) then.
package com.zaltero.android

import androidx.activity.ComponentActivity

class MainActivity : ComponentActivity()
