/*
 * Fetches pages of news JSON with Volley, converts each element of content into a NewsItem and
 * shows the list in a RecyclerView through NewssAdapter. onCreateView fixes the request URL, wires
 * the views and loads page 0. Reaching the last row while no request is pending loads the next
 * page, and pull-to-refresh starts over at page 0. The Volley callbacks and the scroll and refresh
 * listeners share the items, page and loading fields on the main thread. After each parsed page, a
 * Tapsell Plus banner is requested, and a successful one appends an AD entry.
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

public class SubFragmentAkhbarDakheli extends Fragment {
    /**
     * Appears only in the log line written when requesting a banner throws.
     */
    private static final String tag = SubFragmentAkhbarDakheli.class.getSimpleName();
    /**
     * Static and shared by all instances; onCreateView overwrites this starting value before any
     * request, and createRequest appends the page.
     */
    private static String newsUrl = AppConfig.baseUrl + "/news/getAll/699279/0";
    private NewssAdapter adapter;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    SwipeRefreshLayout swipeRefresh;
    /**
     * The adapter's list: news rows in page order, each page followed by an AD entry if its banner
     * request succeeded.
     */
    private ArrayList<NewsItem> items = new ArrayList<>();
    /**
     * Page to request next, starting at 0.
     */
    private int page = 0;
    /**
     * True while a loadNews request is pending; scroll loads are skipped until it clears.
     */
    private boolean loading;
    private RequestQueue requestQueue;

    public SubFragmentAkhbarDakheli() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_subakhbar, container, false);
        // The fragment must be created with an arguments Bundle; if getArguments() returns null,
        // this line throws NullPointerException.
        Bundle args = getArguments();
        args.getString("data");
        // Sets the shared static URL, so page 2 is requested from baseUrl followed by
        // "/news/getAllByDate/3130298/2".
        this.newsUrl = AppConfig.baseUrl + "/news/getAllByDate/3130298/";
        recyclerView = view.findViewById(R.id.productView);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        progressBar = view.findViewById(R.id.progressBarLoading);
        swipeRefresh = view.findViewById(R.id.swipeContainer);
        // The refresh spinner covers the first load, and progressBar starts hidden; the response
        // and error listeners turn both off.
        swipeRefresh.setRefreshing(true);
        adapter = new NewssAdapter(getActivity(), getActivity());
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setAdapter(adapter);
        // Load-more cannot fire before the first page arrives, because isLastItemVisible is false
        // while the adapter holds no items.
        recyclerView.addOnScrollListener(scrollListener);
        requestQueue = Volley.newRequestQueue(requireActivity());
        loadNews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue built in onCreateView when the view is destroyed.
        requestQueue.stop();
    }

    /**
     * Page advances right after queuing, not on success; the error listener steps it back, so a
     * failed page is requested again by scrolling.
     */
    private void loadNews() {
        StringRequest strReq = createRequest(page);
        loading = true;
        DemoApplication.getInstance().addToRequestQueue(strReq);
        // Replaced on each load. Refresh clears items, fetches page 0 and sets page to 1, so the
        // next scroll fetches page 1.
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
                // Cleared before the body is parsed, so a parse failure does not block the next
                // scroll load.
                loading = false;
                Log.d("strrrrr", ">>" + stringResponse);
                JSONObject response = null;
                try {
                    response = new JSONObject(stringResponse);
                    // Every element must carry a newsSubCategory object and each key read below. A
                    // missing key throws JSONException, which stops the loop: rows already added
                    // stay in items, and the spinner, adapter and banner steps after the loop do
                    // not run.
                    JSONArray jsonArray = response.getJSONArray("content");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        NewsItem newsItem = new NewsItem();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONObject jsonObjectCategory = jsonObject.getJSONObject("newsSubCategory");

                        newsItem.setTitle(jsonObject.getString("title"));
                        newsItem.setFile(jsonObject.getString("file"));
                        newsItem.setRef(jsonObject.getString("ref"));
                        newsItem.setText(jsonObject.getString("text"));
                        // getInt throws JSONException when commentCount, view or id cannot be read
                        // as an int.
                        newsItem.setCommentCount(jsonObject.getInt("commentCount"));
                        newsItem.setViewCount(jsonObject.getInt("view"));
                        newsItem.setId(jsonObject.getInt("id"));
                        newsItem.setCategoryName(jsonObjectCategory.getString("name"));
                        newsItem.setDate(jsonObject.getString("date"));
                        newsItem.type = FeedItemType.ITEM;
                        items.add(newsItem);
                    }
                    // Stops both spinners and gives the adapter the same items list that was just
                    // extended.
                    adapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.INVISIBLE);
                    adapter.setItems(items);

                    // A banner request that throws any Exception is logged here instead of
                    // propagating out of onResponse.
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
                // With no activity attached, this returns before touching views or the Toast, and
                // loading and page keep their values.
                if (getActivity() == null) {
                    return;
                }
                loading = false;
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.INVISIBLE);
                // Reverses the page++ from loadNews: a failed page 2 left page at 3, and this sets
                // it back to 2. A failed refresh takes page from 1 to 0.
                page--;
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // A 10000 ms timeout and 0 retries mean one attempt per request; a timeout goes to the
        // error listener above.
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return strReq;
    }

    /**
     * Created with the fragment and attached in onCreateView; it reads loading and progressBar
     * only when a scroll event arrives.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // While the last row stays visible, every scroll step gets here; loading keeps it to
            // one page request in flight at a time.
            if (!loading && isLastItemVisible(recyclerView) == true) {
                // The bottom progress bar is shown only for scroll loads and hidden by the
                // response or error listener.
                progressBar.setVisibility(View.VISIBLE);
                loadNews();
                Log.i("ListActivity", "LoadMore");
            }
        }
    };

    /**
     * True only for a non-empty adapter whose last laid-out position is its final index. With 10
     * rows, position 9 gives true; 8 or NO_POSITION gives false.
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
        // Requests one native banner for each parsed page; success goes to addAd, and an error is
        // only logged.
        TapsellPlus.requestNativeBanner(getActivity(), "YOUR_TAPSELL_ZONE_ID", new AdRequestCallback() {
            @Override
            public void response(String adId) {
                // The AD entry is appended when the banner arrives, after whatever ends items by
                // then, which may already be a later page.
                addAd(adId);
            }

            @Override
            public void error(String message) {
                Log.d("", "error: ");
            }
        });
    }

    /**
     * Adds one typeless-content AD entry at the end of items; adId is ignored.
     */
    private void addAd(String adId) {
        NewsItem newsItem = new NewsItem();
        newsItem.type = FeedItemType.AD;
        items.add(newsItem);
        adapter.setItems(items);
    }
}
