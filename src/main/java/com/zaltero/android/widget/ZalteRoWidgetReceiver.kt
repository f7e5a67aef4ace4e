/*
 * Connects ZalteRoWidget to the system's app widget broadcasts, which Glance routes to it.
 */
package com.zaltero.android.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class ZalteRoWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = ZalteRoWidget()
}
