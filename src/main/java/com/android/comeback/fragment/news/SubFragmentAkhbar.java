/*
 * Loads pages of news JSON over Volley, parses each element of content into a NewsItem and shows
 * the list in a RecyclerView through NewssAdapter. onCreateView sets the request URL and the
 * views, then starts loading page 0. More pages are requested by scrolling to the last row, and
 * pull-to-refresh starts again from page 0. The items, page and loading fields are shared by the
 * Volley callbacks and the scroll and refresh listeners on the main thread. Each parsed page also
 * triggers a Tapsell Plus banner request whose success appends an AD entry.
 */
package com.android.comeback.fragment.news;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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

public class SubFragmentAkhbar extends Fragment {
    /**
     * Used only to log a failure raised while requesting a banner.
     */
    private static final String tag = SubFragmentAkhbar.class.getSimpleName();
    /**
     * Static, so all instances share it; onCreateView replaces this starting value before the
     * first request, and createRequest appends the page number.
     */
    private static String newsUrl = AppConfig.baseUrl + "/news/getAll/699279/0";
    private NewssAdapter adapter;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * News rows in page order, with an AD entry appended after a page whenever its banner request
     * succeeds; the adapter is given this list.
     */
    private ArrayList<NewsItem> items = new ArrayList<>();
    /**
     * Next page to request, starting at 0.
     */
    private int page = 0;
    /**
     * Set by loadNews and cleared by the response or error listener; while it is true, scrolling
     * does not start another load.
     */
    private boolean loading;
    private RequestQueue requestQueue;

    public SubFragmentAkhbar() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_subakhbar, container, false);
        // Initializes Tapsell Plus before any loadAd call, which only happens after a page has
        // been parsed.
        TapsellPlus.initialize(getActivity(), "YOUR_TAPSELL_APP_KEY");
        // getArguments() must be non-null: the fragment has to be created with an arguments
        // Bundle, or this line throws NullPointerException.
        Bundle args = getArguments();
        args.getString("data");
        // This writes the shared static field, so a request for page 2 goes to baseUrl followed by
        // "/news/getAllByDate/2" in every instance.
        this.newsUrl = AppConfig.baseUrl + "/news/getAllByDate/";
        recyclerView = view.findViewById(R.id.productView);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        progressBar = view.findViewById(R.id.progressBarLoading);
        swipeRefresh = view.findViewById(R.id.swipeContainer);
        // The refresh spinner stands for the first load, and the bottom progress bar starts
        // hidden; both are turned off when the request ends.
        swipeRefresh.setRefreshing(true);
        adapter = new NewssAdapter(getActivity(), getActivity());
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setAdapter(adapter);
        // No load-more can fire yet, because isLastItemVisible is false while the adapter is
        // empty.
        recyclerView.addOnScrollListener(scrollListener);
        requestQueue = Volley.newRequestQueue(requireActivity());
        loadNews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue made in onCreateView once the view is gone.
        requestQueue.stop();
    }

    /**
     * Queues the request for the current page and increments page right away, not on success; the
     * error listener decrements it again. Example: the first call requests page 0 and leaves page
     * at 1.
     */
    private void loadNews() {
        StringRequest strReq = createRequest(page);
        loading = true;

        DemoApplication.getInstance().addToRequestQueue(strReq);
        // Re-registered on each load; refresh empties items, asks for page 0 and sets page to 1, so
        // the next scroll asks for page 1.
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
        StringRequest strReq = new StringRequest(Request.Method.GET, newsUrl + p, new Response.Listener<String>() {
            @Override
            public void onResponse(String stringResponse) {
                // Cleared before parsing, so a body that fails to parse still lets the next scroll
                // try again.
                loading = false;
                Log.d("strrrrr", ">>" + stringResponse);
                JSONObject response = null;
                try {
                    response = new JSONObject(stringResponse);
                    // Every element needs a newsSubCategory object and all the keys below. One
                    // missing key throws JSONException and ends the loop: earlier entries of this
                    // page stay in items, and the spinner, adapter and banner steps after the loop
                    // are skipped.
                    JSONArray jsonArray = response.getJSONArray("content");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        NewsItem newsItem = new NewsItem();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONObject jsonObjectCategory = jsonObject.getJSONObject("newsSubCategory");

                        newsItem.setTitle(jsonObject.getString("title"));
                        newsItem.setFile(jsonObject.getString("file"));
                        newsItem.setRef(jsonObject.getString("ref"));
                        newsItem.setText(jsonObject.getString("text"));
                        // getInt throws JSONException if commentCount, view or id cannot be read
                        // as an int.
                        newsItem.setCommentCount(jsonObject.getInt("commentCount"));
                        newsItem.setViewCount(jsonObject.getInt("view"));
                        newsItem.setId(jsonObject.getInt("id"));
                        newsItem.setCategoryName(jsonObjectCategory.getString("name"));
                        newsItem.setDate(jsonObject.getString("date"));
                        newsItem.type = FeedItemType.ITEM;
                        items.add(newsItem);
                    }
                    // Stops both spinners, then hands the same items list to the adapter.
                    adapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.INVISIBLE);
                    adapter.setItems(items);

                    // Any Exception raised while asking for the banner is caught and logged here,
                    // so it does not propagate out of onResponse.
                    try {
                        loadAd();
                    } catch (Exception ex) {
                        Log.e(tag,"onResponse: catch");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clears loading, stops both spinners and steps page back; no message is shown.
                // Example: a failed request for page 3 left page at 4, and this returns it to 3.
                loading = false;
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.INVISIBLE);
                page--;
            }
        });

        // No retries: a request that times out after 10 seconds fails, and the error listener steps
        // page back so that the next scroll asks for that page again.
        int socketTimeout = 10 * 1000; //10 seconds
        strReq.setRetryPolicy(new DefaultRetryPolicy(socketTimeout,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return strReq;
    }

    /**
     * Built with the fragment and attached in onCreateView; it reads loading and progressBar only
     * when a scroll happens.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Can fire repeatedly while the last row is on screen; loading keeps it to one page
            // request at a time.
            if (!loading && isLastItemVisible(recyclerView) == true) {
                // Only scroll loads show the bottom progress bar; the response or error listener
                // hides it.
                progressBar.setVisibility(View.VISIBLE);
                loadNews();
                Log.i("ListActivity", "LoadMore");
            }
        }
    };

    /**
     * Returns true only when the adapter is non-empty and the last laid-out position is its final
     * index. With 10 rows, a last visible position of 9 is true; 8 or NO_POSITION is false.
     */
    private boolean isLastItemVisible(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter.getItemCount() == 0) {
            return false;
        }
        // The cast depends on the LinearLayoutManager installed in onCreateView.
        int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition == adapter.getItemCount() - 1) {
            return true;
        } else
            return false;
    }

    private void loadAd() {
        // One native banner request per loaded page; success calls addAd, and an error is only
        // logged.
        TapsellPlus.requestNativeBanner(getActivity(), "YOUR_TAPSELL_ZONE_ID", new AdRequestCallback() {
            @Override
            public void response(String adId) {
                // Because the banner comes back asynchronously, its AD entry goes after whatever
                // is last in items at that time, possibly a later page.
                addAd(adId);
            }

            @Override
            public void error(String message) {
                Log.d("", "error: ");
            }
        });
    }

    /**
     * Appends a bare AD-typed entry at the end of items; adId is not stored on it.
     */
    private void addAd(String adId) {
        NewsItem newsItem = new NewsItem();
        newsItem.type = FeedItemType.AD;
        items.add(newsItem);
        adapter.setItems(items);
    }
}
