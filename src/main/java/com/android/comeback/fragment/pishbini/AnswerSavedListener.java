/*
 * Handles a successful answer submission. It cancels the dialog, shows a confirmation toast and
 * asks the adapter to redraw rows. The redraw recomputes each row's style from its Answer fields.
 */
package com.android.comeback.fragment.pishbini;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class AnswerSavedListener implements Response.Listener<JSONObject> {

    final AnswerClickListener clickListener;

    AnswerSavedListener(AnswerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.e("assssss", "onResponse: " + response);

        clickListener.answerAdapter.progressDialog.cancel();
        Toast.makeText(clickListener.answerAdapter.context, "جواب شما ثبت شد", Toast.LENGTH_SHORT).show();

        int oldAnswerState = clickListener.answerAdapter.answerState;
        // The previous value is kept so that row index is also refreshed along with the clicked
        // row.
        clickListener.answerAdapter.answerState = clickListener.position;
        clickListener.answerAdapter.notifyItemChanged(oldAnswerState);
        clickListener.answerAdapter.notifyItemChanged(clickListener.position);

    }
}
