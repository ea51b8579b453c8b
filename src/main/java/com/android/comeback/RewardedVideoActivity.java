/*
 * Sells coin packs and grants coins for watched rewarded videos, keeping the user's coin total on
 * a backend reached through Volley. onCreate resets a per-day video counter stored in preferences,
 * checks a version status, and fetches the current total into coinCount. It also wires four
 * buttons and four layouts to the purchase methods and one button to the rewarded-video flow. Each
 * purchase or reward calls saveCoins with coinCount plus the amount granted; saveCoins posts that
 * total, stores the echoed user data, and then refreshCoins re-reads the total and updates
 * coinCountView. A shared ProgressDialog is shown before an ad request and hidden when the request
 * fails or an ad callback runs.
 */
package com.android.comeback;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.comeback.config.AppConfig;
import com.android.comeback.date.DateFormatter;
import com.android.comeback.date.DateUtils;
import com.android.comeback.multiTheme.settings.PreferenceHelper;
import com.android.comeback.player.DemoApplication;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import ir.devage.hamrahpay.HamrahPay;
import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedVideoActivity extends AppCompatActivity {

    /**
     * Endpoint that receives the whole user record together with the new absolute coin total; it
     * is posted to by saveCoins.
     */
    String updateUrl = AppConfig.baseUrl + "/user/update";
    /**
     * Endpoint whose JSON status field decides, inside the onCreate listener, whether the top and
     * bottom layouts are made visible.
     */
    String versionUrl = AppConfig.baseUrl + "/version/get/1";
    LinearLayout coinLayout1;
    LinearLayout coinLayout2;
    LinearLayout coinLayout3;
    LinearLayout coinLayout4;
    /**
     * Last coin total read from the server by onCreate or refreshCoins. It stays 0 until the first
     * response arrives, so a total computed before then starts from 0: buying 50 coins at that
     * point would post 50.
     */
    int coinCount;
    private Button coinButton1; // خرید 50 سکه
    private Button coinButton2; // خرید 100 سکه
    private Button coinButton3; // خرید 200 سکه
    private Button coinButton4; // خرید 300 سکه
    private Button requestButton; // درخواست ویدیو جهت مشاهده
    private TextView coinCountView; // نمایش سکه های کاربر

    /**
     * Created in onCreate before initViews because the video button's click handler shows it. It
     * is not cancelable, so it stays up until the request error or an ad callback hides it.
     */
    ProgressDialog progressDialog;
    /**
     * Holds today's date as formatted by DateFormatter, compared with the stored date to decide
     * when to reset the daily video count.
     */
    String deviceSignature;
    /**
     * Raw status string from the most recent version response.
     */
    String serverStatus;

    /**
     * Starts a 50-coin purchase only when READ_PHONE_STATE is already granted. Every
     * hasPhoneStatePermission call re-checks the permission and, if it is missing, requests it
     * again; because the answer arrives later, a tap made before the grant only brings up the
     * system prompt. A fresh HamrahPay object is built on each tap, and the callback's c method
     * credits the coins while a shows and logs the reported message.
     */
    private void purchaseFiftyCoins() {
        hasPhoneStatePermission();
        if (hasPhoneStatePermission()) {
            Random r = new Random();
            r.nextInt(60 + 1);
            HamrahPay hamrahPay = new HamrahPay(this);
            hamrahPay.C("YOUR_HAMRAHPAY_SKU_50");
            hamrahPay.y(new HamrahPay.i_2() {
                @Override
                public void a(String code, String msg) {
                    Toast.makeText(RewardedVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    Log.e("HamrahPay", code + ": " + msg);
                }

                @Override
                public void b(ir.devage.hamrahpay.b payment) {

                }

                @Override
                public void c(String payCode) {
                    Toast.makeText(RewardedVideoActivity.this, "50 سکه به تعداد سکه های شما اضافه شد", Toast.LENGTH_SHORT).show();
                    Log.i("HamrahPay", "payCode: " + payCode);
                    // Posts an absolute total, not a delta; for example, a coinCount of 120
                    // becomes 170. The server response and refreshCoins then replace coinCount
                    // with the server's value.
                    saveCoins(coinCount + 50);

                }
            });
            hamrahPay.A(false);
            hamrahPay.D();
        } else {
            // Reached when the first check returned false; it checks again, repeats the same
            // purchase setup if the permission is now granted, and otherwise requests it once
            // more.
            if (!hasPhoneStatePermission()) {
                hasPhoneStatePermission();
                if (hasPhoneStatePermission()) {
                    Random r = new Random();
                    r.nextInt(60 + 1);
                    HamrahPay hamrahPay = new HamrahPay(this);
                    hamrahPay.C("YOUR_HAMRAHPAY_SKU_50");
                    hamrahPay.y(new HamrahPay.i_2() {
                        @Override
                        public void a(String code, String msg) {
                            Toast.makeText(RewardedVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                            Log.e("HamrahPay", code + ": " + msg);
                        }

                        @Override
                        public void b(ir.devage.hamrahpay.b payment) {

                        }

                        @Override
                        public void c(String payCode) {
                            Toast.makeText(RewardedVideoActivity.this, "50 سکه به تعداد سکه های شما اضافه شد", Toast.LENGTH_SHORT).show();
                            Log.i("HamrahPay", "payCode: " + payCode);
                            saveCoins(coinCount + 50);

                        }
                    });
                    hamrahPay.A(false);
                    hamrahPay.D();
                } else {
                    if (!hasPhoneStatePermission()) {
                        hasPhoneStatePermission();
                    }
                }
            }

        }

    }

    /**
     * Same flow as purchaseFiftyCoins, using the 100-coin SKU and a 100-coin credit.
     */
    private void purchaseHundredCoins() {
        hasPhoneStatePermission();
        if (hasPhoneStatePermission()) {
            Random r = new Random();
            r.nextInt(60 + 1);
            HamrahPay hamrahPay = new HamrahPay(this);
            hamrahPay.C("YOUR_HAMRAHPAY_SKU_100");
            hamrahPay.y(new HamrahPay.i_2() {
                @Override
                public void a(String code, String msg) {
                    Toast.makeText(RewardedVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    Log.e("HamrahPay", code + ": " + msg);
                }

                @Override
                public void b(ir.devage.hamrahpay.b payment) {

                }

                @Override
                public void c(String payCode) {
                    Toast.makeText(RewardedVideoActivity.this, "100 سکه به تعداد سکه های شما اضافه شد", Toast.LENGTH_SHORT).show();
                    Log.i("HamrahPay", "payCode: " + payCode);
                    // For example, a coinCount of 40 posts a total of 140.
                    saveCoins(coinCount + 100);

                }
            });
            hamrahPay.A(false);
            hamrahPay.D();
        } else {
            // Same re-check and retry as in purchaseFiftyCoins.
            if (!hasPhoneStatePermission()) {
                hasPhoneStatePermission();
                if (hasPhoneStatePermission()) {
                    Random r = new Random();
                    r.nextInt(60 + 1);
                    HamrahPay hamrahPay = new HamrahPay(this);
                    hamrahPay.C("YOUR_HAMRAHPAY_SKU_100");
                    hamrahPay.y(new HamrahPay.i_2() {
                        @Override
                        public void a(String code, String msg) {
                            Toast.makeText(RewardedVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                            Log.e("HamrahPay", code + ": " + msg);
                        }

                        @Override
                        public void b(ir.devage.hamrahpay.b payment) {

                        }

                        @Override
                        public void c(String payCode) {
                            Toast.makeText(RewardedVideoActivity.this, "100 سکه به تعداد سکه های شما اضافه شد", Toast.LENGTH_SHORT).show();
                            Log.i("HamrahPay", "payCode: " + payCode);
                            saveCoins(coinCount + 100);

                        }
                    });
                    hamrahPay.A(false);
                    hamrahPay.D();
                } else {
                    if (!hasPhoneStatePermission()) {
                        hasPhoneStatePermission();
                    }
                }
            }

        }

    }

    /**
     * Same flow as purchaseFiftyCoins, using the 200-coin SKU and a 200-coin credit.
     */
    private void purchaseTwoHundredCoins() {
        hasPhoneStatePermission();
        if (hasPhoneStatePermission()) {
            Random r = new Random();
            r.nextInt(60 + 1);
            HamrahPay hamrahPay = new HamrahPay(this);
            hamrahPay.C("YOUR_HAMRAHPAY_SKU_200");
            hamrahPay.y(new HamrahPay.i_2() {
                @Override
                public void a(String code, String msg) {
                    Toast.makeText(RewardedVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    Log.e("HamrahPay", code + ": " + msg);
                }

                @Override
                public void b(ir.devage.hamrahpay.b payment) {

                }

                @Override
                public void c(String payCode) {
                    Toast.makeText(RewardedVideoActivity.this, "200 سکه به تعداد سکه های شما اضافه شد", Toast.LENGTH_SHORT).show();
                    Log.i("HamrahPay", "payCode: " + payCode);
                    // For example, a coinCount of 15 posts a total of 215.
                    saveCoins(coinCount + 200);

                }
            });
            hamrahPay.A(false);
            hamrahPay.D();
        } else {
            if (!hasPhoneStatePermission()) {
                hasPhoneStatePermission();
                if (hasPhoneStatePermission()) {
                    Random r = new Random();
                    r.nextInt(60 + 1);
                    HamrahPay hamrahPay = new HamrahPay(this);
                    hamrahPay.C("YOUR_HAMRAHPAY_SKU_200");
                    hamrahPay.y(new HamrahPay.i_2() {
                        @Override
                        public void a(String code, String msg) {
                            Toast.makeText(RewardedVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                            Log.e("HamrahPay", code + ": " + msg);
                        }

                        @Override
                        public void b(ir.devage.hamrahpay.b payment) {

                        }

                        @Override
                        public void c(String payCode) {
                            Toast.makeText(RewardedVideoActivity.this, "200 سکه به تعداد سکه های شما اضافه شد", Toast.LENGTH_SHORT).show();
                            Log.i("HamrahPay", "payCode: " + payCode);
                            saveCoins(coinCount + 200);

                        }
                    });
                    hamrahPay.A(false);
                    hamrahPay.D();
                } else {
                    if (!hasPhoneStatePermission()) {
                        hasPhoneStatePermission();
                    }
                }
            }

        }

    }

    /**
     * Same flow as purchaseFiftyCoins, using the 300-coin SKU and a 300-coin credit.
     */
    private void purchaseThreeHundredCoins() {
        hasPhoneStatePermission();
        if (hasPhoneStatePermission()) {
            Random r = new Random();
            r.nextInt(60 + 1);
            HamrahPay hamrahPay = new HamrahPay(this);
            hamrahPay.C("YOUR_HAMRAHPAY_SKU_300");
            hamrahPay.y(new HamrahPay.i_2() {
                @Override
                public void a(String code, String msg) {
                    Toast.makeText(RewardedVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    Log.e("HamrahPay", code + ": " + msg);
                }

                @Override
                public void b(ir.devage.hamrahpay.b payment) {

                }

                @Override
                public void c(String payCode) {
                    Toast.makeText(RewardedVideoActivity.this, "300 سکه به تعداد سکه های شما اضافه شد", Toast.LENGTH_SHORT).show();
                    Log.i("HamrahPay", "payCode: " + payCode);
                    // For example, a coinCount of 0 before the first server read posts a total of
                    // 300.
                    saveCoins(coinCount + 300);

                }
            });
            hamrahPay.A(false);
            hamrahPay.D();
        } else {
            if (!hasPhoneStatePermission()) {
                hasPhoneStatePermission();
                if (hasPhoneStatePermission()) {
                    Random r = new Random();
                    r.nextInt(60 + 1);
                    HamrahPay hamrahPay = new HamrahPay(this);
                    hamrahPay.C("YOUR_HAMRAHPAY_SKU_300");
                    hamrahPay.y(new HamrahPay.i_2() {
                        @Override
                        public void a(String code, String msg) {
                            Toast.makeText(RewardedVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                            Log.e("HamrahPay", code + ": " + msg);
                        }

                        @Override
                        public void b(ir.devage.hamrahpay.b payment) {

                        }

                        @Override
                        public void c(String payCode) {
                            Toast.makeText(RewardedVideoActivity.this, "300 سکه به تعداد سکه های شما اضافه شد", Toast.LENGTH_SHORT).show();
                            Log.i("HamrahPay", "payCode: " + payCode);
                            saveCoins(coinCount + 300);

                        }
                    });
                    hamrahPay.A(false);
                    hamrahPay.D();
                } else {
                    if (!hasPhoneStatePermission()) {
                        hasPhoneStatePermission();
                    }
                }
            }

        }

    }

    /**
     * Sends the given total as the user's new coin count and, on success, writes the returned user
     * fields back into preferences before refreshing the count. The call returns as soon as the
     * request is queued, and the listeners run later.
     */
    private void saveCoins(final int coins) {


        try {
            // عملیات افزودن سکه


            // ساخت رشته جیسون که شامل اطلاعات زیر است.
            //نام
            //نام خانوادگی
            //آدی
            JSONObject jsonBody = new JSONObject();
            // The body carries the whole stored profile, not only the coins, because the same
            // update endpoint receives the full user record; these preference values are written
            // back from the response below.
            jsonBody.put("id", PreferenceHelper.getUserId(RewardedVideoActivity.this));
            jsonBody.put("lastName", PreferenceHelper.getFamily(RewardedVideoActivity.this));
            jsonBody.put("firstName", PreferenceHelper.getName(RewardedVideoActivity.this));
            jsonBody.put("tel", PreferenceHelper.getCellphone(RewardedVideoActivity.this));
            // The absolute total computed by the caller, for example coinCount + 5 after a reward.
            jsonBody.put("coins", coins);

            //ارسال و ثبت اطلاعات به سرور
            JsonObjectRequest coinsUpdateRequest = new JsonObjectRequest(Request.Method.POST,
                    updateUrl
                    , jsonBody,

                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject updateCoin) {
                            try {
                                Log.d("strrrrr", ">>" + updateCoin);
                                // A missing or mistyped field throws here, and the empty catch
                                // ignores it, leaving the later fields unwritten; coins is stored
                                // first, so it survives a failure on any later field.
                                PreferenceHelper.setCoins(String.valueOf(updateCoin.getInt("coins")), RewardedVideoActivity.this);
                                PreferenceHelper.setUserId(String.valueOf(updateCoin.getInt("id")), RewardedVideoActivity.this);
                                PreferenceHelper.setName((updateCoin.getString("firstName")), RewardedVideoActivity.this);
                                PreferenceHelper.setFamily((updateCoin.getString("lastName")), RewardedVideoActivity.this);
                                PreferenceHelper.setCellphone((updateCoin.getString("tel")), RewardedVideoActivity.this);
                            } catch (Exception ex) {
                            }
                            // Runs whether or not parsing succeeded, so coinCount and
                            // coinCountView still get the server total through a second GET.
                            refreshCoins();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed POST only shows the Volley error text; coinCount and preferences
                    // keep their previous values.
                    Toast.makeText(RewardedVideoActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                }
            })

            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    return headers;
                }
            };
            // Queued on the application-wide queue from DemoApplication; the listeners above fire
            // after this method has returned.
            DemoApplication.getInstance().addToRequestQueue(coinsUpdateRequest);

        } catch (JSONException ex) {
            // Thrown only while building the body; nothing is sent in that case and a retry
            // message is shown.
            Toast.makeText(this, "مشکلی در روند پیش امده لطفا بعدا امتحان کنید", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Reads the user by the stored id and copies its coins into preferences, into coinCount and
     * into coinCountView. A malformed response only prints a stack trace and network errors are
     * ignored, so coinCountView keeps its previous value in either case.
     */
    private void refreshCoins() {
        String coinsRequestUrl = AppConfig.baseUrl + "/user/get/" + PreferenceHelper.getUserId(RewardedVideoActivity.this);

        StringRequest coinsRequest = new StringRequest(
                Request.Method.GET,
                coinsRequestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String updateCoin) {
                        Log.d("strrrrr", ">>" + updateCoin);

                        try {
                            JSONObject updateCoin2 = new JSONObject(updateCoin);
                            PreferenceHelper.setCoins(String.valueOf(updateCoin2.getInt("coins")), RewardedVideoActivity.this);

                            coinCount = updateCoin2.getInt("coins");
                            coinCountView.setText("تعداد سکه شما : " + coinCount);
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        DemoApplication.getInstance().addToRequestQueue(coinsRequest);
    }

    /**
     * Looks up the four purchase buttons and the video button and attaches their click handlers;
     * it relies on progressDialog already existing, because the video handler shows it.
     */
    private void initViews() {
        requestButton = (Button) findViewById(R.id.btRequest);
        coinButton1 = (Button) findViewById(R.id.btnkh1);
        coinButton2 = (Button) findViewById(R.id.btnkh2);
        coinButton3 = (Button) findViewById(R.id.btnkh3);
        coinButton4 = (Button) findViewById(R.id.btnkh4);

        // Listeners
        coinButton1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        purchaseFiftyCoins();
                    }
                });

        coinButton2.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        purchaseHundredCoins();
                    }
                });

        coinButton3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        purchaseTwoHundredCoins();
                    }
                });

        coinButton4.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        purchaseThreeHundredCoins();
                    }
                });

        // اگر دکمه دریافت ویدیو تبلیغاتی فعال شد
        requestButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored counter is a string; counts of 0, 1 and 2 allow a request,
                        // while 3 or more blocks it, so after three rewards the fourth tap shows
                        // the limit toast. parseInt throws if the stored value is not numeric.
                        if (Integer.parseInt(PreferenceHelper.getCountVideo(RewardedVideoActivity.this)) < 3) {
                            // Shown before the request so the modal dialog covers the screen while
                            // the ad loads; it is hidden by the request error or by an ad
                            // callback.
                            progressDialog.show();
                            requestRewardedVideo();
                        } else {
                            Toast.makeText(RewardedVideoActivity.this, "شما روزی ۳ ویدیو میتوانید ببینید در صورت نیاز به سکه آن را خریداری کنید", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Asks TapsellPlus for a rewarded video in the configured zone. Once one is ready, response
     * shows it immediately; on error the dialog is hidden and the message logged. Any exception
     * thrown while issuing the request is caught and ignored.
     */
    private void requestRewardedVideo() {
        try {
            TapsellPlus.requestRewardedVideo(RewardedVideoActivity.this, "YOUR_REWARDED_VIDEO_ZONE_ID", new AdRequestCallback() {
                @Override
                public void response() {
                    showRewardedAd();

                    Log.d("RewardActivity", "Ad Response");


                }

                @Override
                public void error(String message) {
                    progressDialog.hide();
                    Log.e("error", message);
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Shows the loaded ad. onRewarded credits 5 coins through saveCoins and increments the daily
     * counter, so a stored "2" becomes "3", which blocks further requests until the date changes.
     * Each of the four callbacks hides the dialog, whichever way the ad ends.
     */
    private void showRewardedAd() {
        TapsellPlus.showAd(RewardedVideoActivity.this, "YOUR_REWARDED_VIDEO_ZONE_ID", new AdShowListener() {
                    @Override
                    public void onOpened() {


                        Log.d("RewardActivity", "Ad Opened");
                        progressDialog.hide();
                    }

                    @Override
                    public void onRewarded() {
                        Toast.makeText(RewardedVideoActivity.this, "5 سکه به تعداد سکه های شما اضافه شد", Toast.LENGTH_SHORT).show();
                        // Uses the same absolute-total rule as the purchases: a coinCount of 60
                        // posts 65.
                        saveCoins(coinCount + 5);
                        int countV = Integer.parseInt(PreferenceHelper.getCountVideo(RewardedVideoActivity.this));
                        PreferenceHelper.setCountVideo(String.valueOf(countV + 1), RewardedVideoActivity.this);
                        Log.d("RewardActivity", "Reward");
                        // This is string concatenation, not addition, so a countV of 2 logs
                        // "Reward21".
                        Log.d("RewardActivity", "Reward" + countV + "1");
                        progressDialog.hide();

                    }

                    @Override
                    public void onError(String message) {

                        Log.e("RewardActivity", "Reward");
                        progressDialog.hide();
                    }

                    @Override
                    public void onClosed() {


                        Log.d("RewardActivity", "Ad Closed");
                        progressDialog.hide();
                    }
                }
        );
    }


    /**
     * Returns true only when READ_PHONE_STATE is already granted. Otherwise it requests the
     * permission with request code 10, identically in both branches, and returns false at once,
     * because the user's answer arrives asynchronously. Callers therefore proceed only on a later
     * call made after the grant. TargetApi marks API level 23, where runtime permissions apply.
     */
    @TargetApi(23)
    public boolean hasPhoneStatePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        10);
            } else {
                // Otherwise, directly request permissions.

                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_PHONE_STATE
                        },
                        10);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this activity.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first so that the handlers set up by initViews can show it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("لطفا صبر کنید");
        progressDialog.setCancelable(false);
        // The layout must be set before any of the findViewById lookups below.
        setContentView(R.layout.activity_rewarded_video);

        // Initialized before any ad can be requested through the video button.
        TapsellPlus.initialize(this, "YOUR_TAPSELL_APP_KEY");

        // Only today's formatted value is kept; the results of the other format calls are
        // discarded.
        DateFormatter dateFormatter = new DateFormatter();
        CharSequence month = dateFormatter.format(DateUtils.today());
        dateFormatter.format(DateUtils.tomorrow());
        dateFormatter.format(DateUtils.twoDaysAhead());

        dateFormatter.format(DateUtils.threeDaysAhead());
        dateFormatter.format(DateUtils.yesterday());
        dateFormatter.format(DateUtils.twoDaysAgo());

        dateFormatter.format(DateUtils.threeDaysAgo());
        // Becomes the date key for the daily video counter.
        deviceSignature = month.toString();

        // reset the daily video counter when the stored date changes
        if (!deviceSignature.equals(PreferenceHelper.getDate(RewardedVideoActivity.this))) {
            // For example, a stored date from yesterday differs from today's string, so the count
            // returns to "0" and three more videos are allowed.
            PreferenceHelper.setDate(deviceSignature, RewardedVideoActivity.this);
            PreferenceHelper.setCountVideo("0", RewardedVideoActivity.this);
        }
        // Looked up before the coin GET is queued, because that response writes into it.
        coinCountView = (TextView) findViewById(R.id.tedad_ske);


        StringRequest coinsRequest2 = new StringRequest(
                Request.Method.GET,
                versionUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String updateCoin) {
                        Log.d("strrrrr", ">>" + updateCoin);

                        try {
                            JSONObject updateCoin2 = new JSONObject(updateCoin);
                            serverStatus = String.valueOf(updateCoin2.getString("status"));
                            // The condition holds only for exactly "no"; "yes" or any other value
                            // leaves visibility unchanged here. getString throws JSONException
                            // when status is missing, and that exception is caught below.
                            if (!updateCoin2.getString("status").equals("yes")
                                    && updateCoin2.getString("status").equals("no")) {
                                LinearLayout topLayout = (LinearLayout) findViewById(R.id.topLayout);
                                LinearLayout btmLayout = (LinearLayout) findViewById(R.id.btmLayout);
                                topLayout.setVisibility(View.VISIBLE);
                                btmLayout.setVisibility(View.VISIBLE);
                            }


                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Queued without waiting, and the layouts below are set visible straight away whatever the
        // response turns out to be.
        DemoApplication.getInstance().addToRequestQueue(coinsRequest2);
        LinearLayout topLayout = (LinearLayout) findViewById(R.id.topLayout);
        LinearLayout btmLayout = (LinearLayout) findViewById(R.id.btmLayout);
        topLayout.setVisibility(View.VISIBLE);
        btmLayout.setVisibility(View.VISIBLE);


        initViews();
        // Asks for READ_PHONE_STATE up front, so the check inside the purchase methods can pass on
        // a later tap.
        hasPhoneStatePermission();

        // The same GET as refreshCoins; its response seeds coinCount, which every later purchase
        // and reward total is built on.
        String coinsRequestUrl = AppConfig.baseUrl + "/user/get/" + PreferenceHelper.getUserId(RewardedVideoActivity.this);


        StringRequest coinsRequest = new StringRequest(
                Request.Method.GET,
                coinsRequestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String updateCoin) {
                        Log.d("strrrrr", ">>" + updateCoin);

                        try {
                            JSONObject updateCoin2 = new JSONObject(updateCoin);
                            PreferenceHelper.setCoins(String.valueOf(updateCoin2.getInt("coins")), RewardedVideoActivity.this);

                            coinCount = updateCoin2.getInt("coins");
                            coinCountView.setText("تعداد سکه شما : " + coinCount);
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        DemoApplication.getInstance().addToRequestQueue(coinsRequest);


        // The four coin layouts call the same purchase methods as the four buttons wired in
        // initViews, so either one starts the same purchase.
        coinLayout1 = (LinearLayout) findViewById(R.id.coins1);
        coinLayout2 = (LinearLayout) findViewById(R.id.coins2);
        coinLayout3 = (LinearLayout) findViewById(R.id.coins3);
        coinLayout4 = (LinearLayout) findViewById(R.id.coins4);

        // Listeners
        coinLayout1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        purchaseFiftyCoins();
                    }
                });

        coinLayout2.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        purchaseHundredCoins();
                    }
                });

        coinLayout3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        purchaseTwoHundredCoins();
                    }
                });

        coinLayout4.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        purchaseThreeHundredCoins();
                    }
                });
    }
}
