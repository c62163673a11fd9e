/*
 * Shows a ranking of air-quality stations with the first and last stations in a header. onCreate
 * creates and starts a presenter, which reports data through showStations. The activity reads
 * stations back from the presenter's list for the header, for item clicks and for sorting. The
 * sort button reverses that list in place, redraws it and turns the sort icon by another half
 * turn.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.adhost.R;
import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.db.model.AqiInfo;
import com.bellevio.weather.mvp.ui.adapter.AqiRankingAdapter;
import com.bellevio.weather.mvp.ui.view.custom.NormalDecoration;

import app.util.ListUtils;
import util.StringUtils;

import java.util.Collections;
import java.util.List;

import app.presenter.AqiRankingPresenter;
import app.view.AqiRankingView;

public class AqiRankingActivity extends BaseTitleActivity implements AqiRankingView {

    private LinearLayout contentLayout;
    private RecyclerView recyclerView;
    private TextView bottomCityText;
    private TextView maxAqiText;
    private TextView topCityText;
    private TextView topAqiText;
    private ImageView sortButton;

    private AqiRankingPresenter presenter;
    private AqiRankingAdapter rankingAdapter;
    private boolean initialized = false;
    private float rotation = 0;

    /**
     * The position is checked against the presenter's current list, which the sort button may have
     * reversed, before that station's detail is opened.
     */
    private AqiRankingAdapter.AqiRankingClickListener itemClickListener = new AqiRankingAdapter.AqiRankingClickListener() {
        @Override
        public void onRankingClick(int position) {
            if (ListUtils.isNotEmpty(presenter.getStations()) && presenter.getStations().size() > position) {
                AqiInfo.Station station = presenter.getStations().get(position);
                presenter.openAqiDetail(station.getCid(), station.getCityName(), false);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqi_ranking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AqiRankingPresenter(this, this);
        presenter.start();
    }

    @Override
    public void initViews() {
        setupTitle();
        contentLayout = findViewById(R.id.ll_content);
        recyclerView = findViewById(R.id.rv_ranking);
        sortButton = findViewById(R.id.iv_sort);
        topCityText = findViewById(R.id.tv_top_city);
        topAqiText = findViewById(R.id.tv_top_aqi);
        bottomCityText = findViewById(R.id.tv_bottom_city);
        maxAqiText = findViewById(R.id.tv_max_aqi);

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.getStations() != null) {
                    // Reversing changes the presenter's own list, so later clicks and refreshes
                    // see the new order. The same list is then handed to the adapter.
                    Collections.reverse(presenter.getStations());
                    refreshList(presenter.getStations());
                    // rotation grows by 180 on each tap so every tap animates a further half turn
                    // rather than returning to an earlier angle. It resets to 0 before it could
                    // exceed the float range.
                    if (rotation + 180 > Float.MAX_VALUE)
                        rotation = 0;
                    rotation += 180;
                    sortButton.animate().rotation(rotation);
                    // After reversing, the list jumps to the top so the new first entry is in
                    // view.
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }

    private void setupTitle() {
        setTitleStyle(0x66);
        setTitle(getString(R.string.air_quality_ranking_title));
    }

    @Override
    public void showStations(List<AqiInfo.Station> stations) {
        if (stations == null)
            return;
        refreshList(stations);
        if (ListUtils.isNotEmpty(presenter.getStations()) && presenter.getStations().size() > 0) {
            int count = presenter.getStations().size();
            AqiInfo.Station topStation = presenter.getStations().get(0);
            AqiInfo.Station bottomStation = presenter.getStations().get(count - 1);

            if (StringUtils.isNotEmpty(topStation.getCityName())) {
                topCityText.setText(topStation.getCityName());
                topAqiText.setText(getString(R.string.aqi_total_text_fmt, topStation.getAqi()));
            }
            if (StringUtils.isNotEmpty(bottomStation.getCityName())) {
                bottomCityText.setText(bottomStation.getCityName());
                maxAqiText.setText(getString(R.string.aqi_total_text_fmt, bottomStation.getAqi()));
            }
        }
    }

    /**
     * An empty or null list leaves the current contents unchanged. The first non-empty call
     * creates the adapter, the layout manager and the divider once, so repeated refreshes don't
     * stack dividers. Later calls swap in the list and redraw everything.
     */
    private void refreshList(List<AqiInfo.Station> stations) {
        if (ListUtils.isEmpty(stations)) return;

        if (rankingAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rankingAdapter = new AqiRankingAdapter(this);
            rankingAdapter.setStations(stations);
            rankingAdapter.setOnRankingClickListener(itemClickListener);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new NormalDecoration(ContextCompat.getColor(this, R.color.kpx43), (int) getResources().getDimension(R.dimen.margin_15dp)));
            recyclerView.setAdapter(rankingAdapter);
        } else {
            rankingAdapter.setStations(stations);
            rankingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).autoDarkModeEnable(true).init();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
