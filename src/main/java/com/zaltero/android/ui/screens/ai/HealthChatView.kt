/*
 * Renders an AI health chat screen in Jetpack Compose on top of a ChatViewModel that holds the
 * conversation, the input text and a typing flag. The screen reads those values while composing
 * and starts sends in a coroutine scope tied to the composition, while the view model changes its
 * own state. When the subscription does not allow chat messages, the chat is replaced by a limit
 * notice that can open a paywall sheet. Each message bubble fades and slides in once when it first
 * appears. A message whose status is TYPING is drawn as three pulsing dots instead of text.
 */
package com.zaltero.android.ui.screens.ai

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.ChatMessage
import com.zaltero.android.services.ShareSheet
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralSheet
import com.zaltero.android.ui.navigation.NavScreen
import com.zaltero.android.ui.navigation.ToolbarIconButton
import com.zaltero.android.ui.screens.paywall.PaywallView
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.CoralGradients
import com.zaltero.android.ui.theme.HabitBackground
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import com.zaltero.android.viewmodels.ChatViewModel
import kotlinx.coroutines.launch

// region Compose health chat view
@Composable
fun HealthChatView() {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    // Kept with remember, so the same view model and its conversation survive recompositions of
    // this screen.
    val vm = remember { ChatViewModel(AppContainer.healthKit) }
    var showPaywall by remember { mutableStateOf(false) }
    var isFocused by remember { mutableStateOf(false) }
    var showOverflow by remember { mutableStateOf(false) }

    // Messages
    val listState = rememberLazyListState()
    // Keyed on the message count, so this runs again only when a message is added or removed, not
    // when an existing message's text changes. With 5 messages it scrolls to index 4; an empty
    // list is skipped because index -1 is not valid.
    LaunchedEffect(vm.conversation.messages.size) {
        if (vm.conversation.messages.isNotEmpty()) {
            listState.animateScrollToItem(vm.conversation.messages.size - 1)
        }
    }

    // Clearing focus first hides the keyboard and sets isFocused to false, so the quick prompts
    // can return once the input is empty. The send runs in scope.launch, so the click handler
    // returns at once.
    fun sendMessage() {
        focusManager.clearFocus()
        scope.launch { vm.sendMessage() }
    }

    // Trimming means whitespace-only input such as "   " cannot be sent. Sending is also blocked
    // while a reply is pending. This value is recomputed on each recomposition from view-model
    // state.
    val canSend = vm.inputText.trim().isNotEmpty() && !vm.isTyping

    HabitBackground {
        NavScreen(
            title = "Health Assistant",
            trailing = {
                Box {
                    // Opens the overflow menu; the DropdownMenu below shares this Box, so it
                    // anchors under the button.
                    ToolbarIconButton("ellipsis.circle", { showOverflow = true })
                    DropdownMenu(
                        expanded = showOverflow,
                        onDismissRequest = { showOverflow = false },
                        containerColor = CoralColors.systemGray5,
                    ) {
                        // Each menu action also sets showOverflow to false, so the menu closes
                        // after the action runs.
                        DropdownMenuItem(
                            text = { Text("Clear Chat", color = Color.White) },
                            onClick = { vm.clearConversation(); showOverflow = false },
                            leadingIcon = { SFIcon("trash", Modifier.size(18.dp), Color.White) },
                        )
                        // Passes the text from exportConversation to ShareSheet.shareText, using
                        // the current Android context.
                        DropdownMenuItem(
                            text = { Text("Export Chat", color = Color.White) },
                            onClick = {
                                ShareSheet.shareText(context, vm.exportConversation())
                                showOverflow = false
                            },
                            leadingIcon = { SFIcon("square.and.arrow.up", Modifier.size(18.dp), Color.White) },
                        )
                    }
                }
            },
        ) {
            // This check is read on every composition, so the screen switches between the limit
            // notice and the chat whenever the subscription value changes. The limit notice is
            // shown with a limit of 0.
            if (!AppContainer.subscription.canSendChatMessage) {
                Box(Modifier.padding(16.dp)) {
                    LimitReachedView(feature = "Health Chat Messages", limit = 0, onShowPaywall = { showPaywall = true })
                }
            } else {
                // imePadding lifts the whole column above the soft keyboard, which keeps the input
                // bar visible while typing.
                Column(Modifier.fillMaxSize().imePadding()) {
                    // weight(1f) lets the list take all the height left over, which pins the
                    // prompts, disclaimer and input bar to the bottom.
                    LazyColumn(
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        state = listState,
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // Keying by id keeps each bubble's remembered state tied to its message,
                        // so older bubbles do not replay their entry animation when new ones
                        // arrive. LazyColumn requires these keys to be unique.
                        items(
                            items = vm.conversation.messages,
                            key = { it.id },
                        ) { message ->
                            ChatBubbleView(message)
                        }
                    }

                    // Quick prompts (when input is empty and unfocused)
                    if (vm.inputText.isEmpty() && !isFocused) {
                        // The chips scroll sideways instead of wrapping when there are more than
                        // fit on one line.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .background(CoralColors.ultraThinMaterial)
                                .horizontalScroll(rememberScrollState())
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            vm.quickPrompts.forEach { prompt ->
                                QuickPromptChip(prompt) {
                                    // Each chip sends its prompt directly through the view model.
                                    // It does not go through sendMessage, so focus is not cleared
                                    // here.
                                    scope.launch { vm.sendQuickPrompt(prompt) }
                                }
                            }
                        }
                    }

                    // Disclaimer
                    Text(
                        text = "AI assistant for general wellness information only — not medical advice. For health concerns, consult a qualified professional.",
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                        style = IOSFont.caption2,
                        color = CoralColors.secondaryLabel,
                        textAlign = TextAlign.Center,
                    )

                    // Input bar
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .background(CoralColors.ultraThinMaterial)
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The text pill takes all the width left beside the fixed 44dp send
                        // button.
                        Row(
                            Modifier
                                .weight(1f)
                                .background(CoralColors.ultraThinMaterial, RoundedCornerShape(24.dp))
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The focus callback feeds isFocused, which hides the quick prompts
                            // while the field is being edited.
                            BasicTextField(
                                value = vm.inputText,
                                onValueChange = { vm.inputText = it },
                                modifier = Modifier.weight(1f).onFocusChanged { isFocused = it.isFocused },
                                textStyle = IOSFont.body.copy(color = Color.White),
                                cursorBrush = SolidColor(CoralColors.arcPurple),
                                decorationBox = { innerTextField ->
                                    Box {
                                        // The placeholder is drawn in the same Box as the real
                                        // text field and only while the input is empty, so it
                                        // disappears with the first character.
                                        if (vm.inputText.isEmpty()) {
                                            Text(
                                                "Ask about your health...",
                                                color = CoralColors.tertiaryLabel,
                                                style = IOSFont.body,
                                            )
                                        }
                                        innerTextField()
                                    }
                                },
                            )
                            if (vm.inputText.isNotEmpty()) {
                                // The clear button appears only when there is text. Emptying the
                                // input also brings back the placeholder and, if the field is
                                // unfocused, the quick prompts.
                                SFIcon("xmark.circle.fill", Modifier.size(18.dp).plainClickable { vm.inputText = "" }, color = CoralColors.secondaryLabel)
                            }
                        }
                        // The background switches to a faint gray when sending is not allowed, and
                        // canSend is also passed to plainClickable together with the tap handler.
                        Box(
                            Modifier
                                .size(44.dp)
                                .background(
                                    if (canSend) CoralGradients.habitAccentGradient else SolidColor(SystemColors.gray.copy(alpha = 0.3f)),
                                    CircleShape,
                                )
                                .plainClickable(canSend) { sendMessage() },
                            contentAlignment = Alignment.Center,
                        ) {
                            // A spinner replaces the arrow while the assistant is replying, the
                            // same condition that makes canSend false.
                            if (vm.isTyping) {
                                CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
                            } else {
                                SFIcon("arrow.up", Modifier.size(18.dp), color = Color.White)
                            }
                        }
                    }
                }
            }
        }
    }

    // Placed outside NavScreen so the paywall sheet can overlay the screen whichever branch of the
    // subscription check is shown.
    CoralSheet(showPaywall, { showPaywall = false }) { PaywallView() }
}

