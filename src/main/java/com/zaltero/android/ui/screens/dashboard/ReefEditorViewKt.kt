/*
 * Builds the reef editor screen: a map of the tank, a list of rocket boosters, a shop and detail
 * cards, all driven by the view model's reefManager. BoxWithConstraints picks a side-by-side
 * layout at 900dp or wider, and a stacked column below that; both layouts show the same pieces.
 * Local remembered state decides which panel fills the space under the controls. The shop sets the
 * selected shop item, buying or picking up an item hands an item type to the view model, and edit
 * mode is then switched on.
 */
package com.zaltero.android.ui.screens.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltero.android.models.PlacedReefItem
import com.zaltero.android.models.ReefBoost
import com.zaltero.android.models.ReefItem
import com.zaltero.android.ui.components.GlassCard
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont

/**
 * Fully opaque ARGB color, private to this file.
 */
private val PearlColor = Color(0xFFF3E9FF)

@Composable
fun ReefEditorView(viewModel: MainViewModel) {
    // Every booster price, coin balance and countdown below is read from this manager during
    // composition.
    val manager = viewModel.reefManager
    var selectedTab by remember { mutableIntStateOf(0) }
    var showShop by remember { mutableStateOf(false) }
    // The panel chain below checks these selections in order; the shop callback sets the shop item
    // and clears the placed item, so only one detail card can be chosen at a time.
    var selectedShopItem by remember { mutableStateOf<ReefItem?>(null) }
    var selectedBoost by remember { mutableStateOf<ReefBoost?>(null) }
    // Detail card state for an item already placed in the reef; the close and pick-up callbacks
    // reset it to null.
    var selectedPlacedItem by remember { mutableStateOf<PlacedReefItem?>(null) }

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize().background(Color.Black)
    ) {
        // The width comes from this box's incoming constraints, not from the screen size. For
        // example, 1000dp gives the Row layout and 600dp gives the stacked Column.
        val isWide = maxWidth >= 900.dp

        if (isWide) {
            // Tablet layout: side-by-side
            Row(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Map Preview
                ReefMapEditor(
                    viewModel = viewModel,
                    isInteractive = true,
                    modifier = Modifier.weight(1f).fillMaxHeight()
                )

                // Side Panel
                Column(
                    modifier = Modifier.width(340.dp).fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Boosters section always visible in tablet mode
                    Text(
                        text = "ROCKET BOOSTERS",
                        color = CoralColors.secondaryLabel,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(start = 8.dp)
                    )

                    // A fixed 160dp height caps the booster list, so the rest of the side panel
                    // keeps its share of the height however many boosters there are.
                    LazyColumn(
                        modifier = Modifier.height(160.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // Builds one row per booster. getActiveBoost gives an end date only for a
                        // running boost, and a null date gives the row no countdown.
                        items(manager.allBoosters) { boost ->
                            val endDate = manager.getActiveBoost(boost.type)
                            // canAfford includes an exact match: with 100 coins, a 100-coin
                            // booster is affordable and a 101-coin one is not. The purchase result
                            // only chooses the success or error haptic.
                            BoostRow(
                                boost = boost,
                                countdown = endDate?.let { manager.formatTimeRemaining(it) },
                                canAfford = manager.decoCoins >= boost.price,
                                action = {
                                    val success = manager.purchaseBoost(boost.type)
                                    if (success) {
                                        viewModel.haptic.triggerNotification(ReefHaptic.NotificationType.SUCCESS)
                                    } else {
                                        viewModel.haptic.triggerNotification(ReefHaptic.NotificationType.ERROR)
                                    }
                                }
                            )
                        }
                    }

                    // This is added on top of the column's 12dp spacing, so the gap above the card
                    // is 24dp.
                    Spacer(modifier = Modifier.height(12.dp))

                    GlassCard(modifier = Modifier.fillMaxWidth()) {
                        Row(
                            modifier = Modifier.padding(12.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Toggles showShop. In this layout the label reads "Done" while the
                            // shop is open.
                            ChipButton(
                                icon = "storefront.fill",
                                title = if (showShop) "Done" else "Shop",
                                action = { showShop = !showShop }
                            )
                            // The weighted spacer takes the free width and pushes Reset to the
                            // trailing edge.
                            Spacer(modifier = Modifier.weight(1f))
                            // Reset calls clearAllReef straight from the tap.
                            Button(
                                onClick = { manager.clearAllReef() },
                                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                                shape = RoundedCornerShape(8.dp),
                                border = androidx.compose.foundation.BorderStroke(1.dp, Color.Red.copy(alpha = 0.5f)),
                                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                                modifier = Modifier.height(32.dp)
                            ) {
                                Text("Reset", fontSize = 12.sp, color = Color.Red)
                            }
                        }
                    }

                    // The shop has priority over both detail cards. An item picked in the shop is
                    // stored, but its detail card appears only after the shop is toggled closed.
                    if (showShop) {
                        // Picking a shop item clears any placed-item selection, so the shop item's
                        // detail card wins the next time the shop is closed.
                        ShopPage(manager = manager, onSelectItem = {
                            selectedShopItem = it
                            selectedPlacedItem = null
                        })
                    } else if (selectedShopItem != null) {
                        // The callbacks read selectedShopItem when they run, not when they are
                        // created. Buying here keeps the selection, so the card stays on screen
                        // after a purchase.
                        ReefItemDetailCard(
                            item = selectedShopItem!!,
                            manager = manager,
                            onClose = { selectedShopItem = null },
                            onBuy = {
                                manager.buyItem(selectedShopItem!!)
                                viewModel.selectedItemType = selectedShopItem!!.type
                                viewModel.haptic.triggerNotification(ReefHaptic.NotificationType.SUCCESS)
                                viewModel.reefEditMode = true
                            }
                        )
                    } else if (selectedPlacedItem != null) {
                        // Pick-up removes the item by id, hands its type back to the view model
                        // for placing again, turns on edit mode and then clears the selection,
                        // which returns the panel to the empty card.
                        PlacedReefItemDetailCard(
                            placedItem = selectedPlacedItem!!,
                            manager = manager,
                            onClose = { selectedPlacedItem = null },
                            onPickUp = {
                                manager.pickUpItem(selectedPlacedItem!!.id)
                                viewModel.selectedItemType = selectedPlacedItem!!.type
                                viewModel.haptic.triggerNotification(ReefHaptic.NotificationType.SUCCESS)
                                viewModel.reefEditMode = true
                                selectedPlacedItem = null
                            }
                        )
                    } else {
                        // Shown when the shop is closed and neither kind of item is selected.
                        ReefEditorEmptyCard()
                    }
                }
            }
        } else {
            // Phone layout: stacked vertical
            Column(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The phone map has a fixed 260dp height. The clip and the border use the same
                // 20dp rounded shape, so the border follows the clipped corners.
                ReefMapEditor(
                    viewModel = viewModel,
                    isInteractive = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(260.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(20.dp))
                )

                // Boosts Section
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(
                        text = "ROCKET BOOSTERS",
                        color = CoralColors.secondaryLabel,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(start = 8.dp)
                    )

                    // The phone list is capped at 130dp, shorter than the tablet's 160dp, to leave
                    // room for the stacked panels below the map.
                    LazyColumn(
                        modifier = Modifier.height(130.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // Same booster logic as the wide layout: a countdown only for a running
                        // boost, affordability as coins >= price, and the purchase result picks
                        // the haptic.
                        items(manager.allBoosters) { boost ->
                            val endDate = manager.getActiveBoost(boost.type)
                            BoostRow(
                                boost = boost,
                                countdown = endDate?.let { manager.formatTimeRemaining(it) },
                                canAfford = manager.decoCoins >= boost.price,
                                action = {
                                    val success = manager.purchaseBoost(boost.type)
                                    if (success) {
                                        viewModel.haptic.triggerNotification(ReefHaptic.NotificationType.SUCCESS)
                                    } else {
                                        viewModel.haptic.triggerNotification(ReefHaptic.NotificationType.ERROR)
                                    }
                                }
                            )
                        }
                    }
                }

                GlassCard(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.padding(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same toggle as the wide layout, but the open-state label here is
                        // "Close".
                        ChipButton(
                            icon = "storefront.fill",
                            title = if (showShop) "Close" else "Shop",
                            action = { showShop = !showShop }
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // The weight lets the hint take whatever width is left between the shop
                        // chip and Reset, wrapping if needed.
                        Text(
                            text = "Tap empty water in tank to deploy selected item.",
                            fontSize = 10.sp,
                            color = CoralColors.secondaryLabel,
                            modifier = Modifier.weight(1f)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // Identical to the wide-layout Reset: it clears the whole reef as soon as
                        // it is tapped.
                        Button(
                            onClick = { manager.clearAllReef() },
                            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                            shape = RoundedCornerShape(8.dp),
                            border = androidx.compose.foundation.BorderStroke(1.dp, Color.Red.copy(alpha = 0.5f)),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                            modifier = Modifier.height(32.dp)
                        ) {
                            Text("Reset", fontSize = 12.sp, color = Color.Red)
                        }
                    }
                }

                // The phone layout uses the same priority as the wide one: shop, then shop-item
                // detail, then placed-item detail, then the empty card.
                if (showShop) {
                    // Weighting the Box gives the shop all the column height left below the
                    // controls.
                    Box(modifier = Modifier.fillMaxHeight().weight(1f)) {
                        // Same selection rule as the wide layout: choosing a shop item clears any
                        // placed-item selection.
                        ShopPage(manager = manager, onSelectItem = {
                            selectedShopItem = it
                            selectedPlacedItem = null
                        })
                    }
                } else if (selectedShopItem != null) {
                    // Unlike the wide layout, buying here also clears selectedShopItem. Once the
                    // shop is closed, the panel then falls back to the empty card.
                    ReefItemDetailCard(
                        item = selectedShopItem!!,
                        manager = manager,
                        onClose = { selectedShopItem = null },
                        onBuy = {
                            manager.buyItem(selectedShopItem!!)
                            viewModel.selectedItemType = selectedShopItem!!.type
                            viewModel.haptic.triggerNotification(ReefHaptic.NotificationType.SUCCESS)
                            viewModel.reefEditMode = true
                            selectedShopItem = null
                        }
                    )
                } else if (selectedPlacedItem != null) {
                    // Same pick-up sequence as the wide layout: remove by id, hand the type to the
                    // view model, turn on edit mode, clear the selection.
                    PlacedReefItemDetailCard(
                        placedItem = selectedPlacedItem!!,
                        manager = manager,
                        onClose = { selectedPlacedItem = null },
                        onPickUp = {
                            manager.pickUpItem(selectedPlacedItem!!.id)
                            viewModel.selectedItemType = selectedPlacedItem!!.type
                            viewModel.haptic.triggerNotification(ReefHaptic.NotificationType.SUCCESS)
                            viewModel.reefEditMode = true
                            selectedPlacedItem = null
                        }
                    )
                } else {
                    // The weighted Box fills the remaining height and centers the empty card in
                    // it.
                    Box(modifier = Modifier.fillMaxHeight().weight(1f), contentAlignment = Alignment.Center) {
                        ReefEditorEmptyCard()
                    }
                }
            }
        }
    }
}
