/*
 * Shows the store as a two-column grid of items fetched from the API, and opens a detail dialog
 * when an item is tapped. onCreateView inflates the layout, onActivityCreated wires the grid,
 * adapter and click listeners, and onResume requests the list again. The storeItems field is
 * shared: the span lookup and the dialog read it, and the network callback replaces it.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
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

/**
 * 商店界面
 */
public class StoreFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView itemRecycler;
    private StoreListAdapter storeAdapter;
    /**
     * Starts empty and is replaced by the list from each successful response, so positions here
     * must match the adapter's items.
     */
    private List<StoreItem> storeItems = new ArrayList<>();
    private LinearLayout bottomBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_store, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again each time the fragment comes back to
        // the foreground.
        loadStoreList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initList reads rootView, so it depends on onCreateView having already run, which
        // onActivityCreated follows.
        initList();
    }

    private void initList() {
        bottomBar = (LinearLayout) rootView.findViewById(R.id.layout_store_bottom);
        itemRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_store_items);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Example: with 5 items, position 4 is the last one and 5 % 2 is 1, so it spans both
            // columns; with 4 items every cell spans one.
            @Override
            public int getSpanSize(int position) {
                // 奇数个时最后一项占满整行
                if(position == storeItems.size()-1 && storeItems.size()%2 ==1 ) return 2;
                return 1;
            }
        });
        storeAdapter = new StoreListAdapter(getActivity());
        itemRecycler.setLayoutManager(gridLayoutManager);
        itemRecycler.setAdapter(storeAdapter);
        storeAdapter.setItemClickListener(index->showItemDialog(index));
        bottomBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }

    private void showItemDialog(int index) {
        // Returns without a dialog when the list is null or the index is past its end.
        if(storeItems == null || storeItems.size() <= index) return;
        StoreItem selectItem = storeItems.get(index);
        StoreItemDialog dialog = new StoreItemDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("trans_data", selectItem);
        dialog.setArguments(bundle);
        dialog.setCallback(new StoreItemDialogCallback(this));
        dialog.showDialog(getContext());
    }

    private void loadStoreList() {
        ApiClient.getInstance().getApiService().getStoreList().enqueue(new CustomCallback<StoreListResponse>() {
            @Override
            public void onResponse(Call<StoreListResponse> call, Response<StoreListResponse> response) {
                super.onResponse(call, response);
                // A missing body or list returns early, so the items already shown stay on screen.
                if(response.body() == null || response.body().getStoreItemList() == null) return;
                // Stored before the adapter is notified, so the span lookup uses the new size when
                // the grid lays out again.
                storeItems = response.body().getStoreItemList();
                storeAdapter.setItems(storeItems);
                storeAdapter.notifyDataSetChanged();
            }
        });
    }
}
