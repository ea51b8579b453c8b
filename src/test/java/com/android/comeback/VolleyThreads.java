package com.android.comeback;

import static org.junit.Assert.assertFalse;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The live network threads of all Volley request queues (four a queue), to see queues start and stop; and timers with them. */
public class VolleyThreads {
    public static long count() {
        // Only NetworkDispatcher threads are counted, so one queue that starts or stops changes
        // the count by four.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Timer and request-queue threads started since the snapshot. */
    public static List<Thread> startedSince(Set<Thread> before) {
        List<Thread> started = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // "Timer-" is the name java.util.Timer gives its thread by default.
            if (!before.contains(thread) && (thread.getName().startsWith("Timer-")
                    || thread instanceof CacheDispatcher || thread instanceof NetworkDispatcher)) started.add(thread);
        }
        return started;
    }

    /** Fails unless there are threads and each of them ends. */
    public static void assertEnded(List<Thread> threads) throws InterruptedException {
        // An empty list would otherwise pass without checking anything.
        assertFalse(threads.isEmpty());
        for (Thread thread : threads) {
            // join gives no sign of a timeout; isAlive after two seconds decides.
            thread.join(2000);
            assertFalse(thread.getName(), thread.isAlive());
        }
    }
}
