/*
 * A future whose result can be set only once, by compare-and-swap from null. A null result is
 * stored as a sentinel so it still counts as set, and cancellation is recognised by the type of
 * the stored value.
 */
package concurrent;

public final class SettableFuture extends FutureBase implements ResultFuture {
    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.value instanceof CancelledValue;
    }

    public final boolean set(Object newValue) {
        if (newValue == null) {
            newValue = FutureBase.NULL;
        }
        if (FutureBase.ATOMIC_HELPER.casValue(this, null, newValue)) {
            FutureBase.complete(this);
            return true;
        }
        return false;
    }
}
