/*
 * Coordinates SDK copies in different apps on the device through one broadcast action. The
 * singleton registers its receiver when it is built. syncNow asks other apps to call
 * AdSdkHelper.updateGlobal. startRace broadcasts a score and, 500 ms later on the main thread,
 * compares it with the highest score heard from other packages. A win lowers the bonus by 200 and
 * a loss raises it, kept within 0 to 600, so an app that keeps losing scores higher next time.
 */
package com.kq.atad.common.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.kq.atad.core.AdSdkHelper;
import com.kq.atad.core.context.AdContextProvider;
import com.kq.atad.common.utils.Logger;
import com.kq.atad.common.utils.ResultCallback;

import java.util.Random;

/**
 * 请在全局调用 syncNow 方法，实时更新广告库，其他sdk收到消息也会更新广告库。
 * <p>
 * 调用 startRace 开始赛马，无论胜负都会回调 ResultCallback ，如果赢了可以全局更新。
 */
public class MkAdTalkie {

    /**
     * Added to each race score and kept within 0 to 600; it starts at the maximum.
     */
    private int bonus = 600;

    /**
     * Highest positive score received from another package. It is never reset, so it is the
     * maximum over the whole life of the process.
     */
    private long lastScore;

    /**
     * Runs once through InstanceHolder. If registration fails, the error is only printed: this
     * instance can still send but hears no other app.
     */
    private MkAdTalkie() {
        TalkieReceiver receiver = new TalkieReceiver();
        try{
            AdContextProvider.getContext().registerReceiver(receiver, new IntentFilter("com.cblue.message_talkie.sync"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static MkAdTalkie getInstance() {
        return InstanceHolder.instance;
    }

    public void syncNow() {
        // Score 0 is not counted by receivers, because they keep only positive scores, so a sync
        // never changes anyone's race result.
        sendSyncMsg(0, true);
    }

    private void sendSyncMsg(long score, boolean updateGlobal) {
        Logger.log(AdContextProvider.getContext().getPackageName() + " sendSyncMsg, updateGlobal " + updateGlobal + ", race score " + score);
        Intent intent = new Intent("com.cblue.message_talkie.sync");
        intent.putExtra("pkg", AdContextProvider.getContext().getPackageName());
        intent.putExtra("score", score);
        intent.putExtra("update_global", updateGlobal);
        AdContextProvider.getContext().sendBroadcast(intent);
    }

    public void startRace(@NonNull final ResultCallback<Boolean> callback) {
        // elapsedRealtime counts from device boot, so scores from different apps on one device are
        // comparable. Example: 100000 + 0..999 + 600 gives 100600 to 101599.
        final long score = SystemClock.elapsedRealtime() + new Random().nextInt(1000) + bonus;
        Logger.log(AdContextProvider.getContext().getPackageName() + " score = " + score + ", bonus = " + bonus);
        sendSyncMsg(score, false);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A tie wins. If nothing was heard, lastScore is 0 and this app wins.
                boolean result = score >= lastScore;
                if (result) {
                    // Repeated wins step the bonus from 600 to 400, 200 and then 0.
                    bonus -= 200;
                    if (bonus < 0) {
                        bonus = 0;
                    }
                    Logger.log(AdContextProvider.getContext().getPackageName() + " win race");
                } else {
                    bonus += 200;
                    if (bonus > 600) {
                        bonus = 600;
                    }
                    Logger.log(AdContextProvider.getContext().getPackageName() + " lose race");
                }
                callback.onResult(result);
            }
        }, 500);
    }

    private static class InstanceHolder {
        private static MkAdTalkie instance = new MkAdTalkie();
    }

    public class TalkieReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pkg = intent.getStringExtra("pkg");
            String curPkg = context.getPackageName();
            // Skips its own broadcasts; a null pkg never equals the current name, so it is
            // processed.
            if (!curPkg.equalsIgnoreCase(pkg)) {
                long score = intent.getLongExtra("score", 0);
                if (score > 0) {
                    lastScore = Math.max(lastScore, score);
                    Logger.log(curPkg + " received talkie, score " + lastScore + ", from " + pkg);
                }
                if (intent.getBooleanExtra("update_global", false)) {
                    AdSdkHelper.updateGlobal();
                    Logger.log(curPkg + " received talkie, updateGlobal, from " + pkg);
                }
            }
        }
    }

}
