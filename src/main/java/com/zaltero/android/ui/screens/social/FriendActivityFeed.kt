/*
 * Shows a pull-to-refresh feed of friend activity cards, each with a row of reaction buttons.
 * FriendActivityFeed keeps a view model in remember, hides entries from blocked users, and asks
 * for the first load once. It then shows placeholder cards, an empty message or the cards with an
 * optional Load More footer. Each FriendActivityCard fades and slides in after a delay set by its
 * list position, and passes reaction taps back up. The feed launches the view model's toggle for
 * those taps in its own coroutine scope.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.models.FriendActivity
import com.zaltero.android.models.ReactionType
import com.zaltero.android.ui.components.InitialsAvatar
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Main feed of friend activities.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FriendActivityFeed() {
    // Because the model is kept with remember and not by a lifecycle owner, it lives only while
    // this composable stays in the composition. Leaving the composition and coming back builds a
    // new one, which loads again.
    val model = remember { FriendActivityFeedViewModel() }
    val blockList = AppContainer.blockList
    val coroutineScope = rememberCoroutineScope()
    var isRefreshing by remember { mutableStateOf(false) }

    // The filter runs again on every recomposition. Every later branch tests this filtered list,
    // so a feed whose loaded entries all come from blocked users shows the empty state, or
    // placeholders while loading.
    val visibleActivities = model.activities.filter { !blockList.isBlocked(it.userId) }

    // Load activities on first appear
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the feed enters the composition and is not restarted
        // by recomposition.
        model.loadActivities()
    }

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = {
            coroutineScope.launch {
                // The local flag drives the pull indicator. It is set and cleared around the
                // refresh call inside the same coroutine, so the indicator stays up until refresh
                // returns.
                isRefreshing = true
                model.refresh()
                isRefreshing = false
            }
        },
        modifier = Modifier.fillMaxSize(),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 96.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Header. It is fixed white text, so it does not follow the theme's label colors.
            item {
                Text(
                    text = "Friend Activity",
                    color = Color.White,
                    style = IOSFont.largeTitle.copy(fontWeight = FontWeight.Bold)
                )
            }

            // Placeholders appear only while nothing visible is loaded yet. Once any visible
            // activity exists, a reload keeps the real list on screen.
            if (model.isLoading && visibleActivities.isEmpty()) {
                items(3) {
                    // Placeholder cards
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(100.dp)
                            .background(
                                CoralColors.cardBackground,
                                RoundedCornerShape(16.dp),
                            ),
                    )
                }
            } else if (visibleActivities.isEmpty()) {
                // Empty state. 60dp of vertical padding and 16dp gaps separate the icon, the title
                // and the body text, all centered horizontally.
                item {
                    val colors = CoralColors
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 60.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        SFIcon("person.3.fill", Modifier.size(50.dp), colors.habitAccent.copy(alpha = 0.5f))
                        Text(
                            text = "No Friend Activity Yet",
                            color = Color.White,
                            style = IOSFont.title2.copy(fontWeight = FontWeight.Bold)
                        )
                        Text(
                            text = "When your friends hit milestones, you'll see them here. Add more friends to see their achievements!",
                            color = colors.secondaryLabel,
                            style = IOSFont.body,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(horizontal = 40.dp)
                        )
                    }
                }
            } else {
                // Keying by activity.id keeps each card's remembered state, including its entrance
                // flag, with the same activity when items move or blocked ones drop out.
                // LazyColumn rejects duplicate keys, so ids must be unique in the list. The index
                // passed on is the position in the filtered list.
                itemsIndexed(
                    items = visibleActivities,
                    key = { index, activity -> activity.id },
                ) { index, activity ->
                    FriendActivityCard(
                        activity = activity,
                        index = index,
                        onReact = { type ->
                            coroutineScope.launch { model.toggleReaction(activity.id, type) }
                        },
                    )
                }

                // The footer is added only in the non-empty branch. While isLoadingMore is true
                // the clickable text is replaced by the spinner, so no second loadMore can be
                // started from here until it clears.
                if (model.hasMore) {
                    item {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center,
                        ) {
                            if (model.isLoadingMore) {
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .padding(16.dp)
                                        .size(20.dp),
                                    color = CoralColors.habitAccent,
                                )
                            } else {
                                Text(
                                    text = "Load More",
                                    modifier = Modifier
                                        .plainClickable { coroutineScope.launch { model.loadMore() } }
                                        .padding(16.dp),
                                    color = CoralColors.habitAccent,
                                    style = IOSFont.subheadline,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one activity as a card with an avatar header, title and subtitle, and a reaction row. Taps
 * are reported through onReact and are not applied locally. The card's displayed reaction state
 * comes only from the activity passed in.
 */
