/*
 * Coin store screen. On open it asks for READ_PHONE_STATE, fetches the user's record by the stored
 * id and caches its coin count, then binds four coin-pack layouts to four purchase methods. Each
 * purchase method checks the permission and, when it is granted, builds a HamrahPay object for its
 * own SKU, attaches a listener that toasts and logs messages and logs the pay code, then calls
 * A(false) and D(). The four methods differ only in the SKU string. checkPhoneStatePermission both
 * reports the permission and, when it is missing, opens the system request, so every call made
 * while it is missing starts a request.
 */
package com.android.comeback.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.multiTheme.settings.PreferenceHelper;
import com.android.comeback.player.DemoApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ir.devage.hamrahpay.HamrahPay;

import org.json.JSONException;
import org.json.JSONObject;

public class skeActivity extends AppCompatActivity {

    //--- layout subscribe ------//
    LinearLayout coinPack1Layout, coinPack2Layout
            , coinPack3Layout, coinPack4Layout;

    Button videoRewardButton;
    /**
     * Set from the user/get reply; stays 0 until that reply arrives or if it cannot be parsed.
     */
    int coins ;

    public skeActivity() {
        // -- API  and url -- ///
        String updateUrl = AppConfig.baseUrl + "/user/update";
        String versionUrl = AppConfig.baseUrl + "/version/get/1";
    }



    // -- purchase coin pack functions -- //
    private void purchaseCoinPack1() {
        checkPhoneStatePermission();

        // With the permission granted, the purchase starts at once. Otherwise the system request
        // has already been started and the method ends without buying, so the user taps the pack
        // again after granting.
        if (checkPhoneStatePermission()) {

            // A new HamrahPay is built for each tap, with this activity as its context; nothing
            // carries over between taps.
            HamrahPay hamrahPay = new HamrahPay(this);

            // Pack 1's SKU string; this is the only line that differs among the four purchase
            // methods.
            hamrahPay.C("YOUR_HAMRAHPAY_SKU_1");

            // The listener's a shows value as a toast and logs key and value at error level, c
            // logs the pay code, and b leaves the status unused.
            hamrahPay.y(new HamrahPay.i_2() {
                @Override
                public void a(String key, String value) {
                    Toast.makeText(skeActivity.this, value, Toast.LENGTH_SHORT).show();
                    Log.e("HamrahPay", key + ": " + value);
                }

                @Override
                public void b(ir.devage.hamrahpay.b status) {
                }

                @Override
                public void c(String payCode) {
                    Log.i("HamrahPay", "payCode: " + payCode);
                }
            });
            hamrahPay.A(false);
            // D is called last, after the SKU, the listener and A(false) have been set on the same
            // object.
            hamrahPay.D();
        } else if (checkPhoneStatePermission()) {
            // pass
        } else {
            // Reached while the permission is still missing. It requests again and returns, unless
            // the permission reads as granted at the next check, in which case the same purchase
            // steps as the first branch run.
            checkPhoneStatePermission();
            if (!checkPhoneStatePermission()) {
                if (!checkPhoneStatePermission()) {
                    checkPhoneStatePermission();
                }
                return;
            }
            HamrahPay hamrahPay = new HamrahPay(this);

            hamrahPay.C("YOUR_HAMRAHPAY_SKU_1");

            hamrahPay.y(new HamrahPay.i_2() {
                @Override
                public void a(String key, String value) {
                    Toast.makeText(skeActivity.this, value, Toast.LENGTH_SHORT).show();
                    Log.e("HamrahPay", key + ": " + value);
                }

                @Override
                public void b(ir.devage.hamrahpay.b status) {
                }

                @Override
                public void c(String payCode) {
                    Log.i("HamrahPay", "payCode: " + payCode);
                }
            });
            hamrahPay.A(false);
            hamrahPay.D();
        }
    }

    /**
     * Same flow as purchaseCoinPack1, using pack 2's SKU string.
     */
    private void purchaseCoinPack2() {
        checkPhoneStatePermission();

        if (checkPhoneStatePermission()) {

            HamrahPay hamrahPay = new HamrahPay(this);

            hamrahPay.C("YOUR_HAMRAHPAY_SKU_2");

            hamrahPay.y(new HamrahPay.i_2() {
                @Override
                public void a(String key, String value) {
                    Toast.makeText(skeActivity.this, value, Toast.LENGTH_SHORT).show();
                    Log.e("HamrahPay", key + ": " + value);
                }

                @Override
                public void b(ir.devage.hamrahpay.b status) {
                }

                @Override
                public void c(String payCode) {
                    Log.i("HamrahPay", "payCode: " + payCode);
                }
            });
            hamrahPay.A(false);
            hamrahPay.D();
        } else if (checkPhoneStatePermission()) {
            // pass
        } else {
            checkPhoneStatePermission();
            if (!checkPhoneStatePermission()) {
                if (!checkPhoneStatePermission()) {
                    checkPhoneStatePermission();
                }
                return;
            }
            HamrahPay hamrahPay = new HamrahPay(this);

            hamrahPay.C("YOUR_HAMRAHPAY_SKU_2");

            hamrahPay.y(new HamrahPay.i_2() {
                @Override
                public void a(String key, String value) {
                    Toast.makeText(skeActivity.this, value, Toast.LENGTH_SHORT).show();
                    Log.e("HamrahPay", key + ": " + value);
                }

                @Override
                public void b(ir.devage.hamrahpay.b status) {
                }

                @Override
                public void c(String payCode) {
                    Log.i("HamrahPay", "payCode: " + payCode);
                }
            });
            hamrahPay.A(false);
            hamrahPay.D();
        }

    }

