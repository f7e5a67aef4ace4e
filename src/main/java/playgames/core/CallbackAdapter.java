/*
 * Wraps a ResultCallback so it can be passed wherever a ResultListener is expected.
 */
package playgames.core;

import callbacks.ResultListener;
import results.ResultCallback;

public final class CallbackAdapter implements ResultListener {
    public final ResultCallback callback;

    public CallbackAdapter(ResultCallback callback) {
        this.callback = callback;
    }
}
