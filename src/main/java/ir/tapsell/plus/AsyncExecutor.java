package ir.tapsell.plus;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, now or after a delay (ms).
 */
public class AsyncExecutor {

    /**
     * Bound to the main looper, so runnables run on the UI thread, whichever thread posts them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        handler.post(runnable);
    }

    public static void executeDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
