/*
 * Provides the Compose navigation and presentation layer: a push stack of screens, a navigation
 * bar, a screen shell, toolbar buttons, dialogs, a bottom sheet, a full-screen cover, alerts and
 * spacers. NavigationStack remembers one Navigator and publishes it through LocalNavigator, so
 * NavBar and ToolbarButton users inside that subtree pop and query the same stack. CoralSheet and
 * FullScreenCover each wrap their content in a fresh NavigationStack with onDismiss as its
 * root-pop callback, shadowing any outer navigator for that subtree. Every presenter here returns
 * early when not visible, so its window and remembered state leave composition while hidden.
 */
package com.zaltero.android.ui.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

// ───────────────────────────────────────────────────────────────
//  Navigation, sheets, dialogs, alerts and toolbar controls
// ───────────────────────────────────────────────────────────────

/** The [Navigator] of the nearest [NavigationStack]. */
val LocalNavigator = staticCompositionLocalOf { Navigator(null) }

// ───────────────────────────────────────────────────────────────
//  Navigation
// ───────────────────────────────────────────────────────────────

/**
 * A push stack: the [root] sits beneath the screens pushed onto the
 * provided [Navigator], which slide in horizontally. System back pops
 * while the navigator can pop.
 */
@Composable
fun NavigationStack(
    onPopRoot: (() -> Unit)? = null,
    root: @Composable () -> Unit
) {
    // remember has no keys, so one Navigator survives recompositions and onPopRoot is captured
    // only on first composition; later changes to that lambda never reach the navigator.
    val navigator = remember { Navigator(onPopRoot) }
    // Screens inside, root included, read this navigator instead of the default one built with
    // null; a nested stack shadows it for its own subtree.
    CompositionLocalProvider(LocalNavigator provides navigator) {
        // While canPop is false the handler is disabled and does not consume back, so the press
        // goes to the next enabled handler or the activity.
        BackHandler(enabled = navigator.canPop) { navigator.pop() }
        // Keyed on stack depth alone: a push raises the size and picks the forward transition, a
        // pop lowers it, and a change that keeps the size the same starts no transition.
        AnimatedContent(
            targetState = navigator.stack.size,
            transitionSpec = {
                if (targetState > initialState) {
                    // Push: with width 1080 px the new screen starts at +1080 and slides to 0
                    // while the old one ends at -360, a one-third parallax.
                    slideInHorizontally { w -> w } togetherWith
                        slideOutHorizontally { w -> -w / 3 }
                } else {
                    // Pop mirrors the push: the revealed screen comes back from -w/3 and the
                    // popped one exits fully to the right.
                    slideInHorizontally { w -> -w / 3 } togetherWith
                        slideOutHorizontally { w -> w }
                }
            },
            label = "navStack"
        ) { depth ->
            Box(Modifier.fillMaxSize()) {
                // Depth n shows stack entry n-1; while a pop animates, the outgoing depth can
                // exceed the new size (size 2→1 looks up index 1), and getOrNull then yields null
                // so that box draws nothing instead of throwing.
                if (depth == 0) root() else navigator.stack.getOrNull(depth - 1)?.invoke()
            }
        }
    }
}

/**
 * Horizontal slide plus fade for state-driven screens. With [reverse]
 * the screen enters from and leaves to the left instead of the right.
 */
@Composable
fun MoveTransition(
    visible: Boolean,
    reverse: Boolean,
    content: @Composable () -> Unit
) {
    // reverse negates the offset for both enter and exit, so with width 400 the screen enters from
    // and leaves to +400 normally, or -400 when reversed, fading at the same time.
    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally { w -> if (reverse) -w else w } + fadeIn(),
        exit = slideOutHorizontally { w -> if (reverse) -w else w } + fadeOut()
    ) {
        // Composed only while visible or while its exit animation is still running.
        content()
    }
}

/**
 * Custom navigation bar. Without [leading] content a back button is
 * shown when [showBack] is set.
 */
