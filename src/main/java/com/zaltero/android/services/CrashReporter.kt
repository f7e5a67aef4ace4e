package com.zaltero.android.services

import android.content.Context
import android.os.Build
import android.util.Log
import com.zaltero.android.AppContainer
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.status.SessionStatus
import io.github.jan.supabase.postgrest.from
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.File
import java.time.Instant

/**
 * Crash + non-fatal-error reporting: a plain no-SDK reporter.
 * Writes scrubbed JSON files durably, uploads them best-effort later,
 * and deletes a report only after insert success.
 */
object CrashReporter {
    private const val TAG = "CrashReporter"
    private const val DIR = "crash_reports"
    private const val MAX_PENDING = 20
    private const val MAX_TRACE = 100_000

    private var appContext: Context? = null
    private var isUploading = false

    @OptIn(ExperimentalSerializationApi::class)
    @Serializable
    data class Report(
        val occurred_at: String,
        @EncodeDefault val platform: String = "android",
        val app_version: String,
        val build: String,
        val os_version: String,
        val device_model: String,
        val exception_type: String,
        val message: String?,
        val stack_trace: String,
        val context: JsonObject,
    )

    // Auth/secret redaction runs before a crash leaves the device: a record must never carry
    // a key or session token.
    private val secrets: List<Pair<Regex, String>> = listOf(
        Regex("eyJ[A-Za-z0-9_\\-]+\\.[A-Za-z0-9_\\-]+\\.[A-Za-z0-9_\\-]*") to "<redacted>",
        Regex("(?i)(bearer\\s+)[A-Za-z0-9._\\-]+") to "$1<redacted>",
        Regex("(?i)(apikey=\\[?)[A-Za-z0-9._\\-]+") to "$1<redacted>",
        Regex("sb_(publishable|secret)_[A-Za-z0-9_\\-]+") to "<redacted>",
    )

    /** Install the process-wide uncaught-exception hook. */
    fun install(context: Context) {
        appContext = context.applicationContext
        val dir = File(context.filesDir, DIR)
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            runCatching { save(dir, thread, error, fatal = true) }
            // Chaining to the previous handler keeps the platform's normal crash handling after
            // the report is written; runCatching means a failing save never skips that hand-off.
            previous?.uncaughtException(thread, error)
        }
    }

    /** Record a non-fatal error (then upload pending files via the authed client best-effort). */
    fun recordNonFatal(error: Throwable) {
        // Until install has run there is no context, so non-fatal errors are dropped. A failed
        // save also skips the upload attempt.
        val ctx = appContext ?: return
        runCatching {
            save(File(ctx.filesDir, DIR), Thread.currentThread(), error, fatal = false)
        }.onFailure { return }
        uploadPending(ctx)
    }

    /** Upload pending crash/error files when the account-bound client is ready (best-effort). */
    fun uploadPending(context: Context) {
        val dir = File(context.filesDir, DIR)
        // Both a null listing (missing or unreadable directory) and an empty one return here, so
        // nothing launches when no file is pending.
        if ((dir.listFiles()?.isEmpty()) != false) return
        val client = AppContainer.supabase.client ?: return
        // A call made while an upload is running returns without queuing; files it leaves behind
        // are sent on a later call.
        if (isUploading) return
        isUploading = true
        AppContainer.mainScope.launch {
            try {
                // Wait until auth has finished restoring the session before uploading.
                client.auth.sessionStatus.first { it !is SessionStatus.Initializing }
                withContext(Dispatchers.IO) { uploadFiles(client, dir) }
            } catch (e: Throwable) {
                Log.w(TAG, "Crash report upload aborted: ${e.javaClass.simpleName}")
            } finally {
                // Reset in finally so a failed or cancelled run does not block every later upload.
                isUploading = false
            }
        }
    }

    private suspend fun uploadFiles(client: SupabaseClient, dir: File) {
        // Send files oldest ->newest (names embed epoch millis) so reports keep rough order.
        val files = dir.listFiles()?.sortedBy { it.name }.orEmpty()
        try {
            for (file in files) {
                val report =
                    try {
                        ModelStore.json.decodeFromString(Report.serializer(), file.readText())
                    } catch (_: Exception) {
                        // Corrupt file — a crash can truncate the write. It can never upload;
                        // delete it or it clogs the MAX_PENDING cap and blocks all future reports.
                        file.delete()
                        continue
                    }
                // A failed insert throws to the outer catch and ends the loop, so this file and
                // all newer ones wait for the next run.
                client.from("crash_reports").insert(listOf(report))
                file.delete() // only after successful insert — a failed upload keeps the file
            }
        } catch (e: Exception) {
            Log.w(TAG, "Crash report upload failed: ${e.javaClass.simpleName}")
        }
    }

    // ── capture ──

    private fun save(dir: File, thread: Thread, error: Throwable, fatal: Boolean) {
        // Bound local disk usage (an offline crash loop could otherwise fill Android storage).
        dir.mkdirs()
        // At 20 pending files new reports are dropped, not rotated in, so the oldest reports
        // survive.
        if ((dir.listFiles()?.size ?: 0) >= MAX_PENDING) return
        // Walks the cause chain to its innermost throwable, e.g. a RuntimeException wrapping an
        // IOException reports IOException.
        val cause = generateSequence(error) { it.cause }.last()
        val report =
            Report(
                occurred_at = Instant.now().toString(),
                app_version = "1.0",
                build = "1",
                os_version = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
                device_model = "${Build.MANUFACTURER} ${Build.MODEL}",
                exception_type = scrub(cause.javaClass.name),
                message = (cause.message ?: error.message)?.let { scrub(it).take(4000) },
                stack_trace = scrub(error.stackTraceToString()).take(MAX_TRACE),
                // Only fixed diagnostic fields — never a raw user string or exception message.
                context = buildJsonObject {
                    put("fatal", fatal)
                    put("thread", thread.name)
                    put("top_level_type", error.javaClass.name)
                    put("debug_build", false)
                    put("billing_provider", "stripe")
                },
            )
        // One plain file per report.
        File(dir, "crash_${System.currentTimeMillis()}.json").writeText(
            ModelStore.json.encodeToString(Report.serializer(), report),
        )
    }

    private fun scrub(text: String): String {
        var out = text
        // Patterns run in list order; "$1" keeps the matched prefix such as "Bearer " and replaces
        // only the token.
        for ((pattern, replacement) in secrets) out = out.replace(pattern, replacement)
        return out
    }
}
