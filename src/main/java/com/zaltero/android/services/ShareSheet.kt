/*
 * Starts other apps through implicit intents: a PNG share of a bitmap, a plain-text share, a URL
 * view and a mail draft. Each launch adds FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can
 * start it. canSendMail and composeMail build their intent with the same mailIntent, so checking
 * first can avoid an ActivityNotFoundException; the other methods make no such check.
 */
package com.zaltero.android.services

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/// Helpers for sharing, opening URLs and composing mail.
object ShareSheet {

    fun shareImage(context: Context, bitmap: Bitmap, text: String? = null) {
        val outputDirectory = File(context.cacheDir, "shared")
        outputDirectory.mkdirs()
        // The file name is fixed, so each share overwrites the last image, even if a receiver has
        // not read it yet.
        val outputFile = File(outputDirectory, "zaltero_share.png")
        FileOutputStream(outputFile).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        }

        // FileProvider needs this authority to match a provider declared with the same suffix, and
        // the cache subdirectory must be in its paths. If not, getUriForFile throws
        // IllegalArgumentException.
        val authority = context.packageName + ".fileprovider"
        val uri = FileProvider.getUriForFile(context, authority, outputFile)

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            text?.let { putExtra(Intent.EXTRA_TEXT, it) }
            // The read grant lets the chosen app open the content URI without holding any storage
            // permission of its own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun shareText(context: Context, text: String, subject: String? = null) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        }
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openUrl(context: Context, url: String) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun mailIntent(to: String, subject: String, body: String): Intent {
        // The mailto scheme limits the matches to email apps; the recipient goes in EXTRA_EMAIL as
        // an array.
        val uri = Uri.parse("mailto:")
        return Intent(Intent.ACTION_SENDTO, uri).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }
    }

    /**
     * Empty fields are enough here, because only the action and the mailto scheme decide whether
     * some activity resolves.
     */
    fun canSendMail(context: Context): Boolean = mailIntent("", "", "").resolveActivity(context.packageManager) != null

    fun composeMail(context: Context, to: String, subject: String, body: String) {
        context.startActivity(mailIntent(to, subject, body).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
