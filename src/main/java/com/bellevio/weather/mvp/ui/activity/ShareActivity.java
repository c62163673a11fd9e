/*
 * Shares air-quality photos, driven by a ShareDataModel passed in the trans_model intent extra.
 * initView reads that model and sets the title. For type 100 it puts two ShareAqiPhotoFragment
 * pages into the content and camera_content containers. It then shows either the WeChat buttons or
 * a no-WeChat panel, depending on whether WeChat is installed. Without a model, onResume and
 * onPause close the screen. Taps on the two WeChat buttons go to shareToWx, which sends either a
 * mini-program card or a capture of the first fragment's photo container.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.openadsdk.adhost.R;
import com.gyf.immersionbar.ImmersionBar;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.mvp.model.ShareDataModel;
import com.bellevio.weather.mvp.ui.fragment.ShareAqiPhotoFragment;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.util.BitmapUtils;
import util.Analytics;

import app.share.wx.WeChatShareHelper;

import app.weather.text.DatabaseHelper;
import app.weather.text.WeatherTextHelper;

public class ShareActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Created once by addFirstPhotoFragment; its photo container is the view captured for image
     * shares.
     */
    private ShareAqiPhotoFragment firstPhotoFragment;
    private ShareAqiPhotoFragment secondPhotoFragment;

    private LinearLayout wxFriendLayout;
    private LinearLayout wxLayout;
    private LinearLayout noWxLayout;
    private TextView tipsView;

    private ShareDataModel shareData;

    private void showPhotoFragments(ShareDataModel data) {
        if (data == null) {
            return;
        }
        // Only type 100 adds photo pages. Any other type leaves both containers empty, and the
        // share buttons then do nothing because firstPhotoFragment stays null.
        if (data.getType() == 100) {
            addFirstPhotoFragment();
            addSecondPhotoFragment();
        }
    }

    private void addFirstPhotoFragment() {
        if (firstPhotoFragment == null) {
            firstPhotoFragment = new ShareAqiPhotoFragment();
            // newInstance builds the instance that is committed, passing the share data and mode
            // 100; the second page uses 101.
            firstPhotoFragment = ShareAqiPhotoFragment.newInstance(shareData, 100);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes anything already in the container before adding this page.
            fragmentTransaction.replace(R.id.content, firstPhotoFragment);
            fragmentTransaction.commit();
        } else {
            firstPhotoFragment.bindData(shareData, 100);
        }

    }

    private void addSecondPhotoFragment() {
        if (secondPhotoFragment == null) {
            secondPhotoFragment = new ShareAqiPhotoFragment();
            secondPhotoFragment = ShareAqiPhotoFragment.newInstance(shareData, 101);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.camera_content, secondPhotoFragment);
            fragmentTransaction.commit();
        } else {
            firstPhotoFragment.bindData(shareData, 101);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void applyShareData(ShareDataModel data) {
        if (data == null) {
            return;
        }
        super.setTitle(data.getTitle());
        setTitleStyle(102);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // A missing model means initView returned early, so the screen closes instead of reporting
        // analytics.
        if (shareData == null) {
            finish();
            return;
        }

        // Page names come from the model's bury value plus Page, matching onPageStart in onResume.
        Analytics.onPageEnd(shareData.getBury() + "Page");
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (shareData == null) {
            finish();
            return;
        }

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.bg_f7f7f7).navigationBarColor(R.color.bg_f7f7f7).autoDarkModeEnable(true).init();

        Analytics.onPageStart(shareData.getBury() + "Page");
        Analytics.onEvent(shareData.getBury() + "Event");
    }

    public void initView() {
        if (getIntent() != null) {
            shareData = (ShareDataModel) getIntent().getSerializableExtra("trans_model");
        }

        if (shareData == null) {
            return;
        }

        applyShareData(shareData);
        showPhotoFragments(shareData);

        tipsView = findViewById(R.id.tips_tv);
        wxFriendLayout = findViewById(R.id.wx_friend_layout);
        wxLayout = findViewById(R.id.wx_layout);
        noWxLayout = findViewById(R.id.no_wx_layout);

        IWXAPI iwxapi = WeChatShareHelper.getApi(this);
        // Exactly one of the two areas is visible: the WeChat buttons when WeChat is installed,
        // otherwise the no-WeChat panel.
        if (iwxapi.isWXAppInstalled()) {
            wxFriendLayout.setVisibility(View.VISIBLE);
            wxLayout.setVisibility(View.VISIBLE);
            noWxLayout.setVisibility(View.GONE);
        } else {
            wxFriendLayout.setVisibility(View.GONE);
            wxLayout.setVisibility(View.GONE);
            noWxLayout.setVisibility(View.VISIBLE);
        }

        tipsView.setText(shareData.getTips());

        wxFriendLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons use the first photo page. The friend-circle button passes scene 1 and the
        // chat button passes scene 0.
        switch (v.getId()) {
            case R.id.wx_friend_layout:
                if (firstPhotoFragment != null) {
                    Analytics.onEvent("ClickAqiTakePhotoShareWxf");
                    shareToWx(1, firstPhotoFragment.getPhotoContainer());
                }
                break;
            case R.id.wx_layout:
                if (firstPhotoFragment != null) {
                    Analytics.onEvent("ClickAqiTakePhotoShareWx");
                    shareToWx(0, firstPhotoFragment.getPhotoContainer());
                }
                break;
        }
    }

    /**
     * 分享到微信
     *
     * @param scene 0-发送给朋友; 1-发送到朋友圈
     */
    private void shareToWx(int scene, RelativeLayout photoContainer) {
        IWXAPI iwxapi = WeChatShareHelper.getApi(this);
        if (iwxapi.getWXAppSupportAPI() >= 0x21020001) {
            Bitmap bitmap;
            // Scene 0 ignores the photo and sends a mini-program card whose text is built from all
            // stored cities. Scene 1 captures photoContainer as a bitmap and shares it as an
            // image.
            if(scene == 0){
                String content = WeatherTextHelper.buildCitySummary(DatabaseHelper.getInstance().query(City.class));
                WeChatShareHelper.shareMiniProgramHome(this, iwxapi, content, "", "ShareActivity");
            }else{
                bitmap = BitmapUtils.captureViewGroup(photoContainer);
                WeChatShareHelper.shareImage(iwxapi, bitmap, scene);
            }
        } else {
            Toast.makeText(this, R.string.wechat_version_low, Toast.LENGTH_SHORT).show();
        }

    }
}
