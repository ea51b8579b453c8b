/*
 * Fetches news pages as JSON over Volley, turns each element of the content array into a NewsItem
 * and shows the growing list in a RecyclerView through NewssAdapter. onCreateView wires the views
 * and starts the first load. After that, the scroll listener calls loadNews whenever the last row
 * is visible and no request is pending, and pull-to-refresh restarts from page 0. The fields
 * items, page and loading are shared by the Volley callbacks and the scroll and refresh listeners,
 * which all run on the main thread. After each parsed page, a Tapsell Plus native banner is
 * requested, and a successful one appends an AD entry to items.
 */
package com.android.comeback.fragment.news;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.comeback.R;
import com.android.comeback.adapter.NewssAdapter;
import com.android.comeback.config.AppConfig;
import com.android.comeback.feed.FeedItemType;
import com.android.comeback.player.DemoApplication;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMahbobtarin extends Fragment {
    /**
     * Static, so every instance shares it; it is set once in the static block, and each request
     * appends the page number to it.
     */
    private static String listUrl;
    private NewssAdapter adapter;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The list handed to the adapter: news rows in page order, each page followed by an AD entry
     * when its banner request succeeds.
     */
    private ArrayList<NewsItem> items = new ArrayList<>();
    /**
     * Number of the next page to request; it starts at 0, so the first load asks for page 0.
     */
    private int page = 0;
    /**
     * True from loadNews until that request's response or error arrives; the scroll listener reads
     * it to avoid asking for the same page twice.
     */
    private boolean loading;
    private RequestQueue requestQueue;

    static {
        // Example: with page 3 the request URL is baseUrl followed by "/news/getAllByView/3".
        listUrl = AppConfig.baseUrl + "/news/getAllByView/";
    }

    public FragmentMahbobtarin() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_subakhbar, container, false);
        // Tapsell Plus is initialized here, before loadAd can run; loadAd is only called after a
        // page response has been parsed.
        TapsellPlus.initialize(getActivity(), "YOUR_TAPSELL_APP_KEY");
        recyclerView = view.findViewById(R.id.productView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        progressBar = view.findViewById(R.id.progressBarLoading);
        swipeRefresh = view.findViewById(R.id.swipeContainer);
        // The pull-to-refresh spinner marks the first load, while progressBar stays hidden and is
        // shown only for scroll loads; the response and error listeners turn both off.
        swipeRefresh.setRefreshing(true);
        adapter = new NewssAdapter(getActivity(), getActivity());
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setAdapter(adapter);
        // Adding the listener before the first load is harmless: isLastItemVisible returns false
        // while the adapter has zero items.
        recyclerView.addOnScrollListener(scrollListener);
        requestQueue = Volley.newRequestQueue(requireActivity());
        loadNews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue created in onCreateView when the view is torn down.
        requestQueue.stop();
    }

    /**
     * Queues the request for the current page, then advances page at once, before any response;
     * loading stays true until that response or its error arrives.
     */
    private void loadNews() {
        StringRequest strReq = createRequest(page);
        loading = true;
        DemoApplication.getInstance().addToRequestQueue(strReq);
        // The listener is set again on every load; only the latest one is kept. A refresh clears
        // items, fetches page 0 and sets page to 1.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                items.clear();
                StringRequest strReq = createRequest(0);
                DemoApplication.getInstance().addToRequestQueue(strReq);
                page = 1;
            }
        });
        page++;
    }

    private StringRequest createRequest(int p) {
        // The page number is appended as decimal text, so p = 0 requests
        // ".../news/getAllByView/0".
        StringRequest strReq = new StringRequest(Request.Method.GET, listUrl + p, new Response.Listener<String>() {
            @Override
            public void onResponse(String stringResponse) {
                // loading is cleared before parsing, so even a body that fails to parse lets the
                // next scroll request a page.
                loading = false;
                Log.d("strrrrr", ">>" + stringResponse);
                JSONObject response = null;
                try {
                    response = new JSONObject(stringResponse);
                    // Each element must hold a newsSubCategory object and every key read below. A
                    // missing key or wrong type throws JSONException, which ends the loop: entries
                    // parsed before it stay in items, and every step after the loop is skipped.
                    JSONArray jsonArray = response.getJSONArray("content");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        NewsItem newsItem = new NewsItem();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONObject jsonObjectCategory = jsonObject.getJSONObject("newsSubCategory");

                        newsItem.setTitle(jsonObject.getString("title"));
                        newsItem.setFile(jsonObject.getString("file"));
                        newsItem.setRef(jsonObject.getString("ref"));
                        newsItem.setText(jsonObject.getString("text"));
                        // commentCount, view and id are read with getInt, so a value that cannot
                        // be converted to an int throws JSONException.
                        newsItem.setCommentCount(jsonObject.getInt("commentCount"));
                        newsItem.setViewCount(jsonObject.getInt("view"));
                        newsItem.setId(jsonObject.getInt("id"));
                        newsItem.setCategoryName(jsonObjectCategory.getString("name"));
                        newsItem.setDate(jsonObject.getString("date"));
                        newsItem.type = FeedItemType.ITEM;
                        items.add(newsItem);
                    }
                    // Once the page is in items, both spinners stop, the same list is passed to
                    // the adapter, and one banner is requested for this page.
                    adapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.INVISIBLE);
                    adapter.setItems(items);
                    loadAd();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // When the fragment has no activity, this returns before touching views or showing
                // a Toast, and loading and page keep their values.
                if (getActivity() == null) {
                    return;
                }
                loading = false;
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.INVISIBLE);
                // Undoes the page++ from loadNews: requesting page 2 left page at 3, and the error
                // sets it back to 2. After a failed refresh, page goes from 1 to 0.
                page--;
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // A 10000 ms timeout with 0 retries: one attempt per page; a failure stops the spinners and
        // steps page back, so the next scroll asks for that page again.
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return strReq;
    }

    /**
     * Created with the fragment, but it reads loading and progressBar only when called, and it is
     * only attached in onCreateView after both exist.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // onScrolled fires for each scroll step while the last row stays visible; loading
            // keeps loadNews to one page request until the first one answers.
            if (!loading && isLastItemVisible(recyclerView) == true) {
                // The bottom progress bar is shown only for these scroll loads; the response or
                // error listener hides it again.
                progressBar.setVisibility(View.VISIBLE);
                loadNews();
                Log.i("ListActivity", "LoadMore");
            }
        }
    };

    /**
     * True only when the adapter has rows and the last laid-out position is the final one. With 10
     * rows, a last visible position of 9 gives true and 8 gives false; NO_POSITION, when nothing
     * is laid out, gives false.
     */
    private boolean isLastItemVisible(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter.getItemCount() == 0) {
            return false;
        }
        // The cast relies on the LinearLayoutManager set in onCreateView.
        int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition == adapter.getItemCount() - 1) {
            return true;
        } else
            return false;
    }

    private void loadAd() {
        // Asks for one native banner per call; success hands the id to addAd, and an error is only
        // logged.
        TapsellPlus.requestNativeBanner(getActivity(), "YOUR_TAPSELL_ZONE_ID", new AdRequestCallback() {
            @Override
            public void response(String adId) {
                addAd(adId);
            }

            @Override
            public void error(String message) {
                Log.d("", "error: ");
            }
        });
    }

    /**
     * An ad entry carries only its type; the ad id is not stored, and the entry always goes at
     * the end of items.
     */
    private void addAd(String adId) {
        NewsItem newsItem = new NewsItem();
        newsItem.type = FeedItemType.AD;
        items.add(newsItem);
        adapter.setItems(items);
    }
}
