/*
 * Derives the app's text styles from IOSFont, raising titles and headline to bold or semibold and
 * passing the other styles through unchanged; copy() builds new styles and leaves IOSFont's own
 * values as they are.
 */
package com.zaltero.android.ui.theme

import androidx.compose.ui.text.font.FontWeight

object CoralFont {
    val largeTitle = IOSFont.largeTitle.copy(fontWeight = FontWeight.Bold)
    val title = IOSFont.title.copy(fontWeight = FontWeight.Bold)
    val title2 = IOSFont.title2.copy(fontWeight = FontWeight.SemiBold)
    val title3 = IOSFont.title3.copy(fontWeight = FontWeight.SemiBold)
    val headline = IOSFont.headline.copy(fontWeight = FontWeight.SemiBold)
    val subheadline = IOSFont.subheadline
    val body = IOSFont.body
    /**
     * bodyBold uses SemiBold, not Bold, despite its name.
     */
    val bodyBold = IOSFont.body.copy(fontWeight = FontWeight.SemiBold)
    val callout = IOSFont.callout
    val caption = IOSFont.caption
    val caption2 = IOSFont.caption2
    val footnote = IOSFont.footnote
}
