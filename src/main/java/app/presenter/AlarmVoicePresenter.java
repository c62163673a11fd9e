/*
 * Runs the alarm voice screen. onCreate reads the alarm type and data from the launching intent,
 * binds the views, then both starts and binds VoicePlayService. When the connection comes up,
 * playback begins, and the service reports progress and completion back through the PlayListener
 * callbacks. playVoice retries playback until a retry limit is passed; after that it logs an
 * analytics event, shows a toast and stops the view. onDestroy stops playback for the current id
 * and then unbinds. Type 1 alarms use the fixed id 10000 in place of a clock id throughout.
 */
package app.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.bellevio.weather.db.model.AlarmClockItem;
import com.bellevio.weather.db.model.AlarmClockItem_Table;
import com.bellevio.weather.service.VoicePlayService;

import util.Analytics;
import app.weather.text.DatabaseHelper;
import contract.AlarmVoiceContract;
import ui.AlarmVoiceUi;

public class AlarmVoicePresenter implements AlarmVoiceContract, VoicePlayService.PlayListener {

    private Context context = null;
    private AlarmVoiceUi view = null;
    private VoicePlayService voiceService;
    private ServiceConnection serviceConnection;
    private boolean bound;
    private boolean playing = false;
    /**
     * Read from the intent extra "alarmClockType". The code branches on 1, on 2 (only in
     * onServiceConnected), and on any other value.
     */
    private int clockType = 0;
    private String condCode;
    private int temp;
    /**
     * Reset to 0 by startVoiceService and increased on every playVoice call, whether that call
     * plays or fails.
     */
    private int retryCount = 0;
    /**
     * With a limit of 4, playVoice calls made at counts 0 to 4 play again. The sixth call after a
     * start (count 5) takes the failure branch.
     */
    private int retryTimes = 4;

    private AlarmClockItem alarmClock;
    private int clockId;

    public AlarmVoicePresenter(Context context, AlarmVoiceUi view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
        // Created once and reused, so bindService and unbindService get the same connection
        // object.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                VoicePlayService.VoiceBinder binder = (VoicePlayService.VoiceBinder) service;
                voiceService = binder.getService();
                voiceService.setPlayListener(AlarmVoicePresenter.this);
                // Playback starts as soon as the binder arrives. Type 2 passes -1 here, while
                // playVoice, startVoiceService and stopService use clockId for that type.
                if (AlarmVoicePresenter.this.clockType == 1) {
                    voiceService.startPlay(10000, clockType);
                } else if (clockType == 2) {
                    voiceService.startPlay(-1, clockType);
                } else {
                    voiceService.startPlay(clockId, clockType);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Cleared on disconnect, so play, stop and stopService become no-ops and playVoice
                // goes to its failure branch.
                voiceService = null;
            }
        };
    }


    private void loadAlarmData() {
        Intent intent = ((Activity) context).getIntent();
        if (intent != null) {
            clockType = intent.getIntExtra("alarmClockType", 0);
            // Type 1 takes weather fields from the intent; other types load the stored alarm by
            // id, using id 0 if the extra is missing.
            if (clockType == 1) {
                this.condCode = intent.getStringExtra("condCode");
                this.temp = intent.getIntExtra("temp", 0);
            } else {
                clockId = intent.getIntExtra("alarmClockId", 0);
                alarmClock = DatabaseHelper.getInstance().querySingle(AlarmClockItem.class, AlarmClockItem_Table.id.eq(clockId));
            }
        }
    }

    @Override
    public void playVoice() {
        if (voiceService == null || retryCount > retryTimes) {
            if (clockType == 1) {
                Analytics.onEvent("VoiceOfTheClockSpeechError");
            } else {
                Analytics.onEvent("VoiceClockSpeechError");
            }
            Toast.makeText(context, "语音播放失败", Toast.LENGTH_LONG).show();
            if (view != null) {
                view.stopAwaken();
            }
        } else {
            if (clockType == 1) {
                voiceService.startPlay(10000, clockType);
            } else {
                voiceService.startPlay(clockId, clockType);
            }
        }
        retryCount++;
    }

    @Override
    public int getType() {
        return clockType;
    }

    @Override
    public void onCreate() {
        loadAlarmData();
        view.bindViews();
        // Must run after loadAlarmData, because the service intent extras depend on clockType and
        // clockId.
        startVoiceService();
    }

    @Override
    public void onDestroy() {
        stopService();
        unbindVoiceService();
    }

    public void startVoiceService() {
        Intent intent = new Intent(context, VoicePlayService.class);
        intent.putExtra("alarmClockFrom", 1);
        if (clockType == 1) {
            intent.putExtra("alarmClockType", clockType);
            intent.putExtra("alarmClockId", 10000);
        } else {
            intent.putExtra("alarmClockType", clockType);
            intent.putExtra("alarmClockId", clockId);
        }
        // The service is started as well as bound, so it is not tied only to this binding;
        // onDestroy calls stopService before unbinding.
        context.startService(intent);
        retryCount = 0;
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Tracks the binding so that unbindVoiceService unbinds at most once per bind.
        bound = true;
    }

    @Override
    public void play() {
        if (voiceService != null) {
            voiceService.play();
        }
    }

    @Override
    public void stop() {
        if (voiceService != null) {
            voiceService.stop();
        }
    }

    @Override
    public void stopService() {
        if (voiceService != null) {
            if (clockType == 1) {
                voiceService.stopService(10000);
            } else {
                voiceService.stopService(clockId);
            }
        }
    }

    public void unbindVoiceService() {
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
    }

    @Override
    public void onPlayFinished() {
        if (view != null) {
            view.stopAwaken();
        }
    }

    @Override
    public void onPlayProgress(int time) {
        view.setIndicatorOffset(time);
    }
}
