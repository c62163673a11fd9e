/*
 * Fragment listing exchange records: onCreateView builds a RecyclerView with an
 * ExchangeRecordItemAdapter and starts a fetch, and refreshData asks the API for the list and
 * hands the result to the adapter. refreshData is also called from outside, by the screen's
 * presenter, and each call issues a new request.
 */
package com.bellevio.weather.feature.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.http.response.ExchangeRecordListResponse;
import com.bellevio.weather.mvp.ui.adapter.ExchangeRecordItemAdapter;

import app.util.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 兑换记录: what the user has exchanged, newest first as the server lists it.
 */
public class ExchangeRecordFragment extends Fragment {

    private ExchangeRecordItemAdapter adapter;

    public static ExchangeRecordFragment newInstance() {
        return new ExchangeRecordFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_record_tab, container, false);
        RecyclerView list = view.findViewById(R.id.rv_exchange_record);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExchangeRecordItemAdapter(getContext());
        list.setAdapter(adapter);
        // The adapter is set before the fetch starts, so the first reply finds it in place; a new
        // request goes out each time the view is created.
        refreshData();
        return view;
    }

    public void refreshData() {
        ApiClient.getInstance().getApiService().getExchangeRecordList().enqueue(new Callback<ExchangeRecordListResponse>() {
            @Override
            public void onResponse(Call<ExchangeRecordListResponse> call, Response<ExchangeRecordListResponse> response) {
                // Replies that arrive after the fragment is detached, before any view exists, or
                // from a failed or bodiless response are dropped, leaving the current list shown.
                if (!isAdded() || adapter == null || !response.isSuccessful() || response.body() == null) {
                    return;
                }
                // The body's data is handed to the adapter as is, null included, and then the
                // whole list is redrawn.
                adapter.setRecords(response.body().getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ExchangeRecordListResponse> call, Throwable t) {
            }
        });
    }
}
