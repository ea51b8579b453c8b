/*
 * Shows the profile stored in PreferenceHelper and lets the user edit the first and last name. On
 * Save it posts id, names, stored phone and coins as JSON to the update endpoint through the
 * shared Volley queue. On a reply it writes the returned coins, id, names and phone back to
 * PreferenceHelper and restarts MainActivity as the root of a new task. The phone field is filled
 * for display, but the request takes tel from preferences, not from the field.
 */
package com.android.comeback.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.comeback.MainActivity;
import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.player.DemoApplication;
import com.android.comeback.multiTheme.settings.PreferenceHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {

    EditText lastNameInput,
            firstNameInput,
            phoneInput;

    TextView fullNameText;

    Button saveButton;
    /**
     * Built when the activity is constructed, from AppConfig.baseUrl at that time.
     */
    String updateUrl = AppConfig.baseUrl + "/user/update";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // -- finding layout views -- //
        lastNameInput = findViewById(R.id.editTextlname);
        firstNameInput = findViewById(R.id.editTextname);
        fullNameText = findViewById(R.id.textViewNamecamel);
        saveButton = findViewById(R.id.buttonSave);
        phoneInput = findViewById(R.id.editTextltel);


        // -- set views -- //
        phoneInput.setText(PreferenceHelper.getCellphone(this));
        Log.e("user id", "onCreate: " + PreferenceHelper.getUserId(this));
        firstNameInput.setText(PreferenceHelper.getName(this));
        lastNameInput.setText(PreferenceHelper.getFamily(this));
        // Composed from the two fields right after they are filled, e.g. first "X" and last "Y"
        // give "X Y"; it is not refreshed while the user types.
        fullNameText.setText(firstNameInput.getText().toString() + " " + lastNameInput.getText().toString());


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    JSONObject postData = new JSONObject();
                    // Only the two names come from the screen; id, tel and coins are sent exactly
                    // as PreferenceHelper returns them.
                    postData.put("id", PreferenceHelper.getUserId(ProfileActivity.this));
                    postData.put("lastName", lastNameInput.getText().toString());
                    postData.put("firstName", firstNameInput.getText().toString());
                    postData.put("tel", PreferenceHelper.getCellphone(ProfileActivity.this));
                    postData.put("coins", PreferenceHelper.getCoins(ProfileActivity.this));

                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, updateUrl, postData,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        Log.d("strrrrr", ">>" + response);
                                        // The reply values are read with getInt and stored as
                                        // strings, e.g. coins 120 becomes "120". If a key is
                                        // missing or has the wrong type, the write for that key
                                        // throws. Writes already made stay in place, and the
                                        // remaining writes and the navigation are skipped.
                                        PreferenceHelper.setCoins(String.valueOf(response.getInt("coins")), ProfileActivity.this);
                                        PreferenceHelper.setUserId(String.valueOf(response.getInt("id")), ProfileActivity.this);
                                        PreferenceHelper.setName(response.getString("firstName"), ProfileActivity.this);
                                        PreferenceHelper.setFamily(response.getString("lastName"), ProfileActivity.this);
                                        PreferenceHelper.setCellphone(response.getString("tel"), ProfileActivity.this);
                                        Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
                                        // NEW_TASK together with CLEAR_TASK removes this activity
                                        // and everything beneath it, so MainActivity becomes the
                                        // only entry and Back leaves the app.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);

                                    } catch (Exception e) {
                                    }
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {


                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            // An empty map adds no headers beyond Volley's own.
                            Map<String, String> params = new HashMap<>();
                            return params;
                        }
                    };

                    // Access the RequestQueue through your singleton class.

                    DemoApplication.getInstance().addToRequestQueue(jsonObjectRequest);

                } catch (JSONException e) {
                    // Reached only if building the JSON body throws, before any request is queued.
                    Toast.makeText(ProfileActivity.this, "مشکلی در روند پیش امده لطفا بعدا امتحان کنید", Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

}
