/*
 * Runs one of several unrelated deferred actions, chosen by taskType, and casts target and source
 * to whatever types that case expects. The actions include completing a retry future from a
 * finished attempt count and delivering results to listeners under their lock. Others drain a
 * serial executor's queue, push a data source value into entries, or start an animator. Others
 * handle a client connection result, resolve a connection error through an activity, time out a
 * billing task, forward a purchase update, or sign in once authentication ends. toString gives a
 * detailed description only for the retry case.
 */
package concurrent;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.a1_2;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.play_billing.q1_2;

import futures.FutureUtils;

import app.bridge.ResultSource;

import app.sync.CameraDispatcher;

import errors.ErrorLogger;

import contexts.DefaultContext;

import failure.FutureHolder;

import requests.RetryRequest;

import connection.ConnectionState;

import function.ResultConsumer;

import retry.RetryContext;
import retry.RetryDispatch;
import retry.RetryPolicy;
import retry.RetryRequestMessage;
import retry.RetryResult;

import messaging.MessageDispatcher;

import dispatch.SerialExecutor;
import dispatch.SerialExecutors;

import data.DataEntry;

import datasource.DataSource;

import tasks.ListenerRegistry;
import tasks.ProgressCallback;
import tasks.ResultCallback;
import tasks.ServiceResult;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import playgames.core.AuthCallback;
import playgames.core.AuthClient;
import playgames.core.AuthState;
import playgames.core.AuthTask;
import playgames.core.DirectExecutor;

import callbacks.DismissCallback;

import listeners.TaskListener;

import sink.ResultSink;

import common.AvailabilityHelper;
import common.ConnectionResult;
import common.PackageUtils;

import views.AnimatorConfig;
import views.ViewUtils;

import api.AuthResult;
import api.AuthToken;
import api.ServiceClient;

import manager.ActivityHost;
import manager.ApiKey;
import manager.ClientManager;
import manager.ErrorHolder;
import manager.ErrorResolutionCallback;
import manager.FailureListener;
import manager.PackageReceiver;

import billing.PurchaseBroadcastTask;
import billing.PurchaseResult;
import billing.PurchasesUpdatedListener;

import support.ErrorStrings;
import support.ObjectUtils;
import support.ResolveAccount;

public final class TaskRunnable implements Runnable {
    // Selects which action run() performs.
    public final int taskType;
    /**
     * Not final because the serial-executor case replaces it with each task it pulls, so a
     * re-dispatched run resumes with the current task.
     */
    public Object target;
    public final Object source;

