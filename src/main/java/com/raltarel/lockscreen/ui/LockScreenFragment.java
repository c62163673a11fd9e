/*
 * Builds the lock-screen view: a FeedView filling a FrameLayout, with its channel bar replaced by
 * a custom bar showing time, weekday and date, and an unlock strip pinned to the bottom that
 * finishes the fragment when tapped. Tapping the bar's title opens LockSettingsExpandFragment
 * through the host. The clock text is filled in onViewCreated and again on each ACTION_TIME_TICK
 * broadcast, which the system sends once a minute. The receiver is registered in onViewCreated and
 * unregistered in onDestroyView, so the two must stay paired. Lifecycle and hidden-state changes
 * are passed on to the FeedView.
 */
package com.raltarel.lockscreen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.ui.Fragment;
import com.raltarel.core.ui.IFragmentInterface;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.ui.componets.FeedView;
import com.raltarel.lockscreen.LockScreenConfig;
import com.raltarel.lockscreen.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LockScreenFragment extends Fragment {
    protected FeedView mView;
    protected RelativeLayout mUnlockLayout;
    protected View mActionBar;
    protected TextView mTime;
    protected TextView mWeek;
    protected TextView mDate;

    /**
     * Re-reads the whole clock on each tick instead of adding a minute, so it also corrects itself
     * after a time change.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshDateTime();
        }
    };

    private void refreshDateTime() {
        mTime.setText(getCurrentTimeInfo());
        mWeek.setText(getCurrentWeekdayInfo());
        mDate.setText(getCurrentDateInfo());
    }

    /**
     * Each call builds a new SimpleDateFormat with the default locale and time zone; the pattern
     * yields a zero-padded month and day between its literal characters.
     */
    public static String getCurrentDateInfo() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(new Date(System.currentTimeMillis()));
    }


    /**
     * 24-hour clock, e.g. 9:05 pm gives "21:05".
     */
    public static String getCurrentTimeInfo() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Full weekday name in the default locale, e.g. "Monday" under an English locale.
     */
    public static String getCurrentWeekdayInfo() {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public LockScreenFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // container is dereferenced, so this fragment must be attached with a parent view.
        Context context = container.getContext();
        FrameLayout root = new FrameLayout(context);

        // Inflated without a parent because it is handed to the FeedView's action bar below as a
        // custom view.
        mActionBar = LayoutInflater.from(context).inflate(R.layout.lock_actionbar, null);
        mTime = (TextView)mActionBar.findViewById(R.id.action_time);
        mWeek = (TextView)mActionBar.findViewById(R.id.action_week);
        mDate = (TextView)mActionBar.findViewById(R.id.action_date);
        TextView title = (TextView)mActionBar.findViewById(R.id.action_title);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IFragmentInterface)mContext).addFragment(LockSettingsExpandFragment.class.getName(), null, true);
            }
        });
        mUnlockLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.lock_unlock_layout, null);
        mUnlockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View line = new View(context);
        line.setId(R.id.lock_divider);
        line.setBackgroundColor(0xFFDBDBDB);

        mView = new FeedView(container.getContext());
        // Immersive mode is turned on only on KitKat or later.
        mView.setImmersiveMode(BLPlatform.isKITKAT4_4OrLater());
        mView.onCreate(super.getArguments());
        // The channel tabs are hidden and removed so the custom time and date bar takes their
        // place.
        mView.getChannelView().setVisibility(View.GONE);
        mView.getActionBar().removeView(mView.getChannelView());
        mView.getActionBar().setCustomView(mActionBar);
        mView.getActionBar().setBackgroundColor(0xFFF6F6F6);
        root.addView(mView);
        // Full width and wrap height with bottom gravity; added after mView, the strip draws over
        // the feed's lower edge.
        FrameLayout.LayoutParams unlockParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        unlockParams.gravity = Gravity.BOTTOM;
        root.addView(mUnlockLayout, unlockParams);

        return root;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		mView.onDestroy();

		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, which happens if onViewCreated did not run.
		mContext.unregisterReceiver(timeTickReceiver);
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		BLLog.d("onHiddenChanged:" + hidden);

		mView.onHiddenChanged(hidden);

		if (!hidden) {
			// Reapplies the feed's status bar styling each time the fragment becomes visible.
			mView.changeSystemStatusbar(this.getActivity());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // back menu item
        if (item.getItemId() == 88880001) {
			// The feed gets first chance at back; if it declines, the item is still consumed,
			// optionally refreshing the channel.
			if (mView.onBackPressed()) {
				return true;
			}

			if (LockScreenConfig.isLockScreenBackRefreshEnabled()) {
				mView.refreshCurrentChannel(); // back refresh opt
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		mView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mView.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Selects a fixed channel (id "99999", type 0) as the feed's content before enabling the
		// top bar.
		final ChannelItem ch = new ChannelItem();
        ch.setID("99999");
		ch.setType(0);
		mView.selectChannel(ch);
		mView.setActionTopBarEnable(true);
        // Fills the clock now, since the first tick can be up to a minute away.
        refreshDateTime();
        IntentFilter timeTickFilter = new IntentFilter();
        timeTickFilter.addAction(Intent.ACTION_TIME_TICK);
        mContext.registerReceiver(timeTickReceiver, timeTickFilter);
	}
}
