/*
 * Shows a horizontal list of cartoon choices over a background image loaded by URL. A
 * CartoonPresenter, built once the activity exists, owns the item list; initViews, a CartoonView
 * method, binds the list to the presenter's items. A tap saves the chosen name in
 * CartoonNameStore, posts a CartoonEvent on the RxBus, and marks that item as the only one chosen.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bellevio.weather.R;
import com.bellevio.weather.mvp.model.CartoonItemModel;
import com.bellevio.weather.mvp.ui.activity.MainActivity;
import com.bellevio.weather.mvp.ui.adapter.CartoonSettingAdapter;

import event.CartoonEvent;

import app.util.ListUtils;
import app.util.LogUtils2;

import com.bellevio.weather.ImageLoader;

import app.account.CartoonNameStore;

import app.presenter.CartoonPresenter;

import app.contract.CartoonPresenterContract;

import app.view.CartoonView;

import com.hwangjr.rxbus.RxBus;

import java.util.List;

public class WeatherCartoonFragment extends BaseFragment implements CartoonView {
    /**
     * The context from onAttach; getContext is overridden to return it, so it is null before
     * attach.
     */
    private Context context;
    private View rootView;
    private           RelativeLayout   bgLayout;
    private           RecyclerView     settingList;
    private           CartoonSettingAdapter settingAdapter;
    private           LinearLayoutManager   layoutManager;
    private CartoonPresenterContract presenter;

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter receives this view and starts once the root view exists.
        presenter = new CartoonPresenter(WeatherCartoonFragment.this);
        presenter.start();
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof MainActivity) {
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching to it, so the XML layout attributes are
        // resolved.
        rootView = inflater.inflate(R.layout.fragment_weatherall_cartoonsetting, container, false);
        return rootView;
    }

    @Override
    public void initViews() {
        bgLayout = rootView.findViewById(R.id.cartoon_setting_cl);
        settingList = rootView.findViewById(R.id.cartoon_setting_list);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        settingAdapter = new CartoonSettingAdapter(getActivity());
        // The adapter and the click handler both read presenter.getItems(), so choice flags set on
        // those models show up in the list.
        settingAdapter.setItems(presenter.getItems());
        settingList.setLayoutManager(layoutManager);
        settingList.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(new CartoonSettingAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<CartoonItemModel> models = presenter.getItems();
                // A tap is ignored unless the position is inside the list, the item is non-null
                // and the host is a MainActivity; for example, position 4 in a four-item list is
                // skipped.
                if (ListUtils.isNotEmpty(models) && models.size() > position && models.get(position) != null && context instanceof MainActivity) {
                    String cartoonName = models.get(position).getName();
                    CartoonNameStore.getInstance().setCartoonName(cartoonName);
                    // The name is saved to the store first, then announced on the bus.
                    RxBus.get().post(new CartoonEvent(cartoonName));
                    updateChosenItem(models, position);
                    LogUtils2.logDebug("WeatherCartoonFragment", "onClick name : " + cartoonName);
                }
            }
        });
        // The background loads by URL and is dropped if the fragment is no longer added when it
        // arrives.
        ImageLoader.with(WeatherCartoonFragment.this)
                .load("https://static.app.example/android/res/bg_cartoon_setting.png")
                .fitCenter()
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (!isAdded()) {
                            return;
                        }
                        bgLayout.setBackground(resource);
                    }
                });
    }

    /**
     * Sets the chosen flag on the item at position and clears it on every other item, then hands
     * the list back to the adapter for a full redraw; a position past the end clears every item.
     */
    private void updateChosenItem(List<CartoonItemModel> models, int position) {
        if (ListUtils.isEmpty(models) || settingAdapter == null) return;

        int index = 0;
        for (CartoonItemModel model : models) {
            if (index == position) {
                model.setChoose(true);
            } else {
                model.setChoose(false);
            }
            index++;
        }
        settingAdapter.setItems(models);
        settingAdapter.notifyDataSetChanged();
    }
}
