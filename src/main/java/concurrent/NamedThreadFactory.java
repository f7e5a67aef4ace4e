/*
 * Names each thread made by a delegate ThreadFactory with a prefix and an increasing counter, and
 * the mode picks both. The no-argument constructor sets mode 1 and pairs the default factory with
 * an AtomicInteger that starts at 1. The other constructor sets mode 0 and uses the given factory
 * and AtomicLong.
 */
package concurrent;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    /**
     * 0 selects the AtomicLong counter and its prefix; any other value takes the AtomicInteger
     * path.
     */
    public final int mode;
    public final ThreadFactory delegate;
    /**
     * Held as Number so either counter type fits; newThread casts it by mode, and each constructor
     * pairs a mode with the matching type.
     */
    public final Number counter;

    public NamedThreadFactory() {
        this.mode = 1;
        this.delegate = Executors.defaultThreadFactory();
        this.counter = new AtomicInteger(1);
    }

    public NamedThreadFactory(ThreadFactory threadFactory, AtomicLong atomicLong) {
        this.mode = 0;
        this.delegate = threadFactory;
        this.counter = atomicLong;
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                Thread threadNewThread = this.delegate.newThread(runnable);
                AtomicLong atomicLong = (AtomicLong) this.counter;
                Objects.requireNonNull(atomicLong);
                // getAndIncrement numbers each thread once: a counter at 5 names this thread with
                // 5 and leaves 6 for the next.
                long andIncrement = atomicLong.getAndIncrement();
                Locale locale = Locale.ROOT;
                threadNewThread.setName("HealthData-HealthDataSdkService-" + andIncrement);
                return threadNewThread;
            default:
                AtomicInteger atomicInteger = (AtomicInteger) this.counter;
                Thread threadNewThread2 = this.delegate.newThread(runnable);
                threadNewThread2.setName("PlayBillingLibrary-" + atomicInteger.getAndIncrement());
                return threadNewThread2;
        }
    }
}
