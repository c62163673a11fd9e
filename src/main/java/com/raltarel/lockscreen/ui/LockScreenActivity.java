/*
 * Hosts the lock-screen feed. On creation it confirms LockScreenApp can be obtained and that no
 * block reason applies, shows the window over the keyguard, and adds a LockScreenFragment whose
 * "scene" argument comes from the intent's mode extra. Later lifecycle callbacks report resume,
 * pause and destroy to ReportManager, tagged with the intent's utm_source. utmSource stays null
 * whenever onCreate exits early, which is how those callbacks skip reporting. A message listener
 * finishes the activity when the registered message id arrives.
 */
package com.raltarel.lockscreen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.ui.FragmentActivity;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.lockscreen.LockScreenApp;
import com.raltarel.lockscreen.Utils;

public class LockScreenActivity extends FragmentActivity {
    /**
     * Relays messages from Messager to handleEvent; added in onCreate and removed in onDestroy.
     */
    private MsgHandler messageHandler = new MsgHandler() {
        @Override
        public void handleMessage(Message msg) {
            LockScreenActivity.this.handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    /**
     * Only the id registered in onCreate is handled, by finishing the activity; other ids are
     * ignored.
     */
    public void handleEvent(int msgId, int param1, int param2, Object obj) {
        if (msgId == 58202300) {
            BLLog.d("closeLockScreen");
            finish();
        }
    }

    /**
     * Set to false in onStart and to true in onResume, so onStop can tell whether a resume
     * happened since the last start.
     */
    private boolean resumed = false;
    private String utmSource;

    public LockScreenActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The call is made only to see whether it throws; on failure, code 401 is reported and the
        // activity ends before any window flags or listeners are set.
        try {
            LockScreenApp.getSingleton();
        } catch (Exception e) {
            BLLog.e(e);
            ReportManager.getSingleton().reportLockScreen(401, "init failed");
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );
        // Set to true here and back to false in onDestroy.
        LockScreenApp.getSingleton().setLockScreenActivityLive(true);

        String blockReason = Utils.hasLockScreenBlock(this);
        // A non-empty reason means the lock screen must not be shown; it is reported under 508.
        if (!TextUtils.isEmpty(blockReason)) {
            ReportManager.getSingleton().reportLockScreen(508, blockReason);
            finish();
            return;
        }

        this.hideActionTopBar();

		Intent intent = getIntent();
		if (intent == null) {
            BLUtils.show(this, "Intent Invalid");
			finish();
			return;
		}

        ReportManager.getSingleton().reportLockScreen(200, "");

        Bundle args = new Bundle();

		// A missing mode defaults to 1; any mode other than 1 or 2 adds no fragment but still
		// reaches the reporting and listener setup below.
		int mode = intent.getIntExtra("mode", 1);
		if (mode == 1) {
            args.putString("scene", "lockscreen");
			addFragment(LockScreenFragment.class.getName(), args, false);
		} else if (mode == 2) {
            args.putString("scene", "gallery");
			addFragment(LockScreenFragment.class.getName(), args, false);
		}
        // The source comes from the launching intent; "default" is reported when it carries none.
        Bundle extras = intent.getExtras();
        utmSource = extras != null ? extras.getString("utm_source", "default") : "default";
        ReportManager.getSingleton().reportActivityCreate(this, utmSource);
        messageHandler.register(58202300);
        Messager.addListener(messageHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        Messager.removeListener(messageHandler);
        try {
			// Wrapped in try because getSingleton can throw, as the check in onCreate shows.
			LockScreenApp.getSingleton().setLockScreenActivityLive(false);
		}
		catch (Exception e) {
            BLLog.e(e);
		}
		// onDestroy also runs after the early finish calls in onCreate, when utmSource is still
		// null, so no destroy report is sent.
		if (utmSource != null) {
            ReportManager.getSingleton().reportActivityDestory(this, utmSource, getDuration());
        }
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		BLLog.d("onNewIntent:" + intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
        if (utmSource != null) {
            ReportManager.getSingleton().reportActivityPause(this, utmSource, getSnapDuration());
        }
	}

	@Override
	protected void onRestart() {
		BLLog.d("onRestart:" + this);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		resumed = true;
		super.onResume();
        if (utmSource != null) {
            ReportManager.getSingleton().reportActivityResume(this, utmSource);
        }
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		resumed = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The activity stopped without reaching onResume since its last onStart, which is reported
		// as code 402.
		if (!resumed) {
			BLLog.d("No onResume");
            ReportManager.getSingleton().reportLockScreen(402, "No onResume");
		}
	}
}
