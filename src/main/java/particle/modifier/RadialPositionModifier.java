/*
 * Sets a particle's acceleration, not its position, to a vector whose length lies between the two
 * radii and whose direction is a random whole-degree angle.
 */
package particle.modifier;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public class RadialPositionModifier implements ParticleModifier
{
    private float minRadius;
    private float maxRadius;
    private int minAngle;
    private int maxAngle;

    public RadialPositionModifier(float minRadius, float maxRadius, int minAngle, int maxAngle)
    {
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    /**
     * When the angles differ, maxAngle must exceed minAngle, because Random.nextInt rejects a
     * non-positive bound. The drawn angle never equals maxAngle and is converted to radians with
     * float arithmetic.
     */
    @Override
    public void apply(Particle particle, Random r)
    {
        float ang = minAngle;
        if (maxAngle != minAngle)
        {
            ang = r.nextInt(maxAngle-minAngle) + minAngle;
        }
        double angRad = (float) (Math.PI * (float) ang / 180.0F);
        float rnd = r.nextFloat();
        double rad = minRadius + rnd * (maxRadius - minRadius);
        particle.mAccelerationX = (float) (rad * Math.cos(angRad));
        particle.mAccelerationY = (float) (rad * Math.sin(angRad));
    }
}
