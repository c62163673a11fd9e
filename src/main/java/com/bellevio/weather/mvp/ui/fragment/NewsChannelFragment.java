/*
 * Shows the item titles of one news channel in a list. A page loads only once it is both selected
 * and has its views. onPageSelected loads when the views exist, and onCreateView loads when the
 * selection came first, so whichever comes second sends the request. loaded becomes true only
 * after a successful response, so a failed load can be repeated from the error view or by a later
 * selection.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.http.request.RequestNewsAppInfoModelBuilder;
import com.bellevio.weather.http.request.RequestNewsListModelBuilder;
import com.bellevio.weather.http.request.RequestNewsModelBuilder;
import com.bellevio.weather.http.response.FeedNewsChannelResponse;
import com.bellevio.weather.http.response.FeedNewsListResponse;
import com.bellevio.weather.http.service.CustomCallback;

import java.util.ArrayList;
import java.util.List;

import app.util.ApiClient;
import retrofit2.Call;
import retrofit2.Response;

/**
 * One news channel: its items from the feed's list interface (pid cds001001), loaded when its page
 * is first selected; a failed load shows the retry view, which loads again on a tap.
 */
public class NewsChannelFragment extends Fragment {

    /**
     * Titles flattened from every result's item list, in response order; the inline adapter reads
     * this list directly.
     */
    private final List<String> titles = new ArrayList<>();
    private RecyclerView recyclerView;
    private View errorView;
    /**
     * Set only in showNews; it stays false after failures, so retries and later selections load
     * again.
     */
    private boolean loaded;
    /**
     * Set by onPageSelected; it remembers a selection that arrived before the view existed.
     */
    private boolean selected;

    public static NewsChannelFragment newInstance(FeedNewsChannelResponse.ChannelResult channel) {
        Bundle args = new Bundle();
        // Only the channel id and title go into the arguments, and loadNews reads the id back from
        // there.
        args.putInt("channelId", channel.getId());
        args.putString("channelName", channel.getChannelTitle());
        NewsChannelFragment fragment = new NewsChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed_news_tab_list, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass. Each row is the
                // platform's single-TextView layout, which is why onBindViewHolder casts itemView
                // to TextView.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(titles.get(position));
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        });
        errorView = rootView.findViewById(R.id.error_view);
        // A tap on the error view repeats the same first-page request.
        errorView.setOnClickListener(v -> loadNews());
        if (selected && !loaded) {
            loadNews();
        }
        return rootView;
    }

    public void onPageSelected() {
        selected = true;
        // A null recyclerView means no view yet; the load then waits for onCreateView.
        if (recyclerView != null && !loaded) {
            loadNews();
        }
    }

    private void loadNews() {
        RequestNewsListModelBuilder listModel = new RequestNewsListModelBuilder()
                .setAppInfo(new RequestNewsAppInfoModelBuilder().builder(getContext()))
                .setPid(RequestNewsModelBuilder.PID_CDS_LIST)
                .setTabId(RequestNewsListModelBuilder.TAB_ID_HOME);
        // Always requests page 1 of this channel with the automatic load type; no later page is
        // requested here.
        listModel.setChannelId(getArguments().getInt("channelId"));
        listModel.setPageNo(1);
        listModel.setLoadType(RequestNewsListModelBuilder.LOAD_TYPE_AUTO);
        // listModel is finished with builder() before getEdValue is read and wrapped into the
        // outer request with the same list pid.
        listModel.builder();
        RequestNewsModelBuilder request = new RequestNewsModelBuilder()
                .builder(listModel.getEdValue(), RequestNewsModelBuilder.PID_CDS_LIST);
        ApiClient.getInstance().getApiService().getNewsList(request).enqueue(new CustomCallback<FeedNewsListResponse>() {
            @Override
            public void onResponse(Call<FeedNewsListResponse> call, Response<FeedNewsListResponse> response) {
                // Success needs an HTTP 2xx, a body, status 0 and a non-null result. Anything
                // else, such as a 200 with status 1, shows the error view.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 0
                        && response.body().getResult() != null) {
                    showNews(response.body().getResult());
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<FeedNewsListResponse> call, Throwable t) {
                showError();
            }
        });
    }

    private void showNews(List<FeedNewsListResponse.Result> results) {
        loaded = true;
        titles.clear();
        // Results with a null item list are skipped, so two results with 3 and 2 items give 5
        // titles.
        for (FeedNewsListResponse.Result result : results) {
            if (result.getItemList() != null) {
                for (FeedNewsListResponse.Result.Item item : result.getItemList()) {
                    titles.add(item.getTitle());
                }
            }
        }
        if (recyclerView != null) {
            errorView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void showError() {
        // The error view appears only when views exist, and loaded stays false so a later attempt
        // loads again.
        if (recyclerView != null) {
            errorView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
