/*
 * Inflates the steal-water layout and hands its root to an initViews that sets nothing. The list
 * starts empty and the counter at zero, and the overridden lifecycle and visibility methods only
 * call through to BaseFragment.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.GameUserStatusData;

import java.util.ArrayList;
import java.util.List;

/**
 * 偷水界面
 */
public class StealWaterFragment extends BaseFragment {

    private List<GameUserStatusData> stealList = new ArrayList<>();
    private int stealCount = 0;


    @Override
    public void setVisibleState(boolean isVisible) {
        super.setVisibleState(isVisible);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_steal_water, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
