/*
 * Implements CharmExchangeView on top of the title-bar base. initViews sets up a vertical
 * RecyclerView with a BlessingItemAdapter, and showItems hands a new list of BlessingItemData to
 * that adapter. A presenter is created in onCreate, and it is also told when the activity starts.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.BlessingItemData;
import com.bellevio.weather.mvp.ui.adapter.BlessingItemAdapter;

import java.util.List;

import app.contract.CharmExchangePresenterContract;
import app.presenter.CharmExchangePresenter;
import app.view.CharmExchangeView;

/**
 * 祈福兑换记录页
 */
public class CharmExchangeActivity extends BaseTitleActivity implements CharmExchangeView {

    private BlessingItemAdapter adapter;

    private CharmExchangePresenterContract presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charm_exchange;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_activity_charm_exchange);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created after super.onCreate, so the base layout, including
        // recycler_view, is already inflated.
        presenter = new CharmExchangePresenter(this);
        presenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // presenter is assigned in onCreate, which runs before onStart.
        presenter.onStart();
    }

    @Override
    public void initViews() {
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlessingItemAdapter(this);
        list.setAdapter(adapter);
    }

    @Override
    public void showItems(List<BlessingItemData> items) {
        adapter.setBlessings(items);
        // After setBlessings, the whole list is redrawn with no per-item diff.
        adapter.notifyDataSetChanged();
    }
}