@Composable
fun NavBar(
    title: String,
    modifier: Modifier = Modifier,
    leading: (@Composable RowScope.() -> Unit)? = null,
    trailing: (@Composable RowScope.() -> Unit)? = null,
    showBack: Boolean = LocalNavigator.current.canPop,
    largeTitle: Boolean = false
) {
    // Same navigator the showBack default reads, so the back button pops exactly the stack whose
    // canPop made it appear.
    val navigator = LocalNavigator.current
    Column(modifier = modifier.fillMaxWidth()) {
        // Leading, title and trailing are overlaid in one fixed 48 dp box and aligned start,
        // center and end rather than laid out in sequence, so wide side content can overlap the
        // title.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 8.dp)
        ) {
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Any non-null leading replaces the back button even when showBack is true.
                if (leading != null) {
                    leading(this)
                } else if (showBack) {
                    // Padding sits inside clickable, so the padded area around chevron and label
                    // is also tappable.
                    Row(
                        modifier = Modifier
                            .clickable { navigator.pop() }
                            .padding(top = 6.dp, end = 8.dp, bottom = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        SFIcon("chevron.left", Modifier.size(22.dp), CoralColors.arcPurple)
                        Text("Back", color = CoralColors.arcPurple, style = IOSFont.body)
                    }
                }
            }
            // With largeTitle the inline title is omitted and the title is drawn below the bar
            // instead.
            if (!largeTitle) {
                // 88 dp on each side keeps the centered title clear of typical leading and
                // trailing controls; longer titles are cut to one line with an ellipsis.
                Text(
                    title,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 88.dp),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = IOSFont.headline
                )
            }
            // Placed even when trailing is null, leaving an empty row at the end.
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically
            ) {
                trailing?.invoke(this)
            }
        }
        // Left-aligned beneath the 48 dp bar, using a bold copy of the large-title style.
        if (largeTitle) {
            Text(
                title,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                color = Color.White,
                style = IOSFont.largeTitle.copy(fontWeight = FontWeight.Bold)
            )
        }
    }
}

/** A full screen with an optional [background] behind a [NavBar] and the [content]. */
@Composable
fun NavScreen(
    title: String,
    modifier: Modifier = Modifier,
    leading: (@Composable RowScope.() -> Unit)? = null,
    trailing: (@Composable RowScope.() -> Unit)? = null,
    largeTitle: Boolean = false,
    background: (@Composable BoxScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The background is composed first, so it draws beneath the column and can use BoxScope to
    // align or fill.
    Box(modifier = modifier.fillMaxSize()) {
        background?.invoke(this)
        // Status-bar padding applies only to the column, so the background extends under the
        // status bar while bar and content start below it.
        Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
            // showBack is not passed, so the NavBar default of LocalNavigator.current.canPop
            // decides whether a back button appears.
            NavBar(title, leading = leading, trailing = trailing, largeTitle = largeTitle)
            content()
        }
    }
}

/** A text button for toolbars, dimmed while disabled. */
@Composable
fun ToolbarButton(
    text: String,
    onClick: () -> Unit,
    bold: Boolean = false,
    enabled: Boolean = true,
    color: Color = CoralColors.arcPurple
) {
    // When disabled, taps are ignored and the color drops to 40 percent alpha; bold switches to
    // the headline style.
    Text(
        text = text,
        modifier = Modifier
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        color = if (enabled) color else color.copy(alpha = 0.4f),
        style = if (bold) IOSFont.headline else IOSFont.body
    )
}

/** An icon button for toolbars. */
@Composable
fun ToolbarIconButton(
    icon: String,
    onClick: () -> Unit,
    tint: Color = CoralColors.arcPurple
) {
    // A 40 dp tap target around a 22 dp icon.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        SFIcon(icon, Modifier.size(22.dp), tint)
    }
}

// ───────────────────────────────────────────────────────────────
//  Confirmation dialog / sheets
// ───────────────────────────────────────────────────────────────

/** A grouped list of actions in a dialog; tapping one dismisses first. */
@Composable
fun ConfirmationDialog(
    visible: Boolean,
    title: String?,
    buttons: List<AlertButton>,
    onDismiss: () -> Unit
) {
    // Returning before Dialog removes the dialog window entirely when hidden.
    if (!visible) return
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    CoralColors.cardBackground,
                    RoundedCornerShape(14.dp)
                )
                .padding(vertical = 8.dp)
        ) {
            if (title != null) {
                Text(
                    title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    color = CoralColors.secondaryLabel,
                    textAlign = TextAlign.Center,
                    style = IOSFont.footnote
                )
            }
            // Buttons keep list order; onDismiss runs before action, so an action that reopens
            // this dialog or presents something else acts after the dismiss state change.
            // Destructive titles are red, cancel titles use the heavier headline style.
            buttons.forEach { button ->
                Text(
                    text = button.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onDismiss()
                            button.action()
                        }
                        .padding(14.dp),
                    color = if (button.role == AlertButton.Role.DESTRUCTIVE) Color(0xFFFF453A)
                            else CoralColors.arcPurple,
                    textAlign = TextAlign.Center,
                    style = if (button.role == AlertButton.Role.CANCEL) IOSFont.headline
                            else IOSFont.body
                )
            }
        }
    }
}

