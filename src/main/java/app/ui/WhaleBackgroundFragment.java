/*
 * Draws an animated thank-you background. onCreateView finds the views, registers a one-shot
 * global layout listener and loads a remote background image. Once the particle container is laid
 * out, the listener starts two particle systems and, 500 ms later, a five-step animation that
 * grows the whale image. onDestroyView cancels both particle systems. The animation step and the
 * image callback each check that the fragment is still added before touching views.
 */
package app.ui;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.plattysoft.leonids.ParticleSystem;
import com.bellevio.weather.R;

import util.DensityUtils;

import com.bellevio.weather.ImageLoader;

public class WhaleBackgroundFragment extends Fragment {
    // appearance
    private TextView titleView;
    private FrameLayout backgroundLayout;
    private ConstraintLayout particleContainer;
    private RelativeLayout decorationLayout;
    private TextView subtitleView;

    // whale
    private ImageView whaleImage;
    private ConstraintLayout.LayoutParams whaleLayoutParams;
    private int animationStep = 0;

    // particles
    private ParticleSystem starParticles;
    private ParticleSystem sharpParticles;

    // observer
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The listener removes itself first, so this body runs on the first layout pass only
            // and later layouts start no more emitters. Waiting for layout means the anchor views
            // have a position when emit reads it.
            if (particleContainer != null) {
                particleContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // star - 星星
                starParticles = new ParticleSystem(WhaleBackgroundFragment.this.getActivity(), 1200, R.drawable.thanks_feedback_star, 600000L);
                // Allows up to 1200 star particles, each living 600000 ms. They leave at speed
                // 0.05–0.1 within 205–335 degrees and are emitted from titleView at 2 per second
                // inside particleContainer.
                starParticles.setSpeedModuleAndAngleRange(0.05f, 0.1f, 205, 335)
                        .setRotationSpeed(180.0f)
                        .setAcceleration(0.00005f, 270)
                        .setScaleRange(0.7f, 1f)
                        .setFadeOut(2000L)
                        .setParentViewGroup(particleContainer)
                        .emit(titleView, 2);

                // sharp - 爱心
                sharpParticles = new ParticleSystem(WhaleBackgroundFragment.this.getActivity(), 1200, R.drawable.thanks_feedback_sharp, 600000L);
                // Uses the same settings at a slower speed of 0–0.05, spread over 180–360 degrees.
                // One particle per second is emitted from subtitleView and drawn inside
                // decorationLayout.
                sharpParticles.setSpeedModuleAndAngleRange(0, 0.05f, 180, 360)
                        .setRotationSpeed(180.0f)
                        .setAcceleration(0.00005f, 270)
                        .setScaleRange(0.7f, 1f)
                        .setFadeOut(2000L)
                        .setParentViewGroup(decorationLayout)
                        .emit(subtitleView, 1);
                new Handler().postDelayed(() -> startAnimation(), 500);
            }
        }

        private void startAnimation() {
            scheduleAnimation();
        }
    };

    /**
     * Each step is posted 50 ms after the previous one, on the calling thread's looper.
     */
    private void scheduleAnimation() {
        new Handler().postDelayed(() -> animateStep(), 50);
    }

    private void animateStep() {
        // If the fragment has been detached, the chain stops here silently and animationStep keeps
        // its current value.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Step n sets width 52n dp, height 16n dp and top margin 155 − 20n dp. Step 1 gives 52×16
        // at 135, and step 5 gives 260×80 at 55. After step 5 the counter goes back to 0 and no
        // further step is posted.
        animationStep++;
        whaleLayoutParams.width = DensityUtils.dpToPx(getActivity(), animationStep * 52);
        whaleLayoutParams.height = DensityUtils.dpToPx(getActivity(), animationStep * 16);
        whaleLayoutParams.topMargin = DensityUtils.dpToPx(getActivity(), 155 - animationStep * 20);
        whaleImage.setLayoutParams(whaleLayoutParams);
        if (animationStep >= 5) {
            animationStep = 0;
            return;
        }
        scheduleAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_whale_background, container, false);
        backgroundLayout = (FrameLayout) layoutView.findViewById(R.id.background_layout);
        titleView = (TextView) layoutView.findViewById(R.id.title);
        particleContainer = (ConstraintLayout) layoutView.findViewById(R.id.star_container);
        decorationLayout = (RelativeLayout) layoutView.findViewById(R.id.decoration_layout);
        subtitleView = (TextView) layoutView.findViewById(R.id.subtitle);

        // whale
        whaleImage = (ImageView) layoutView.findViewById(R.id.whale_layout);
        // This params object is kept and changed in place by animateStep. It is then reapplied
        // with setLayoutParams so that each change triggers a new layout.
        whaleLayoutParams = (ConstraintLayout.LayoutParams) whaleImage.getLayoutParams();

        // configure particle
        particleContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // 加载鲸鱼背景图
        ImageLoader.with(this)
                .load("https://static.weather-app.example/android/res/whale_bg.jpg")
                .fitCenter()
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The image loads asynchronously, so a result that arrives after the
                        // fragment is detached is ignored.
                        if (!isAdded()) {
                            return;
                        }
                        backgroundLayout.setBackground(resource);
                    }
                });

        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Both systems are cancelled and set to null, so a later view gets freshly built emitters.
        if (starParticles != null) {
            starParticles.cancel();
            starParticles = null;
        }
        if (sharpParticles != null) {
            sharpParticles.cancel();
            sharpParticles = null;
        }
        super.onDestroyView();
    }
}
