/*
 * Shows a detail page for one of three fixed prizes, chosen by the integer "functionType" intent
 * extra. onCreate builds a PrizeInfo from hard-coded name, image URL, tag, tag color and
 * description. initViews then looks up the views and bindData fills them, so initViews must run
 * first or bindData writes to null fields. Any other type leaves prizeInfo null and the layout is
 * shown unfilled. onResume logs a show event each time the page returns to the front.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bellevio.weather.ImageLoader;
import com.bellevio.weather.R;
import util.Analytics;

/**
 * 奖品描述页
 */

public class PrizeDescActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView tagView;
    private TextView nameView;
    private ImageView prizeImage;
    private TextView descView;
    /**
     * Stays null unless functionType is 2, 3 or 6.
     */
    private PrizeInfo prizeInfo;

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        tagView = findViewById(R.id.tv_tag);
        nameView = findViewById(R.id.tv_name);
        prizeImage = findViewById(R.id.iv_prize_desc);
        descView = findViewById(R.id.tv_desc);
    }

    private void bindData() {
        // Guards the unmatched-type case, so the views keep their layout defaults.
        if (prizeInfo == null) {
            return;
        }

        tagView.setText(prizeInfo.getTag());
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so any
        // new entry needs a color in "#RRGGBB" form like the three below.
        tagView.setBackgroundColor(Color.parseColor(prizeInfo.getColor()));
        nameView.setText(prizeInfo.getName());
        descView.setText(prizeInfo.getDescription());

        // The image is loaded without the memory cache and fades in over 500 ms.
        ImageLoader.with(this)
                .load(prizeInfo.getImageUrl())
                .skipMemoryCache(true)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(prizeImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_desc);

        // A missing extra yields -1, which matches none of the branches below.
        int type = getIntent().getIntExtra("functionType", -1);
        if (type == 2) {
            prizeInfo = new PrizeInfo("锁屏时钟", "https://static.weatherapp.example/images/prize/prize_desc_type_2.png", "推荐", "#E4BE68",
                    "锁屏时钟，是实况天气2020年推出的一款增值服务，为用户提供手机锁屏个性化需求，结合天气精心打造的锁屏设计。");
        }else if (type == 3) {
            prizeInfo = new PrizeInfo("桌面皮肤", "https://static.weatherapp.example/images/prize/prize_desc_type_3.png", "人气", "#4A9BE6",
                    "桌面皮肤是实况天气精心打造的手机组件。结合天气和丰富多样的设计，既提升了用户的体验，也满足了用户的个性需求，好看实用。");
        }else if (type == 6) {
            prizeInfo = new PrizeInfo("亲情短信", "https://static.weatherapp.example/images/prize/prize_desc_type_6.png", "精品", "#FF5252",
                    "亲情短信天气提醒服务，发生天气预警时。亲友会收到您为TA定制的天气短信提醒，为你的亲友送去一份关爱");
        }

        initViews();
        bindData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.onEvent("sktq_exchange_detail_show");
    }

    /**
     * Inner class holding the five display strings; they are set only by the constructor and have
     * no setters.
     */
    public class PrizeInfo {
        private String name;
        private String imageUrl;
        private String tag;
        private String color;

        public String getColor() {
            return color;
        }

        public String getTag() {
            return tag;
        }

        private String description;

        public String getDescription() {
            return description;
        }

        public PrizeInfo(String name, String imageUrl, String tag, String color, String description) {
            this.name = name;
            this.imageUrl = imageUrl;
            this.tag = tag;
            this.color = color;
            this.description = description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }
    }
}
