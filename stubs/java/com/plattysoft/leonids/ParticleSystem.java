package com.plattysoft.leonids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.particle.modifier.InterpolatedModifier;
import app.particle.modifier.ParticleModifier;
import particle.modifier.DirectedVelocityModifier;
import particle.modifier.RadialPositionModifier;
import particle.modifier.RotationModifier;
import particle.modifier.ScaleModifier;

/**
 * Stand-in for the leonids particle library (not served by any registry here). It emits particles
 * of one drawable from the centre of an emitter view at a rate, moves them with the initializers
 * and modifiers set on it, and draws them in a view added to the parent view group; a frame is
 * computed about every 16 ms while particles live.
 */
public class ParticleSystem {
    private final Activity activity;
    private final Bitmap image;
    private final long timeToLive;
    private final int maxParticles;
    private final List<particle.modifier.ParticleModifier> initializers = new ArrayList<>();
    private final List<ParticleModifier> modifiers = new ArrayList<>();
    private final List<Particle> active = new ArrayList<>();
    private final Random random = new Random();
    private ViewGroup parentView;
    private ParticleField field;
    private float emitterX;
    private float emitterY;
    private int particlesPerSecond;
    private long currentTime;
    private int emitted;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        Drawable drawable = activity.getResources().getDrawable(drawableResId, activity.getTheme());
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(image));
        parentView = activity.findViewById(android.R.id.content);
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        initializers.add(new DirectedVelocityModifier(speedMin, speedMax, minAngle, maxAngle));
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        initializers.add(new RotationModifier(rotationSpeed, rotationSpeed));
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        initializers.add(new RadialPositionModifier(acceleration, acceleration, angle, angle));
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        initializers.add(new ScaleModifier(minScale, maxScale));
        return this;
    }

    public ParticleSystem setFadeOut(long millisBeforeEnd) {
        modifiers.add(new InterpolatedModifier(255, 0, timeToLive - millisBeforeEnd, timeToLive, new LinearInterpolator()));
        return this;
    }

    public ParticleSystem setParentViewGroup(ViewGroup viewGroup) {
        parentView = viewGroup;
        return this;
    }

    /**
     * Emits particlesPerSecond particles a second from the centre of the emitter, relative to the
     * parent view group.
     */
    public void emit(View emitter, int particlesPerSecond) {
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        int[] parentLocation = new int[2];
        parentView.getLocationInWindow(parentLocation);
        emitterX = location[0] - parentLocation[0] + emitter.getWidth() / 2f;
        emitterY = location[1] - parentLocation[1] + emitter.getHeight() / 2f;
        this.particlesPerSecond = particlesPerSecond;
        field = new ParticleField(activity);
        parentView.addView(field);
        field.postDelayed(field, 16);
    }

    /** Stops the emission and removes the particles and their view. */
    public void cancel() {
        if (field != null) {
            field.removeCallbacks(field);
            parentView.removeView(field);
            field = null;
        }
        active.clear();
    }

    private void onUpdate(long millis) {
        currentTime = millis;
        int due = (int) (particlesPerSecond * millis / 1000) - emitted;
        for (int i = 0; i < due && active.size() < maxParticles; i++) {
            Particle particle = new Particle(image);
            for (particle.modifier.ParticleModifier initializer : initializers) {
                initializer.apply(particle, random);
            }
            particle.configure(timeToLive, emitterX, emitterY, currentTime, modifiers);
            active.add(particle);
            emitted++;
        }
        for (int i = active.size() - 1; i >= 0; i--) {
            if (!active.get(i).update(currentTime)) {
                active.remove(i);
            }
        }
        field.invalidate();
    }

    private class ParticleField extends View implements Runnable {
        private long elapsed;

        ParticleField(Context context) {
            super(context);
        }

        @Override
        public void run() {
            elapsed += 16;
            onUpdate(elapsed);
            postDelayed(this, 16);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle particle : active) {
                particle.draw(canvas);
            }
        }
    }
}
