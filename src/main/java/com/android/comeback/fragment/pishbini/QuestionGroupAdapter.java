/*
 * Lists questions, each row showing a title and a horizontal RecyclerView of its answers. Every
 * bind creates a fresh AnswerAdapter for the row and wires its selection callback back to this
 * adapter. A selection is forwarded to OnGroupAnswerListener with the question's position, the
 * full group list and that question's answers. setGroups replaces the contents and redraws
 * everything.
 */
package com.android.comeback.fragment.pishbini;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.comeback.R;

import java.util.ArrayList;

public class QuestionGroupAdapter extends RecyclerView.Adapter<QuestionGroupAdapter.GroupViewHolder>
        implements AnswerAdapter.OnAnswerSelectedListener {
    /**
     * Owned by the adapter; setGroups copies references in, so later changes to the caller's list
     * do not reach it.
     */
    private ArrayList<PredictionResult> groups;
    private LayoutInflater inflater;

    public interface OnGroupAnswerListener {
        void onGroupAnswerSelected(int position, ArrayList<PredictionResult> groups, ArrayList<Answer> answers);
    }

    Context context;
    private OnGroupAnswerListener listener;

    /**
     * Only the first argument is stored and used for inflation and binding.
     */
    public QuestionGroupAdapter(Context activity, Context context) {
        this.context = activity;
        inflater = LayoutInflater.from(activity);
        this.groups = new ArrayList<>();
    }

    @Override
    public void onAnswerSelected(int position) {
        // Any exception from the lookup or the listener is caught and discarded.
        try {
            if (listener != null) {
                if (position != -1) {
                    // The position is the question's: each row's answer adapter reports its own.
                    listener.onGroupAnswerSelected(position, groups, groups.get(position).getItems());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The position doubles as the view type, so row holders are not shared between positions.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(GroupViewHolder holder, final int position) {

        // With no context the row keeps whatever title and answer list its holder already showed.
        if (context != null) {
            PredictionResult group = groups.get(position);

            holder.title.setText(group.getTitle());

            // The reverse flag puts the first answer at the right end of the horizontal list.
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(holder.answersList.getContext(), RecyclerView.HORIZONTAL, true);

            // The answer list is passed as is, so changes made through the answer adapter act on
            // the group's own Answer objects.
            AnswerAdapter adapter = new AnswerAdapter(
                    group.getItems(), context);

            holder.answersList.setLayoutManager(layoutManager);
            holder.answersList.setAdapter(adapter);

            adapter.setOnAnswerSelectedListener(new AnswerAdapter.OnAnswerSelectedListener() {
                @Override
                public void onAnswerSelected(int answerPosition) {
                    // The captured question position is forwarded; the answer position from the
                    // inner adapter is dropped.
                    QuestionGroupAdapter.this.onAnswerSelected(position);
                }
            });
        }


    }

    @Override
    public GroupViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.pishbini_item_row, parent, false);
        return new GroupViewHolder(view);
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView answersList;

        public GroupViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.questions);
            answersList = itemView.findViewById(R.id.answercicler);
        }
    }

    public void setOnGroupAnswerListener(OnGroupAnswerListener listener) {
        this.listener = listener;
    }

    /**
     * Clears and refills in place, then rebinds every row, which also rebuilds each row's answer
     * adapter.
     */
    public void setGroups(ArrayList<PredictionResult> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }
}
