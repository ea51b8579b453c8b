/*
 * Parses the user record returned by the GET in AnswerClickListener and stores coins and points in
 * preferences. For {"coins":20,"points":500} it stores "20" as coins and "500" followed by the
 * currency word as money.
 */
package com.android.comeback.fragment.pishbini;

import android.util.Log;

import com.android.comeback.multiTheme.settings.PreferenceHelper;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CoinsResponseListener implements Response.Listener<String> {

    final AnswerClickListener clickListener;

    CoinsResponseListener(AnswerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(String response) {
        Log.d("strrrrr", ">>" + response);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            // A missing key or malformed body throws JSONException and is swallowed; if only
            // points is missing, coins are already saved but money is not.
            String coins = String.valueOf(jsonObject.getInt("coins"));
            PreferenceHelper.setCoins(coins, clickListener.answerAdapter.context);
            PreferenceHelper.setMoney(jsonObject.getInt("points") + " تومان", clickListener.answerAdapter.context);
        } catch (JSONException e) {

        }
    }
}
