/*
 * Shows a scene's outer ad content in a native ad container, either as a ready-made ad view in an
 * inner frame or as a bitmap in an image view. setDataToView makes one of the two visible,
 * depending on whether the content carries an ad view. An ad view is detached from its old parent
 * at once and added to the frame a second later.
 */
package com.kq.atad.template.ui.adview.thirdparty;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.kq.atad.R;
import com.kq.atad.scene.MkAdSceneModel;
import com.kq.atad.template.models.MkAdTpAdContentModel;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class MkAdThirdPartyPlayerView extends NativeAdContainer {

    protected ImageView mAdView;
    protected FrameLayout mExpressAdContainer;

    public MkAdThirdPartyPlayerView(@NonNull Context context) {
        super(context);
        init();
    }

    public MkAdThirdPartyPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MkAdThirdPartyPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_third_party_player_layout, this);
        mAdView = findViewById(R.id.ad_view);
        mExpressAdContainer = findViewById(R.id.expressAdContainer);
    }

    /**
     * The template and its outer ad must be non-null; a null content changes nothing.
     */
    public void setDataToView(MkAdSceneModel sceneModel) {
        MkAdTpAdContentModel mkAdTpAdContentModel = sceneModel.getTemplate().getAd_outer().getContent();
        if (mkAdTpAdContentModel != null) {
            if (mkAdTpAdContentModel.getAdView() != null) {
                mExpressAdContainer.setVisibility(VISIBLE);
                mAdView.setVisibility(GONE);
                try {
                    // A view can have only one parent, so it is detached first; removeAllViews
                    // clears every child of that old parent, not only the ad view.
                    if (mkAdTpAdContentModel.getAdView().getParent() != null) {
                        ((ViewGroup) mkAdTpAdContentModel.getAdView().getParent()).removeAllViews();
                    }
                    mExpressAdContainer.removeAllViews();
                    // Handler() binds to the calling thread's looper, so this must run on a looper
                    // thread; the add runs after 1000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Adding a view that already has a parent throws, so the parent is
                            // checked again after the delay.
                            if(mkAdTpAdContentModel.getAdView().getParent()==null)
                                mExpressAdContainer.addView(mkAdTpAdContentModel.getAdView());
                        }
                    },1000);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                mExpressAdContainer.setVisibility(GONE);
                mAdView.setVisibility(VISIBLE);
                if (mkAdTpAdContentModel.getImgBitmap() != null) {
                    // CenterInside fits the bitmap without cropping, then RoundedCorners rounds it
                    // with a radius of 9 pixels.
                    Glide.with(this)
                            .load(mkAdTpAdContentModel.getImgBitmap())
                            .apply(new RequestOptions()
                                    .transform(new CenterInside(), new RoundedCorners(9)))
                            .into(mAdView);
                }
            }
        }
    }
}
