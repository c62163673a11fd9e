package com.bellevio.weather.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.http.response.WateringChallengeRecordDataResponse;
import com.bellevio.weather.mvp.ui.adapter.WateringChallengeItemAdapter;

import util.Analytics;

import java.util.HashMap;

import app.contract.WateringRecordContract;

import app.view.WateringRecordView;

import app.presenter.WateringRecordPresenter;

/**
 * 浇花赛场记录页
 */
public class WateringChallengeRecordActivity extends BaseTitleActivity implements WateringRecordView {

    /**
     * Created in onCreate. init and the forwarded onStart depend on it being set first.
     */
    private WateringRecordContract presenter;

    private TextView totalObtainText;
    private TextView enterTimesText;
    private TextView maxObtainText;
    private TextView maxWatersText;

    private RecyclerView recordList;
    private WateringChallengeItemAdapter recordAdapter;

    @Override
    protected String getTitleText() {
        return getString(R.string.watering_complete_record);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watering_challenge_record;
    }

    @Override
    public void initViews() {
        setTitleStyle(101);

        totalObtainText = findViewById(R.id.total_obtain_text);
        enterTimesText = findViewById(R.id.enter_times_text);
        maxObtainText = findViewById(R.id.max_obtain_text);
        maxWatersText = findViewById(R.id.max_times_text);
        recordList = findViewById(R.id.watering_record_list);
    }

    /**
     * @param recordResponse 浇花记录数据
     */
    @Override
    public void renderRecord(WateringChallengeRecordDataResponse recordResponse) {
        // A null response leaves the previously shown counters and list as they were.
        if (recordResponse == null) {
            return;
        }

        totalObtainText.setText("" + recordResponse.getTotalObtain());
        enterTimesText.setText("" + recordResponse.getEnterTimes());
        maxObtainText.setText("" + recordResponse.getMaxObtain());
        maxWatersText.setText("" + recordResponse.getMaxWaters());

        // On the first render the adapter is filled before setAdapter, so the first layout already
        // holds the records. Later renders swap the records and refresh the whole list.
        if (recordAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            recordList.setLayoutManager(layoutManager);
            recordAdapter = new WateringChallengeItemAdapter(this);
            recordAdapter.replaceRecords(recordResponse.getChallengeDetailDtoList());
            recordList.setAdapter(recordAdapter);
        } else {
            recordAdapter.replaceRecords(recordResponse.getChallengeDetailDtoList());
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isActivityDestroyed() {
        return isFinishing() || isDestroyed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WateringRecordPresenter(this);
        presenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("sktq_watering_challenge_record_shows");
        // The "from" extra may be absent, in which case null is stored as the value.
        HashMap<String, String> map = new HashMap<String, String>() {{
            if (getIntent() != null) {
                put("from", getIntent().getStringExtra("from"));
            }
        }};
        Analytics.onEvent("sktq_watering_challenge_record_shows", map);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwarded on every start, so the presenter gets each return to the visible state.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.onPageEnd("sktq_watering_challenge_record_shows");
    }

}