    /**
     * Same flow as purchaseCoinPack1, using pack 3's SKU string.
     */
    private void purchaseCoinPack3() {
        checkPhoneStatePermission();

        if (checkPhoneStatePermission()) {

            HamrahPay hamrahPay = new HamrahPay(this);

            hamrahPay.C("YOUR_HAMRAHPAY_SKU_3");

            hamrahPay.y(new HamrahPay.i_2() {
                @Override
                public void a(String key, String value) {
                    Toast.makeText(skeActivity.this, value, Toast.LENGTH_SHORT).show();
                    Log.e("HamrahPay", key + ": " + value);
                }

                @Override
                public void b(ir.devage.hamrahpay.b status) {
                }

                @Override
                public void c(String payCode) {
                    Log.i("HamrahPay", "payCode: " + payCode);
                }
            });
            hamrahPay.A(false);
            hamrahPay.D();
        } else if (checkPhoneStatePermission()) {
            // pass
        } else {
            checkPhoneStatePermission();
            if (!checkPhoneStatePermission()) {
                if (!checkPhoneStatePermission()) {
                    checkPhoneStatePermission();
                }
                return;
            }
            HamrahPay hamrahPay = new HamrahPay(this);

            hamrahPay.C("YOUR_HAMRAHPAY_SKU_3");

            hamrahPay.y(new HamrahPay.i_2() {
                @Override
                public void a(String key, String value) {
                    Toast.makeText(skeActivity.this, value, Toast.LENGTH_SHORT).show();
                    Log.e("HamrahPay", key + ": " + value);
                }

                @Override
                public void b(ir.devage.hamrahpay.b status) {
                }

                @Override
                public void c(String payCode) {
                    Log.i("HamrahPay", "payCode: " + payCode);
                }
            });
            hamrahPay.A(false);
            hamrahPay.D();
        }
    }

    /**
     * Same flow as purchaseCoinPack1, using pack 4's SKU string.
     */
    private void purchaseCoinPack4() {
        checkPhoneStatePermission();

        if (checkPhoneStatePermission()) {

            HamrahPay hamrahPay = new HamrahPay(this);

            hamrahPay.C("YOUR_HAMRAHPAY_SKU_4");

            hamrahPay.y(new HamrahPay.i_2() {
                @Override
                public void a(String key, String value) {
                    Toast.makeText(skeActivity.this, value, Toast.LENGTH_SHORT).show();
                    Log.e("HamrahPay", key + ": " + value);
                }

                @Override
                public void b(ir.devage.hamrahpay.b status) {
                }

                @Override
                public void c(String payCode) {
                    Log.i("HamrahPay", "payCode: " + payCode);
                }
            });
            hamrahPay.A(false);
            hamrahPay.D();
        } else if (checkPhoneStatePermission()) {
            // pass
        } else {
            checkPhoneStatePermission();
            if (!checkPhoneStatePermission()) {
                if (!checkPhoneStatePermission()) {
                    checkPhoneStatePermission();
                }
                return;
            }
            HamrahPay hamrahPay = new HamrahPay(this);

            hamrahPay.C("YOUR_HAMRAHPAY_SKU_4");

            hamrahPay.y(new HamrahPay.i_2() {
                @Override
                public void a(String key, String value) {
                    Toast.makeText(skeActivity.this, value, Toast.LENGTH_SHORT).show();
                    Log.e("HamrahPay", key + ": " + value);
                }

                @Override
                public void b(ir.devage.hamrahpay.b status) {
                }

                @Override
                public void c(String payCode) {
                    Log.i("HamrahPay", "payCode: " + payCode);
                }
            });
            hamrahPay.A(false);
            hamrahPay.D();
        }
    }

//    ----- end purchase methods __///


    /**
     * Checks the READ_PHONE_STATE permission and requests it when it is missing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPhoneStatePermission() {
        // Both rationale branches make the same request with code 10, so the rationale answer does
        // not change what happens.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 10);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 10);
            }
            // requestPermissions does not wait for the user, so false is returned before the
            // dialog is answered; a grant is only seen by a later call.
            return false;
        } else {
            return true;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ske);

        // Asking on open gives the user a chance to grant before tapping a pack, so the first tap
        // can buy straight away.
        checkPhoneStatePermission();

//    pass user id and see how much the coins he/she has
        String userUrl = AppConfig.baseUrl + "/user/get/" + PreferenceHelper.getUserId(this);

        // A StringRequest is used, so the body is parsed into JSON by hand below.
        StringRequest postReq =
                new StringRequest(Request.Method.GET, userUrl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("strrrrr", ">>" + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The count is written to preferences first and then to the
                                    // field. A missing or non-integer "coins" throws before either
                                    // write and only prints the trace, so both keep their old
                                    // values.
                                    PreferenceHelper.setCoins(String.valueOf(jsonObject.getInt("coins")), skeActivity.this);
                                    coins = jsonObject.getInt("coins");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                });
        // Queued before the views are bound. The reply is delivered later on the main thread and
        // touches only the preferences and the coins field, not the views.
        DemoApplication.getInstance().addToRequestQueue(postReq);


        // -- finding layouts views -- //
        coinPack1Layout = findViewById(R.id.coins1);
        coinPack2Layout = findViewById(R.id.coins2);
        coinPack3Layout = findViewById(R.id.coins3);
        coinPack4Layout = findViewById(R.id.coins4);
        // video reward show button
        videoRewardButton = findViewById(R.id.btnKharidByVideo);


        // set on click functions for subscribe buttons
        videoRewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        coinPack1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseCoinPack1();
            }
        });
        coinPack2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseCoinPack2();

            }
        });
        coinPack3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseCoinPack3();

            }
        });

        coinPack4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseCoinPack4();

            }
        });
    }
}
