/*
 * Builds the Compose paywall screen that lists premium features and lets the user buy, restore or
 * close. Three fixed feature lists are drawn by FeatureSection, which draws each entry with
 * FeatureRow. PaywallView reads the shared store from AppContainer: its products become
 * PurchaseButton rows, its usesStripe flag picks the legal text, and its purchaseError drives the
 * error alert. A tap on a product starts the store's purchase in a coroutine tied to this screen
 * and closes the screen through the navigator only when the purchase returns true. PurchaseButton
 * and isAnnual label each product by looking for substrings in its id.
 */
package com.zaltero.android.ui.screens.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltero.android.ActivityBridge
import com.zaltero.android.AppContainer
import com.zaltero.android.services.ShareSheet
import com.zaltero.android.services.StoreManager
import com.zaltero.android.ui.components.SFIcon
import com.zaltero.android.ui.components.plainClickable
import com.zaltero.android.ui.navigation.CoralAlert
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import com.zaltero.android.ui.theme.SystemColors
import com.zaltero.android.ui.theme.coralHex
import kotlinx.coroutines.launch

/**
 * Five entries, shown in this order under the first section; only icon, title, description and
 * color of each are used by FeatureRow.
 */
private val wellnessFeatures = listOf(
    PaywallFeature(
        icon = "wind",
        title = "Ocean Breathing",
        description = "Find your calm with guided breathing exercises inspired by ocean rhythms",
        color = SystemColors.cyan
    ),
    PaywallFeature(
        icon = "face.smiling",
        title = "Mood Tracking",
        description = "Chart your inner tides and discover patterns in your emotions",
        color = SystemColors.pink
    ),
    PaywallFeature(
        icon = "bubble.left.and.bubble.right.fill",
        title = "AI Mental Health Chat",
        description = "Connect with a supportive AI companion for wellness conversations",
        color = SystemColors.purple
    ),
    PaywallFeature(
        icon = "book.fill",
        title = "Journal & Reflections",
        description = "Capture your daily currents and reflect on your personal journey",
        color = SystemColors.orange
    ),
    PaywallFeature(
        icon = "chart.line.uptrend.xyaxis",
        title = "Wellness Insights",
        description = "Uncover hidden patterns and navigate your wellness journey with data-driven insights",
        color = SystemColors.green
    )
)

/**
 * Four entries for the second section, passed unchanged to FeatureSection.
 */
private val aiFeatures = listOf(
    PaywallFeature(
        icon = "camera.viewfinder",
        title = "Unlimited Meal Scanning",
        description = "Unlock AI-powered nutrition analysis and fuel your inner ecosystem",
        color = SystemColors.blue
    ),
    PaywallFeature(
        icon = "bubble.left.fill",
        title = "Unlimited Health Chat",
        description = "Get personalized answers and insights from your AI health companion",
        color = SystemColors.teal
    ),
    PaywallFeature(
        icon = "sparkles",
        title = "Advanced AI Insights",
        description = "Dive deep into weekly health summaries and uncover hidden connections",
        color = SystemColors.yellow
    ),
    PaywallFeature(
        icon = "doc.richtext",
        title = "Health Reports",
        description = "Generate detailed PDF reports and chart your wellness journey",
        color = SystemColors.indigo
    )
)

/**
 * Three entries for the last section; as with the other lists, nothing here depends on the store,
 * so they show even before any products load.
 */
private val reefFeatures = listOf(
    PaywallFeature(
        icon = "lightbulb.fill",
        title = "Bioluminescent Night",
        description = "Experience the magical glow of the deep ocean at night",
        color = SystemColors.purple
    ),
    PaywallFeature(
        icon = "tortoise.fill",
        title = "Mythic Creatures",
        description = "Attract rare aquatic life and build your collection of digital creature badges for bonus XP",
        color = SystemColors.yellow
    ),
    PaywallFeature(
        icon = "chart.bar.xaxis",
        title = "Deep Ecosystem Analysis",
        description = "Gain advanced insights into your health and sleep impact",
        color = SystemColors.cyan
    )
)

@Composable
fun FeatureRow(icon: String, title: String, description: String, color: Color = SystemColors.cyan) {
    // The icon circle takes the feature color at 20% alpha as its fill, while the icon itself uses
    // the full color.
    Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .size(40.dp)
                .background(color.copy(alpha = 0.2f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            SFIcon(icon, Modifier.size(18.dp), color)
        }
        // weight(1f) gives the text column all width left after the 40dp circle and the checkmark,
        // so long descriptions wrap and the checkmark stays at the right edge.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start) {
            Text(title, style = IOSFont.subheadline.copy(fontWeight = FontWeight.SemiBold), color = Color.White)
            Text(description, style = IOSFont.caption, color = Color.White.copy(alpha = 0.7f))
        }
        // Every row ends with the same green checkmark whatever the feature, marking it as
        // included.
        SFIcon("checkmark.circle.fill", Modifier.size(18.dp), SystemColors.green)
    }
}

