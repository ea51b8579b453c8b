/*
 * Runs the screen where the user enters a 5-character code for the phone number passed in the
 * "tel" extra. onCreate starts a 60-second countdown in a TextView; when it ends, tapping the text
 * sends a deleteNum request for that number and closes the screen. ozviatbtn checks the input
 * length and POSTs the number to the sign-up URL with the code appended. A successful reply stores
 * coins, user id, names and phone through PreferenceHelper and opens MainActivity on a fresh task.
 * The tel field is shared by every request, and Back also sends deleteNum before closing.
 */
package com.android.comeback.login;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.comeback.MainActivity;
import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.multiTheme.settings.PreferenceHelper;
import com.android.comeback.player.DemoApplication;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class verifyActivity extends AppCompatActivity {
    EditText codeInput;
    /**
     * Set once in onCreate from the "tel" extra; deleteNumber, the resend click and the sign-up
     * body all read it.
     */
    String tel;
    /**
     * Only assigned inside the countdown's onTick, and onFinish uses that reference.
     */
    TextView resendText;

    /**
     * Built when the activity is constructed; ozviatbtn appends the typed code to it to form
     * verifyUrl.
     */
    String signUpUrl = AppConfig.baseUrl + "/user/signUp/";
    /**
     * Rebuilt on every submit that passes the length check.
     */
    String verifyUrl;

    @Override
    public void onBackPressed() {
        // The request is only queued, so finish runs at once without waiting for the server's
        // reply.
        deleteNumber();
        finish();
    }
    /**
     * Sends GET baseUrl/user/deleteNum/<tel> through the application's shared Volley queue. A
     * reply is only logged, and a failure is shown as a toast. Back press and a successful sign-up
     * both call it.
     */
    public void   deleteNumber(){
        String url = AppConfig.baseUrl + "/user/deleteNum/"+tel;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("strrrrr", ">>" + response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(verifyActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Returns immediately; the listeners above run later, when the response or error arrives.
        DemoApplication.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verify);
        codeInput = findViewById(R.id.editTextVCode);

        Intent intent = getIntent();
        tel = intent.getStringExtra("tel");
        // 60000 ms total with 1000 ms ticks; for example 45000 ms left gives 45000 / 1000 = 45 and
        // shows "00:45".
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The view is looked up again on every tick rather than once in onCreate.
                resendText = findViewById(R.id.m);
                resendText.setText("00:" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // The click listener is only attached here, so taps on the text do nothing during
                // the countdown.
                resendText.setText("برای ارسال دوباره کد کلیک کنید");
                resendText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the same request as deleteNumber, built inline.
                        String url = AppConfig.baseUrl + "/user/deleteNum/"+tel;

                        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.d("strrrrr", ">>" + response);
                                    }
                                }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(verifyActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        DemoApplication.getInstance().addToRequestQueue(stringRequest);
                        // Closes the screen right after queueing, without waiting for the server.
                        finish();
                    }
                });
            }
        }.start();
    }


    public void ozviatbtn(View view) {


        // Length is measured after trimming: "12345" submits, "123" gets the length error below,
        // and an empty or all-space input gets the enter-code error.
        if (codeInput.getText().toString().trim().length() == 5) {

            // The server alone checks the code; it refuses a wrong one.
            verifyUrl = signUpUrl + codeInput.getText().toString();


            try {
                JSONObject jsonObject = new JSONObject();
                // The body carries only the phone number; the code travels in the URL path.
                jsonObject.put("tel", tel);

                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, verifyUrl,
                        jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Queues the same deleteNum request as Back, before any reply
                                    // field is read.
                                    deleteNumber();

                                    // getInt throws if "coins" or "id" is missing or not a number.
                                    // The catch below then shows a toast and MainActivity is not
                                    // opened, but deleteNumber has already been queued.
                                    PreferenceHelper.setCoins
                                            (String.valueOf(response.getInt("coins")), verifyActivity.this);
                                    PreferenceHelper.setUserId
                                            (String.valueOf(response.getInt("id")), verifyActivity.this);
                                    // Names are written only when both keys exist and are
                                    // non-null; otherwise no name or family is written.
                                    if (!response.isNull("firstName") && !response.isNull("lastName")) {
                                        PreferenceHelper.setName(response.getString("firstName"), verifyActivity.this);
                                        PreferenceHelper.setFamily(response.getString("lastName"), verifyActivity.this);
                                    }
                                    PreferenceHelper.setCellphone(tel, getApplicationContext());
                                    Intent intent = new Intent(verifyActivity.this, MainActivity.class);
                                    // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                    // Back from MainActivity cannot return to this screen.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                } catch (Exception e) {
                                    Toast.makeText(verifyActivity.this, "مشکلی در روند پیش امده لطفا بعدا امتحان کنید", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Volley reports the server's refusal (403) of a wrong code as an AuthFailureError.
                        Toast.makeText(verifyActivity.this, error instanceof AuthFailureError ? "کد نامعتبر" : error.toString(), Toast.LENGTH_SHORT).show();

                    }
                })
                {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Returns an empty map, so the request adds no headers of its own.
                        HashMap<String, String> params = new HashMap<String, String>();


                        return params;
                    }
                };

                DemoApplication.getInstance().addToRequestQueue(jsonObjectRequest);
            } catch (JSONException e) {
                Log.e("TAG", "ozviatbtn: " + e);

                Toast.makeText(this, "مشکلی در روند پیش امده لطفا بعدا امتحان کنید", Toast.LENGTH_SHORT).show();
            }


        } else if (codeInput.getText().toString().trim().length() > 0) {
            // Reached for any non-empty trimmed length other than 5, so both too short and too
            // long land here.
            codeInput.setError("کد وارد شده باید ۵ رقمی باشد");


        } else {
            codeInput.setError("کد را وارد کنید");

        }


    }
}
