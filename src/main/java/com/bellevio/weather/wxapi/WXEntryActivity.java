package com.bellevio.weather.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.account.TokenManager;
import app.share.wx.WeChatShareHelper;
import event.LoginEvent;
import event.WxShareEvent;

/**
 * The screen WeChat opens with the answer to a sign-in (WeChatShareHelper.sendLoginAuth) or a
 * share: a granted sign-in of the state "weather_login" signs in with its code (LoginEvent 3,
 * then TokenManager.login), a completed share is posted as a WxShareEvent; then it closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatShareHelper.getApi(this).handleIntent(getIntent(), this);
        // The screen closes right away, whether or not the intent held a WeChat answer.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest answer rather than the launching one.
        setIntent(intent);
        WeChatShareHelper.getApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast holds because COMMAND_SENDAUTH answers are SendAuth.Resp.
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            // The state must match the one the sign-in request sent. Cancelled or denied sign-ins
            // and other states post nothing.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && "weather_login".equals(auth.state)) {
                // The event is posted first, before the login call starts.
                RxBus.get().post(new LoginEvent(3, null, null));
                // 1: a WeChat sign-in, the only one the login dialog sends
                TokenManager.getInstance().login(1, auth.code);
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only a successful share is posted; failed or cancelled shares pass silently.
            RxBus.get().post(new WxShareEvent());
        }
        finish();
    }
}
