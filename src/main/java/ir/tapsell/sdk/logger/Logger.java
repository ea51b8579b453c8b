/*
 * Logs an error with its message; a null message prints as "null".
 */
package ir.tapsell.sdk.logger;

import android.util.Log;

public class Logger {

    public static void logError(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
