/*
 * Composes the row for the user at an index, marking it sent if its id is in sentRequests, with an
 * add action that calls sendRequest on the shared state.
 */
package com.zaltero.android.ui.screens.social

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zaltero.android.backend.CompetitionManager
import com.zaltero.android.models.UserProfile

internal class UserProfileItemContent(
    private val items: List<UserProfile>,
    private val competitionManager: CompetitionManager,
    private val sentRequests: MutableState<MutableSet<String>>,
    private val errorMessage: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val user = items[index]
        val isSent = sentRequests.value.contains(user.id)
        // Remembered per manager and user, so recomposition reuses the same callback until either
        // changes.
        val onAdd: suspend () -> Unit = remember(competitionManager, user) {
            suspend { sendRequest(competitionManager, sentRequests, errorMessage, user) }
        }
        SearchResultRow(user, isSent, onAdd)
    }
}
