/*
 * Moves a pager to the given page with an animated scroll, suspending until done.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(pager: PagerState, page: Int) {
    pager.animateScrollToPage(page)
}
