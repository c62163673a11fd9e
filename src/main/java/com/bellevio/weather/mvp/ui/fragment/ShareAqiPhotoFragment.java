/*
 * Shows a photo-style AQI share card built from a ShareDataModel that wraps a ShareAqiPhotoModel.
 * newInstance stores the model and an open type in the arguments. onCreateView inflates the
 * layout, finds the views, then reads those same keys and calls bindData. bindData decodes the
 * background photo and fills the AQI value, level, city, GPS badge, column chart, range and times.
 * Unless the open type is 100, it also installs a share title action on the host ShareActivity.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.model.ShareAqiPhotoModel;
import com.bellevio.weather.mvp.model.ShareDataModel;
import com.bellevio.weather.mvp.ui.activity.ShareActivity;
import com.bellevio.weather.mvp.ui.view.custom.ShareAqiColumnarView;
import com.bellevio.weather.mvp.ui.view.title.CommonTitleView;

import app.util.BitmapUtils;
import app.util.DateUtils;
import util.StringUtils;

import app.weather.text.WeatherTextHelper;

/**
 * 分享空气品质模块（图片模式）
 */
public class ShareAqiPhotoFragment extends BaseFragment {
    private Context context;

    private View rootView;
    private RelativeLayout photoContainer;
    private ImageView closeButton;
    private RelativeLayout photoLayout;
    private TextView aqiValueView;
    private TextView qualityView;
    private TextView gpsView;
    private TextView cityNameView;
    private ShareAqiColumnarView columnarView;
    private TextView maxAqiView;
    private TextView minAqiView;
    private TextView startTimeView;
    private TextView endTimeView;
    private ShareDataModel<ShareAqiPhotoModel> shareData;
    private int shareType;

    /**
     * The keys "trans_model" and "trans_type" must match the ones read in readArguments.
     */
    public static ShareAqiPhotoFragment newInstance(ShareDataModel mAqiPhotoModel, int shareType) {
        ShareAqiPhotoFragment fragment = new ShareAqiPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("trans_model", mAqiPhotoModel);
        bundle.putInt("trans_type",shareType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_share_aqi_photo, null);
        initViews(rootView);
        readArguments();
        return rootView;
    }

    private void readArguments() {
        if (getArguments() != null) {
            shareData = (ShareDataModel<ShareAqiPhotoModel>) getArguments().getSerializable("trans_model");
            // Reads back the values written by newInstance. A missing type key yields 0, which
            // takes the title-bar branch in bindData.
            shareType = getArguments().getInt("trans_type");
            bindData(shareData,shareType);
        }
    }

    private void setupTitle() {
        // Builds a white 16sp share label at runtime and installs it as the host's right title
        // view. The casts require the host context to be a ShareActivity.
        TextView rightTitle = new TextView(context);
        rightTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rightTitle.setTextColor(getResources().getColor(R.color.color_white));
        rightTitle.setTextSize(16f);
        rightTitle.setText(getResources().getString(R.string.share));
        ((ShareActivity)context).setRightTitleView(rightTitle);
        ((ShareActivity)context).setRightViewClickListener(new CommonTitleView.ShareClickListener() {
            @Override
            public void onClick(View view) {
                // The click finishes the host only while this fragment is still added.
                if(!isAdded()) return;
                ((ShareActivity)context).finish();
            }
        });
    }

    /**
     * Exposes the card's outer container to callers.
     */
    public RelativeLayout getPhotoContainer() {
        return photoContainer;
    }

    public void initViews(View view) {
        photoContainer = (RelativeLayout)view.findViewById(R.id.layout_aqi_container);
        closeButton = (ImageView) view.findViewById(R.id.btn_close);
        aqiValueView = (TextView)view.findViewById(R.id.text_photo_aqi_value);
        qualityView = (TextView)view.findViewById(R.id.text_photo_aqi_level);
        gpsView = (TextView)view.findViewById(R.id.text_gps_label);
        cityNameView= (TextView)view.findViewById(R.id.text_city);
        columnarView = (ShareAqiColumnarView) view.findViewById(R.id.views_aqi_column);
        maxAqiView = (TextView)view.findViewById(R.id.text_aqi_max);
        minAqiView = (TextView)view.findViewById(R.id.text_aqi_min);
        startTimeView = (TextView)view.findViewById(R.id.text_start_time);
        endTimeView = (TextView)view.findViewById(R.id.text_end_time);
        photoLayout = (RelativeLayout)view.findViewById(R.id.layout_share_photo);

    }

    public void bindData(ShareDataModel<ShareAqiPhotoModel> model, int openType) {
        if (model == null || model.getData() == null || rootView == null) return;
        // Open type 100 shows the in-layout close button. Any other type hides it and uses the
        // title-bar action instead.
        if(openType == 100) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            setupTitle();
            closeButton.setVisibility(View.GONE);
        }
        ShareAqiPhotoModel photoData = model.getData();

        // The photo file is decoded with sampling bounded by 720×1280 before becoming the
        // background drawable.
        Bitmap backBitmap = BitmapUtils.decodeSampledFile(photoData.getFilePath(), 720, 1280);
        BitmapUtils.setBackgroundDrawableSafely(photoLayout, BitmapUtils.toDrawable(getResources(),backBitmap));
        aqiValueView.setText(photoData.getAqiValue());
        columnarView.setAqiItemList(photoData.getAqiList());
        // The AQI text is parsed to int with 0 as the fallback and passed through the PM2.5 color
        // scale. The resulting name picks both the "air_<color>" text color and the
        // "bg_<color>_round_2dp" level background.
        String dayColor = WeatherTextHelper.pm25Color(StringUtils.parseInt(photoData.getAqiValue(), 0));
        int colorResId = getResources().getIdentifier("air_"+ dayColor, "color", "com.bellevio.weather");
        int qualityBg = getResources().getIdentifier("bg_"+ dayColor +"_round_2dp",
                "drawable", "com.bellevio.weather");
        aqiValueView.setTextColor(getResources().getColor(colorResId));
        qualityView.setText(photoData.getQltyValue());
        qualityView.setBackgroundResource(qualityBg);
        if(photoData.isGps()) {
            gpsView.setVisibility(View.VISIBLE);
        } else {
            gpsView.setVisibility(View.GONE);
        }
        cityNameView.setText(photoData.getCityName());
        maxAqiView.setText(photoData.getMaxAqi());
        minAqiView.setText(photoData.getMinAqi());
        // Start and end times are formatted as hour and minute only when present; a null time
        // leaves that view's text unchanged.
        if(photoData.getStartTime() != null) {
            String startTimeStr = DateUtils.formatHourMinute(photoData.getStartTime().getTime());
            startTimeView.setText(startTimeStr);
        }
        if(photoData.getEndTime() != null) {
            String endTimeStr = DateUtils.formatHourMinute(photoData.getEndTime().getTime());
            endTimeView.setText(endTimeStr);
        }
    }
}
