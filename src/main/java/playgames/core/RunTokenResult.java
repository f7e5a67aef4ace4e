/*
 * Immutable value pairing a Status with a game run token string. equals and hashCode both use the
 * two fields, so results with equal status and token are interchangeable as map keys. toString
 * builds its text with DismissCallback, labelling the token as "gameRunToken".
 */
package playgames.core;

import com.google.android.gms.common.api.Status;

import java.util.Arrays;

import common.ObjectUtils;
import helpers.DismissCallback;

public final class RunTokenResult {
    public final Status status;
    public final String runToken;

    public RunTokenResult(Status status, String runToken) {
        this.status = status;
        this.runToken = runToken;
    }

    @Override // java.lang.Object
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RunTokenResult)) {
            return false;
        }
        RunTokenResult genericsJvm = (RunTokenResult) object;
        // Comparison goes through ObjectUtils.equal on each field in turn, so the token is
        // compared only when the statuses are equal.
        return ObjectUtils.equal(this.status, genericsJvm.status) && ObjectUtils.equal(this.runToken, genericsJvm.runToken);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.status, this.runToken});
    }

    @Override // java.lang.Object
    public final String toString() {
        DismissCallback helper = new DismissCallback(this);
        helper.add("status", this.status);
        helper.add("gameRunToken", this.runToken);
        return helper.toString();
    }
}
