/*
 * Glance widget that reads the stored snapshot each time it is composed and renders it through
 * ZalteRoWidgetEntryView, while its companion lets other code ask for a redraw of all placed
 * instances.
 */
package com.zaltero.android.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.updateAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ZalteRoWidget : GlanceAppWidget() {
    override val sizeMode: SizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val entry = ReefWidgetData.read(context)
        provideContent { ZalteRoWidgetEntryView(context, entry) }
    }

    companion object {
        /**
         * The SupervisorJob keeps one failed launch from cancelling the scope, so later reloads
         * still run.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        // Re-renders every placed instance of this widget; failures are ignored.
        fun reloadAll(context: Context) {
            // The launched coroutine keeps the application context rather than the caller's.
            val app = context.applicationContext
            scope.launch { runCatching { ZalteRoWidget().updateAll(app) } }
        }
    }
}