/**
 * Draws one message as a side-aligned bubble with a timestamp, or as the typing indicator. It
 * fades and slides the row into place the first time it is composed. Alignment, bubble fill and a
 * 60dp minimum gap on the opposite side all depend on whether the role is the user's.
 */
@Composable
fun ChatBubbleView(message: ChatMessage) {
    // isVisible starts false and is set true after the first composition, so the animated value
    // runs from 0 to 1 instead of starting at its target.
    var isVisible by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { isVisible = true }
    // This spring has a damping ratio below 1, so the value can overshoot 1 briefly before
    // settling.
    val progress by animateFloatAsState(
        targetValue = if (isVisible) 1f else 0f,
        animationSpec = spring(dampingRatio = 0.8f, stiffness = 400f),
        label = "bubble",
    )
    val isUser = message.role.isUser

    Row(
        Modifier
            .fillMaxWidth()
            .graphicsLayer {
                alpha = progress
                // Slides up into place as it fades in
                translationY = density * 10 * (1 - progress)
            },
        horizontalArrangement = if (isUser) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        // The spacer with a 60dp minimum width keeps user bubbles away from the left edge, and the
        // matching spacer below does the same for other bubbles on the right.
        if (isUser) {
            Spacer(Modifier.widthIn(min = 60.dp))
        }
        // A TYPING message shows only the dots, with no text and no timestamp.
        if (message.status == ChatMessage.MessageStatus.TYPING) {
            TypingIndicator()
        } else {
            // fill = false lets short messages shrink to their content while long ones stop at the
            // remaining width and wrap.
            Column(
                Modifier.weight(1f, fill = false),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = if (isUser) Alignment.End else Alignment.Start,
            ) {
                // User bubbles use the accent gradient and SYSTEM messages get a faint orange
                // tint. All other roles use the translucent material fill.
                val bubbleBrush: Brush = when {
                    isUser -> CoralGradients.habitAccentGradient
                    message.role == ChatMessage.Role.SYSTEM -> SolidColor(SystemColors.orange.copy(alpha = 0.2f))
                    else -> SolidColor(CoralColors.ultraThinMaterial)
                }
                Text(
                    text = message.content,
                    modifier = Modifier
                        .background(bubbleBrush, RoundedCornerShape(20.dp))
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    color = Color.White,
                    style = IOSFont.body,
                )
                Text(
                    text = message.formattedTime,
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = CoralColors.tertiaryLabel,
                    style = IOSFont.caption2,
                )
            }
        }
        if (!isUser) {
            Spacer(Modifier.widthIn(min = 60.dp))
        }
    }
}

