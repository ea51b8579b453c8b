/*
 * Lazily creates and shares two dispatch targets: a single-thread scheduled executor for
 * background work, and a Handler bound to the main Looper for the main thread. Each public method
 * creates its target on first use through a synchronized init method that re-checks the field.
 */
package ir.tapsell.sdk.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Scheduler {

    private static Handler mainHandler;
    private static ScheduledExecutorService executor;

    public static ExecutorService getExecutor() {
        if (executor == null) {
            initExecutor();
        }
        return executor;
    }

    public static void post(Runnable r) {
        if (mainHandler == null) {
            initHandler();
        }
        mainHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delay) {
        if (executor == null) {
            initExecutor();
        }
        // The delay is in milliseconds, so postDelayed(r, 500) runs r about half a second later on
        // the executor's single thread.
        executor.schedule(r, delay, TimeUnit.MILLISECONDS);
    }

    synchronized private static void initExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    public static void submit(Runnable r) {
        if (executor == null) {
            initExecutor();
        }
        executor.submit(r);
    }

    private synchronized static void initHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

}
