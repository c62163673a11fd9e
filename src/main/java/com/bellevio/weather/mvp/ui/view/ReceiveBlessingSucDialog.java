/*
 * Shows the success dialog after a blessing item is received, with a spinning background, a title,
 * a subtitle and a centre image. The item arrives as the serializable "trans_data" argument.
 * Analytics events pass through one helper chain that adds the item's ids and a fixed source
 * value. The spin animation starts when the view is ready and is cleared when the fragment is
 * destroyed.
 */
package com.bellevio.weather.mvp.ui.view;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.BlessingItemData;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import util.Analytics;
import util.StringUtils;

import com.bellevio.weather.ImageLoader;

import java.util.HashMap;

public class ReceiveBlessingSucDialog extends AbsDialogFragment implements View.OnClickListener {


    private String tag = ReceiveBlessingSucDialog.class.getSimpleName();
    private BlessingItemData blessingItem;
    private boolean cancelable = true;
    private boolean fullScreen = false;
    private ImageView animView;
    private ImageView centerImage;
    private TextView titleText;
    private TextView subtitleText;
    private ImageView closeView;
    private TextView actionText;
    private Animation animation;
    private String from;//from值

    /**
     * Delegates with an empty code, so no codeId entry is added.
     */
    private void trackEvent(String event) {
        trackEventWithCode(event, "");
    }

    private void trackEventWithCode(String event, String meiNewsCode) {
        HashMap<String, String> params = null;
        trackEventWithParams(event, meiNewsCode, params);
    }

    /**
     * Adds propsID and propsType only once an item has been loaded, and codeId only when the code
     * is non-empty. It then always sets "from" to "blessing_suc", overwriting any caller value.
     * For example, an item with charm id 7 and type 2 produces propsID "7", propsType "2" and from
     * "blessing_suc".
     */
    private void trackEventWithParams(String event, String meiNewsCode, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (blessingItem != null) {
            params.put("propsID", "" + blessingItem.getCharmId());
            params.put("propsType", "" + blessingItem.getType());
        }
        if (StringUtils.isNotEmpty(meiNewsCode)) {
            params.put("codeId", meiNewsCode);
        }
        params.put("from", "blessing_suc");
        Analytics.onEvent(event, params);
    }
    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelable;
    }

    @Override
    protected String getDialogTag() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.receive_blessing_suc_dialog_layout;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        animView = view.findViewById(R.id.iv_anim);
        centerImage = view.findViewById(R.id.iv_center_image);
        titleText = view.findViewById(R.id.tv_title);
        subtitleText = view.findViewById(R.id.tv_subtitle);
        closeView = view.findViewById(R.id.iv_close);
        actionText = view.findViewById(R.id.tv_action);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.view_rotate_anim);
        LinearInterpolator lir = new LinearInterpolator();//匀速动画
        animation.setInterpolator(lir);
        // The animation starts before the arguments are read, so it spins even when no item data
        // is passed.
        animView.startAnimation(animation);
        closeView.setOnClickListener(this);
        actionText.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            blessingItem = (BlessingItemData) bundle.getSerializable("trans_data");
            from = bundle.getString("from");

            // Without an item the texts and the image are left as the layout defines them, and
            // later events are logged without item ids.
            if (blessingItem == null) {
                return;
            }

            // Both strings are format resources filled with the item's name and its exceed-user
            // value.
            titleText.setText(getResources().getString(R.string.charm_title, blessingItem.getName()));
            subtitleText.setText(getResources().getString(R.string.charm_subtitle, blessingItem.getExceedUser()));
            ImageLoader.with(getActivity()).load(blessingItem.getCenterImg()).into(centerImage);
        }
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onViewReady assigned the view.
        if (animView != null) {
            animView.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, including returns from other screens, not only on the first show.
        trackEvent("sktq_lucky_receive_suc_dialog_shows");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected boolean onKeyBack() {
        return fullScreen;
    }
}
