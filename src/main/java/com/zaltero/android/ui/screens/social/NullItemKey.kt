/*
 * Key selector that ignores its item and always returns null.
 */
package com.zaltero.android.ui.screens.social

internal object NullItemKey {
    operator fun invoke(item: Any?): Nothing? = null
}
