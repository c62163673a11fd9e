/*
 * Shows store items in a two-column grid and opens a StoreItemDialog for the tapped item. The list
 * is fetched from the API on each resume; on success it replaces storeItems and is handed to the
 * adapter. The span lookup and the click handler both read storeItems, so they follow the latest
 * loaded list. finish makes sure FarmActivity is underneath, starting it first when it is not
 * already in the activity stack.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.db.model.StoreItem;
import com.bellevio.weather.http.response.StoreListResponse;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.adapter.StoreListAdapter;
import com.bellevio.weather.mvp.ui.view.custom.StoreItemDialog;

import app.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class StoreActivity extends BaseKpAdActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout footerLayout;
    private RecyclerView recyclerView;
    private StoreListAdapter adapter;

    /**
     * Starts empty so the span lookup and click handler work before the first response; replaced
     * as a whole on each successful load.
     */
    private List<StoreItem> storeItems = new ArrayList<>();

    private void initViews() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        footerLayout = (LinearLayout)findViewById(R.id.footer_layout);
        recyclerView = (RecyclerView)findViewById(R.id.store_list);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // An odd-sized list's last item takes both columns: with 5 items position 4 gets span 2,
        // while with 4 items every position gets 1; an empty list matches no position.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == storeItems.size() - 1) {
                    if (storeItems.size() % 2 == 1) {
                        return 2;
                    }
                }
                return 1;
            }
        });
        adapter = new StoreListAdapter(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(pos -> onItemClick(pos));
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        footerLayout.setOnClickListener(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .titleBar(R.id.toolbar)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
    }

    private void onItemClick(int pos) {
        // Taps at or past the end of the list, for example after a reload shrank it, are ignored.
        if (storeItems == null || storeItems.size() <= pos)return;

        StoreItem item = storeItems.get(pos);

        StoreItemDialog dialog = new StoreItemDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("trans_data", item);
        dialog.setArguments(bundle);
        // Each dialog gets a new StoreItemListener that holds this activity.
        dialog.setCallback(new StoreItemListener(this));
        dialog.showDialog(this);

    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        // Leaving the store returns to the farm: if FarmActivity is not in the stack it is started
        // before this screen closes.
        if (ActivityUtils.isActivityExistsInStack(FarmActivity.class)) {
            super.finish();
        } else {
            FarmActivity.start(this);
            super.finish();
        }
    }

    private void loadStoreList() {
        // The request runs asynchronously; both callbacks pass through to CustomCallback before
        // doing their own work.
        ApiClient.getInstance().getApiService().getStoreList().enqueue(new CustomCallback<StoreListResponse>() {
            @Override
            public void onFailure(Call<StoreListResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<StoreListResponse> call, Response<StoreListResponse> response) {
                super.onResponse(call, response);
                // A missing body or list keeps the items already shown.
                if (response.body() == null || response.body().getStoreItemList() == null) {
                    return;
                }

                // storeItems is updated before the adapter, so span sizes and clicks use the same
                // list the adapter just received.
                storeItems = response.body().getStoreItemList();
                adapter.setItems(storeItems);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called in onResume rather than onCreate, so the list is fetched again each time the
        // screen comes back into view.
        loadStoreList();
    }
}
