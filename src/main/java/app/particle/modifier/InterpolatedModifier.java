/*
 * Sets a particle's alpha to a value between two integers over a time window. Before the window
 * the alpha is the start value and after it the end value. In between, progress is shaped by the
 * supplied interpolator.
 */
package app.particle.modifier;

import android.view.animation.Interpolator;

import com.plattysoft.leonids.Particle;

public class InterpolatedModifier implements ParticleModifier {

    private long startTime;
    private long endTime;
    private float duration;
    private int startValue;
    private int endValue;
    private float delta;
    private Interpolator interpolator;

    public InterpolatedModifier(int minValue, int maxValue, long startTime, long endTime, Interpolator interpolator) {
        this.startValue = minValue;
        this.endValue = maxValue;
        this.startTime = startTime;
        this.endTime = endTime;
        duration = endTime - startTime;
        delta = maxValue - minValue;
        this.interpolator = interpolator;
    }

    @Override
    public void updateParticle(Particle particle, long currentMs) {
        if (currentMs < startTime) {
            particle.mAlpha = startValue;
        } else if (currentMs > endTime) {
            particle.mAlpha = endValue;
        } else {
            // Progress is elapsed/duration in float math, e.g. window 0..1000 ms, 255 to 0,
            // linear, at 500 ms gives 0.5 and alpha 127 after the int cast.
            float normalizedTransformationTime = interpolator.getInterpolation((currentMs - startTime) * 1f / duration);
            particle.mAlpha = (int) (startValue + delta * normalizedTransformationTime);
        }
    }
}
