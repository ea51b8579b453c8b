/*
 * Shows a paged news feed in a RecyclerView with swipe-to-refresh, and requests a native ad after
 * each page that loads. onCreateView builds the views and a Volley queue, then loadNextPage asks
 * for the current page and moves the page counter on. The scroll listener calls loadNextPage again
 * whenever the last row is visible and no request is pending. Each successful response appends
 * parsed items to the shared newsItems list, gives that list to the adapter, and then requests an
 * ad whose item goes at the end of the same list. The error path moves the counter back one page
 * so the failed page is asked for again.
 */
package com.android.comeback.fragment.baziha.details;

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
import com.android.comeback.fragment.news.NewsItem;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAkhbar extends Fragment {

    private static final String TAG = FragmentAkhbar.class.getSimpleName(); // logs debug

    /**
     * Static, so every instance shares it. onCreateView overwrites it with the by-date base, and
     * buildRequest appends the page number to that.
     */
    private static String newsUrl = AppConfig.baseUrl + "/news/getAll/"+699279+"/0";
    private SwipeRefreshLayout swipeRefresh; // swipe to refresh for the recyclerView
    private ProgressBar progressBar; // loading process of the recyclerView
    private RecyclerView recyclerView;

    private NewssAdapter adapter;

    private LinearLayoutManager layoutManager;
    private RequestQueue requestQueue;
    /**
     * The one list holding every loaded news item and ad item in display order. The parser and
     * addAdItem both append to it and give it to the adapter.
     */
    private ArrayList<NewsItem> newsItems = new ArrayList<>();

    /**
     * Number of the next page to request. loadNextPage sends the current value and then adds one;
     * the error listener subtracts one.
     */
    private int page = 0;
    /**
     * True while a page request is on its way, so scroll events at the last row ask no more pages.
     */
    private boolean loading;
    private List<NewsItem> itemList = new ArrayList<>();

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Each scroll event at the last row asks the next page, unless one is still loading.
            if (!loading && isAtBottom(recyclerView)) {
                progressBar.setVisibility(View.VISIBLE);
                loadNextPage();
                Log.i("ListActivity", "LoadMore");
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subakhbardetail, container, false);

        TapsellPlus.initialize(getActivity(), "YOUR_TAPSELL_APP_KEY");

        Bundle bundle = this.getArguments();
        bundle.getString("data");
        newsUrl = AppConfig.baseUrl + "/news/getAllByDate/" ;

        recyclerView = view.findViewById(R.id.productView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        progressBar = view.findViewById(R.id.progressBarLoading);
        swipeRefresh = view.findViewById(R.id.swipeContainer);
        swipeRefresh.setRefreshing(true);

        adapter = new NewssAdapter(getActivity(), getActivity());
        progressBar.setVisibility(View.INVISIBLE);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        requestQueue = Volley.newRequestQueue(requireActivity());

        loadNextPage();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The queue is made with each view, so it stops with it.
        requestQueue.stop();
        super.onDestroyView();
    }

    private void loadNextPage() {
        // Set before the request is queued so that scroll events arriving in the meantime send no
        // second request. Both listeners in buildRequest clear it.
        loading = true;
        requestQueue.add(buildRequest(page));
        // The listener is set again on every page load; a refresh asks for page 0, so the next
        // scroll loads page 1.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                newsItems.clear();
                requestQueue.add(buildRequest(0));
                page = 1;
            }
        });
        // Worked through: page 0 is sent and page becomes 1. A scroll at the bottom sends 1 and
        // leaves 2. If that request fails, the error listener takes page back to 1.
        page++;

    }
    private StringRequest buildRequest(int page) {
        // The URL is newsUrl followed by the page argument, which shadows the field; for example,
        // page 2 gives .../news/getAllByDate/2.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, newsUrl+ page, new Response.Listener<String>() {
            @Override
            public void onResponse(String jresponse) {
                // Cleared first, so even a body that fails to parse lets the next scroll try
                // again.
                loading = false;
                JSONArray response = null;
                Log.d ("strrrrr", ">>" + jresponse);
                try {
                    JSONObject jsonObject = new JSONObject(jresponse);
                    // Each entry needs all the fields read below plus a newsSubCategory object
                    // with a name. A missing one throws JSONException, which stops parsing but
                    // keeps the entries already appended. The adapter update and the ad request
                    // are then skipped.
                    response= (jsonObject.getJSONArray("content"));
                    for(int i=0;i<response.length();i++){
                        NewsItem newsItem=new NewsItem();
                        JSONObject jsonObj = response.getJSONObject(i);

                        JSONObject c = jsonObj.getJSONObject("newsSubCategory");
                        String name = c.getString("name");

                        newsItem.setTitle(jsonObj.getString("title"));
                        newsItem.setFile(jsonObj.getString("file"));
                        newsItem.setRef(jsonObj.getString("ref"));
                        newsItem.setText(jsonObj.getString("text"));
                        newsItem.setCommentCount(jsonObj.getInt("commentCount"));
                        newsItem.setViewCount(jsonObj.getInt("view"));
                        newsItem.setId(jsonObj.getInt("id"));
                        newsItem.setCategoryName(name);
                        newsItem.setDate(jsonObj.getString("date"));
                        newsItem.type = FeedItemType.ITEM;

                        newsItems.add(newsItem);

                    }
                    adapter.notifyDataSetChanged();

                    swipeRefresh.setRefreshing(false);

                    progressBar.setVisibility(View.INVISIBLE);

                    // setItems gets the whole accumulated list, so earlier pages and ad items stay
                    // in place after a new page arrives.
                    adapter.setItems(newsItems);

                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Any exception from the ad request is only logged, so an ad failure never undoes
                // the page just shown.
                try {
                    showNativeAd();

                }catch (Exception e){
                    Log.e(TAG, "onResponse: catch" );
                }

            }



        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // When the fragment is no longer attached, this returns before touching any state,
                // so loading and page keep their values.
                if (getActivity() == null)
                    return;
                loading = false;
                // The same page is asked again on the next scroll.
                FragmentAkhbar.this.page--;
                progressBar.setVisibility(View.INVISIBLE);
                swipeRefresh.setRefreshing(false);
                Toast.makeText(getActivity(), volleyError.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        // Volley retry policy with a ten-second timeout and zero retries: one attempt, then
        // straight to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        return stringRequest;
    }

    private void showNativeAd(){
        TapsellPlus.requestNativeBanner(getActivity(), "YOUR_NATIVE_ZONE_ID",
                new AdRequestCallback() {
                    @Override
                    public void error(String error) {
                        Log.d("", "error: ");
                    }

                    @Override
                    public void response(String responseId) {
                        // Each ad response appends one ad item at the current end of the list.
                        addAdItem(responseId);
                    }
                });
    }

    /**
     * True only when the adapter has rows and the last visible position is the last row. With 20
     * rows, position 19 gives true and 18 gives false. The cast relies on the LinearLayoutManager
     * set in onCreateView.
     */
    private boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition =
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION &&
                    lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    private void addAdItem(String responseId) {
        // The ad item sets only its type to AD and holds no news fields.
        NewsItem adItem = new NewsItem();
        adItem.type = FeedItemType.AD;
        newsItems.add(adItem);
        adapter.setItems(newsItems);
    }

}