@Composable
private fun FeatureSection(title: String, features: List<PaywallFeature>) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        Text(title, style = IOSFont.headline, color = Color.White, modifier = Modifier.padding(start = 4.dp))
        Column(
            Modifier
                .fillMaxWidth()
                .background(CoralColors.ultraThinMaterial, RoundedCornerShape(20.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            features.forEach { f -> FeatureRow(f.icon, f.title, f.description, f.color) }
        }
    }
}

@Composable
fun PurchaseButton(product: StoreManager.Product, action: () -> Unit) {
    val isLifetime = product.id.contains("lifetime")
    // The first matching branch wins, so an id holding both "weekly" and "yearly" reads "/ week".
    // Any id matching none of the three, such as "pro_forever", reads "lifetime" even without that
    // word in it.
    val period = when {
        product.id.contains("weekly") -> "/ week"
        product.id.contains("monthly") -> "/ month"
        isAnnual(product.id) -> "/ year"
        else -> "lifetime"
    }
    // Tint follows isLifetime alone: "pro_lifetime" gets purple, while "pro_monthly" or an
    // unmatched id gets blue.
    val tint = if (isLifetime) SystemColors.purple else SystemColors.blue
    val shape = RoundedCornerShape(16.dp)

    // Background, border and click handler come before padding in the chain, so the tinted box,
    // its 2dp outline and the tap area all cover the full card and the 16dp padding sits inside
    // them.
    Row(
        Modifier
            .fillMaxWidth()
            .background(tint.copy(alpha = 0.3f), shape)
            .border(2.dp, tint, shape)
            .plainClickable { action() }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(product.displayName, style = IOSFont.headline, color = Color.White)
                // The "BEST VALUE" badge uses the same isAnnual test as the period label, so the
                // badge and "/ year" always appear together.
                if (isAnnual(product.id)) {
                    Text(
                        "BEST VALUE",
                        style = IOSFont.caption2.copy(fontWeight = FontWeight.Bold),
                        color = Color.White,
                        modifier = Modifier
                            .background(Brush.horizontalGradient(listOf(SystemColors.orange, SystemColors.red)), CircleShape)
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                    )
                }
            }
            Text(period, style = IOSFont.caption, color = Color.White.copy(alpha = 0.7f))
        }
        // The price string is shown as the store gives it; the weighted column on its left pushes
        // it to the trailing edge.
        Text(product.displayPrice, style = IOSFont.title2.copy(fontWeight = FontWeight.Bold), color = Color.White)
    }
}

