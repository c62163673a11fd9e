/*
 * Shows one StoreItem passed in the trans_data argument and subscribes to payment result events
 * while alive. onViewReady binds the item, sets click listeners on the container and receive area,
 * creates an ad client and registers the dialog with RxBus; onDestroy unregisters it, keeping the
 * two calls paired over the fragment's life. bindItem fills the image, info text, tab text and a
 * fixed receive label; a null item leaves the layout defaults. The callback set through
 * setCallback declares no methods.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.hwangjr.rxbus.thread.EventThread;
import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.StoreItem;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import app.account.TtAdManagerHolder;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.RxBus;
import event.WxPayResultEvent;
import com.bellevio.weather.ImageLoader;

public class StoreItemDialog extends AbsDialogFragment implements View.OnClickListener{

    private LinearLayout containerLayout;
    private ImageView itemImage;
    private TextView itemInfo;
    private LinearLayout receiveLayout;
    private TextView receiveText;
    private TextView tabText;
    private TTAdNative adNative;

    private String logTag = StoreItemDialog.class.getSimpleName();
    private int displayMode = 5;
    private boolean cancelOnTouchOutside = false;
    private boolean cancelable = true;
    private int adRetryCount = 6;
    private boolean tagViewVisible = false;

    private StoreItemCallback callback;

    /**
     * Read from the trans_data argument; null when no arguments were passed.
     */
    private StoreItem storeItem;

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
        return R.layout.dialog_store_item;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        containerLayout = (LinearLayout) rootView.findViewById(R.id.container_view);
        itemImage = (ImageView) rootView.findViewById(R.id.item_image);
        itemInfo = (TextView) rootView.findViewById(R.id.item_name);
        receiveLayout = (LinearLayout) rootView.findViewById(R.id.receive_layout);
        receiveText = (TextView)rootView.findViewById(R.id.receive_text);
        tabText = (TextView)rootView.findViewById(R.id.tab_text);


        Bundle arguments = getArguments();
        if (arguments != null) {
            storeItem = (StoreItem) arguments.getSerializable("trans_data");
        }
        // Binds before the listeners are set; a null item returns early and leaves the layout
        // defaults.
        bindItem(storeItem);

        containerLayout.setOnClickListener(this);
        receiveLayout.setOnClickListener(this);

        createAdNative();
        // Registered after views and listeners exist; it must stay paired with the unregister in
        // onDestroy, or the bus keeps a reference to this dialog.
        RxBus.get().register(this);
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
        // Unregisters before the base teardown, matching the register in onViewReady.
        RxBus.get().unregister(this);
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

    private void bindItem(StoreItem item){
        if(item == null) return;
        ImageLoader.with(getContext()).load(item.getImage()).into(itemImage);
        itemInfo.setText(item.getInfo());
        // The receive label is a fixed string, set regardless of the item.
        receiveText.setText("立即领取");
        tabText.setText(item.getTab());

    }

    public void setCallback(StoreItemCallback callback) {
        this.callback = callback;
    }

    public interface StoreItemCallback{

    }

    /**
     * RxBus delivers this event on the main thread while the dialog is registered.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void wxPayResult(WxPayResultEvent mEvent){

    }

    /**
     * Exceptions from the ad manager are swallowed, leaving adNative null.
     */
    private void createAdNative(){
        try {
            adNative = TtAdManagerHolder.getAdManager().createAdNative(WeatherApplication.getContext());
        } catch (Exception e) {

        }
    }

}
