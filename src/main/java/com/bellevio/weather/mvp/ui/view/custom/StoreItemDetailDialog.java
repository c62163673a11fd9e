/*
 * Shows the image and name of one crop prop passed in the trans_data argument. onViewReady finds
 * the views, reads the prop and hands it to bindProp, which loads the image through ImageLoader
 * and sets the name. With no arguments or no prop, the layout defaults stay. Clicks on the
 * container and the confirm button reach an onClick with no body, outside touches cancel the
 * dialog, and the back-key hook receives false.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.GameUserCropData;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import com.bellevio.weather.ImageLoader;

public class StoreItemDetailDialog extends AbsDialogFragment implements View.OnClickListener{

    private LinearLayout containerLayout;
    private ImageView itemImage;
    private TextView itemName;
    private Button confirmButton;

    private String logTag = StoreItemDetailDialog.class.getSimpleName();
    private int displayMode = 5;
    /**
     * True here, unlike the other dialogs in this package, so tapping outside closes this one.
     */
    private boolean cancelOnTouchOutside = true;
    /**
     * False is what onKeyBack hands to the base class's back-key handling.
     */
    private boolean cancelable = false;


    private GameUserCropData.GameUserCrop.UserCropProp userCropProp;

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelOnTouchOutside;
    }

    @Override
    protected String getDialogTag() {
        return logTag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_store_item_detail;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        containerLayout = (LinearLayout) rootView.findViewById(R.id.container_view);
        itemImage = (ImageView) rootView.findViewById(R.id.item_image);
        itemName = (TextView) rootView.findViewById(R.id.item_name);
        confirmButton = (Button)rootView.findViewById(R.id.confirm_button);


        Bundle arguments = getArguments();
        if (arguments != null) {
            userCropProp = (GameUserCropData.GameUserCrop.UserCropProp) arguments.getSerializable("trans_data");
        }
        // Binds before the listeners are set; a null prop returns early and leaves the layout
        // defaults.
        bindProp(userCropProp);

        containerLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected boolean shouldResizeOnStart() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected boolean onKeyBack() {
        return cancelable;
    }

    private void bindProp(GameUserCropData.GameUserCrop.UserCropProp prop){
        if(prop == null) return;
        // The image loads through ImageLoader into itemImage using the dialog's context.
        ImageLoader.with(getContext()).load(prop.getGamePropImageUrl()).into(itemImage);
        itemName.setText(prop.getGamePropName());
    }

}
