package com.zaltero.android

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.health.connect.client.contracts.HealthPermissionsRequestContract
import java.lang.ref.WeakReference
import kotlinx.coroutines.CompletableDeferred

/**
 * Connects non-activity singletons (managers that live as AppContainer lazy
 * properties) to the current ComponentActivity so they can kick off the
 * framework's async UI features:
 *
 * - Runtime permission prompts.
 * - Health Connect permission grants.
 * - Generic ActivityResult launches (`startForResult`) used when a
 *   screen needs to collect a callback-style result.
 *
 * Each launch suspends until its result arrives; starting a new launch of
 * the same kind cancels the one still waiting.
 */
object ActivityBridge {

    /**
     * Weak so this singleton never keeps a destroyed activity alive; activity returns null once it
     * is collected.
     */
    private var activityRef: WeakReference<ComponentActivity>? = null
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var intentLauncher: ActivityResultLauncher<Intent>? = null
    private var healthLauncher: ActivityResultLauncher<Set<String>>? = null
    private var pendingPermissions: CompletableDeferred<Map<String, Boolean>>? = null
    private var pendingIntent: CompletableDeferred<ActivityResult>? = null
    private var pendingHealth: CompletableDeferred<Set<String>>? = null

    /**
     * Call from onCreate, because AndroidX rejects registerForActivityResult once the activity is
     * STARTED. Each attach replaces all three launchers with ones bound to the new activity.
     */
    fun attach(activity: ComponentActivity) {
        activityRef = WeakReference(activity)
        permissionLauncher = activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            pendingPermissions?.complete(result)
            // Cleared so a later callback with no waiting caller completes nothing.
            pendingPermissions = null
        }
        intentLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            pendingIntent?.complete(result)
            pendingIntent = null
        }
        healthLauncher = activity.registerForActivityResult(
            HealthPermissionsRequestContract("com.google.android.apps.healthdata")
        ) { result ->
            pendingHealth?.complete(result)
            pendingHealth = null
        }
    }

    fun detach(activity: ComponentActivity) {
        // Identity check: if a newer activity attached first, its reference survives the old one's
        // detach.
        if (activityRef?.get() === activity) activityRef = null
    }

    val activity: Activity?
        get() = activityRef?.get()

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(AppContainer.context, permission) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Launches Health Connect's permission sheet for [permissions] and
     * awaits the granted subset. Returns an empty set when no activity
     * has been attached.
     */
    suspend fun requestHealthPermissions(permissions: Set<String>): Set<String> {
        val launcher = healthLauncher ?: return emptySet()
        val deferred = CompletableDeferred<Set<String>>()
        // One waiter per kind; the replaced caller's await throws CancellationException.
        pendingHealth?.cancel()
        pendingHealth = deferred
        launcher.launch(permissions)
        return deferred.await()
    }

    suspend fun requestPermissions(permissions: Array<String>): Boolean {
        val missing = permissions.filter { !hasPermission(it) }
        // No prompt when everything is already granted. An empty array also returns true.
        if (missing.isEmpty()) return true
        val launcher = permissionLauncher ?: return false
        val deferred = CompletableDeferred<Map<String, Boolean>>()
        pendingPermissions?.cancel()
        pendingPermissions = deferred
        launcher.launch(missing.toTypedArray())
        val results = deferred.await()
        // The result map can lack entries when the prompt is dismissed, so each missing permission
        // is rechecked directly.
        return missing.all { results[it] == true || hasPermission(it) }
    }

    suspend fun startForResult(intent: Intent): ActivityResult? {
        val launcher = intentLauncher ?: return null
        val deferred = CompletableDeferred<ActivityResult>()
        pendingIntent?.cancel()
        pendingIntent = deferred
        launcher.launch(intent)
        return deferred.await()
    }
}
