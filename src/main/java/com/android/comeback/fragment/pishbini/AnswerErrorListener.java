/*
 * Ends a failed answer submission by cancelling the dialog and showing a toast: a
 * need-more-than-15-coins message when the answer was to be saved, otherwise an
 * answering-time-is-over message.
 */
package com.android.comeback.fragment.pishbini;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AnswerErrorListener implements Response.ErrorListener {

    final AnswerClickListener clickListener;

    AnswerErrorListener(AnswerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        clickListener.answerAdapter.progressDialog.cancel();
        String res = (clickListener.answer.getSaved()) ? "تعداد سکه های شما باید بیشتر از ۱۵ عدد باشد" : "زمان پاسخ دادن به این سوال به پایان رسیده";
        Toast.makeText(clickListener.answerAdapter.context, res, Toast.LENGTH_SHORT).show();
    }
}
