/*
 * Receives Huawei HMS push callbacks and hands each one, with its arguments unchanged, to a JPush
 * PluginHuaweiPlatformsService instance created with this service. Only onNewToken does extra
 * work: it logs the token under the class name before forwarding it.
 */
package com.bellevio.weather.jpush;

import cn.jpush.android.service.PluginHuaweiPlatformsService;

import com.blankj.utilcode.util.LogUtils;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

/**
 * 将华为 push 回调转交给极光的华为插件处理
 */
public class HWPushService extends HmsMessageService {
    private static final String TAG = HWPushService.class.getSimpleName();

    /**
     * One plugin instance per service object, shared by every callback.
     */
    final PluginHuaweiPlatformsService pushService = new PluginHuaweiPlatformsService();

    @Override
    public void onDeletedMessages() {
        pushService.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        pushService.onMessageReceived(remoteMessage);
    }

    @Override
    public void onMessageSent(String s) {
        pushService.onMessageSent(s);
    }

    @Override
    public void onNewToken(String s) {
        LogUtils.dTag(TAG, new Object[]{s});
        pushService.onNewToken(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        pushService.onSendError(s, e);
    }


}
