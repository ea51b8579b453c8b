/*
 * Signs a user up over HTTP against AppConfig.baseUrl and reads a user's coins back. logIn sends
 * the phone number to /user/verify, signs up with the code BackendServer.code gives for that
 * number, and saves the returned id through PreferenceHelper. call posts a body when one is given,
 * otherwise makes a plain GET, and parses the whole reply as one JSON object.
 */
package com.android.comeback;

import android.content.Context;

import com.android.comeback.config.AppConfig;
import com.android.comeback.multiTheme.settings.PreferenceHelper;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.BackendServer;

/** A fresh user of its own on the stand-in server (signed up as the login screens do), logged in on the device. */
public class ShopUsers {
    public static String logIn(Context context, String tel) throws Exception {
        AppConfig.baseUrl = BackendServer.start(0);
        String body = "{\"tel\":\"" + tel + "\"}";
        call("/user/verify", body);
        String id = call("/user/signUp/" + BackendServer.code(tel), body).getString("id");
        PreferenceHelper.setUserId(id, context);
        return id;
    }

    public static int coins(String id) throws Exception {
        return call("/user/get/" + id, null).getInt("coins");
    }

    private static JSONObject call(String path, String post) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.baseUrl + path).openConnection();
        if (post != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(post.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
