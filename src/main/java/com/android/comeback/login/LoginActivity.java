/*
 * Collects a phone number, checks that its trimmed length is 11, and posts it as JSON to the
 * verify endpoint through the shared Volley queue from DemoApplication. Any reply that Volley
 * accepts opens verifyActivity with the number passed as the "tel" extra. A non-cancelable
 * progress dialog covers the screen from the tap until success, a server error, or a rejected
 * input.
 */
package com.android.comeback.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.player.DemoApplication;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Both fields are bound in onCreate, so ozviatbtn depends on onCreate having run first; its
     * View parameter is not read.
     */
    EditText phoneInput;
    ProgressDialog progressDialog;

    // -- API  and url -- ///
    String verifyUrl = AppConfig.baseUrl + "/user/verify";

    public LoginActivity() {
        String giftUrl = AppConfig.baseUrl + "/gift/get/5840872";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);



        phoneInput = findViewById(R.id.editTextPh);
        // One dialog per activity, reused by every tap.
        progressDialog   = new ProgressDialog(this);

	}

    public void ozviatbtn(View view) {

        progressDialog.setMessage("در حال برقراری ارتباط");
        progressDialog.show();
        // Back presses cannot dismiss the dialog, so only the cancel calls in the branches below
        // close it.
        progressDialog.setCancelable(false);


	    // The length is counted after trim, so trailing spaces are ignored, e.g. "09123456789 "
	    // counts as 11, while inner spaces still count, so "0912 345 6789" gives 13 and is
	    // rejected.
	    if ( phoneInput.getText().toString().trim().length() == 11) {
	        try {
	            JSONObject postData = new JSONObject();
	            postData.put("tel", phoneInput.getText());
	            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, verifyUrl, postData,
	                    new Response.Listener<JSONObject>() {
	                        @Override
	                        public void onResponse(JSONObject response) {
                                // The code reaches the user by text message; verifyActivity sends it back to the server.
                                Intent intent = new Intent(LoginActivity.this, verifyActivity.class);
                                // The field is read again when the response arrives, so the extra
                                // holds the text as it is at that moment, untrimmed.
                                intent.putExtra("tel", phoneInput.getText().toString());
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                // The response body is not inspected; any reply that Volley parses
                                // as a JSON object leads here.
                                progressDialog.cancel();


                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures, HTTP error statuses and unparseable bodies all arrive
                        // here.
                        progressDialog.cancel();

                        Toast.makeText(LoginActivity.this,  "مشکل اتصال به سرور لطفا دوباره امتحان کنید", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // An empty map adds no headers beyond the ones Volley sends itself.
                        Map<String, String> params = new HashMap<>();
                        return params;
                    }
                };


	            // Access the RequestQueue through your singleton class.

	            DemoApplication.getInstance().addToRequestQueue(jsonObjectRequest);
            } catch (JSONException e) {
                Toast.makeText(this, "مشکلی در روند پیش امده لطفا بعدا امتحان کنید", Toast.LENGTH_SHORT).show();
            }
		}      else if (phoneInput.getText().toString().trim().length() > 0) {
            progressDialog.cancel();
            phoneInput.setError("تعداد ارقام باید 11 باشد(09123456789)");
            
					} else {
            // Reached when the field is empty or holds only whitespace.
            progressDialog.cancel();
            phoneInput.setError("لطفا شماره تلفن خود را وارد کنید");
					}

	}
}
