package com.zaltero.android.ui.screens.dashboard

import com.zaltero.android.models.PlacedReefItem
import java.util.Comparator

private class PlacedDepthComparator<T> : Comparator<PlacedReefItem> {
    /**
     * Orders placements by ascending depth; equal depths compare as 0.
     */
    override fun compare(a: PlacedReefItem, b: PlacedReefItem): Int = compareValues(a.depth, b.depth)
}