/**
 * Lists the given strings as tappable rows under a fixed caption and passes the tapped string to
 * onSelect. With an empty list, only the caption is shown.
 */
@Composable
fun ContextualSuggestionsView(suggestions: List<String>, onSelect: (String) -> Unit) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Suggestions based on your data", color = CoralColors.secondaryLabel, style = IOSFont.caption)
        // In each row, plainClickable comes before padding in the modifier chain, so the padded
        // area also accepts taps.
        suggestions.forEach { suggestion ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(CoralColors.ultraThinMaterial, RoundedCornerShape(12.dp))
                    .plainClickable { onSelect(suggestion) }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SFIcon("sparkle", Modifier.size(12.dp), color = SystemColors.yellow)
                Spacer(Modifier.size(8.dp))
                // weight(1f) pushes the chevron to the trailing edge, however short the text is.
                Text(suggestion, Modifier.weight(1f), color = Color.White, style = IOSFont.subheadline)
                SFIcon("chevron.right", Modifier.size(12.dp), color = CoralColors.tertiaryLabel)
            }
        }
    }
}

/**
 * Draws one quick prompt as a pill with an icon and a single line of text. The border and icon use
 * the prompt's own color, with the border at 30% alpha.
 */
@Composable
private fun QuickPromptChip(prompt: ChatMessage.QuickPrompt, onTap: () -> Unit) {
    // The click modifier comes before padding, so the whole pill, including its padding, responds
    // to taps.
    Row(
        Modifier
            .background(CoralColors.ultraThinMaterial, CircleShape)
            .border(1.dp, prompt.color.copy(alpha = 0.3f), CircleShape)
            .plainClickable { onTap() }
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SFIcon(prompt.icon, Modifier.size(12.dp), color = prompt.color)
        Text(prompt.text, color = Color.White, style = IOSFont.caption, maxLines = 1)
    }
}

/**
 * All three dots use one infinite transition, each with its own animated value.
 */
@Composable
private fun TypingIndicator() {
    val transition = rememberInfiniteTransition(label = "typing")
    Row(
        Modifier
            .background(CoralColors.ultraThinMaterial, RoundedCornerShape(20.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The start offsets are 0, 200 and 400 ms. With a 600 ms reversing tween between 0.6 and
        // 1, the dots first reach full size at 600, 800 and 1000 ms, which gives a rolling wave.
        repeat(3) { index ->
            // Each dot pulses with a staggered start
            val scale by transition.animateFloat(
                initialValue = 0.6f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(600),
                    repeatMode = RepeatMode.Reverse,
                    initialStartOffset = StartOffset(index * 200),
                ),
                label = "dot$index",
            )
            // Scaling in graphicsLayer changes only how the dot is drawn, not its 8dp layout size,
            // so the row does not shift as the dots pulse.
            Box(
                Modifier
                    .size(8.dp)
                    .graphicsLayer {
                        scaleX = scale
                        scaleY = scale
                    }
                    .background(CoralColors.arcBlue, CircleShape)
            )
        }
    }
}
// endregion
