/*
 * Builds a detail screen for one user profile: a top bar with the display name and a Done button,
 * then the @handle, an optional bio card, a nutrition section and a "Visit Reef" card. Four
 * remembered state values feed the nutrition section. The navigator from LocalNavigator is used
 * twice: the Done button dismisses the screen, and the reef card pushes ReefVisitView. Whether the
 * reef card reacts to taps, and whether it shows a chevron, both depend on the same
 * public-and-not-own check.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltero.android.AppContainer
import com.zaltero.android.backend.UserProfileDTO
import com.zaltero.android.models.LeaderboardEntry
import com.zaltero.android.models.NutritionSummary
import com.zaltero.android.models.UserProfile
import com.zaltero.android.ui.navigation.LocalNavigator
import com.zaltero.android.ui.theme.CoralColors
import com.zaltero.android.ui.theme.IOSFont
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserProfileDetailView(profile: UserProfile) {
    // Read once per composition and captured by both the Done and reef-card lambdas.
    val navigator = LocalNavigator.current
    // These four values survive recomposition and are passed to NutritionSection. They start as no
    // summary, no weekly aggregate, not loading and no error.
    var summary by remember { mutableStateOf<NutritionSummary?>(null) }
    var weeklyAggregate by remember { mutableStateOf<NutritionSummary.WeeklyAggregate?>(null) }
    var isLoading by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    Scaffold(
        containerColor = CoralColors.backgroundBlue,
        topBar = {
            TopAppBar(
                title = { Text(profile.name ?: profile.username, style = IOSFont.headline) },
                actions = {
                    TextButton(onClick = {
                        navigator.dismiss()
                    }) {
                        Text("Done")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = CoralColors.backgroundBlue),
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding).fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // spacedBy(16.dp) also puts a 16dp gap after this spacer, so the username sits 32dp
            // below the top bar.
            Spacer(Modifier.height(16.dp))

            // Username
            Text(
                text = "@${profile.username}",
                style = IOSFont.body,
                color = CoralColors.textSecondary,
            )

            // Bio
            if (!profile.bio.isNullOrEmpty()) {
                Card(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = CoralColors.backgroundLightBlue,
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                    shape = RoundedCornerShape(12.dp),
                ) {
                    Text(
                        text = profile.bio,
                        style = IOSFont.body,
                        modifier = Modifier.padding(16.dp),
                    )
                }
            }

            // Counting the two spacedBy gaps around it, this puts 8 + 16 + 16 = 40dp between the
            // bio card (or username) and the nutrition section.
            Spacer(Modifier.height(8.dp))

            NutritionSection(isLoading, errorMessage, summary, weeklyAggregate, profile.privateProfile)

            // Reef visit button
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .then(
                        if (!profile.privateProfile && !profile.isOwnProfile) {
                            Modifier.clickable {
                                // The pushed lambda captures id and username from this profile.
                                // For example, a profile with username "reefer" opens
                                // ReefVisitView for that user's id with "reefer".
                                navigator.push {
                                    ReefVisitView(profile.id, profile.username)
                                }
                            }
                        } else Modifier
                    ),
                colors = CardDefaults.cardColors(
                    containerColor = CoralColors.backgroundLightBlue,
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                shape = RoundedCornerShape(12.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon has no content description because the "Visit Reef" text beside it
                    // already labels the card.
                    Icon(
                        imageVector = Icons.Default.Videocam,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = CoralColors.skyBlue,
                    )
                    Text(
                        text = "Visit Reef",
                        style = IOSFont.headline,
                    )
                    // The weighted spacer takes up the row's free width, which pushes the chevron
                    // to the right edge. When the chevron is hidden, the spacer simply fills the
                    // row.
                    Spacer(Modifier.weight(1f))
                    if (!profile.privateProfile && !profile.isOwnProfile) {
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowRight,
                            contentDescription = null,
                            tint = CoralColors.textSecondary,
                        )
                    }
                }
            }

            // This weighted spacer absorbs the leftover height, so all the cards stay packed at
            // the top of the column.
            Spacer(Modifier.weight(1f))
        }
    }
}
