/*
 * Composable lambdas are kept as top-level values and nested into one another. Row lambdas become
 * the content of a FormSection, each section is wrapped as a LazyItemScope item, and the content
 * values add those items to a FormList. Screen values only call a view, so a caller can pass one
 * as a destination without building a new lambda. Because each is a top-level val, the same
 * instance is handed over on every recomposition.
 */
package com.zaltero.android.ui.screens.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zaltero.android.ui.components.FormDivider
import com.zaltero.android.ui.components.FormLabel
import com.zaltero.android.ui.components.FormList
import com.zaltero.android.ui.components.FormRow
import com.zaltero.android.ui.components.FormSection
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.screens.paywall.PaywallView
import com.zaltero.android.ui.screens.profile.EditProfileView
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors

// Shared, capture-free composable content used by the settings screens.

internal val premiumUpsellRow: @Composable RowScope.() -> Unit = {
    SFIcon("crown.fill", Modifier.size(20.dp), SystemColors.yellow)
    Column(modifier = Modifier.padding(start = 12.dp)) {
        // The title and caption stack vertically in this Column. The start padding keeps them 12
        // dp clear of the 20 dp crown icon beside them in the row.
        Text("Unlock Deep Ocean", color = Color.White, style = IOSFont.headline)
        Text(
            "Get bioluminescence & mythic creatures",
            color = CoralColors.secondaryLabel,
            style = IOSFont.caption
        )
    }
}

internal val editProfileScreen: @Composable () -> Unit = {
    EditProfileView()
}

internal val wearableConnectionsScreen: @Composable () -> Unit = {
    WearableConnectionsView()
}

internal val dataManagementScreen: @Composable () -> Unit = {
    DataManagementView()
}

internal val notificationSettingsScreen: @Composable () -> Unit = {
    NotificationSettingsView()
}

/**
 * This text says sharing is off by default, but it reads no setting. It has to be kept in step
 * with the real default by hand.
 */
internal val activityFeedSharingFooter: @Composable RowScope.() -> Unit = {
    Text(
        "When enabled, selected achievements and milestones may be posted to your friend activity feed. This is off by default.",
        color = CoralColors.secondaryLabel,
        style = IOSFont.caption
    )
}

/**
 * The weighted Box takes all width left after the caption is measured, which pushes "Coming soon"
 * to the row's end.
 */
internal val exportDataRow: @Composable RowScope.() -> Unit = {
    Box(modifier = Modifier.weight(1f)) {
        FormLabel(
            "Export My Data",
            "square.and.arrow.up",
            CoralColors.secondaryLabel,
            CoralColors.secondaryLabel
        )
    }
    Text("Coming soon", color = CoralColors.secondaryLabel, style = IOSFont.caption)
}

internal val paywallScreen: @Composable () -> Unit = {
    PaywallView()
}

/**
 * The sizes are literal strings, not measured from storage, so they do not change with real usage.
 */
internal val storedDataRows: @Composable ColumnScope.() -> Unit = {
    ValueRow("Health Data", "Stored in Health Connect")
    FormDivider()
    ValueRow("Meal History", "~5 MB")
    FormDivider()
    ValueRow("Cached API Data", "~2 MB")
}

/**
 * This is declared after storedDataRows on purpose. Top-level vals in one file are initialized in
 * text order, so a val that reads one declared below it would get null when the file is first
 * loaded. The same holds for every item and content value below.
 */
internal val storedDataItem: @Composable LazyItemScope.() -> Unit = {
    FormSection("Stored Data", content = storedDataRows)
}

internal val dataPrivacyFooter: @Composable RowScope.() -> Unit = {
    Text(
        "All your health data is stored locally on your device in Health Connect. Profile and social data is stored securely on our servers with encryption.",
        color = CoralColors.secondaryLabel,
        style = IOSFont.caption
    )
}

/**
 * The privacy note is a single FormRow with the footer text as its content, so it shows as a row
 * inside the section and not as the section footer.
 */
internal val dataPrivacyRows: @Composable ColumnScope.() -> Unit = {
    FormRow(content = dataPrivacyFooter)
}

internal val dataPrivacyItem: @Composable LazyItemScope.() -> Unit = {
    FormSection("Data Privacy", content = dataPrivacyRows)
}

/**
 * Only the delete action passes the extra true argument. Its effect is defined by
 * UnavailableAction.
 */
internal val dataActionRows: @Composable ColumnScope.() -> Unit = {
    UnavailableAction("Export All Data", "square.and.arrow.up")
    FormDivider()
    UnavailableAction("Delete Local Data", "trash", true)
}

/**
 * Only footer and content are passed by name, so no title is given here and FormSection's default
 * applies.
 */
internal val dataActionsItem: @Composable LazyItemScope.() -> Unit = {
    FormSection(
        footer = "Full export and local deletion flows require a reviewed privacy workflow before release. Health data remains controlled by Health Connect.",
        content = dataActionRows
    )
}

internal val dataManagementContent: @Composable ColumnScope.() -> Unit = {
    FormList {
        // Items appear in the order they are added: stored data, then privacy, then actions.
        item(content = storedDataItem)
        item(content = dataPrivacyItem)
        item(content = dataActionsItem)
    }
}

internal val autoShareFooter: @Composable RowScope.() -> Unit = {
    Text(
        "Auto-share is opt-in. If enabled, selected milestones can appear in your friend activity feed.",
        color = CoralColors.secondaryLabel,
        style = IOSFont.caption
    )
}

internal val doneButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Done", color = CoralColors.arcPurple)
}

internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel", color = CoralColors.secondaryLabel)
}

/**
 * "Connected (All Watches)" is fixed text, so the row shows it whatever the actual connection
 * state is.
 */
internal val healthConnectRows: @Composable ColumnScope.() -> Unit = {
    ConnectionRow(
        "Health Connect",
        "heart.fill",
        SystemColors.red,
        "Connected (All Watches)",
        "Data from Wear OS, Fitbit, Samsung, Garmin, and more"
    )
}

internal val primarySourceItem: @Composable LazyItemScope.() -> Unit = {
    FormSection(
        "Primary Source",
        "All wearable devices that sync to Health Connect will automatically appear in ZalteRo. No additional setup needed.",
        content = healthConnectRows
    )
}

/**
 * This list holds a single item. bottomSpacerItem is not added to it.
 */
internal val wearableConnectionsContent: @Composable ColumnScope.() -> Unit = {
    FormList {
        item(content = primarySourceItem)
    }
}

/**
 * The Spacer is given a bare Modifier and sets no size of its own, so its size comes only from the
 * constraints the list gives the item.
 */
internal val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier)
}
