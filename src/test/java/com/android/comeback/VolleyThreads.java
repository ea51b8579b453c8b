package com.android.comeback;

import com.android.volley.NetworkDispatcher;

/** The live network threads of all Volley request queues (four a queue), to see queues start and stop. */
public class VolleyThreads {
    public static long count() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }
}
