/*
 * Loads an image with Glide, from the URL passed under the key trans_data, into an ImageView
 * scaled with fitCenter, next to a close icon. Taps on the close icon and on the image go to
 * onCloseClick and onAdClick. Both Glide callbacks return false, so Glide handles success and
 * failure in its default way. No image request is made when the URL is null or empty.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import util.StringUtils;

public class CpAdDialog extends AbsDialogFragment {
	private static final String TAG = CpAdDialog.class.getSimpleName();
	private ImageView closeButton;
	private ImageView adImage;
	private String imageUrl;

	public interface AdCallback {
	}

	private void onCloseClick(View view) {
	}

	private void onAdClick(View view) {
	}

	@Override
	protected boolean isCanceledOnTouchOutside() {
		return true;
	}

	@Override
	protected String getDialogTag() {
		return TAG;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.cp_ad_dialog_layout;
	}

	@Override
	protected void onViewReady(Bundle bundle, View view) {
		closeButton = view.findViewById(R.id.iv_cp_ad_dialog_close);
		adImage = view.findViewById(R.id.iv_cp_ad_dialog_img);
		// The method references turn the private methods into View.OnClickListener instances.
		closeButton.setOnClickListener(this::onCloseClick);
		adImage.setOnClickListener(this::onAdClick);
		// getArguments() is used without a null check, so the dialog must be created with an
		// arguments bundle.
		imageUrl = getArguments().getString("trans_data");
		if (StringUtils.isNotEmpty(imageUrl)) {
			RequestOptions options = new RequestOptions();
			options.fitCenter();
			// Glide.with(this) ties the request to this fragment's lifecycle, so Glide stops or
			// clears it when the fragment stops or is destroyed.
			Glide.with(this)
					.load(imageUrl)
					.listener(new RequestListener<Drawable>() {
		                @Override
		                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
		                        DataSource dataSource,
		                        boolean isFirstResource) {
		                    // Returning false lets Glide put the drawable on the target itself. On
		                    // failure, the same return value leaves the normal error handling in
		                    // place.
		                    return false;
		                }

		                @Override
		                public boolean onLoadFailed(@Nullable GlideException e, Object model,
		                        Target<Drawable> target,
		                        boolean isFirstResource) {
		                    return false;
		                }
		            })
					.apply(options)
					.into(adImage);
		}
	}

	@Override
	protected boolean onKeyBack() {
		return false;
	}

}
