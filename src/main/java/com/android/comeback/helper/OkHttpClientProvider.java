package com.android.comeback.helper;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client that image loads share.
 */
public class OkHttpClientProvider {
    private static OkHttpClient client;

    /**
     * Synchronized so two threads calling this first at once cannot create two clients.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
