/*
 * Defines a camera exception with four preset messages. Each companion getter builds a new
 * instance, so the stack trace is captured where the getter is read.
 */
package com.zaltero.android.services

class CameraError(message: String) : Exception(message) {
    companion object {
        val noDevice get() = CameraError("No camera device found")
        val unauthorized get() = CameraError("Camera access denied")
        val setupFailed get() = CameraError("Failed to setup camera session")
        val captureFailed get() = CameraError("Failed to capture photo")
    }
}
