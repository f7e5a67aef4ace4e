/*
 * Holds ready-made composable lambdas that fill FormRow content slots on the report-user sheet.
 * The three caption lambdas take a RowScope receiver, so each can be handed straight to FormRow as
 * its content. The one row lambda takes a ColumnScope receiver, so it can be placed where a column
 * of rows is built and it supplies its own FormRow.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import com.zaltero.android.ui.components.FormRow
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

/**
 * The members are vals holding lambdas rather than composable functions, so callers pass them as
 * values instead of calling them.
 */
object ReportUserSheetRows {
    /**
     * Caption text for a FormRow. The RowScope receiver matches the content slot used below.
     */
    internal val examplesCaption: @Composable RowScope.() -> Unit = {
        Text(
            text = "Please include specific examples of the violation.",
            color = CoralColors.secondaryLabel,
            style = IOSFont.caption
        )
    }

    /**
     * The support address is written inside this string, so changing the contact means editing it
     * here.
     */
    internal val mailUnavailableCaption: @Composable RowScope.() -> Unit = {
        Text(
            text = "Mail app not configured. Please email support@app.example directly.",
            color = CoralColors.secondaryLabel,
            style = IOSFont.caption
        )
    }

    internal val playGamesReportNote: @Composable RowScope.() -> Unit = {
        Text(
            text = "We also recommend using Google Play Games' built-in reporting for this player.",
            color = CoralColors.secondaryLabel,
            style = IOSFont.caption
        )
    }

    /**
     * Reuses the Play Games note above as FormRow content. That is why that note is typed as
     * RowScope content.
     */
    internal val playGamesReportRow: @Composable ColumnScope.() -> Unit = {
        FormRow(content = playGamesReportNote)
    }
}
