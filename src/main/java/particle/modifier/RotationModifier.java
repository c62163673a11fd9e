/*
 * Assigns each particle a rotation speed interpolated with r.nextFloat() between minRotation and
 * maxRotation. If the bounds are reversed, the value still lies between them.
 */
package particle.modifier;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public class RotationModifier implements ParticleModifier
{
    private float minRotation;
    private float maxRotation;

    public RotationModifier(float minRotation, float maxRotation)
    {
        this.minRotation = minRotation;
        this.maxRotation = maxRotation;
    }

    @Override
    public void apply(Particle particle, Random r)
    {
        float rnd = r.nextFloat();
        particle.mRotationSpeed = minRotation + rnd * (maxRotation - minRotation);
    }
}
