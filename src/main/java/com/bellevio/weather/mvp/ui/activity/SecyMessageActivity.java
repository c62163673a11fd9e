/*
 * Shows a vertical list of Secy messages fetched from the server. The list starts empty in
 * onCreate, and every onResume calls loadHistory, which enqueues a Retrofit request. A successful
 * reply goes through showHistory to the UI thread, where updateMessages hands the list to the
 * adapter and redraws it. start opens the screen from any Context.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.db.model.SecyMessage;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.adapter.SecyMessageGroupAdapter;

import app.util.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SecyMessageActivity extends AppCompatActivity {

    /**
     * Holds the latest request; each loadHistory call replaces it with a new one.
     */
    private Call<DataResult<List<SecyMessage>>> historyCall;
    private SecyMessageGroupAdapter adapter;
    private ImageView backButton;
    private RecyclerView recyclerView;

    /**
     * 返回键点击事件
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Hands the whole list to the adapter and redraws every row, so each reply replaces what was
     * shown rather than adding to it.
     */
    private void updateMessages(List list) {
        adapter.setMessages(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Starting an activity from a Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, so
     * the flag is added only in that case. Any exception from startActivity is swallowed and the
     * screen simply does not open.
     */
    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, SecyMessageActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private void loadHistory() {
        historyCall = ApiClient.getInstance().getApiService().getSecyMessagesHistory();
        // The callback is not tied to the main thread, so the result goes through showHistory
        // rather than touching the adapter here.
        historyCall.enqueue(new CustomCallback<DataResult<List<SecyMessage>>>() {
            @Override
            public void onFailure(Call<DataResult<List<SecyMessage>>> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<DataResult<List<SecyMessage>>> call, Response<DataResult<List<SecyMessage>>> response) {
                // Only an HTTP success whose body also reports success is shown; any other reply
                // leaves the current list as it is.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    showHistory(response.body().getResult());
                }
            }
        });
    }

    private void showHistory(final List<SecyMessage> secyMessageList) {
        // Adapter changes must happen on the main thread, so the update is posted there.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateMessages(secyMessageList);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secy_message);
        backButton = (ImageView) findViewById(R.id.btn_title_back);
        backButton.setOnClickListener(view -> onBackClick(view));
        recyclerView = (RecyclerView) findViewById(R.id.secy_msg_view);
        adapter = new SecyMessageGroupAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).autoDarkModeEnable(true).init();
        // Runs on every return to the screen, so the list is fetched again each time it becomes
        // visible.
        loadHistory();
    }
}
