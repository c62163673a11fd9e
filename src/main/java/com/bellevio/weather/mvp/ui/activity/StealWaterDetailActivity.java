/*
 * Lets the user steal water from another player's crop. The presenter, built in onCreate, holds
 * the target's status data and the user's crop data, and the screen reads both through it. A
 * LoginEvent of type 4 supplies crop data; the first prop with id 14 is used through the
 * presenter, and onUseProp then shows a ReceivePropDialog. When that dialog reports a received
 * prop, propDialogListener asks the presenter to steal from the target uid, and onStealResult
 * shows the dog icon and any message. The activity is registered on RxBus in initViews and
 * unregistered in onDestroy.
 */
package com.bellevio.weather.mvp.ui.activity;

import com.hwangjr.rxbus.annotation.Subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.thread.EventThread;
import com.bellevio.weather.db.model.GameStealWaterData;
import com.bellevio.weather.db.model.GameUsePropData;
import com.bellevio.weather.db.model.GameUserCropData;
import com.bellevio.weather.db.model.GameUserStatusData;
import com.bellevio.weather.mvp.ui.view.ReceivePropDialog;

import event.LoginEvent;

import util.Analytics;
import util.StringUtils;

import com.bellevio.weather.ImageLoader;

import java.util.Iterator;

import app.contract.CartoonHelperPresenter;

import app.presenter.CartoonHelperPresenterImpl;

import app.view.CartoonHelperView;

import com.hwangjr.rxbus.RxBus;

/**
 * 偷水详情界面
 */

