/*
 * Shows a 300 dp wide dialog with a grid of crop rewards taken from the GameUserCropData passed as
 * trans_data. The first reward is marked as chosen before binding. A tap on a grid item moves the
 * single chosen mark to that item and reports its id. The chosen state lives in each reward
 * object's flag, which the adapter draws from.
 */
package com.bellevio.weather.mvp.ui.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.GameUserCropData;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;
import com.bellevio.weather.mvp.ui.view.custom.CustomGridView;

import util.Analytics;
import util.DensityUtils;
import app.util.ListUtils;

import app.weather.adapter.CropRewardAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 选择种子的弹窗
 */
public class SeedChooseDialog extends AbsDialogFragment implements View.OnClickListener {

    private String logTag = SeedChooseDialog.class.getSimpleName();
    private ImageView closeButton;
    private CustomGridView gridView;
    private TextView cancelButton;
    private ImageView backButton;
    private TextView confirmButton;
    private CropRewardAdapter adapter;
    private GameUserCropData cropData;
    private boolean canDismissOnTap = true;
    private boolean canCancelOnTouch = false;
    private boolean canCancelOnBack = true;
    private String from;

    /**
     * The first call creates the adapter, attaches the item click listener and sets the adapter on
     * the grid; later calls swap in the new list and refresh. A null or empty list leaves whatever
     * is shown unchanged.
     */
    private void bindRewards(List<GameUserCropData.GameCropReward> cropRewards) {
        if (ListUtils.isEmpty(cropRewards)) {
            return;
        }
        if (adapter == null) {
            adapter = new CropRewardAdapter(getActivity());
            adapter.setRewards(cropRewards);
            gridView.setOnItemClickListener(itemClickListener);
            gridView.setAdapter(adapter);
        } else {
            adapter.setRewards(cropRewards);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false here; the window size is set directly in onViewReady instead.
     */
    @Override
    protected boolean shouldResizeOnStart() {
        return false;
    }

    /**
     * Returns false, so a touch outside the dialog does not cancel it; onKeyBack returns
     * canCancelOnBack, which is true.
     */
    @Override
    protected boolean isCanceledOnTouchOutside() {
        return canCancelOnTouch;
    }

    @Override
    protected String getDialogTag() {
        return logTag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_choose_seed;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        closeButton = view.findViewById(R.id.btn_close);
        gridView = view.findViewById(R.id.grid_view);
        cancelButton = view.findViewById(R.id.button_cancel);
        backButton = view.findViewById(R.id.button_back);
        confirmButton = view.findViewById(R.id.button_confirm);

        // Fixes the dialog window at 300 dp wide, with its height wrapping the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = DensityUtils.dp2px(getContext(), 300);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            cropData = (GameUserCropData)arguments.getSerializable("trans_data");
            from = arguments.getString("from");
            if (cropData != null && ListUtils.isNotEmpty(cropData.getCropRewards())) {
                // Marks the first reward as chosen on the passed data before binding, so the grid
                // opens with item 0 selected.
                cropData.getCropRewards().get(0).setChoose(true);
                bindRewards(cropData.getCropRewards());
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onEvent("sktq_farm_v3_wizards_2_show");
    }

    @Override
    protected boolean onKeyBack() {
        return canCancelOnBack;
    }

    /**
     * Initialised together with the instance, so the listener is already non-null when bindRewards
     * attaches it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (adapter == null) {
                return;
            }
            List<GameUserCropData.GameCropReward> rewards = adapter.getRewards();
            // Ignores a tap whose position is beyond the adapter's list, such as position 3 on a
            // three-item list.
            if (!ListUtils.isNotEmpty(rewards) || rewards.size() <= i) {
                return;
            }
            // Clearing every flag before setting one leaves exactly one reward chosen; for
            // example, a tap at position 2 of four leaves only item 2 set.
            for (GameUserCropData.GameCropReward crop : rewards) {
                crop.setChoose(false);
            }
            rewards.get(i).setChoose(true);
            // Redraws the grid so both the old and the new choice update, then reports the chosen
            // reward's id.
            adapter.notifyDataSetChanged();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", "" + rewards.get(i).getId());
            Analytics.onEvent("sktq_farm_v3_wizards_2_goods_choose", params);
        }
    };
}
