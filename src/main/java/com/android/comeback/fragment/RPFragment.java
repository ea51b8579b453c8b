/*
 * Shows a paged list of match predictions in a RecyclerView backed by RPAdapter, loaded over HTTP
 * with Volley. fetchNews queues a request for the current page and advances page; the response
 * handler turns each entry of the JSON "content" array into a MatchItem, appends it to items and
 * hands the list to the adapter, then asks TapsellPlus for a native banner that is appended as an
 * AD item. Scrolling to the last row calls fetchNews again while loading is false, a swipe refresh
 * clears items and reloads from page 0, and a failed request steps page back.
 */
package com.android.comeback.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.comeback.R;
import com.android.comeback.config.AppConfig;
import com.android.comeback.feed.FeedItemType;
import com.android.comeback.fragment.rahnmaPish.MatchItem;
import com.android.comeback.fragment.rahnmaPish.RPAdapter;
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

public class RPFragment extends Fragment {

    private static final String TAG = RPFragment.class.getSimpleName();

    /**
     * Static, so shared across instances; onCreateView replaces it with the analyze path before
     * the first request is built, and the page number is appended to it.
     */
    private static String baseUrl = AppConfig.baseUrl
            + "/news/getAll/699279/0";

    private RPAdapter adapter;
    /**
     * Accumulates every page plus ad placeholders; the adapter is handed this whole list after
     * each change.
     */
    private ArrayList<MatchItem> items = new ArrayList<>();

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private LinearLayoutManager layoutManager;
    /**
     * Number of the next page to fetch; starts at 0 and moves with fetchNews, refreshes and
     * failures.
     */
    private int page = 0;
    /**
     * True from the moment a page is queued until its response or error arrives; the scroll
     * listener checks it to avoid asking twice.
     */
    private boolean loading;
    private RequestQueue requestQueue;

    public static RPFragment newInstance(int index) {
        RPFragment f = new RPFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_subakhbar, container, false);

        // Initializes TapsellPlus on each view creation, before requestAd asks for any native
        // banner.
        TapsellPlus.initialize(getActivity(), "YOUR_TAPSELL_APP_KEY");

        baseUrl = AppConfig.baseUrl+"/analyze/getAll/";
        recyclerView = view.findViewById(R.id.productView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        progressBar = view.findViewById(R.id.progressBarLoading);
        refreshLayout = view.findViewById(R.id.swipeContainer);
        // The refresh spinner covers the first load; the bottom progress bar stays hidden until a
        // later page is asked for.
        refreshLayout.setRefreshing(true);
        adapter = new RPAdapter(getActivity(), getActivity());
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        requestQueue = Volley.newRequestQueue(requireActivity());

        fetchNews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue created in onCreateView; requests added through
        // DemoApplication.getInstance() go to a different queue and are not stopped here.
        requestQueue.stop();
    }

    /**
     * Trace: the first call requests page 0 and leaves page at 1; the next scroll to the end
     * requests page 1 and leaves 2.
     */
    private void fetchNews() {
        loading = true;
        DemoApplication.getInstance().addToRequestQueue(buildRequest(page));

        // Set again on every call; each call replaces the previous listener, so only one is
        // active.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the list and refetches page 0, so the next scroll loads page 1.
                items.clear();
                DemoApplication.getInstance().addToRequestQueue(buildRequest(0));
                page = 1;
            }
        });

        //Load Next Page
        page++;

    }

    private StringRequest buildRequest(int page) {

        // The URL is baseUrl followed by the page number, for example page 2 gives
        // .../analyze/getAll/2.
        StringRequest request = new StringRequest(Request.Method.GET, baseUrl + page,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Cleared first, so the next page can be asked for even if parsing below
                        // fails.
                        loading = false;
                        Log.d("strrrrr", ">>" + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONArray result = json.getJSONArray("content");

                            // Every entry must carry all eleven keys read below; getString throws
                            // JSONException on a missing key, which jumps to the outer catch and
                            // skips the adapter update, while entries added before it stay in
                            // items.
                            for (int i = 0; i < result.length(); i++) {
                                MatchItem item = new MatchItem();
                                JSONObject info = result.getJSONObject(i);
                                item.setHomeName(info.getString("homeTeam"));
                                item.setAwayName(info.getString("awayTeam"));
                                item.setHomeImage(info.getString("homeLogo"));
                                item.setAwayImage(info.getString("awayLogo"));
                                item.setAwayPresent(info.getString("awayPresent"));
                                item.setHomePresent(info.getString("homePresent"));
                                item.setDrawPresent(info.getString("drawsPresent"));
                                item.setTitle(info.getString("title"));
                                item.setTime(info.getString("time"));
                                item.setDate(info.getString("date"));
                                item.setDetails(info.getString("details"));
                                // Marked as ITEM so the adapter treats it as a match row, unlike
                                // the AD placeholders from addAdItem.
                                item.type = FeedItemType.ITEM;
                                items.add(item);
                            }

                            adapter.notifyDataSetChanged();
                            refreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.INVISIBLE);

                            adapter.setItems(items);

                            try {
                                // One banner is requested per page that parses; an exception from
                                // the request call is logged and the list is kept.
                                requestAd();
                            } catch (Exception ignored) {
                                Log.e(TAG, "onResponse: catch" );
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },


                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The failed page is asked again on the next scroll.
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.INVISIBLE);
                        // Undoes the page++ done in fetchNews: if page 1 fails, page goes from 2
                        // back to 1.
                        RPFragment.this.page--;
                    }
                });
        // 10 s timeout, no retries
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return request;
    }

    private void requestAd() {
        // The callback runs later, so the banner lands at whatever the end of items is then: after
        // page 0 with 10 rows it takes index 10 and page 1's rows follow it.
        TapsellPlus.requestNativeBanner(getActivity(),
                "YOUR_TAPSELL_ZONE_ID", new AdRequestCallback() {
                    @Override
                    public void response(String adId) {
                        addAdItem(adId);
                    }

                    @Override
                    public void error(String e) {
                        Log.d("", "error: ");
                    }
                });
    }

    /**
     * The ad placeholder carries only its type; adId is not kept on it.
     */
    private void addAdItem(String adId) {
        MatchItem ad = new MatchItem();
        ad.type = FeedItemType.AD;
        items.add(ad);
        adapter.setItems(items);
    }

    private ArrayList<String> showNews = new ArrayList<>();

    private boolean isAtEnd(RecyclerView recyclerView) {
        // An empty list never counts as being at the end.
        if (recyclerView.getAdapter().getItemCount() == 0)
            return false;
        // The cast holds because onCreateView sets a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager)
                recyclerView.getLayoutManager();
        int position = layoutManager.findLastVisibleItemPosition();
        // With 12 rows the end is reached when the last visible position is 11; NO_POSITION, when
        // nothing is laid out, never matches.
        return position != RecyclerView.NO_POSITION &&
                position == recyclerView.getAdapter().getItemCount() - 1;
    }

    private RecyclerView.OnScrollListener scrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // This fires on every scroll event while the end is in view; loading keeps it to
                    // one page request at a time.
                    if (!loading && isAtEnd(recyclerView)) {
                        // Shown for the next page; the response and error handlers hide it again.
                        progressBar.setVisibility(View.VISIBLE);
                        fetchNews();
                        Log.i("ListActivity", "LoadMore");
                    }
                }
            };


}
