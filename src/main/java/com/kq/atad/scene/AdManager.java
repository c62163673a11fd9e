package com.kq.atad.scene;

import android.view.View;
import android.view.ViewGroup;

import com.kq.atad.template.models.MkAdTpAdSourceModel;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * An ad network's binding of a loaded ad to the template's views.
 */
public interface AdManager {
    void bindView(MkAdTpAdSourceModel src, ViewGroup adView, NativeAdContainer container,
                  List<View> clickViews, List<View> creativeViews);
}