/**
 * A bottom sheet. With a [height] the content gets that height and a
 * drag handle; otherwise it fills the sheet. When not [dismissible],
 * the sheet can neither be hidden nor dismissed by the user.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CoralSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    background: Color = CoralColors.backgroundPrimary,
    height: Dp? = null,
    dismissible: Boolean = true,
    content: @Composable () -> Unit
) {
    if (!visible) return
    // skipPartiallyExpanded opens the sheet fully; confirmValueChange vetoes any move to Hidden
    // when not dismissible, which blocks swipe-to-dismiss.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { dismissible || it != SheetValue.Hidden }
    )
    // Outside taps call onDismissRequest, which is ignored when not dismissible; back press is
    // disabled through the properties for the same case.
    ModalBottomSheet(
        onDismissRequest = { if (dismissible) onDismiss() },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        containerColor = background,
        contentColor = Color.White,
        dragHandle = if (height != null) {
            { dragHandleContent() }
        } else null,
        properties = ModalBottomSheetProperties(shouldDismissOnBackPress = dismissible)
    ) {
        // A given height fixes the content box to it; without one the box takes all the space the
        // sheet allows.
        Box(
            modifier = if (height != null) Modifier.fillMaxWidth().height(height)
                       else Modifier.fillMaxSize()
        ) {
            // Gives the sheet its own push stack; popping its root dismisses it.
            NavigationStack(onDismiss, content)
        }
    }
}

/** A full-screen dialog with its own push stack. */
@Composable
fun FullScreenCover(
    visible: Boolean,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    if (!visible) return
    // Turning off platform default width lets the dialog span the whole screen instead of a
    // centered, inset window.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The opaque primary background hides whatever is behind the dialog.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(CoralColors.backgroundPrimary)
        ) { NavigationStack(onDismiss, content) }
    }
}

// ───────────────────────────────────────────────────────────────
//  Alerts
// ───────────────────────────────────────────────────────────────

/**
 * An alert with a title, an optional message and buttons. The last
 * non-cancel button confirms; the others are shown as dismiss buttons.
 */
@Composable
fun CoralAlert(
    visible: Boolean,
    title: String,
    message: String? = null,
    buttons: List<AlertButton> = listOf(AlertButton("OK")),
    onDismiss: () -> Unit
) {
    if (!visible) return
    // Primary is the last non-cancel button, or the first if all are cancel: [Cancel, Delete,
    // Save] gives Save; [Cancel] gives Cancel. An empty list makes first() throw
    // NoSuchElementException.
    val primary = buttons.lastOrNull { it.role != AlertButton.Role.CANCEL }
        ?: buttons.first()
    // Identity comparison excludes only the primary instance, so another button with equal fields
    // still appears among the others.
    val others = buttons.filter { it !== primary }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                primary.action()
            }) {
                // Only the confirm title is semibold; red for destructive, purple otherwise.
                Text(
                    primary.title,
                    color = if (primary.role == AlertButton.Role.DESTRUCTIVE)
                        Color(0xFFFF453A) else CoralColors.arcPurple,
                    fontWeight = FontWeight.SemiBold
                )
            }
        },
        dismissButton = if (others.isEmpty()) null else {
            {
                // Remaining buttons stay in list order, 4 dp apart, each dismissing before running
                // its action.
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    others.forEach { button ->
                        TextButton(onClick = {
                            onDismiss()
                            button.action()
                        }) {
                            Text(
                                button.title,
                                color = if (button.role == AlertButton.Role.DESTRUCTIVE)
                                    Color(0xFFFF453A) else CoralColors.arcPurple
                            )
                        }
                    }
                }
            }
        },
        title = {
            Text(title, color = Color.White, style = IOSFont.headline)
        },
        text = message?.let {
            {
                // A null message leaves the text slot null, so the alert shows no body.
                Text(it, color = CoralColors.textSecondary, style = IOSFont.subheadline)
            }
        },
        containerColor = CoralColors.cardBackground
    )
}

// ───────────────────────────────────────────────────────────────
//  Spacers
// ───────────────────────────────────────────────────────────────

/** Horizontal gap of [width] dp. */
@Composable
fun HSpacer(width: Int) {
    // The Int is converted to dp, so HSpacer(8) adds 8 dp of width.
    Spacer(Modifier.width(width.dp))
}

/** Vertical gap of [height] dp. */
@Composable
fun VSpacer(height: Int) {
    // Same conversion vertically: VSpacer(12) adds 12 dp of height.
    Spacer(Modifier.height(height.dp))
}
