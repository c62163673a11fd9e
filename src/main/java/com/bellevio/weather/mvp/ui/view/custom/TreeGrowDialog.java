/*
 * A dialog fragment shown when the fruit tree finishes a growth stage. Once its layout is ready,
 * it starts a sprout animation at a constant rate. It then reads a level and a type from its
 * arguments and picks the stage image, badge image and message from them. Type 0 chooses by level
 * 2 to 5, type 1 shows planet artwork, and type 2 shows the final stage; any other combination
 * leaves the layout's own images and text. Each time the dialog resumes, it logs an analytics
 * event carrying level and type.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import util.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 果树生长完成时弹出的对话框
 */
public class TreeGrowDialog extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Also returned as the dialog tag, so it equals the class's simple name.
     */
    private String TAG = TreeGrowDialog.class.getSimpleName();


    private ImageView cloudImage;

    private ImageView sproutImage;

    private ImageView stageImage;

    private ImageView badgeImage;

    private TextView messageView;

    /**
     * Returned by isCanceledOnTouchOutside; it starts true.
     */
    private boolean cancelable = true;

    /**
     * Returned as the onKeyBack result; it starts false.
     */
    private boolean dimBehind = false;

    private GrowCallback growCallback;

    /**
     * level and type are kept in fields so that onResume can report them later. Both stay 0 when
     * no arguments were given.
     */
    private int level;

    private int type;

    /**
     * 果树生长完成回调
     */
    public interface GrowCallback {

    }

    public TreeGrowDialog() {
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelable;
    }

    @Override
    protected boolean shouldResizeOnStart() {
        return false;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tree_grow;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        cloudImage = rootView.findViewById(R.id.iv_grow_dialog_cloud);
        sproutImage = rootView.findViewById(R.id.iv_grow_dialog_sprout);
        stageImage = rootView.findViewById(R.id.iv_grow_dialog_stage);
        badgeImage = rootView.findViewById(R.id.iv_grow_dialog_badge);
        messageView = rootView.findViewById(R.id.tv_grow_dialog_message);

        Animation sproutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tree_grow_sprout);
        // Replaces whatever interpolator the animation resource declares, so the sprout moves at a
        // steady rate.
        sproutAnimation.setInterpolator(new LinearInterpolator());
        sproutImage.startAnimation(sproutAnimation);

        Bundle bundle = getArguments();
        // Without arguments, updateStage is not called and the views keep the layout's defaults.
        if (bundle != null) {
            level = bundle.getInt("trans_data", 0);
            type = bundle.getInt("trans_type", 0);
            // Must run after the findViewById calls above, because it writes into those views.
            updateStage(level, type);
        }

        messageView.setOnClickListener(this);

    }

    /**
     * Maps (type, level) to artwork and text. For example, type 0 with level 4 sets stage4 and
     * badge4 and the next-stage message. Type 0 with level 1, or with any level outside 2 to 5,
     * changes nothing.
     */
    private void updateStage(int level, int type) {

        switch (type) {
            case 0:
                switch (level) {
                    case 2:
                        stageImage.setImageResource(R.drawable.tree_grow_stage2);
                        badgeImage.setImageResource(R.drawable.tree_grow_badge2);
                        messageView.setText(getString(R.string.tree_next_stage_func_open));
                        break;
                    case 3:
                    // Levels 3 and 4 share the message and differ only in the two images, chosen
                    // by the ternaries.
                    case 4:
                        stageImage.setImageResource(level == 3 ? R.drawable.tree_grow_stage3 : R.drawable.tree_grow_stage4);
                        badgeImage.setImageResource(level == 3 ? R.drawable.tree_grow_badge3 : R.drawable.tree_grow_badge4);
                        messageView.setText(getString(R.string.tree_next_stage_func_open));
                        break;
                    case 5:
                        stageImage.setImageResource(R.drawable.tree_grow_stage5);
                        badgeImage.setImageResource(R.drawable.tree_grow_badge5);
                        messageView.setText(getString(R.string.tree_world));
                        break;
                }
                break;
            case 1:
                stageImage.setImageResource(R.drawable.tree_grow_stage_planet);
                badgeImage.setImageResource(R.drawable.tree_grow_badge_planet);
                messageView.setText(getString(R.string.tree_next_planet_func_open));
                break;
            // Shows the same artwork and text as type 0 at level 5.
            case 2:
                stageImage.setImageResource(R.drawable.tree_grow_stage5);
                badgeImage.setImageResource(R.drawable.tree_grow_badge5);
                messageView.setText(getString(R.string.tree_world));
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The values are sent as strings, so the event carries "0" for both when no arguments were
        // given. It fires on every resume, not just the first showing.
        Map<String, String> map = new HashMap<>();
        map.put("level", "" + level);
        map.put("type", "" + type);
        Analytics.onEvent("sktq_farm_v3_tree_stage_fin_dialog_show", map);
    }

    @Override
    protected boolean onKeyBack() {
        return dimBehind;
    }

    public void setGrowCallback(GrowCallback growCallback) {
        this.growCallback = growCallback;
    }
}
