/*
 * Starts a background thread that fetches SDK configuration when the shared SdkState holds a null
 * or empty value. The thread then writes the fetched value and enabled flag back to SdkState.
 */
package ir.tapsell.sdk.task;

import android.content.Context;

import ir.tapsell.sdk.SdkState;
import ir.tapsell.sdk.models.config.response.ConfigResponse;

public class ConfigLoader {

    public static void fetchConfig(final Context context) {
        if (SdkState.getInstance().getValue() == null || SdkState.getInstance().getValue().isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ConfigResponse config = ConfigFetcher.fetch(context);

                        // The write happens only when the fetched value is non-null, so a failed
                        // fetch leaves SdkState unchanged and a later call tries again.
                        if (config != null && config.getValue() != null) {
                            SdkState.getInstance().setValue(config.getValue());
                            SdkState.getInstance().setEnabled(config.getEnabled());
                        }
                    } catch (Throwable e) {
                        // Failures are ignored.
                    }
                }
            }).start();
        }
    }
}
