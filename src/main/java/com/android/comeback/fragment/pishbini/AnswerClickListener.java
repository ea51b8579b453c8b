/*
 * Handles a tap on an answer button. It shows the adapter's progress dialog and reports the row
 * position to the adapter's listener. It then queues two independent Volley requests: a GET of the
 * user record handled by CoinsResponseListener, and a POST of the chosen answer handled by
 * AnswerSavedListener or AnswerErrorListener. Both POST handlers cancel the dialog, and the
 * responses may arrive in either order.
 */
package com.android.comeback.fragment.pishbini;

import android.view.View;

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

class AnswerClickListener implements View.OnClickListener {

    final AnswerAdapter answerAdapter;
    final int position;
    final String userUrl;
    final Answer answer;
    final String submitUrl;

    AnswerClickListener(AnswerAdapter answerAdapter, int position, String userUrl, Answer answer, String submitUrl) {
        this.answerAdapter = answerAdapter;
        this.position = position;
        this.userUrl = userUrl;
        this.answer = answer;
        this.submitUrl = submitUrl;
    }

    @Override
    public void onClick(final View v) {

        answerAdapter.progressDialog.setMessage("در حال برقراری ارتباط");
        answerAdapter.progressDialog.show();
        // Not cancelable, so the dialog stays until a POST callback or the JSON failure path
        // cancels it.
        answerAdapter.progressDialog.setCancelable(false);
        if (answerAdapter.listener != null) {
            // A position of -1 is not reported to the listener.
            if (position != -1) {
                answerAdapter.listener.onAnswerSelected(position);
            }
        }

        // Refresh the user's coins and points
        StringRequest coinsReq = new StringRequest(Request.Method.GET, userUrl, new CoinsResponseListener(this), new Response.ErrorListener() {

            // A failed user fetch is ignored; the stored coins and money keep their old values.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        DemoApplication.getInstance().addToRequestQueue(coinsReq);


        try {
            final JSONObject jsonObject = new JSONObject();

            // The body carries the answer and question ids, the saved flag and the user id read
            // from preferences.
            jsonObject.put("answerId", answer.getAnswerId());
            jsonObject.put("questionId", answer.getQuestionId());
            jsonObject.put("save", answer.getSaved());
            jsonObject.put("userId", PreferenceHelper.getUserId(answerAdapter.context));
            JsonObjectRequest savedReq = new JsonObjectRequest(Request.Method.POST, submitUrl, jsonObject, new AnswerSavedListener(this), new AnswerErrorListener(this)) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Sends no extra headers.
                    return new HashMap<>();
                }
            };

            DemoApplication.getInstance().addToRequestQueue(savedReq);

        } catch (JSONException e) {
            // If building the body fails, no POST is queued, so the dialog is cancelled here.
            answerAdapter.progressDialog.cancel();
        }
    }
}
