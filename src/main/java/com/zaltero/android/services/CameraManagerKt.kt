/*
 * Shows a live camera preview inside Compose and turns images from a Uri or the photo picker into
 * upright bitmaps. CameraPreview builds one PreviewView, passes it with the current lifecycle
 * owner to the manager's attach on creation and on every update, and passes it to detach when the
 * composable leaves. decodeUpright reads the Uri twice through the content resolver, once for
 * pixels and once for EXIF orientation, then rotates if needed. pickImageFromLibrary starts the
 * system picker through ActivityBridge and decodes the chosen Uri off the main thread.
 */
package com.zaltero.android.services

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore.ACTION_PICK_IMAGES
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.exifinterface.media.ExifInterface
import com.zaltero.android.ActivityBridge
import com.zaltero.android.AppContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Live camera preview in Compose, attached to the current lifecycle owner. */
@Composable
fun CameraPreview(manager: CameraManager, modifier: Modifier = Modifier.fillMaxSize()) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // A single-slot array survives recomposition, so the dispose callback can reach the view that
    // the factory created.
    val previewRef = remember { arrayOfNulls<PreviewView>(1) }

    AndroidView(
        factory = { ctx ->
            PreviewView(ctx).apply {
                scaleType = PreviewView.ScaleType.FILL_CENTER
                setBackgroundColor(Color.BLACK)
                previewRef[0] = this
                // attach is called here and again in update, so the manager receives the view on
                // first creation and on every later update pass.
                manager.attach(lifecycleOwner, this)
            }
        },
        modifier = modifier,
        update = { view -> manager.attach(lifecycleOwner, view) }
    )
    // Keyed on Unit, so the effect is set up once and onDispose runs only when the composable
    // leaves; if the factory never ran, the slot is null and detach is skipped.
    DisposableEffect(Unit) {
        onDispose { previewRef[0]?.let { manager.detach(it) } }
    }
}

/** Decode an image Uri into a Bitmap rotated upright according to its EXIF orientation. */
fun decodeUpright(uri: Uri): Bitmap? {
    val resolver = AppContainer.context.contentResolver
    // Returns null when the stream cannot be opened or the bytes cannot be decoded.
    val raw = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
    val turns = try {
        // Decoding consumed and closed the first stream, so EXIF is read from a freshly opened
        // one.
        resolver.openInputStream(uri)?.use { ins ->
            when (ExifInterface(ins).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                // Only the three pure rotations are handled; mirrored or transposed orientations
                // fall through to 0 and come back unrotated.
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        } ?: 0f
    } catch (e: Exception) {
        // A failure while reading EXIF keeps the decoded bitmap as it is instead of failing the
        // whole decode.
        0f
    }
    if (turns == 0f) return raw
    val m = Matrix().apply { postRotate(turns) }
    // Example: a 4000x3000 image tagged ROTATE_90 comes back as 3000x4000, and the filter flag
    // smooths the resampled pixels.
    return Bitmap.createBitmap(raw, 0, 0, raw.width, raw.height, m, true)
}

/** Pick a photo via the system photo picker.
 *  Returns an upright Bitmap, or null if cancelled or nothing was picked. */
suspend fun pickImageFromLibrary(): Bitmap? {
    val intent = Intent(ACTION_PICK_IMAGES)
    // A null from startForResult is treated like a cancel.
    val result = ActivityBridge.startForResult(intent) ?: return null
    if (result.resultCode != Activity.RESULT_OK) return null
    val uri = result.data?.data ?: return null
    // Decoding and EXIF reading block on I/O, so they run on the IO dispatcher.
    return withContext(Dispatchers.IO) { decodeUpright(uri) }
}
