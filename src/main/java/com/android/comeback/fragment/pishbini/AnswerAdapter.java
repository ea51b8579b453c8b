/*
 * Shows the answer choices of one question as buttons and styles each row from its Answer's
 * userAnswer, correctAnswer and answerId. Each bind attaches an AnswerClickListener to the row.
 * That listener reports the pick to the adapter's listener, submits it over the network and,
 * through AnswerSavedListener, updates answerState and rebinds rows. The click listeners reach
 * back into the adapter's context, progressDialog, answerState and listener fields.
 */
package com.android.comeback.fragment.pishbini;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.multiTheme.settings.PreferenceHelper;

import java.util.List;

class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder> {

    private List<Answer> answers;
    Context context;
    /**
     * Created once per adapter, so every row's click listener shows and cancels this same dialog.
     */
    ProgressDialog progressDialog;
    /**
     * One value shared by all rows; each bind may overwrite it, and AnswerSavedListener sets it to
     * a clicked position.
     */
    int answerState;
    OnAnswerSelectedListener listener;

    AnswerAdapter(List<Answer> answers, Context context) {
        this.answers = answers;
        this.context = context;
        // position + 20 marks the user's answer, position + 10 the correct answer
        answerState = 40;
        progressDialog = new ProgressDialog(context);
    }

    @Override
    public AnswerAdapter.AnswerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sub_item, parent, false);
        return new AnswerViewHolder(v);
    }

    public interface OnAnswerSelectedListener {
        void onAnswerSelected(int position);
    }

    public void setOnAnswerSelectedListener(OnAnswerSelectedListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the position it was built for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(AnswerAdapter.AnswerViewHolder holder, final int position) {

        final Answer answer = answers.get(position);

        holder.answerButton.setText(answer.getText());
        // Text, background and text color are reset on every bind, so rows that match neither case
        // below show the default look.
        holder.statusText.setText("");

        holder.answerButton.setBackground(ContextCompat.getDrawable(context, R.drawable.defult_answer));
        holder.answerButton.setTextColor(Color.parseColor("#000000"));

        // Both URLs are rebuilt on each bind; the user URL takes the user id from PreferenceHelper
        // at that moment.
        final String submitUrl = AppConfig.baseUrl + "/seeQuizByUser/submitNew";
        final String userUrl = AppConfig.baseUrl + "/user/get/" + PreferenceHelper.getUserId(context);

        holder.answerButton.setOnClickListener(new AnswerClickListener(this, position, userUrl, answer, submitUrl));
        if (answer.getUserAnswer().equals(answer.answerId)) {
            answerState = position + 20;
        }

        // Checked after the user's-answer test, so a row that is both the user's and the correct
        // choice ends up marked position + 10.
        if (answer.getCorrectAnswer().equals(answer.answerId)) {
            answerState = position + 10;
        }

        // Example: at position 2 a row whose answerId equals userAnswer sets answerState to 22 and
        // takes this branch; a row that instead matches correctAnswer sets 12 and takes the next
        // one.
        if (answerState == position + 20) {
            // Three outcomes: no correct answer yet gives the new_answer background, a matching
            // correct answer gives shapes, and a different one gives false_answer.
            if (!answer.getCorrectAnswer().equals("")) {
                if (answer.getCorrectAnswer().equals(answer.getUserAnswer())) {
                    holder.statusText.setText("جواب شما درست");
                    holder.answerButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shapes));
                } else {
                    holder.statusText.setText("جواب شما");
                    holder.answerButton.setBackground(ContextCompat.getDrawable(context, R.drawable.false_answer));
                }
            } else {
                holder.statusText.setText("جواب شما");
                holder.answerButton.setBackground(ContextCompat.getDrawable(context, R.drawable.new_answer));
            }
            holder.answerButton.setTextColor(Color.parseColor("#ffffff"));
        } else if (answerState == position + 10) {
            holder.statusText.setText("جواب درست");
            holder.answerButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shapes));
            holder.answerButton.setTextColor(Color.parseColor("#ffffff"));
        }

    }

    /**
     * Binds the row's button and status text views from layout_sub_item.
     */
    class AnswerViewHolder extends RecyclerView.ViewHolder {

        Button answerButton;
        TextView statusText;

        AnswerViewHolder(View view) {

            super(view);
            answerButton = view.findViewById(R.id.j1);
            statusText = view.findViewById(R.id.javabstatus);
        }
    }
}
