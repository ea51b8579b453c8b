/*
 * Writes SDK logs to logcat. Debug messages appear only when the caller flags them or debugMode is
 * on; errors always appear.
 */
package ir.tapsell.plus;

import android.util.Log;

public class AdLogger {

    public static boolean debugMode;

    public static void log(boolean click, String tag, String message) {
        if (click || debugMode) {
            Log.d(tag, message);
        }
    }

    public static void log(String tag, String message) {
        log(false, tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String message, Throwable error) {
        // String.valueOf turns a null message into the text "null".
        Log.e("TapsellPlus", String.valueOf(message), error);
    }
}
