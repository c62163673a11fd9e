package com.plattysoft.leonids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.List;

import app.particle.modifier.ParticleModifier;

/**
 * Stand-in for the leonids particle library (not served by any registry here): one particle of a
 * ParticleSystem. The initializers in particle.modifier set its start values, the modifiers in
 * app.particle.modifier change it over its life.
 */
public class Particle {
    public float mCurrentX;
    public float mCurrentY;
    public float mScale = 1f;
    public int mAlpha = 255;
    public float mInitialRotation = 0f;
    public float mRotationSpeed = 0f;
    public float mSpeedX = 0f;
    public float mSpeedY = 0f;
    public float mAccelerationX;
    public float mAccelerationY;

    private final Bitmap image;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint();
    private float initialX;
    private float initialY;
    private float rotation;
    private long timeToLive;
    private long startingMillis;
    private List<ParticleModifier> modifiers;

    Particle(Bitmap image) {
        this.image = image;
    }

    void configure(long timeToLive, float emitterX, float emitterY, long startingMillis, List<ParticleModifier> modifiers) {
        this.timeToLive = timeToLive;
        this.startingMillis = startingMillis;
        this.modifiers = modifiers;
        initialX = emitterX - image.getWidth() / 2f;
        initialY = emitterY - image.getHeight() / 2f;
        mCurrentX = initialX;
        mCurrentY = initialY;
    }

    /**
     * Moves the particle to its place at the given time; false once its time to live is over.
     */
    boolean update(long millis) {
        long life = millis - startingMillis;
        if (life > timeToLive) {
            return false;
        }
        mCurrentX = initialX + mSpeedX * life + mAccelerationX * life * life;
        mCurrentY = initialY + mSpeedY * life + mAccelerationY * life * life;
        rotation = mInitialRotation + mRotationSpeed * life / 1000;
        for (ParticleModifier modifier : modifiers) {
            modifier.updateParticle(this, life);
        }
        return true;
    }

    void draw(Canvas canvas) {
        matrix.reset();
        matrix.postRotate(rotation, image.getWidth() / 2f, image.getHeight() / 2f);
        matrix.postScale(mScale, mScale, image.getWidth() / 2f, image.getHeight() / 2f);
        matrix.postTranslate(mCurrentX, mCurrentY);
        paint.setAlpha(mAlpha);
        canvas.drawBitmap(image, matrix, paint);
    }
}
