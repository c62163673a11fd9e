package com.bellevio.weather.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.share.wx.WeChatShareHelper;
import event.PayResultEvent;
import event.WxPayResultEvent;

/**
 * The screen WeChat opens with the result of a pay request (WeChatShareHelper.sendPayRequest): it
 * hands the result to the pay dialog as a PayResultEvent (status 0 paid, 1 failed or cancelled)
 * and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatShareHelper.getApi(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Sends a result that reaches an already-open screen through the same handler.
        WeChatShareHelper.getApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are ignored, but the screen still closes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResultEvent event = new PayResultEvent();
            event.code = resp.errCode;
            // Every non-zero code, ERR_USER_CANCEL included, maps to status 1; event.code keeps
            // the raw code to tell them apart.
            event.status = resp.errCode == BaseResp.ErrCode.ERR_OK ? 0 : 1;
            // The empty WxPayResultEvent is posted before the event carrying the outcome.
            RxBus.get().post(new WxPayResultEvent());
            RxBus.get().post(event);
        }
        finish();
    }
}
