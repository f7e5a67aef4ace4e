/*
 * Carries a package name and an expiry time into a games service call. run builds a call
 * descriptor whose action is a fresh copy of this request, tags it with a method key and hands it
 * to the ApiClient. accept does the work of that call: from the service client it gets the service
 * and writes a callback binder wrapping the result source, the package name, the expiry time and a
 * null string into a parcel, which it sends under a fixed code.
 */
package playgames.core;

import android.os.Parcel;

import api.ApiClient;
import callbacks.TaskErrors;
import calls.CallBuilder;
import calls.ClientCall;
import gamesclient.GamesService;
import gamesclient.GamesServiceClient;
import gamesclient.TaskCallbackBinder;
import tasks.ResultSource;
import tasks.ServiceResult;

public final class GameRunRequest implements AuthClient, ClientCall {
    public final String packageName;

    public final long expiryTime;

    public GameRunRequest(long expiryTime, String packageName) {
        this.packageName = packageName;
        this.expiryTime = expiryTime;
    }

    @Override
    public ServiceResult run(ApiClient context) {
        CallBuilder builder = CallBuilder.create();
        final String str1 = this.packageName;
        // The copy gets the same two values, so the call runs with the data this request was built
        // with.
        builder.call = new GameRunRequest(this.expiryTime, str1);
        builder.methodKey = 6707;
        return context.execute(1, builder.build());
    }

    @Override
    public void accept(Object serviceBroker, Object source) {
        GamesServiceClient googleServicesBroker = (GamesServiceClient) serviceBroker;
        ResultSource resultSource = (ResultSource) source;
        String str1 = this.packageName;
        long j2 = this.expiryTime;
        try {
            GamesService governor = (GamesService) googleServicesBroker.getService();
            TaskCallbackBinder p1 = new TaskCallbackBinder(0, resultSource);
            Parcel _data = governor.i();
            // value is not used
            int state = ParcelUtils.STATE;
            _data.writeStrongBinder(p1);
            _data.writeString(str1);
            _data.writeLong(j2);
            _data.writeString(null);
            governor.o(_data, 7002);
        } catch (SecurityException t) {
            TaskErrors.reportSecurityError(resultSource);
        }
    }
}