@Composable
fun FriendActivityCard(
    activity: FriendActivity,
    index: Int,
    onReact: (ReactionType) -> Unit,
) {
    // Starting false makes the first frame fully transparent, 30dp lower and scaled to 0.9. The
    // entrance then runs once the delayed effect flips this flag.
    var animateIn by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // This staggers the entrance by list position. For example, index 0 starts at once and
        // index 4 waits 400 ms. The wait is capped so cards further down appear promptly.
        delay(index.coerceAtMost(5) * 100L)
        animateIn = true
    }

    // A damping ratio below 1 lets the value overshoot 1 briefly before settling, which gives the
    // entrance a small bounce.
    val alpha by animateFloatAsState(
        targetValue = if (animateIn) 1f else 0f,
        animationSpec = spring(dampingRatio = 0.7f, stiffness = 200f),
        label = "card",
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                // Opacity is clamped because the spring can overshoot. Translation and scale use
                // the raw value, so the overshoot shows as a slight lift and grow. Halfway, at
                // 0.5, the card is 15dp low and scaled to 0.95. These values are read inside the
                // layer block, so each animation frame updates the layer without recomposing the
                // card.
                this.alpha = alpha.coerceIn(0f, 1f)
                translationY = (1f - alpha) * 30.dp.toPx()
                scaleX = 0.9f + 0.1f * alpha
                scaleY = 0.9f + 0.1f * alpha
            }
            .background(CoralColors.cardBackground, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Header
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val userProfile = activity.userProfile
            if (userProfile != null) {
                InitialsAvatar(userProfile, 44.dp)
            } else {
                // This empty circle is the same 44dp size as the avatar, so the name column lines
                // up whether or not a profile is present.
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .background(SystemColors.gray.copy(alpha = 0.3f), CircleShape),
                )
            }

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // The name falls back in order: display name, then username, then "Friend" when
                // both are null or there is no profile at all.
                Text(
                    text = userProfile?.displayName
                        ?: userProfile?.username ?: "Friend",
                    color = CoralColors.textPrimary,
                    style = IOSFont.headline,
                )
                Text(
                    text = activity.timeAgo,
                    color = CoralColors.textSecondary,
                    style = IOSFont.caption,
                )
            }

            Text(
                text = activity.activityType.icon,
                style = IOSFont.title2,
            )
        }

        // Content
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = activity.title,
                color = CoralColors.textPrimary,
                style = IOSFont.title3.copy(fontWeight = FontWeight.SemiBold),
            )
            Text(
                text = activity.subtitle,
                color = CoralColors.textSecondary,
                style = IOSFont.subheadline,
            )
        }

        HorizontalDivider(color = Color.White.copy(alpha = 0.12f))

        // Reactions
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One button is drawn for every ReactionType entry, in declaration order, even when
            // its count is zero. A type missing from reactionCounts counts as 0.
            for (type in ReactionType.entries) {
                val count = activity.reactionCounts[type] ?: 0
                // myReaction holds a single value, so at most one button in the row is shown as
                // selected.
                val isSelected = activity.myReaction == type
                ReactionButton(
                    type = type,
                    count = count,
                    isSelected = isSelected,
                    onClick = { onReact(type) },
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // The total is read from the activity itself, not summed from the counts above, and is
            // hidden at zero.
            if (activity.totalReactions > 0) {
                Text(
                    text = "${activity.totalReactions} cheers",
                    color = CoralColors.textSecondary,
                    style = IOSFont.caption,
                )
            }
        }
    }
}

/**
 * Draws one reaction as its emoji plus an optional count. It gives haptic feedback and a short pop
 * on tap, and leaves the actual toggle to onClick.
 */
@Composable
private fun ReactionButton(
    type: ReactionType,
    count: Int,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    var isAnimating by remember { mutableStateOf(false) }

    val scale by animateFloatAsState(
        targetValue = if (isAnimating) 1.3f else 1f,
        animationSpec = spring(dampingRatio = 0.6f, stiffness = 1500f),
        label = "react",
    )

    Row(
        modifier = Modifier
            .background(
                if (isSelected) type.color.copy(alpha = 0.2f) else Color.Transparent,
                RoundedCornerShape(20.dp),
            )
            .plainClickable {
                // The order here is: start the pop, play the haptic, report the tap, then reset
                // after a delay. The reset runs in this button's own scope, so it is cancelled if
                // the button leaves the composition.
                isAnimating = true
                AppContainer.haptics.lightTap()
                onClick()
                coroutineScope.launch {
                    // The emoji stays aimed at 1.3x for 300 ms and then springs back to 1x. The
                    // high stiffness makes both moves quick.
                    delay(300)
                    isAnimating = false
                }
            }
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Scaling in the graphics layer changes only how the emoji is drawn, not the row's
        // measured size, so the pop does not push neighbouring buttons. The larger font for a
        // selected button does change its size.
        Text(
            text = type.emoji,
            modifier = Modifier.graphicsLayer {
                scaleX = scale
                scaleY = scale
            },
            style = IOSFont.system(if (isSelected) 22 else 18),
        )
        // Zero counts are hidden, so an unused reaction shows only its emoji.
        if (count > 0) {
            Text(
                text = count.toString(),
                color = if (isSelected) type.color else CoralColors.textSecondary,
                style = IOSFont.caption.copy(
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                ),
            )
        }
    }
}
