/*
 * Shows a video page by inflating its layout, recording the "from" argument when one is given.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bellevio.weather.R;

/**
 * 视频页面
 */
public class VideoFragment extends BaseFragment {

    private String fromSource;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Set only when arguments exist; otherwise fromSource stays null.
            fromSource = getArguments().getString("from");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_video, null);
    }
}
