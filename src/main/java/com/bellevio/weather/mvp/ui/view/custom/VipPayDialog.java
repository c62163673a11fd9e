/*
 * A dialog for buying one VIP SKU through WeChat Pay. onViewReady registers with RxBus, sizes the
 * window, reads the VipSku from the trans_data argument (dismissing if it is absent) and shows its
 * name, price and struck-through original price. Pay or retry shows a loading dialog and requests
 * a charge order; a successful order is handed to WeChat on the UI thread. The outcome comes back
 * as a PayResultEvent: on success the dialog queries VIP info, and only when the server reports
 * VIP active does it notify the callback, post VipActiveEvent, save the VIP times and dismiss.
 * Every failure path goes through onPayFailed, which switches to the retry layout. The RxBus
 * registration in onViewReady is paired with unregister in onDestroy.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.VipInfo;
import com.bellevio.weather.db.model.VipSku;
import com.bellevio.weather.db.model.WxOrder;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import event.VipActiveEvent;
import event.PayResultEvent;

import app.util.ApiClient;
import util.DensityUtils;
import util.Analytics;

import app.share.wx.WeChatShareHelper;

import app.account.TokenManager;

import com.hwangjr.rxbus.RxBus;

import com.hwangjr.rxbus.annotation.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * VIP支付弹框
 */
public class VipPayDialog extends AbsDialogFragment implements View.OnClickListener {

    private static final String TAG = "VipPayDialog";
    private Button payButton;
    private Button retryButton;
    private ImageView closeButton;
    private TextView titleView;
    private TextView nameView;
    private TextView priceView;
    private TextView originalPriceView;
    private LinearLayout payingLayout;
    private LinearLayout resultLayout;
    /**
     * Optional; each notification checks it for null.
     */
    private VipPayDialog.PayCallback payCallback;
    private VipSku selectedSku;
    /**
     * Created in onViewReady after the SKU check. It is shown before each order request and
     * dismissed on success or in onPayFailed.
     */
    private MessageDialog loadingDialog;
    /**
     * Holds the code carried by the most recent PayResultEvent.
     */
    private int resultCode;

    public void setPayCallback(VipPayDialog.PayCallback callback) {
        this.payCallback = callback;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vip_pay;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        // Registration happens before the SKU check, so it also occurs when the dialog dismisses
        // itself; onDestroy still unregisters it.
        RxBus.get().register(this);
        payButton = rootView.findViewById(R.id.btn_confirm);
        closeButton = rootView.findViewById(R.id.iv_close);
        titleView = rootView.findViewById(R.id.tv_title);
        nameView = rootView.findViewById(R.id.tv_vip_name);
        priceView = rootView.findViewById(R.id.tv_price);
        originalPriceView = rootView.findViewById(R.id.tv_original_price);
        payingLayout = rootView.findViewById(R.id.ll_buy_confirm);
        resultLayout = rootView.findViewById(R.id.ll_buy_fail);
        retryButton = rootView.findViewById(R.id.btn_retry);
        payButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Setting proper size for device
        layoutParams.width = DensityUtils.dp2px(getContext(), 300.0F);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // The arguments bundle must be present and carry a serialized VipSku under trans_data.
        selectedSku = (VipSku) getArguments().getSerializable("trans_data");

        if (selectedSku == null) {
            dismiss();
            return;
        }

        nameView.setText(selectedSku.getName());
        // The price is divided by 100.0 and shown as a double, so 1800 displays as "18.0" and 1999
        // as "19.99".
        priceView.setText(String.valueOf(selectedSku.getPrice() / 100.0));
        originalPriceView.setText("原价" + selectedSku.getUnderlinePrice());
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        loadingDialog = new MessageDialog(getContext(), "正在支付...");
        Analytics.onEvent("vip_dialog_show");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
            // Retry goes through the same path as the first payment attempt, from the failure
            // layout.
            case R.id.btn_retry:
                loadingDialog.show();
                requestChargeOrder();

                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    private void requestChargeOrder() {
        // The order is requested by SKU id. Success here only starts the WeChat payment; the
        // loading dialog stays up until a PayResultEvent arrives.
        ApiClient.getInstance().getApiService().vipChargeOrder(selectedSku.getId()).enqueue(new CustomCallback<DataResult<WxOrder>>() {
            @Override
            public void onFailure(Call<DataResult<WxOrder>> call, Throwable t) {
                onPayFailed();
            }

            @Override
            public void onResponse(Call<DataResult<WxOrder>> call, Response<DataResult<WxOrder>> response) {
                // The order counts as created only when both the HTTP status and the body's own
                // success flag hold.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // Posting to the UI thread means the WeChat call runs on the main thread
                    // whatever thread delivers the callback.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WeChatShareHelper.sendPayRequest(WeChatShareHelper.getApi(VipPayDialog.this.getContext()), response.body().getResult());
                        }
                    });
                } else {
                    onPayFailed();
                }
            }
        });
    }

    @Subscribe
    public void payEvent(PayResultEvent event) {
        resultCode = event.code;
        // 0: 支付成功, 1: 支付失败
        switch (event.status) {
            case 0:
                // WeChat's success result is not final; VIP activation is confirmed with the
                // server first.
                queryVipInfo();
                break;
            case 1:
                onPayFailed();
                break;
            default:
                break;
        }
    }

    /**
     * Reached from a failed order request, a failure status from WeChat, a failed info query, or
     * VIP still inactive. It may run more than once per attempt, and each run repeats the toast
     * and the callback.
     */
    private void onPayFailed() {
        ToastUtils.showShort("支付失败");
        if (payCallback != null) {
            payCallback.onFailure2();
        }
        resultLayout.setVisibility(View.VISIBLE);
        payingLayout.setVisibility(View.GONE);
        loadingDialog.dismiss();
    }

    private void queryVipInfo() {
        ApiClient.getInstance().getApiService().vipInfo().enqueue(new CustomCallback<DataResult<VipInfo>>() {
            @Override
            public void onFailure(Call<DataResult<VipInfo>> call, Throwable t) {
                onPayFailed();
            }

            @Override
            public void onResponse(Call<DataResult<VipInfo>> call, Response<DataResult<VipInfo>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    VipInfo vipInfo = response.body().getResult();
                    if (vipInfo.isActive()) {
                        // VIP已生效，走成功流程
                        loadingDialog.dismiss();
                        if (payCallback != null) {
                            payCallback.onSuccess();
                        }
                        // Runs in this order: notify the callback, broadcast VipActiveEvent, save
                        // the start and end times, then dismiss.
                        RxBus.get().post(new VipActiveEvent());
                        TokenManager.getInstance().saveVipTime(vipInfo.getStartTime(), vipInfo.getEndTime());
                        dismiss();
                    } else {
                        // VIP暂未生效，走失败流程
                        onPayFailed();
                    }
                } else {
                    onPayFailed();
                }
            }
        });
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }

    /**
     * onSuccess is called only after the server reports VIP active; onFailure2 is called from
     * every path through onPayFailed.
     */
    public interface PayCallback {
        /**
         * 支付成功
         */
        void onSuccess();

        /**
         * 支付失败
         */
        void onFailure2();
    }
}
