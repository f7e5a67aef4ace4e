/*
 * Defines four named scanner states: camera, preview, analyzing and result.
 */
package com.zaltero.android.ui.screens.hydration

enum class ScannerState { CAMERA, PREVIEW, ANALYZING, RESULT }
