/*
 * Sets up the Play Games singleton once per process and makes its Application available
 * afterwards. initialize uses double-checked locking on the shared AtomicReference: the first
 * caller gets or creates the GamesAuthManager, builds the activity tracker and shortcut
 * initializer, stores the instance, starts a shortcut setup thread and registers the activity
 * lifecycle watchers. getApplication needs initialize to have run first, since it checks the
 * initialized flag.
 */
package playgames.core;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

import common.ObjectUtils;
import gamesclient.ActivityTracker;
import shortcuts.ShortcutInitializer;

public final class PlayGamesInitializer {
    public static final AtomicReference instance = new AtomicReference();
    public static boolean initialized;
    /**
     * Only the Application is kept; the constructor ignores the other arguments.
     */
    public final Application application;

    public PlayGamesInitializer(Application application, GamesAuthManager client, ActivityTracker activityTracker, ShortcutInitializer popupManager) {
        this.application = application;
    }

    public static Application getApplication() {
        // Fails with the given message until initialize has set the flag, so this must not run
        // before initialize.
        ObjectUtils.checkState("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.", initialized);
        return ((PlayGamesInitializer) instance.get()).application;
    }

    public static void initialize(Context context) {
        ObjectUtils.checkArgument(context != null);
        AtomicReference atomicReference = instance;
        // The unlocked check lets later calls skip the lock; the check repeated inside the lock
        // stops two threads that pass it together from both building an instance.
        if (atomicReference.get() == null) {
            synchronized (atomicReference) {
                if (atomicReference.get() == null) {
                    Context applicationContext = context.getApplicationContext();
                    Application _application = (Application) applicationContext;
                    // Falls back to the passed context when it has no application context.
                    if (applicationContext == null) {
                        _application = (Application) context;
                    }
                    AtomicReference atomicReference2 = GamesAuthManager.instance;
                    GamesAuthManager client = (GamesAuthManager) atomicReference2.get();
                    // Reuses a GamesAuthManager already stored by other code; otherwise the new
                    // one is offered, and whichever instance ends up stored is used.
                    if (client == null) {
                        GamesAuthManager newClient = new GamesAuthManager(_application, AuthSettings.from(_application));
                        // stops once this instance or one set by another thread is stored
                        while (!atomicReference2.compareAndSet(null, newClient) && atomicReference2.get() == null) {
                        }
                        GamesAuthManager existingClient = (GamesAuthManager) atomicReference2.get();
                        ObjectUtils.checkNotNull(existingClient);
                        client = existingClient;
                    }
                    ActivityTracker activityTracker = ActivityTracker.getInstance(_application);
                    ShortcutInitializer popupManager = new ShortcutInitializer();
                    popupManager.context = context.getApplicationContext();
                    // The instance is stored before the shortcut thread starts and the watchers
                    // are registered.
                    atomicReference.set(new PlayGamesInitializer(_application, client, activityTracker, popupManager));
                    new Thread(new androidx.lifecycle.z_2(14, popupManager), "initialize-shortcuts").start();
                    GamesUtils.logDebug("AutomaticGamesAuthenticator", "startWatching()");
                    AutomaticGamesAuthenticator activityTracker2 = client.authenticator;
                    // The watching flag keeps repeated calls from registering the same callbacks
                    // twice.
                    if (!activityTracker2.watching) {
                        activityTracker2.application.registerActivityLifecycleCallbacks(activityTracker2);
                        activityTracker2.watching = true;
                    }
                    // The tracker's lock and registered flag make registration happen at most once
                    // even if other code registers through the same tracker.
                    synchronized (activityTracker.lock) {
                        if (!activityTracker.registered) {
                            activityTracker.application.registerActivityLifecycleCallbacks(activityTracker.callbacks);
                            activityTracker.registered = true;
                        }
                    }
                }
            }
        }
        // Runs on every call, including calls that found an instance already stored.
        initialized = true;
    }
}