@Composable
fun PaywallView() {
    // One store object serves the products, the purchase and restore calls, the Stripe flag and
    // the error text used below.
    val store = AppContainer.store
    val nav = LocalNavigator.current
    val context = LocalContext.current
    // This scope is cancelled when the screen leaves composition, so a purchase or restore started
    // here does not outlive the paywall.
    val scope = rememberCoroutineScope()

    // The three colors run top to bottom in list order across the whole screen behind the content.
    val gradient = listOf(coralHex("00d4ff"), coralHex("090979"), coralHex("020024"))

    Box(
        Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(gradient))
    ) {
        // TopCenter alignment together with widthIn(max = 600.dp) keeps the content in a centered
        // column no wider than 600dp on large screens.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
            // verticalScroll is applied before the padding, so the 16dp sides and 30dp bottom gap
            // scroll with the content instead of staying fixed.
            Column(
                Modifier
                    .widthIn(max = 600.dp)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 30.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // Header
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The shadow is drawn before the gradient fill in the chain, so the orange
                    // glow sits behind the circle.
                    Box(
                        Modifier
                            .size(80.dp)
                            .shadow(
                                20.dp,
                                CircleShape,
                                ambientColor = SystemColors.orange.copy(alpha = 0.6f),
                                spotColor = SystemColors.orange.copy(alpha = 0.6f)
                            )
                            .background(Brush.verticalGradient(listOf(SystemColors.yellow, SystemColors.orange)), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        SFIcon("crown.fill", Modifier.size(36.dp), Color.White)
                    }
                    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text("Dive Deeper", style = IOSFont.largeTitle.copy(fontWeight = FontWeight.ExtraBold), color = Color.White)
                        Text(
                            "Unlock the full potential of your ecosystem",
                            style = IOSFont.body,
                            color = Color.White.copy(alpha = 0.8f),
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // Feature sections
                FeatureSection("🌊 Wellness & Calm", wellnessFeatures)
                // Sections appear in call order, each fed its fixed list.
                FeatureSection("🤖 AI-Powered", aiFeatures)
                FeatureSection("🐠 Living Reef", reefFeatures)

                // Purchase buttons
                Column(Modifier.padding(top = 8.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // While the product list is empty, a 100dp spinner takes the buttons' place,
                    // so no purchase can start before products exist.
                    if (store.products.isNotEmpty()) {
                        store.products.forEach { product ->
                            PurchaseButton(product) {
                                // A purchase needs the current activity; when ActivityBridge has
                                // none, the tap does nothing and no coroutine is launched.
                                val activity = ActivityBridge.activity ?: return@PurchaseButton
                                scope.launch {
                                    // A thrown exception counts the same as a false result, so
                                    // either way the paywall stays open and any message can only
                                    // arrive through store.purchaseError.
                                    val ok = runCatching { store.purchase(activity, product) }.getOrDefault(false)
                                    // Only a true result closes the paywall.
                                    if (ok) nav.dismiss()
                                }
                            }
                        }
                    } else {
                        Box(Modifier.fillMaxWidth().height(100.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(color = Color.White)
                        }
                    }
                }

                // Subscription terms depend on the payment provider in use
                val legal = if (store.usesStripe) {
                    "ZalteRo Pro weekly, monthly, and annual plans are auto-renewable subscriptions. You pay securely through Stripe with Google Pay or a card, and Pro is linked to your ZalteRo account. Subscriptions renew automatically until canceled; cancel anytime in Settings → Manage Subscription and you keep Pro until the end of the period you paid for. The lifetime option is a one-time purchase and does not renew."
                } else {
                    "ZalteRo Pro weekly, monthly, and annual plans are auto-renewable subscriptions. Payment is charged to your Google Play account at confirmation of purchase. Subscriptions renew automatically unless canceled at least 24 hours before the end of the current period, and your account is charged for renewal within 24 hours before the period ends. Manage or cancel anytime in your Google Play subscriptions settings. The lifetime option is a one-time purchase and does not renew."
                }
                // The legal text is centered at 55% white, between the purchase buttons and the
                // footer links.
                Text(
                    legal,
                    style = IOSFont.caption2,
                    color = Color.White.copy(alpha = 0.55f),
                    textAlign = TextAlign.Center
                )

                // Footer links
                Column(
                    Modifier.fillMaxWidth().padding(top = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The restore result is not checked here; the screen stays open whatever
                    // restorePurchases does.
                    Text(
                        "Restore Purchases",
                        style = IOSFont.subheadline,
                        color = Color.White.copy(alpha = 0.6f),
                        modifier = Modifier.plainClickable { scope.launch { store.restorePurchases() } }
                    )
                    // Both links open through ShareSheet.openUrl with the composable's context,
                    // outside any coroutine.
                    Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                        Text(
                            "Terms of Service",
                            style = IOSFont.caption,
                            color = Color.White.copy(alpha = 0.4f),
                            modifier = Modifier.plainClickable { ShareSheet.openUrl(context, "https://app-legal.example/terms") }
                        )
                        Text(
                            "Privacy Policy",
                            style = IOSFont.caption,
                            color = Color.White.copy(alpha = 0.4f),
                            modifier = Modifier.plainClickable { ShareSheet.openUrl(context, "https://app-legal.example/privacy") }
                        )
                    }
                }
            }
        }

        // Close button
        Box(
            Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(12.dp)
                .plainClickable { nav.dismiss() }
        ) {
            // As the last child of the outer Box, the close button draws above the scrolling
            // content. statusBarsPadding keeps it clear of the status bar, and a tap dismisses
            // without touching the store.
            SFIcon("xmark.circle.fill", Modifier.size(28.dp), Color.White.copy(alpha = 0.7f))
        }
    }

    // Error alert
    CoralAlert(
        visible = store.purchaseError != null,
        title = "Purchase",
        message = store.purchaseError,
        onDismiss = { store.purchaseError = null }
    )
}

/**
 * Treats an id as annual if it holds either "yearly" or "annual". PurchaseButton uses this for
 * both the "/ year" label and the badge, so "pro_annual" and "pro_yearly" are labeled alike.
 */
private fun isAnnual(id: String): Boolean {
    return id.contains("yearly") || id.contains("annual")
}