public class StealWaterDetailActivity extends BaseTitleActivity
        implements View.OnClickListener, CartoonHelperView {

    private RelativeLayout backgroundLayout;
    private ImageView dogIcon;
    private ImageView cropIcon;
    private TextView stealTextView;
    private TextView helpTextView;

    /**
     * Created in onCreate; the title, crop image and steal request all return early or skip when
     * its status data is null.
     */
    private CartoonHelperPresenter presenter;


    /**
     * The status data goes in as the "trans_data" extra; a non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK, and a failed launch is ignored.
     */
    public static void start(Context context, GameUserStatusData data) {
        try {
            Intent intent = new Intent(context, StealWaterDetailActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("trans_data", data);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }


    /**
     * Same extra as start, plus "forResult" true, under request code 103 so the caller can
     * recognise the reply.
     */
    public static void startForResult(Activity activity, GameUserStatusData data) {
        try {
            Intent intent = new Intent(activity, StealWaterDetailActivity.class);
            intent.putExtra("trans_data", data);
            intent.putExtra("forResult", true);
            activity.startActivityForResult(intent, 103);
        } catch (Exception e) {
        }
    }

    /**
     * With no status data the title is left unchanged; otherwise it includes the target's getCname
     * value, shown with title style 102.
     */
    private void updateTitle() {
        if (presenter.getStatusData() == null) {
            return;
        }

        setTitle(getString(R.string.string_steal_title, presenter.getStatusData().getCname()));
        setTitleStyle(102);
    }

    private void showToast(Context context, String text) {
       Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Delivered on the main thread, and only after initViews has registered this activity with
     * RxBus.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void LoginChanged(LoginEvent event) {
        // Events arriving while the screen is closing are dropped, so views and dialogs are not
        // touched after teardown.
        if (isFinishingOrDestroyed() || event == null) {
            return;
        }

        // Only types 0 and 4 are handled; any other type is ignored.
        switch (event.getType()) {
            case 0: {
                presenter.dismissLoginDialog();
                break;
            }
            case 4: {
                // The event's crop data replaces the presenter's copy first, and the prop search
                // below reads that new copy back from the presenter.
                GameUserCropData data = event.getData();
                presenter.setCropData(data);
                GameUserCropData.GameUserGameProp propData = null;
                Iterator<GameUserCropData.GameUserGameProp> it = presenter.getCropData().getUserGameProp()
                        .iterator();
                while (it.hasNext()) {
                    GameUserCropData.GameUserGameProp gameUserProp = it.next();
                    // The first prop with id 14 is taken and the loop stops; later props with the
                    // same id are ignored.
                    if (gameUserProp.getGamePropId() == 14) {
                        propData = gameUserProp;
                        break;
                    }
                }

                // Without that prop nothing is used, and a long toast is shown instead.
                if (propData != null) {
                    presenter.useProp(propData);
                } else {
                    showToast(this, "偷取失败，已达单日偷水上限！");
                }
                break;
            }
        }

    }

    public void updateCropImage() {
        if (presenter.getStatusData() == null) {
            return;
        }

        int resId;
        // Levels 1, 2, 4 and 5 map to their own drawables; level 3 and any other value fall
        // through to stage 3, so level 0 or 7 both show crop_stage3.
        switch (presenter.getStatusData().getCropLevel()) {
            case 1: {
                resId = R.drawable.crop_stage1;
                break;
            }
            case 2: {
                resId = R.drawable.crop_stage2;
                break;
            }
            case 3:
            default:{
                resId = R.drawable.crop_stage3;
                break;
            }
            case 4: {
                resId = R.drawable.crop_stage4;
                break;
            }
            case 5: {
                resId = R.drawable.crop_stage5;
                break;
            }
        }

        cropIcon.setImageResource(resId);
    }

    @Override
    public void onUseProp(GameUsePropData data) {
        // The dialog is not shown when the screen is closing or no data came back.
        if (isFinishingOrDestroyed() || data == null) {
            return;
        }

        ReceivePropDialog dialog = new ReceivePropDialog();
        // propDialogListener links the dialog to the steal request, so receiving the prop leads
        // directly to stealWater.
        dialog.setPropListener(propDialogListener);
        Bundle bundle = new Bundle();
        // The use result reaches the dialog as its "trans_data" argument.
        bundle.putSerializable("trans_data", data);
        dialog.setArguments(bundle);
        dialog.showDialog(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before initViews runs, because updateTitle and updateCropImage
        // read its status data.
        presenter = new CartoonHelperPresenterImpl(this);
        presenter.initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops any further LoginEvent delivery to a
        // destroyed activity.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_steal_water;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onEvent("sktq_farm_v3_steal_stranger_farm_show");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    public void initViews() {
        updateTitle();

        backgroundLayout = (RelativeLayout) findViewById(R.id.layout_bg);
        dogIcon = (ImageView) findViewById(R.id.iv_dog);
        cropIcon = (ImageView) findViewById(R.id.iv_crop);
        stealTextView = (TextView) findViewById(R.id.tv_steal);
        helpTextView = (TextView) findViewById(R.id.tv_help);

        // The background image loads asynchronously; the callback checks whether the screen is
        // closing before it sets the background.
        ImageLoader.with(this)
                .load("https://static.app.example/android/res/bg_screen_default.png")
                .fitCenter()
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (isFinishingOrDestroyed()) {
                            return;
                        }
                        backgroundLayout.setBackground(resource);
                    }
                });

        stealTextView.setOnClickListener(this);
        helpTextView.setOnClickListener(this);
        // Runs after cropIcon is looked up, because updateCropImage writes to it.
        updateCropImage();
        // Registration comes last, after every view used by LoginChanged exists.
        RxBus.get().register(this);
    }


    @Override
    public void onStealResult(GameStealWaterData data) {
        if (isFinishingOrDestroyed() || data == null) {
            return;
        }

        // The dog icon tracks the latest result; it is hidden again when a later result has no
        // dog.
        if (data.isHasDog()) {
            dogIcon.setVisibility(View.VISIBLE);
        } else {
            dogIcon.setVisibility(View.GONE);
        }

        // Empty or null messages produce no toast.
        if (StringUtils.isNotEmpty(data.getMessage())) {
            showToast(this, data.getMessage());
        }
    }

    /**
     * Created as a field when the activity is constructed, so it exists before any dialog is
     * shown.
     */
    private ReceivePropDialog.PropReceiveListener propDialogListener = new ReceivePropDialog.PropReceiveListener() {
        @Override
        public void onPropReceived(GameUserCropData data) {
            if (isFinishingOrDestroyed()) {
                return;
            }

            // steal water
            if (presenter != null && presenter.getStatusData() != null) {
                // The uid is turned into a string by concatenation, so uid 42 is sent as "42";
                // nothing is sent without a presenter or status data.
                presenter.stealWater("" + presenter.getStatusData().getUid());
            }

        }

        @Override
        public void onPropUsed(GameUserCropData data) {

        }
    };
}
