/*
 * Shows a sheet where the user picks a reason and writes optional details to report another user,
 * then hands a pre-filled email to the mail app through ShareSheet. Reason and details are
 * remembered Compose state, so each edit recomposes the sheet and rebuilds the email body. The
 * send button therefore always carries the current choices. Whether mail can be sent is checked
 * once, and that result both disables the button and shows an explanatory caption. Both Cancel and
 * sending dismiss the sheet through the navigator.
 */
package com.zaltero.android.ui.screens.social

import android.content.Context
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zaltero.android.services.ShareSheet
import com.zaltero.android.ui.components.FormButton
import com.zaltero.android.ui.components.FormDivider
import com.zaltero.android.ui.components.FormList
import com.zaltero.android.ui.components.FormRow
import com.zaltero.android.ui.components.FormTextField
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.formSection
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.Navigator
import com.zaltero.android.ui.navigation.ToolbarButton
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

/**
 * Opens the user's mail app with a pre-filled report body. Does not send
 * anything to the server.
 */
@Composable
fun ReportUserSheet(userId: String, username: String) {
    val context = LocalContext.current
    val navigator = LocalNavigator.current

    // Starts at the first declared reason, so one row is always checked when the sheet opens.
    var reason by remember { mutableStateOf(ReportReason.INAPPROPRIATE_USERNAME) }
    var details by remember { mutableStateOf("") }

    // The remember call has no keys, so this check runs once while the sheet stays composed, and a
    // later change is only seen when the sheet is composed again.
    val canSend = remember { ShareSheet.canSendMail(context) }

    // Rebuilt on every recomposition from the current reason and details. Empty details become the
    // placeholder sentence, so the Details section is never blank.
    val body = """
        User Report

        Reported User: @$username
        User ID: $userId
        Reason: ${reason.displayName}

        Details:
        ${details.ifEmpty { "No additional details provided." }}

        ---
        Submitted from ZalteRo Android App
    """.trimIndent()

    NavScreen(
        title = "Report User",
        leading = {
            ToolbarButton(text = "Cancel", onClick = { navigator.dismiss() })
        },
    ) {
        FormList {
            formSection(title = "Reason for Report") {
                ReportReason.entries.forEachIndexed { index, r ->
                    if (index > 0) FormDivider()
                    // Tapping a row makes it the only selected reason. The checkmark moves with it
                    // because reason is state.
                    FormRow(onClick = { reason = r }) {
                        Text(
                            text = r.displayName,
                            modifier = Modifier.weight(1f),
                            style = IOSFont.body,
                            color = Color.White,
                        )
                        if (reason == r) {
                            SFIcon(
                                "checkmark",
                                Modifier.size(16.dp),
                                CoralColors.arcPurple,
                            )
                        }
                    }
                }
            }
            formSection(title = "Additional Details") {
                FormTextField(
                    details,
                    { details = it },
                    "",
                    Modifier.heightIn(min = 100.dp),
                    singleLine = false,
                )
                FormRow(content = ReportUserSheetRows.examplesCaption)
            }

            formSection {
                // The button is disabled when canSend is false. On click it passes the subject,
                // which carries the username and id, together with the current body to
                // ShareSheet.composeMail. It then dismisses the sheet right away, without waiting
                // on the mail app.
                FormButton(
                    label = "Submit Report via Email",
                    icon = "envelope.fill",
                    enabled = canSend,
                    onClick = {
                        ShareSheet.composeMail(
                            context = context,
                            to = "support@reports.example",
                            subject = "[Report] User @$username ($userId)",
                            body = body,
                        )
                        navigator.dismiss()
                    },
                )
                // This caption appears only in the same case that disables the button above.
                if (!canSend) {
                    FormRow(content = ReportUserSheetRows.mailUnavailableCaption)
                }
            }

            formSection(content = ReportUserSheetRows.playGamesReportRow)
        }
    }
}
