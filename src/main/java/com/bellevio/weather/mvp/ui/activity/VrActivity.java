/*
 * Shows a paged two-column grid of VR items loaded from the API. On every resume it decides
 * whether to block the page with a dialog that offers a membership or a reward ad. The paging
 * state is held in cursorId and isLastPage. loadVrList sends the current cursor, and each
 * successful response moves the cursor forward, records whether the last page was reached and
 * appends the new items to the adapter. The first page is requested from onCreate and later pages
 * come from the recycler view's load-more callback. The dialog appears when the user has no VIP
 * time and the stored ad date is not today's yyyyMMdd date; otherwise an existing dialog is
 * dismissed.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.VrData;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.response.PageResult;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.adapter.VrItemAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.util.ApiClient;
import util.Analytics;

import java.util.Date;
import java.util.List;

import app.weather.text.PreferenceUtils;

import app.account.TokenManager;

import retrofit2.Call;
import retrofit2.Response;

public class VrActivity extends BaseKpAdActivity {
    private SwipeRecyclerView recyclerView;
    private VrItemAdapter adapter;

    private ImageView closeButton;

    /**
     * Cursor sent with the next page request. 0 asks for the first page, and each successful
     * response replaces it with the cursor returned by the server.
     */
    private int cursorId = 0;
    /**
     * Set from the isLast flag of each successful page and negated to form the has-more argument
     * of loadMoreFinish.
     */
    private boolean isLastPage = false;
    private CloseAdDialog closeAdDialog;

    /**
     * Routes the recycler view's load-more trigger to loadVrList, which reads the current cursorId
     * when it is called.
     */
    private SwipeRecyclerView.LoadMoreListener loadMoreListener = this::onLoadMore;

    private void onLoadMore() {
        loadVrList();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * A context that is not an Activity has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is
     * needed there. An Activity context launches the page into its own task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VrActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    private void loadVrList() {
        ApiClient.getInstance().getApiService().vrList(cursorId)
                .enqueue(new CustomCallback<DataResult<PageResult<List<VrData>>>>() {
                    @Override
                    public void onFailure(Call<DataResult<PageResult<List<VrData>>>> call, Throwable t) {
                        // On failure the load-more footer is released and cursorId stays the same,
                        // so the next load-more asks for the same page again.
                        recyclerView.loadMoreFinish(false, !isLastPage);
                    }

                    @Override
                    public void onResponse(Call<DataResult<PageResult<List<VrData>>>> call,
                                           Response<DataResult<PageResult<List<VrData>>>> response) {
                        // Both the HTTP status and the body's own success flag must pass. Any
                        // other response changes no paging state and adds no items.
                        if (response.isSuccessful() && response.body().isSuccess()) {
                            recyclerView.loadMoreFinish(false, !isLastPage);
                            isLastPage = response.body().getResult().isLast();
                            cursorId = response.body().getResult().getCursorId();
                            // Items are appended rather than replaced, so earlier pages stay in
                            // the grid. The whole data set is then refreshed.
                            adapter.appendItems(response.body().getResult().getResult());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr);
        this.recyclerView = findViewById(R.id.vr_recycler);
        closeButton = findViewById(R.id.close_button);

        adapter = new VrItemAdapter(this);
        // Two columns in a vertical staggered grid, although the variable is named as a linear
        // manager.
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLoadMoreListener(loadMoreListener);
        closeButton.setOnClickListener(this::onBackClick);
        // First page request, with cursorId still at 0.
        loadVrList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();

        // A null VIP time together with a stored ad date that is not today's yyyyMMdd string means
        // the dialog must be shown. Either a VIP time or today's stored date sends control to the
        // dismiss branch.
        long[] vipTime = TokenManager.getInstance().getVipTime();
        String openDate = PreferenceUtils.getString(WeatherApplication.getContext(), "vip_3d_aad_at", "");
        if (vipTime == null && !openDate.equals(TimeUtils.date2String(new Date(), "yyyyMMdd"))) {
            // The dialog is built once and reused on later resumes. The isDialogShowing check
            // below keeps it from being shown twice.
            if (closeAdDialog == null) {
                CloseAdDialog.Data data = new CloseAdDialog.Data("开通会员享受3D时景权益", "开通会员后，可以看3D时景或看\n广告可以获得当天免费看3D时景", "开通会员免广告", "看完广告后进入");
                closeAdDialog = new CloseAdDialog();
                Bundle args = new Bundle();
                args.putSerializable("trans_data", data);
                closeAdDialog.setArguments(args);

                Analytics.onEvent("sktq_close_ad_dialog_show");
                closeAdDialog.setListener(new CloseAdDialog.ActionListener() {
                    @Override
                    public void onCancel() {
                        // The ad path opens the reward-ad screen, closes the dialog and stores
                        // today's date, so later resumes on the same day skip the dialog.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sktq://open.2ktq.com/ad/reward"));
                        startActivity(intent);
                        closeAdDialog.dismiss();
                        PreferenceUtils.putString(WeatherApplication.getContext(), "vip_3d_aad_at", TimeUtils.date2String(new Date(), "yyyyMMdd"));
                    }

                    @Override
                    public void onConfirm() {
                        Analytics.onEvent("sktq_close_ad_dialog_cli");

                        // The VIP page opens without dismissing the dialog. When the user comes
                        // back, onResume runs the check again and dismisses the dialog if VIP time
                        // now exists.
                        VipActivity.start(VrActivity.this);
                    }

                    @Override
                    public void close() {
                        // Closing the dialog without choosing an option leaves this page as well.
                        finish();
                    }
                });
            }
            if (!closeAdDialog.isDialogShowing()) {
                closeAdDialog.showDialog(this);
            }
        } else {
            if (closeAdDialog != null) {
                closeAdDialog.dismiss();
            }
        }
    }
}
