package com.zaltero.android.ui.theme

import w3.l_2

/**
 * Each style derives from its IOSFont counterpart. copy changes only fontWeight, so sizes stay in
 * step with IOSFont.
 */
object CoralFont {
    val largeTitle = IOSFont.largeTitle.copy(fontWeight = l_2.T)
    val title = IOSFont.title.copy(fontWeight = l_2.T)
    val title2 = IOSFont.title2.copy(fontWeight = l_2.S)
    val title3 = IOSFont.title3.copy(fontWeight = l_2.S)
    val headline = IOSFont.headline.copy(fontWeight = l_2.S)
    val subheadline = IOSFont.subheadline
    val body = IOSFont.body
    val bodyBold = IOSFont.body.copy(fontWeight = l_2.S)
    val callout = IOSFont.callout
    val caption = IOSFont.caption
    val caption2 = IOSFont.caption2
    val footnote = IOSFont.footnote
}
