/*
 * Shows one day's quiz predictions for the signed-in user, with a total, correct and wrong count
 * and a status text for the day. onCreateView turns the "data" argument into a formatted date
 * (period), binds the views and the recycler, and calls loadQuizzes. That method GETs the base URL
 * plus user id plus period, parses each quiz and its answers, and updates the counters and
 * toolbars. When the adapter reports an answer choice, reloadQuizzes refetches the list and then
 * calls loadQuizzes again. A Timer-driven RefreshTask repeats the load each minute while the page
 * shows today's date.
 */
package com.android.comeback.fragment.pishbini;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.multiTheme.settings.PreferenceHelper;
import com.android.comeback.network.NetworkUtils;
import com.android.comeback.player.DemoApplication;
import com.android.comeback.date.DateFormatter;
import com.android.comeback.date.DateUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the adapter's answer listener in setupRecycler, so a choice in a group triggers
 * reloadQuizzes.
 */
public class QuizResultFragment extends Fragment implements QuestionGroupAdapter.OnGroupAnswerListener {

    private static final String TAG = QuizResultFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private QuestionGroupAdapter adapter;
    /**
     * Replaced with a new list by every loadQuizzes response.
     */
    ArrayList<PredictionResult> items;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Hold response positions, as strings, of decided quizzes. A quiz is decided when its
     * trustAnswer is non-empty, and it goes into one list or the other by whether trustAnswer
     * equals userAnswer.
     */
    ArrayList<String> correctIndexes;
    ArrayList<String> wrongIndexes;
    TextView totalCountView;
    TextView correctCountView;
    TextView statusView;
    TextView wrongCountView;
    /**
     * The user id and the period are appended with "/" between them, for example quizUrl + "42" +
     * "/" + period.
     */
    String quizUrl = AppConfig.baseUrl + "/quiz/getAllByUserAndDate/";
    Context context;
    /**
     * The formatted date picked in onCreateView from the "data" key. It stays null if the key
     * matches none of the seven.
     */
    String period;
    /**
     * firstToolbar is shown for quizzes whose activeQuestion is false and secondToolbar for those
     * where it is true. Nothing here hides them again.
     */
    Toolbar firstToolbar;
    Toolbar secondToolbar;

