/*
 * Invite-a-friend screen that shows the user's invite code with copy and invite buttons over two
 * background images loaded at runtime. onCreate creates and starts an InvitePresenter, and onStart
 * forwards to the presenter's onStart. The presenter can reach this screen through the
 * FriendInviteView methods showInviteCode, getContext and isActivityDead. Copy reads the
 * presenter's invite data, and the invite button hands sharing to the presenter. onResume and
 * onStop bracket page analytics under one page name and log the entry source from the intent's
 * "from" extra.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellevio.weather.ImageLoader;
import app.presenter.InvitePresenter;
import util.Analytics;
import util.StringUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.FriendInviteData;

import app.contract.FriendInvitePresenter;

import app.view.FriendInviteView;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友邀请页
 */
public class FriendInviteActivity extends BaseTitleActivity implements FriendInviteView, View.OnClickListener {

    private ImageView backgroundView;
    private View guideView;
    private LinearLayout inviteCodeLayout;
    private TextView inviteCodeText;
    private TextView copyButton;
    private TextView inviteButton;

    /**
     * Held as the FriendInvitePresenter contract; the concrete InvitePresenter is created in
     * onCreate.
     */
    private FriendInvitePresenter presenter;

    @Override
    protected String getTitleText() {
        return getString(R.string.title_activity_friend_invite);
    }

    @Override
    public boolean isActivityDead() {
        // True once finishing has begun or the activity is destroyed; asynchronous callbacks check
        // it before touching views.
        return isFinishing() || isDestroyed();
    }

    @Override
    public void showInviteCode(FriendInviteData inviteData) {
        // Null data leaves the code row as it was, while data with an empty code hides the row.
        if (inviteData == null) {
            return;
        }
        String code = inviteData.getCode();
        if (StringUtils.isNotEmpty(code)) {
            // The raw code is inserted into the friend_invite_code format string for display.
            String wholeCode = getString(R.string.friend_invite_code, code);
            inviteCodeText.setText(wholeCode);
            inviteCodeLayout.setVisibility(View.VISIBLE);
        } else {
            inviteCodeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return FriendInviteActivity.this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_button:
                // Copies only after invite data has arrived; before that, tapping copy does
                // nothing and shows no toast.
                if (presenter.getInviteData() != null) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    ClipData clip = ClipData.newPlainText("invite_code", presenter.getInviteData().getCode());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this, getString(R.string.invite_code_tip), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.invite_button:
                presenter.shareInvite();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new InvitePresenter(this);
        presenter.start();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with onPageEnd in onStop under the same name, so the page time spans resume to
        // stop.
        Analytics.onPageStart("sktq_friend_invite_shows");
        Map<String, String> params = new HashMap<>();
        // "from" may be null when the intent lacks that extra, and it is put into the map as is.
        if (getIntent() != null) {
            params.put("from", getIntent().getStringExtra("from"));
        }
        Analytics.onEvent("sktq_friend_invite_shows", params);
        // Status and navigation bars are set on every resume: white bars, dark status-bar icons
        // and automatic dark-mode adjustment.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(com.bytedance.sdk.openadsdk.adhost.R.color.white)
                .navigationBarColor(com.bytedance.sdk.openadsdk.adhost.R.color.white).autoDarkModeEnable(true).init();

    }

    @Override
    public void onStart() {
        super.onStart();

        // Forwarded on every start, separate from the one-time start() call in onCreate.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        Analytics.onPageEnd("sktq_friend_invite_shows");
    }

    @Override
    public void initViews() {

        setTitleStyle(102);

        backgroundView = findViewById(R.id.background);
        inviteCodeLayout = findViewById(R.id.invite_code_layout);
        inviteCodeText = findViewById(R.id.invite_code_text);
        copyButton = findViewById(R.id.copy_button);
        // Both buttons route to this activity's onClick, which branches on the view id.
        copyButton.setOnClickListener(this);
        inviteButton = findViewById(R.id.invite_button);
        inviteButton.setOnClickListener(this);
        guideView = findViewById(R.id.guide_view);

        // The image is loaded asynchronously and fitted to centre. The callback can run after the
        // user has left, hence the isActivityDead check before setting the background.
        ImageLoader.with(this)
                .load("https://static.forecast.example/android/res/bg_invite_friend.jpg")
                .fitCenter()
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (isActivityDead()) {
                            return;
                        }
                        backgroundView.setBackground(resource);
                    }
                });
        // The guide image uses the same pattern. The two loads are independent and may finish in
        // either order.
        ImageLoader.with(this)
                .load("https://static.forecast.example/android/res/invite_friend_guide.jpg")
                .fitCenter()
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (isActivityDead()) {
                            return;
                        }
                        guideView.setBackground(resource);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_invite;
    }
}
