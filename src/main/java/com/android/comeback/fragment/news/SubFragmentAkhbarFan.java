/*
 * Shows one news category as a paged, endlessly scrolling list with pull-to-refresh and native
 * ads. onCreateView sets the request path, builds the RecyclerView and adapter, then calls
 * loadNews for page 0. loadNews queues a GET for the path plus the page number on the
 * application's shared queue and advances page. Each successful response appends parsed rows to
 * newsList, passes that list to the adapter and asks for one ad, whose row is appended after them.
 * The scroll listener calls loadNews again when the last row shows and nothing is pending, while
 * the error listener steps page back.
 */
package com.android.comeback.fragment.news;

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

public class SubFragmentAkhbarFan  extends Fragment {
    private static final String TAG = SubFragmentAkhbarFan.class.getSimpleName();
    private com.android.comeback.adapter.NewssAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayoutManager layoutManager;
    /**
     * Holds every row loaded so far across pages, news and ad rows alike; only a pull-to-refresh
     * clears it, and it is passed to adapter.setItems after each change.
     */
    private ArrayList<NewsItem> newsList = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance of this class; onCreateView overwrites it
     * before the first request is built, so requests use the path set there.
     */
    private static  String baseUrl= AppConfig.baseUrl+"/news/getAll/14533519/0";
    /**
     * Index of the next page loadNews will request. createRequest's parameter has the same name,
     * which is why the error listener writes SubFragmentAkhbarFan.this.page to reach this field.
     */
    private int page = 0;
    /**
     * True from loadNews until the response or error listener clears it; while set, the scroll
     * listener starts no new page.
     */
    private boolean loading;
    private RequestQueue requestQueue;
    /**
     * Worked example: page starts at 0, so the call from onCreateView requests page 0 and leaves
     * page at 1; the next scroll to the end requests 1 and leaves 2. The refresh listener is
     * replaced on each call with one that behaves the same.
     */
    private void loadNews(){
        StringRequest request = createRequest(page);
        loading = true;
        DemoApplication.getInstance().addToRequestQueue(request);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops all rows, requests page 0 again and sets page to 1 so the
                // following scroll continues from page 1.
                newsList.clear();
                StringRequest request = createRequest(0);
                DemoApplication.getInstance().addToRequestQueue(request);
                page = 1;

            }
        });
        // Advanced as soon as the request is queued, not when it succeeds; onErrorResponse takes
        // it back by one if the request fails.
        page++;
    }
    /**
     * The URL is baseUrl with the page number appended as text, so page 2 gives the path set in
     * onCreateView followed by "2". Volley delivers both listeners on the main thread, where they
     * touch the views.
     */
    private StringRequest createRequest(int page){
        StringRequest request = new StringRequest(
                Request.Method.GET, baseUrl + page,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // Cleared first so that a later scroll can load more even if the parsing
                        // below throws.
                        loading = false;
                        Log.d("strrrrr", ">>" + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The body must be an object with a "content" array. Each element must
                            // carry every key read below, since getString and getInt throw
                            // JSONException for a missing key; that abandons the rest of the array
                            // and skips the spinner and progress-bar updates after the loop.
                            JSONArray jsonArray = jsonObject.getJSONArray("content");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NewsItem item = new NewsItem();
                                JSONObject newsObject = jsonArray.getJSONObject(i);
                                JSONObject categoryObject = newsObject.getJSONObject("newsSubCategory");
                                item.setTitle(newsObject.getString("title"));
                                item.setFile(newsObject.getString("file"));
                                item.setRef(newsObject.getString("ref"));
                                item.setText(newsObject.getString("text"));
                                item.setCommentCount(newsObject.getInt("commentCount"));
                                item.setViewCount(newsObject.getInt("view"));
                                item.setId(newsObject.getInt("id"));
                                item.setCategoryName(categoryObject.getString("name"));
                                item.setDate(newsObject.getString("date"));
                                // Marks the row as a news item, as opposed to the AD rows added by
                                // addAdItem.
                                item.type = FeedItemType.ITEM;
                                // Appended, so a new page lands after earlier pages; an empty
                                // "content" array adds nothing but still stops the spinners below.
                                newsList.add(item);
                            }
                            adapter.notifyDataSetChanged();
                            // Stops the pull-to-refresh spinner, shown from onCreateView or a
                            // swipe, and hides the bottom progress bar shown by the scroll
                            // listener.
                            swipeRefreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.INVISIBLE);
                            adapter.setItems(newsList);

                            // Ads are requested only after a page parsed; any exception from
                            // loadAd is only logged, so the rows already given to the adapter stay
                            // shown.
                            try {
                                loadAd();
                            }
                            catch (Exception e){
                                Log.e(TAG, "onResponse: catch");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.INVISIBLE);
                // Undoes the increment from loadNews. If page 1 was requested, page had become 2;
                // on failure it returns to 1, so the next scroll asks for page 1 again. A body
                // that fails to parse goes to the JSON catch instead and does not step page back.
                SubFragmentAkhbarFan.this.page--;
            }
        });
        int socketTimeout = 10000;// 10 seconds
        // The socket timeout is 10000 ms and the retry count is 0, so a request that times out
        // fails after one try; the error listener then steps page back so that the next scroll
        // asks for that page again.
        request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return request;
    }
    /**
     * Drives paging; onCreateView attaches it to the RecyclerView.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Every scroll event that leaves the last row visible gets here; loading keeps it to
            // one queued page at a time.
            if (!loading && isAtEnd(recyclerView)) {

                // Reached the end of the list: load the next page
                progressBar.setVisibility(View.VISIBLE);
                loadNews();
                Log.i("ListActivity", "LoadMore" );
            }
        }
    };
    /**
     * Asks the ad SDK, initialised in onCreateView, for a native banner; on success the callback
     * appends an ad row, and on error it only logs.
     */
    private void loadAd(){

        TapsellPlus.requestNativeBanner(getActivity(),
                "YOUR_TAPSELL_ZONE_ID",
                new AdRequestCallback() {
                    @Override
                    public void response(String adId) {
                        addAdItem(adId);
                    }
                    @Override
                    public void error(String message) {
                        Log.d("","error: ");
                    }
                });
    }
    /**
     * Returns true only when the adapter has at least one row and the last visible position equals
     * the final index. NO_POSITION means no row is visible.
     */
    private boolean isAtEnd(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            // The cast holds because onCreateView installs a LinearLayoutManager. The item count
            // includes ad rows, so an ad as the last row also counts as reaching the end.
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION
                    && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                return true;
            }
        }
        return false;
    }
    /**
     * The ad row goes after whatever rows newsList holds when the ad arrives, normally below the
     * page whose response requested it.
     */
    private void addAdItem(String adId){
        NewsItem item = new NewsItem();
        item.type = FeedItemType.AD;
        newsList.add(item);
        adapter.setItems(newsList);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_subakhbar, container, false);
        // Initialises the ad SDK here, before loadNews can lead to loadAd.
        TapsellPlus.initialize(getActivity(), "YOUR_TAPSELL_APP_KEY");

        // Throws NullPointerException if the fragment has no arguments; LatestNewsFragment.addTab
        // sets them before the fragment is shown.
        this.getArguments().getString("data");
        // Replaces the static path for every instance of this class; the trailing slash lets
        // createRequest append the page number directly.
        baseUrl= AppConfig.baseUrl+"/news/getAllByDate/14533519/";
        recyclerView = view.findViewById(R.id.productView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        progressBar = view.findViewById(R.id.progressBarLoading);

        swipeRefreshLayout = view.findViewById(R.id.swipeContainer);
        // The spinner shows during the first load until the response or error listener stops it.
        swipeRefreshLayout.setRefreshing(true);
        adapter = new NewssAdapter(getActivity(), getActivity());
        // The bottom progress bar stays hidden until the scroll listener asks for a further page.
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        requestQueue = Volley.newRequestQueue(requireActivity());
        // The first request, for page 0, must come after the views and adapter above are set,
        // because both listeners use swipeRefreshLayout, progressBar and adapter.
        loadNews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }


}