    /**
     * Returns at once when there is no user id. Without a network it shows the empty panel with a
     * message and stops the spinner. The view passed in must be the fragment's root, since the
     * empty panel and its text are looked up in it.
     */
    final void loadQuizzes(String period, View view) {
        if (PreferenceHelper.getUserId(context) != null) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                recyclerView.setVisibility(View.GONE);
                view.findViewById(R.id.constraintLayout).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.textEmpty)).setText("لطفا دسترسی به اینترنت را برسی کنید");
                swipeRefreshLayout.setRefreshing(false);
            } else {
                // This queue is made once and stopped in onDestroy; the request itself goes
                // through the application-wide queue below.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
                Log.e("strrrrr", PreferenceHelper.getUserId(context));
                Log.e(TAG, "getdata: " + quizUrl + PreferenceHelper.getUserId(context) + "/" + period);
                // The request goes to quizUrl, then the user id, then "/", then the period. A JSON
                // array of quizzes is expected back.
                DemoApplication.getInstance().addToRequestQueue(new JsonArrayRequest(

                                Request.Method.GET,
                                quizUrl + PreferenceHelper.getUserId(context) + "/" +
                                        period,
                                null,

                                new Response.Listener<JSONArray>() {
                                    @Override
                                    public void onResponse(JSONArray jsonArray) {
                                        Log.e("strrrrr", ">>>>>>>>>>>>>>" + jsonArray);
                                        // The lists are recreated for each response, so the counts
                                        // reflect only this response.
                                        correctIndexes = new ArrayList<>();
                                        wrongIndexes = new ArrayList<>();
                                        items = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            ArrayList<Answer> answers = new ArrayList<>();
                                            try {
                                                // Any missing or badly typed key throws
                                                // JSONException, and the catch then skips the whole
                                                // quiz. userAnswer is read as a string for the item
                                                // but with getInt for answers and scoring, so a
                                                // non-numeric value also skips the quiz.
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                PredictionResult item = new PredictionResult();
                                                item.setTitle(jsonObject.getString("title"));
                                                item.setQuizId(jsonObject.getString("id"));
                                                item.setUserAnswer(jsonObject.getString("userAnswer"));
                                                item.setCorrectAnswer(jsonObject.getString("trustAnswer"));
                                                JSONArray quizAnswers = jsonObject.getJSONArray("quizAnswers");
                                                for (int ii = 0; ii < quizAnswers.length(); ii++) {
                                                    Answer answer = new Answer();
                                                    JSONObject answerObject = quizAnswers.getJSONObject(ii);
                                                    answer.setText(answerObject.getString("answerText"));
                                                    answer.setAnswerId(answerObject.getString("id"));
                                                    // Every answer in a quiz gets the same quiz-level
                                                    // values.
                                                    answer.setUserAnswer(String.valueOf(jsonObject.getInt("userAnswer")));
                                                    answer.setCorrectAnswer(jsonObject.getString("trustAnswer"));
                                                    answer.setQuestionId(String.valueOf(jsonObject.getInt("id")));
                                                    answer.setSaved(jsonObject.getBoolean("activeQuestion"));
                                                    // This is evaluated per answer, so a quiz with no
                                                    // answers shows neither toolbar.
                                                    Toolbar toolbar = jsonObject.getBoolean("activeQuestion")?secondToolbar:firstToolbar;
                                                    toolbar.setVisibility(View.VISIBLE);
                                                    answers.add(answer);
                                                }
                                                // An empty trustAnswer marks a quiz whose result is
                                                // not decided yet.
                                                if (!jsonObject.getString("trustAnswer").equals("")) {
                                                    // The comparison is between strings. For example,
                                                    // trustAnswer "2" and userAnswer 2 give "2" equals
                                                    // "2", so index i is counted correct.
                                                    if (jsonObject.getString("trustAnswer").equals(String.valueOf(jsonObject.getInt("userAnswer"))))
                                                        correctIndexes.add(String.valueOf(i));
                                                    else
                                                        wrongIndexes.add(String.valueOf(i));

                                                    // The counters are rewritten as each quiz is read,
                                                    // so they end at the day's totals.
                                                    correctCountView.setText(String.valueOf(correctIndexes.size()));
                                                    wrongCountView.setText(String.valueOf(wrongIndexes.size()));
                                                    // This runs before the current item is added to
                                                    // items, so the current quiz is counted as one more.
                                                    // A day with no wrong quiz and some undecided one
                                                    // is not decided yet.
                                                    if (correctIndexes.size() == items.size() + 1) {
                                                        // Example: two quizzes, both correct. At i=1,
                                                        // items.size() is 1 and correct is 2, so 2 == 1 + 1
                                                        // and the win text is set. If the first quiz was
                                                        // wrong instead, correct is 1, not 2, and since
                                                        // wrongIndexes is not empty the loss text is set.
                                                        statusView.setText("برد");
                                                    } else {
                                                        statusView.setText(wrongIndexes.isEmpty() ? "نامشخص" : "باخت");
                                                    }
                                                } else {
                                                    // An undecided quiz keeps the earlier scores; the
                                                    // day is lost already if one of them was wrong.
                                                    correctCountView.setText(String.valueOf(correctIndexes.size()));
                                                    wrongCountView.setText(String.valueOf(wrongIndexes.size()));
                                                    statusView.setText(wrongIndexes.isEmpty() ? "نامشخص" : "باخت");
                                                }

                                                // Reached only when every read above succeeded, so
                                                // items holds only fully parsed quizzes.
                                                item.setItems(answers);
                                                items.add(item);
                                            } catch (JSONException e) {
                                                Log.e("catch", ">>>>>>>>>>>>>>" + e.getMessage());
                                            }
                                        }
                                        adapter.setGroups(items);
                                        // The total counts parsed quizzes only, not the raw array
                                        // length.
                                        totalCountView.setText(String.valueOf(items.size()));
                                        // notifyDataSetChanged is called after setGroups, as in
                                        // reloadQuizzes.
                                        adapter.notifyDataSetChanged();
                                        swipeRefreshLayout.setRefreshing(false);
                                        // Either the list or the empty panel is visible
                                        // afterwards, never both.
                                        if (items.isEmpty()) {
                                            recyclerView.setVisibility(View.GONE);
                                            view.findViewById(R.id.constraintLayout).setVisibility(View.VISIBLE);

                                            ((TextView) view.findViewById(R.id.textEmpty)).setText("برای این روز سوالی ثبت نشده است");
                                        } else {
                                            recyclerView.setVisibility(View.VISIBLE);
                                            view.findViewById(R.id.constraintLayout).setVisibility(View.GONE);
                                        }
                                    }
                                }
                                ,
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // On failure the spinner stops and the empty panel shows a
                                        // server-error message in place of the list.
                                        Log.e(TAG, "onErrorResponse: " + error.getMessage());
                                        swipeRefreshLayout.setRefreshing(false);
                                        recyclerView.setVisibility(View.GONE);
                                        view.findViewById(R.id.constraintLayout).setVisibility(View.VISIBLE);
                                        ((TextView) view.findViewById(R.id.textEmpty)).setText("مشکل اتصال به سرور لطفا دوباره امتحان کنید");
                                    }
                                }
                        )

                );
            }
        }
    }

    /**
     * Fetches the same URL as loadQuizzes and rebuilds the list without touching the counters or
     * toolbars. It then calls loadQuizzes, which sends a second request and brings the counters up
     * to date. Without a user id it does nothing.
     */
    private void reloadQuizzes(String period, ArrayList<PredictionResult> items, ArrayList<Answer> answers) {
        if (PreferenceHelper.getUserId(context) != null) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            Log.e("strrrrrkir", PreferenceHelper.getUserId(context));
            DemoApplication.getInstance().addToRequestQueue(new JsonArrayRequest(

                            Request.Method.GET,
                            quizUrl + PreferenceHelper.getUserId(context) + "/" +
                                    period,
                            null,

                            new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray jsonArray) {
                                    // The response can arrive after the view is destroyed.
                                    // getView() is then null, and returning avoids touching views
                                    // and passing a null view on to loadQuizzes.
                                    if (getView() == null) {
                                        return;
                                    }
                                    Log.e("strrrrrkir", ">>>>>>>>>>>>>>" + jsonArray);
                                    ArrayList<PredictionResult> newItems = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            ArrayList<Answer> answers = new ArrayList<>();
                                            PredictionResult item = new PredictionResult();
                                            item.setTitle(jsonObject.getString("title"));
                                            item.setQuizId(jsonObject.getString("id"));
                                            item.setUserAnswer(jsonObject.getString("userAnswer"));
                                            item.setCorrectAnswer(jsonObject.getString("trustAnswer"));
                                            JSONArray quizAnswers = jsonObject.getJSONArray("quizAnswers");
                                            for (int ii = 0; ii < quizAnswers.length(); ii++) {
                                                Answer answer = new Answer();
                                                JSONObject answerObject = quizAnswers.getJSONObject(ii);
                                                answer.setText(answerObject.getString("answerText"));
                                                answer.setAnswerId(answerObject.getString("id"));
                                                answer.setUserAnswer(String.valueOf(jsonObject.getInt("userAnswer")));
                                                answer.setCorrectAnswer(jsonObject.getString("trustAnswer"));
                                                answer.setQuestionId(String.valueOf(jsonObject.getInt("id")));
                                                answer.setSaved(jsonObject.getBoolean("activeQuestion"));
                                                answers.add(answer);
                                            }
                                            item.setItems(answers);
                                            newItems.add(item);
                                        } catch (JSONException e) {
                                            Log.e("catch", ">>>>>>>>>>>>>>" + e.getMessage());
                                        }
                                    }

                                    adapter.setGroups(newItems);
                                    adapter.notifyDataSetChanged();
                                    swipeRefreshLayout.setRefreshing(false);
                                    // Uses the period field. This is the same value
                                    // onGroupAnswerSelected passed in, so both requests ask for
                                    // the same day.
                                    loadQuizzes(QuizResultFragment.this.period, getView());

                                }
                            }
                            ,
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On failure only a log is written, so the spinner state and
                                    // the list are left as they were.
                                    Log.e(TAG, "onErrorResponse: " + error.getMessage());
                                }
                            }
                    )

            );
        }
    }

    /**
     * Runs only while attached to an activity. Otherwise adapter stays null, and the later calls
     * to setGroups depend on it.
     */
    private void setupRecycler() {
        if (getActivity() != null) {
            adapter = new QuestionGroupAdapter(getActivity(), getActivity());
            recyclerView.setAdapter(adapter);

            adapter.setOnGroupAnswerListener(this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
        }
    }

    /**
     * The adapter's items and answers are not used for the update; reloadQuizzes takes fresh data
     * from the server.
     */
    @Override
    public void onGroupAnswerSelected(int parentIndex, ArrayList<PredictionResult> items, ArrayList<Answer> answers) {
        reloadQuizzes(period, items, answers);
    }

    /**
     * The Handler is created on the calling thread, the main thread when called from onCreateView,
     * so each tick's work is posted back there. today is formatted once here, so after midnight
     * the ticks still compare against the start date.
     */
    public void startAutoRefresh(View view) {
        DateFormatter dateFormatter = new DateFormatter();
        final CharSequence today = dateFormatter.format(DateUtils.today());
        final Handler handler = new Handler();
        timer = new Timer();
        RefreshTask doAsynchronousTask = new RefreshTask(this, handler, today, view);
        // The refresh runs at once and then every 60000 ms (one minute), until onDestroyView
        // cancels the timer.
        timer.schedule(doAsynchronousTask, 0, 60000);
    }

    /**
     * A new Timer is made by every onCreateView through startAutoRefresh, and onDestroyView
     * cancels it.
     */
    Timer timer;
    /**
     * Created lazily on the first load with a user id, and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    public void onDestroyView() {
        // cancel stops future ticks, but a RefreshRunnable already posted to the Handler may still
        // run. That runnable catches its own exceptions.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_subpishbibi,
                container, false);


        // All seven dates are formatted on each view creation, though only the one matching "data"
        // is kept.
        DateFormatter dateFormatter = new DateFormatter();
        final CharSequence today = dateFormatter.format(DateUtils.today());
        final CharSequence oneplas = dateFormatter.format(DateUtils.tomorrow());
        final CharSequence twoplas = dateFormatter.format(DateUtils.twoDaysAhead());
        final CharSequence threeplas = dateFormatter.format(DateUtils.threeDaysAhead());
        final CharSequence oneMenha = dateFormatter.format(DateUtils.yesterday());
        final CharSequence twoMenha = dateFormatter.format(DateUtils.twoDaysAgo());
        final CharSequence threeMenha = dateFormatter.format(DateUtils.threeDaysAgo());

        swipeRefreshLayout = view.findViewById(R.id.swipeContainer);
        // The spinner stays on until the first response, failure or offline check stops it.
        swipeRefreshLayout.setRefreshing(true);
        context = getActivity();
        // The arguments must hold "data", as set by PishbiniTabFragment.addTab. Missing arguments
        // throw here.
        String data = getArguments().getString("data");
        if (data.equals("Now")) {
            period = today.toString();
        } else if (data.equals("oneplas")) {
            period = oneplas.toString();
        } else if (data.equals("towplas")) {
            period = twoplas.toString();
        } else if (data.equals("threeplas")) {
            period = threeplas.toString();
        } else if (data.equals("onemenha")) {
            period = oneMenha.toString();
        } else if (data.equals("towmenha")) {
            period = twoMenha.toString();
        } else if (data.equals("threemenha")) {
            period = threeMenha.toString();
        }
        firstToolbar = view.findViewById(R.id.toolbar_topbord);
        secondToolbar = view.findViewById(R.id.toolbar_topbord2);
        totalCountView = view.findViewById(R.id.tedad);
        correctCountView = view.findViewById(R.id.dorost);
        wrongCountView = view.findViewById(R.id.ghalat);
        statusView = view.findViewById(R.id.vaziat);
        recyclerView = view.findViewById(R.id.recycler_viewFilter);
        setupRecycler();

        // With no user id, the list and swipe container are hidden and the empty panel shown.
        // loadQuizzes then returns at once.
        if (PreferenceHelper.getUserId(getActivity()) == null) {
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            view.findViewById(R.id.constraintLayout).setVisibility(View.VISIBLE);
        }
        loadQuizzes(period, view);


        // A pull-to-refresh reloads the same day into the same root view.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadQuizzes(period, view);
                    }
                }
        );
        startAutoRefresh(view);
        return view;
    }

    @Override
    public void onPause() {
        // Pending requests are cancelled under TAG only when a user id exists and a network is
        // available.
        if (PreferenceHelper.getUserId(getActivity()) != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {

                DemoApplication.getInstance().cancelPendingRequests(TAG);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
