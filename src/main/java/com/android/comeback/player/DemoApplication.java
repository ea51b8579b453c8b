/*
 * Keeps a static reference to itself, set in onCreate, and builds one Volley RequestQueue on first
 * use. A request without a tag gets the class name as its tag, so cancelPendingRequests(TAG) can
 * drop all such requests together.
 */
package com.android.comeback.player;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley queue that every screen sends its requests through.
 */
public class DemoApplication extends Application {
    public static final String TAG = DemoApplication.class.getSimpleName();

    private static DemoApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so getInstance is non-null
        // wherever a screen calls it.
        instance = this;
    }

    public static synchronized DemoApplication getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        if (req.getTag() == null) {
            req.setTag(TAG);
        }
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Nothing can be pending if no queue was ever built, so cancelling does not create one.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}
