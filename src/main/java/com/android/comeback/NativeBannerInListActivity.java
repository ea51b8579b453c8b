/*
 * Checks an HTTPS connection against one bundled certificate: onCreate builds an SSL context whose
 * only trust anchor is that certificate, opens the configured secure URL with it on a worker
 * thread and toasts numbered markers for each stage reached, or the error message. Separately it
 * queues a Volley GET for the same URL through the application's request queue and logs the
 * response or error. onDestroy releases the native ad held in nativeAd if one is set.
 */
package com.android.comeback;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.comeback.config.AppConfig;
import com.android.comeback.player.DemoApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class NativeBannerInListActivity extends AppCompatActivity {

    private UnifiedNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintestadmob);

        try {

            // Load the bundled server certificate
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca;
            // Reads the certificate from the raw resource; a missing or malformed file throws and
            // the outer catch reports it.
            ca = cf.generateCertificate(getResources().openRawResource(R.raw.comeeback_com));

            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            // The numbered toasts 2 to 5 show which stage was reached before any failure.
            Toast.makeText(this,"2", Toast.LENGTH_SHORT).show();

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // The store holds only the bundled certificate, so this manager rejects chains that
            // don't lead to it, whatever the platform trusts.
            tmf.init(keyStore);
            Toast.makeText(this,"3", Toast.LENGTH_SHORT).show();

            // Create an SSLContext that uses our TrustManager
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and a null random source make the context use its defaults.
            context.init(null, tmf.getTrustManagers(), null);
            Toast.makeText(this,"4", Toast.LENGTH_SHORT).show();

            // The read runs on its own thread, as the platform allows no network use on the main
            // thread; its outcome is shown back on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(AppConfig.secureUrl);
                        HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                        // The factory is set on this connection only, leaving the process-wide
                        // default untouched.
                        urlConnection.setSSLSocketFactory(context.getSocketFactory());
                        // Opening the input stream performs the connection and TLS handshake; the
                        // body itself isn't read.
                        urlConnection.getInputStream();
                        // Toasts are posted back to the main thread, where they have a looper to
                        // run on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(NativeBannerInListActivity.this,"5", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (final Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(NativeBannerInListActivity.this,"kash" +e.getMessage(), Toast.LENGTH_SHORT).show();
                                Log.e("TAG", "onCreatecatch: "+e.getMessage() );
                            }
                        });
                    }
                }
            }).start();

        } catch (Exception e) {
            // Reached only if building the context fails, in which case the worker thread is never
            // started.
            Toast.makeText(this,"kash" +e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e("TAG", "onCreatecatch: "+e.getMessage() );
        }

        // Runs whether or not the block above succeeded, and independently of the worker thread.
        try {
            URL url = new URL(AppConfig.secureUrl);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

            // Volley delivers these callbacks on the main thread.
            StringRequest r = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("strrrrr", ">>" + response);

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("error", ">>" + error);
                }
            });

        // Queued on the application's shared request queue, which performs the request
        // asynchronously.
        DemoApplication.getInstance().addToRequestQueue(r);
        }

        catch (Exception e){
            // Covers failures before queuing, such as a malformed URL or an error opening the
            // connection.
            Toast.makeText(this,"kash" +e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e("TAG", "onCreatecatch: "+e.getMessage() );
        }

    }

    @Override
    protected void onDestroy() {
        // Null when no ad was set, in which case there is nothing to release.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
