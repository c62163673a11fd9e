/*
 * Shows an ad inside a frame, either as a still image or as a video played through an
 * ExoPlayer-backed VideoPlayer, with a cover card showing the app icon, name and button text.
 * setDataToView picks the mode from the content model and, for video, starts playback at once when
 * the network is up, or shows a play button that a touch on the view starts. The mute flag is
 * shared by the mute button, the global ad config and the player. The player is created in init,
 * released and nulled on detach, and rebuilt with a fresh video pick when the view is attached
 * again.
 */
package com.kq.atad.template.ui.adview.host;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kq.atad.R;
import com.kq.atad.core.config.AdConfig;
import com.kq.atad.core.config.AdConfigManager;
import com.kq.atad.core.player.VideoPlayer;
import com.kq.atad.core.player.VideoPlayerListener;
import com.kq.atad.common.utils.AppUtils;
import com.kq.atad.scene.MkAdSceneModel;
import com.kq.atad.template.models.MkAdTpAdContentModel;

import java.util.Random;

public class MkAdHostPlayerView extends FrameLayout implements View.OnTouchListener {
    private View mVideoImageView;
    private View mCoverView;
    private View mPlayBtn;
    private ImageView mCoverAppIconView;
    private TextView mCoverAppNameView;
    private TextView mCoverDownloadBtn;
    private ImageView mMuteBtn;
    /**
     * Starts true, is replaced by the global config value in init, flipped by the mute button, and
     * pushed to the player again each time initVideo runs.
     */
    private boolean mMuted = true;
    private ProgressBar mPlayProgressView;
    private PlayerView mExoPlayerView;

    private VideoPlayer mVideoPlayer;
    private MkAdTpAdContentModel mAdModel;


    public MkAdHostPlayerView(@NonNull Context context) {
        super(context);
        init();
    }

    public MkAdHostPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MkAdHostPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating into this must come first, since every findViewById below looks up views from
        // that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.mk_ad_host_player_view_layout, this);

        mVideoImageView = findViewById(R.id.video_image);
        mCoverView = findViewById(R.id.player_cover);
        mPlayBtn = findViewById(R.id.play_button);
        mMuteBtn = findViewById(R.id.mute_btn);

        mPlayProgressView = findViewById(R.id.play_progress);
        mCoverAppIconView = findViewById(R.id.cover_app_icon);
        mCoverAppNameView = findViewById(R.id.cover_app_name);
        mCoverDownloadBtn = findViewById(R.id.cover_download_button);

        mExoPlayerView = findViewById(R.id.exo_player_view);

        // Touches on the view go to onTouch, which starts playback only while the play button is
        // showing.
        setOnTouchListener(this);

        mMuteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMuteStatus(!mMuted);
            }
        });


        AdConfig adConfig = AdConfigManager.getInstance().getConfig();
        if (adConfig != null && adConfig.getGlobal() != null) {
            mMuted = adConfig.getGlobal().isMute();
        }

        // The player is created last, after the mute flag has its config value, so the first
        // setMuteStatus call in initVideo applies the configured state.
        initVideoPlayer();
    }

    /**
     * Needs mAdModel set with a non-empty video URL list and a live mVideoPlayer. One URL is
     * picked at random; with three URLs, nextInt(3) gives an index from 0 to 2. Each call may
     * therefore pick a different video.
     */
    private void initVideo() {
        Random random = new Random();
        mVideoPlayer.setUrl(mAdModel.getAdVideoUrls().get(
                random.nextInt(mAdModel.getAdVideoUrls().size())));
        setMuteStatus(mMuted);

        if (readyToPlay()) {
            startPlay();
        } else {
            // Without a network the video is loaded but not started; the visible play button is
            // what lets onTouch start it later.
            mPlayBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initVideoPlayer() {
        // Only creates a player when none exists, so init and onAttachedToWindow never build a
        // second one.
        if (mVideoPlayer == null) {
            mVideoPlayer = new VideoPlayer(getContext());
            mVideoPlayer.setPlayerView(mExoPlayerView);
            mVideoPlayer.setListener(new VideoPlayerListener() {
                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoBuffering() {

                }

                @Override
                public void onVideoEnd() {
                    // When the video ends, the still image replaces it as the background and the
                    // cover card is shown.
                    mVideoImageView.setBackground(new BitmapDrawable(
                            getResources(), mAdModel.getImgBitmap()));
                    mCoverView.setVisibility(View.VISIBLE);
                    mPlayProgressView.setVisibility(View.GONE);
                }

                @Override
                public void onVideoProgress(long progressTime, long duration) {
                    mPlayProgressView.setVisibility(View.VISIBLE);
                    // Progress is given in thousandths of the duration; 15000 ms played of 30000
                    // ms gives 500.
                    mPlayProgressView.setProgress((int) (progressTime * 1000 / duration));
                }

                @Override
                public void onVideoIdle() {

                }

                @Override
                public void onVideoError() {

                }
            });
        }
    }

    private boolean readyToPlay() {
        return AppUtils.isNetworkConnected(getContext());
    }

    private void setMuteStatus(boolean isMuted) {
        mMuted = isMuted;
        if (mMuted) {
            mMuteBtn.setImageResource(R.drawable.mk_ad_video_mute_enable);
        } else {
            mMuteBtn.setImageResource(R.drawable.mk_ad_video_mute_disable);
        }
        // Dereferences mVideoPlayer, so this is only reached on paths where the player has already
        // been created.
        mVideoPlayer.setMute(mMuted);
    }

    private void startPlay() {
        mPlayBtn.setVisibility(View.GONE);
        mVideoPlayer.play();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a press on this view itself, while the play button is visible, is consumed.
            // Returning false otherwise lets other touch and click handling run.
            if (v == this && mPlayBtn.getVisibility() == View.VISIBLE) {
                startPlay();
                return true;
            }
        }
        return false;
    }

    public void setDataToView(MkAdSceneModel sceneModel) {
        // Reads the content from the scene model's template rather than taking it as a parameter.
        // A null content leaves the view unchanged.
        MkAdTpAdContentModel adModel = sceneModel.getTemplate().getAd_outer().getContent();
        if (adModel != null) {
            mAdModel = adModel;
            Glide.with(mCoverAppIconView)
                    .load(adModel.getAppIconUrl())
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(30)))
                    .into(mCoverAppIconView);
            mCoverAppNameView.setText(adModel.getAppName());
            mCoverDownloadBtn.setText(adModel.getAdButtonText());


            // Video mode needs ad type 2 and at least one video URL; otherwise the model's bitmap
            // is shown as a still image.
            boolean isVideo = mAdModel.getAdType() == 2
                    && adModel.getAdVideoUrls() != null
                    && adModel.getAdVideoUrls().size() > 0;
            if (isVideo) {
                // The background is cleared so the video surface is not hidden behind an earlier
                // image.
                mVideoImageView.setBackgroundColor(Color.TRANSPARENT);
                mMuteBtn.setVisibility(View.VISIBLE);
                initVideo();
            } else {
                mVideoImageView.setBackground(new BitmapDrawable(getResources(), adModel.getImgBitmap()));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach the player from init already exists, so nothing happens. After a
        // detach has nulled it, the player is rebuilt and a video model restarts with a new random
        // URL.
        if (mVideoPlayer == null) {
            initVideoPlayer();
            if (mAdModel != null && mAdModel.getAdType() == 2
                    && mAdModel.getAdVideoUrls() != null
                    && mAdModel.getAdVideoUrls().size() > 0) {
                initVideo();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVideoPlayer != null) {
            // Nulling the player after release is what tells onAttachedToWindow to build a new
            // one.
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
    }
}
