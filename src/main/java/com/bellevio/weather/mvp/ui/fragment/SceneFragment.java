/*
 * Shows the fragment_scene layout as a plain screen. onCreate copies the optional "from" argument
 * into sourceFrom, and onCreateView inflates the layout with no parent, so the root's XML layout
 * parameters are not applied against the container.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bellevio.weather.R;

public class SceneFragment extends BaseFragment {

    /**
     * Stays null when there are no arguments or no "from" entry.
     */
    private String sourceFrom;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sourceFrom = getArguments().getString("from");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scene,null);
    }



}