    /**
     * Stores target and source as given; the taskType fixes how run() later casts them.
     */
    public TaskRunnable(Object target, int taskType, Object source) {
        this.taskType = taskType;
        this.target = target;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                Throwable cause = null;
                // Completes the retry context's completer from a finished future, either with a
                // failure or from the attempt count the future holds.
                RetryContext retryContext = (RetryContext) this.source;
                ExecutableFuture future = (ExecutableFuture) this.target;
                // Shortcut: when the future is a FutureHolder whose stored value is a
                // FailureHolder, that exception goes straight to the completer and getDone is
                // never called.
                if (future instanceof FutureHolder) {
                    FutureBase futureBase = (FutureBase) ((FutureHolder) future);
                    if (futureBase instanceof ResultFuture) {
                        Object obj = futureBase.value;
                        if (obj instanceof FailureHolder) {
                            cause = ((FailureHolder) obj).exception;
                        }
                    }
                    if (cause != null) {
                        ((SettableFuture) retryContext.completer).setException(cause);
                        return;
                    }
                }
                Object result;
                try {
                    // A failure arriving as an ExecutionException is unwrapped to its cause;
                    // errors and runtime exceptions are passed to the completer as they are.
                    result = FutureUtils.getDone(future);
                } catch (ExecutionException executionException) {
                    SettableFuture completer2 = (SettableFuture) retryContext.completer;
                    Throwable throwable = executionException.getCause();
                    completer2.setException(throwable);
                    return;
                } catch (Error | RuntimeException throwable) {
                    SettableFuture completer2 = (SettableFuture) retryContext.completer;
                    completer2.setException(throwable);
                    return;
                }
                int attempts = (Integer) result;
                SettableFuture completer = (SettableFuture) retryContext.completer;
                RetryRequest retryRequest = (RetryRequest) retryContext.request;
                // With 2 attempts and a threshold of 3, message 3 carrying the request key is
                // posted and the completer fails with a RetryResult holding 2 and 3. At or above
                // the threshold, a RetryDispatch carrying the policy and completer is posted as
                // message 3 instead, leaving completion to its handler.
                if (attempts < retryContext.threshold) {
                    MessageDispatcher messageDispatcher = retryRequest.dispatcher;
                    RetryRequestMessage message = new RetryRequestMessage(retryRequest.key);
                    Handler handler = messageDispatcher.handler;
                    handler.sendMessage(handler.obtainMessage(3, message));
                    completer.setException(new RetryResult(attempts, retryContext.threshold));
                    return;
                }
                MessageDispatcher messageDispatcher2 = retryRequest.dispatcher;
                RetryPolicy retryPolicy = (RetryPolicy) retryContext.policy;
                RetryDispatch retryDispatch = new RetryDispatch(retryRequest, retryRequest.key, retryPolicy, completer);
                Handler handler2 = messageDispatcher2.handler;
                handler2.sendMessage(handler2.obtainMessage(3, retryDispatch));
            }
            break;
            // Passes the whole ServiceResult to the registered listener while holding the registry
            // lock, so the listener cannot be swapped or cleared during the call; a null listener
            // means no one is notified.
            case 1: {
                synchronized (((ListenerRegistry) this.source).lock) {
                    ResultCallback resultCallback = (ResultCallback) ((ListenerRegistry) this.source).listener;
                    if (resultCallback != null) {
                        resultCallback.onComplete((ServiceResult) this.target);
                    }
                }
            }
            break;
            // Same pattern as case 1, but hands only getResult() to the listener.
            case 2: {
                synchronized (((ListenerRegistry) this.source).lock) {
                    ProgressCallback progressCallback = (ProgressCallback) ((ListenerRegistry) this.source).listener;
                    if (progressCallback != null) {
                        progressCallback.onResult(((ServiceResult) this.target).getResult());
                    }
                }
            }
            break;
            // Drains the serial executor: it runs the current task, then pulls the next one until
            // nextTask returns null.
            case 3: {
                int runCount = 0;
                try {
                    Runnable runnable = (Runnable) this.target;
                    while (true) {
                        try {
                            runnable.run();
                        } catch (Throwable th) {
                            // A task's failure is logged here, so one failing task does not stop
                            // the tasks queued behind it.
                            ErrorLogger.handleException(DefaultContext.INSTANCE, th);
                        }
                        runnable = ((SerialExecutor) this.source).nextTask();
                        if (runnable == null) {
                            break;
                        }
                        this.target = runnable;
                        // Once runCount reaches 16, each further pulled task checks whether the
                        // dispatcher wants a re-dispatch. If so, this runnable is dispatched again
                        // and the loop exits, and target already holds the next task, so the new
                        // run starts there.
                        if (++runCount >= 16) {
                            SerialExecutor executor = (SerialExecutor) this.source;
                            if (SerialExecutors.isDispatchNeeded(executor.dispatcher, executor)) {
                                SerialExecutor executor2 = (SerialExecutor) this.source;
                                SerialExecutors.dispatch(executor2.dispatcher, executor2, this);
                                break;
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    // Only throws from outside the per-task guard, such as from nextTask or
                    // dispatch, reach here. The running-worker count is decremented under the
                    // executor lock before rethrowing, so it no longer includes this worker.
                    SerialExecutor executor = (SerialExecutor) this.source;
                    synchronized (executor.lock) {
                        SerialExecutor.RUNNING_WORKERS.decrementAndGet(executor);
                    }
                    throw throwable;
                }
            }
            break;
            case 4: {
                // Copies the data source's current value into each entry, then notifies that entry
                // with its tag and the new value; an empty list does nothing.
                for (DataEntry dataEntry : (ArrayList<DataEntry>) this.target) {
                    Object obj4 = dataEntry.value = ((DataSource) this.source).value;
                    dataEntry.onValueChanged(dataEntry.tag, obj4);
                }
            }
            break;
            // Passes source to the consumer held in target.
            case 5: {
                ((ResultConsumer) this.target).accept(this.source);
            }
            break;
            // The provider is queried when this task runs, not when it was built, and its value
            // goes to the sink.
            case 6: {
                ((ResultSink) this.target).deliver(((ResultSource) this.source).provider.get());
            }
            break;
            case 7: {
                // The view is prepared before the animator starts; both come from the
                // four-argument constructor.
                ViewUtils.prepare((View) this.target);
                ((ValueAnimator) this.source).start();
            }
            break;
            case 8: {
                // Handles a connection result for a managed client; if the manager no longer holds
                // a listener for this API key, the result is dropped.
                ConnectionResult connectionResult = (ConnectionResult) this.target;
                ConnectionState connectionState = (ConnectionState) this.source;
                ServiceClient client = (ServiceClient) connectionState.client;
                FailureListener failureListener = (FailureListener) ((ClientManager) connectionState.manager).clients.get((ApiKey) connectionState.apiKey);
                if (failureListener == null) {
                    return;
                }
                // Error code 0 means success and the state is marked connected. A client that
                // requires sign-in fetches its remote service with the stored account and scopes,
                // and only when an account exists. Other clients use their own scopes and no
                // account.
                if (connectionResult.errorCode == 0) {
                    connectionState.connected = true;
                    if (client.requiresSignIn()) {
                        if (connectionState.connected) {
                            ResolveAccount resolveAccount = (ResolveAccount) connectionState.account;
                            if (resolveAccount != null) {
                                client.getRemoteService(resolveAccount, (Set) connectionState.scopes);
                            }
                        }
                    } else {
                        try {
                            client.getRemoteService(null, client.getScopes());
                        } catch (SecurityException securityException) {
                            Log.e("GoogleApiManager", "Failed to get service from broker. ", securityException);
                            client.disconnect("Failed to get service from broker.");
                            failureListener.onConnectionFailed(new ConnectionResult(10), null);
                        }
                    }
                    return;
                }
                // Any nonzero code goes straight to the failure listener.
                failureListener.onConnectionFailed(connectionResult, null);
            }
            break;
            case 9: {
                // Resolves a pending connection error through the activity; nothing happens unless
                // the callback has started.
                if (!((ErrorResolutionCallback) this.source).started) {
                    return;
                }
                ConnectionResult connectionResult = ((ErrorHolder) this.target).result;
                // A failure that carries a resolution PendingIntent is launched through
                // GoogleApiActivity with the failing client id and request code 1, so the outcome
                // returns to the host.
                if (connectionResult.errorCode != 0 && connectionResult.resolution != null) {
                    LifecycleCallback callback = (ErrorResolutionCallback) this.source;
                    Object host = callback.O;
                    Activity activity = callback.a();
                    PendingIntent pendingIntent = connectionResult.resolution;
                    ObjectUtils.checkNotNull(pendingIntent);
                    int clientId = ((ErrorHolder) this.target).clientId;
                    int ignored = GoogleApiActivity.P;
                    Intent intent = new Intent(activity, GoogleApiActivity.class);
                    intent.putExtra("pending_intent", pendingIntent);
                    intent.putExtra("failing_client_id", clientId);
                    intent.putExtra("notify_manager", false);
                    ((ActivityHost) host).startActivityForResult(intent, 1);
                } else {
                    // Without a resolution: a dialog is shown if an error resolution intent exists
                    // for the code, and code 18 gets an updating dialog. Otherwise the pending
                    // error is cleared and the failure is reported to the manager with the client
                    // id.
                    ErrorResolutionCallback resolutionCallback = (ErrorResolutionCallback) this.source;
                    Activity activity = resolutionCallback.a();
                    int errorCode = connectionResult.errorCode;
                    if (resolutionCallback.availability.getErrorResolutionIntent(errorCode, activity, null) != null) {
                        ErrorResolutionCallback dialogCallback = (ErrorResolutionCallback) this.source;
                        Activity dialogActivity = dialogCallback.a();
                        Object host = dialogCallback.O;
                        int dialogErrorCode = connectionResult.errorCode;
                        dialogCallback.availability.showErrorDialog(dialogActivity, (ActivityHost) host, dialogErrorCode, (ErrorResolutionCallback) this.source);
                    } else if (connectionResult.errorCode == 18) {
                        ErrorResolutionCallback updateCallback = (ErrorResolutionCallback) this.source;
                        Activity updateActivity = updateCallback.a();
                        ProgressBar progressBar = new ProgressBar(updateActivity, null, android.R.attr.progressBarStyleLarge);
                        progressBar.setIndeterminate(true);
                        progressBar.setVisibility(0);
                        AlertDialog.Builder builder = new AlertDialog.Builder(updateActivity);
                        builder.setView(progressBar);
                        builder.setMessage(ErrorStrings.getMessage(updateActivity, 18));
                        builder.setPositiveButton("", null);
                        AlertDialog dialog = builder.create();
                        AvailabilityHelper.showDialog(updateActivity, dialog, "GooglePlayServicesUpdatingDialog", updateCallback);
                        Context applicationContext = ((ErrorResolutionCallback) this.source).a().getApplicationContext();
                        DismissCallback dismissCallback = new DismissCallback(this, false, dialog, 16);
                        IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                        intentFilter.addDataScheme("package");
                        PackageReceiver packageReceiver = new PackageReceiver(dismissCallback);
                        int sdkInt = Build.VERSION.SDK_INT;
                        // From API 33 a receiver registration must state its export behaviour, so
                        // flag 2 (Context.RECEIVER_EXPORTED) is passed there.
                        if (sdkInt >= 33) {
                            applicationContext.registerReceiver(packageReceiver, intentFilter, sdkInt >= 33 ? 2 : 0);
                        } else {
                            applicationContext.registerReceiver(packageReceiver, intentFilter);
                        }
                        // The receiver keeps the application context so it can be unregistered
                        // later.
                        packageReceiver.context = applicationContext;
                        // If no update is in progress any more, the wait ends at once: the pending
                        // error is cleared, message 3 goes to the manager's handler, and the
                        // dialog is dismissed if showing. The receiver is then unregistered;
                        // nulling its context under its lock makes any later pass through this
                        // check skip unregistering.
                        if (!PackageUtils.isUpdating(applicationContext)) {
                            ErrorResolutionCallback failedCallback = (ErrorResolutionCallback) this.source;
                            failedCallback.pendingError.set(null);
                            Handler handler = failedCallback.manager.handler;
                            handler.sendMessage(handler.obtainMessage(3));
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            synchronized (packageReceiver) {
                                Context context = packageReceiver.context;
                                if (context != null) {
                                    context.unregisterReceiver(packageReceiver);
                                }
                                packageReceiver.context = null;
                            }
                        }
                    } else {
                        // No dialog applies, so the failure is reported directly for this client
                        // id.
                        ErrorResolutionCallback failureCallback = (ErrorResolutionCallback) this.source;
                        int clientId = ((ErrorHolder) this.target).clientId;
                        failureCallback.pendingError.set(null);
                        ClientManager clientManager = failureCallback.manager;
                        clientManager.reportFailure(connectionResult, clientId);
                    }
                }
            }
            break;
            case 10: {
                // Timeout watchdog: a future still running is cancelled with interruption, a
                // warning is logged, and the optional follow-up runnable runs. A future already
                // done or cancelled is left alone.
                Future future = (Future) this.target;
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable runnable2 = (Runnable) this.source;
                    future.cancel(true);
                    q1_2.f("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable2 != null) {
                        runnable2.run();
                    }
                }
            }
            break;
            case 11: {
                // Forwards the purchase result to the receiver's listener with a null second
                // argument, or logs a warning when no listener is set.
                PurchaseBroadcastTask broadcastTask = (PurchaseBroadcastTask) this.target;
                PurchaseResult purchaseResult = (PurchaseResult) this.source;
                if (((PurchasesUpdatedListener) broadcastTask.receiver.listener) != null) {
                    ((PurchasesUpdatedListener) broadcastTask.receiver.listener).onPurchasesUpdated(purchaseResult, null);
                } else {
                    q1_2.f("BillingClient", "No valid listener is set in BroadcastManager");
                }
            }
            break;
            default: {
                // Any other taskType is the authentication hand-off, which throws
                // IllegalStateException unless it is called on the main looper.
                AuthTask authTask = (AuthTask) this.target;
                AuthCallback playGamesAuthenticationCallback = (AuthCallback) this.source;
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    throw new IllegalStateException("Must be called on the main thread.");
                }
                AuthState authState = (AuthState) authTask.state.get();
                // If authenticated, it signs in with the stored token and a listener on the direct
                // executor receives the outcome. If authentication failed, the callback gets a
                // result with status code 4. Otherwise the callback is queued on the task to be
                // handled later.
                if (authState == AuthState.AUTHENTICATED) {
                    AuthToken authToken = (AuthToken) authTask.token.get();
                    ((AuthClient) playGamesAuthenticationCallback.session.client).signIn(authToken).addListener(DirectExecutor.INSTANCE, new TaskListener(18, playGamesAuthenticationCallback));
                } else if (authState == AuthState.AUTHENTICATION_FAILED) {
                    AuthResult authResult = new AuthResult(new Status(4, null, null, null));
                    playGamesAuthenticationCallback.resultCallback.setResult(authResult);
                } else {
                    authTask.pendingCallbacks.add(playGamesAuthenticationCallback);
                }
            }
            break;
        }
    }

    @Override
    public final String toString() {
        // Only case 0 gets a custom description: a helper named after the class, with one node
        // holding the retry context; every other case uses Object.toString.
        switch (this.taskType) {
            case 0: {
                a1_2 helper = new a1_2(TaskRunnable.class.getSimpleName(), 5);
                RetryContext retryContext = (RetryContext) this.source;
                CameraDispatcher cameraDispatcher = new CameraDispatcher(10);
                ((CameraDispatcher) helper.R).next = cameraDispatcher;
                // The new node is linked after the helper's current tail and then becomes the
                // tail.
                helper.R = cameraDispatcher;
                cameraDispatcher.value = retryContext;
                return helper.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * The argument order differs from the three-argument constructor: the first argument becomes
     * source and the third becomes target, and the boolean is not used.
     */
    public TaskRunnable(Object obj, boolean z, Object obj2, int i10) {
        this.taskType = i10;
        this.source = obj;
        this.target = obj2;
    }

    /**
     * Always builds taskType 7; the config and dismiss callback are not stored.
     */
    public TaskRunnable(View view, AnimatorConfig animatorConfig, DismissCallback dismissCallback, ValueAnimator valueAnimator) {
        this.taskType = 7;
        this.target = view;
        this.source = valueAnimator;
    }
}
