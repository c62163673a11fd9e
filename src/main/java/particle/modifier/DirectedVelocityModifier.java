/*
 * Gives each particle a random speed and direction within configured ranges, turns them into x and
 * y velocity, and aligns its initial rotation with that direction.
 */
package particle.modifier;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public class DirectedVelocityModifier implements ParticleModifier
{
    private float minSpeed;
    private float maxSpeed;
    private int minAngle;
    private int maxAngle;

    /**
     * Negative angles get 360 added until they are non-negative, then the bounds are swapped if
     * they are out of order. For example, (-90, 0) becomes 270 and 0, then min 0 and max 270.
     * Angles above 360 are not reduced.
     */
    public DirectedVelocityModifier(float minSpeed, float maxSpeed, int minAngle, int maxAngle)
    {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        while(this.minAngle < 0)
        {
            this.minAngle += 360;
        }
        while(this.maxAngle < 0)
        {
            this.maxAngle += 360;
        }
        if (this.minAngle > this.maxAngle)
        {
            int temp = this.maxAngle;
            this.maxAngle = this.minAngle;
            this.minAngle = temp;
        }
    }

    /**
     * The angle is a whole degree from minAngle up to but not including maxAngle, and the initial
     * rotation is that angle plus 90 degrees.
     */
    @Override
    public void apply(Particle particle, Random r)
    {
        float speed = (minSpeed + r.nextFloat() * (maxSpeed - minSpeed));
        int angle = this.minAngle;
        if (maxAngle != minAngle)
        {
            angle = r.nextInt(maxAngle-minAngle) + minAngle;
        }
        double angleRad = Math.toRadians(angle);
        particle.mSpeedX = (float) (speed * Math.cos(angleRad));
        particle.mSpeedY = (float) (speed * Math.sin(angleRad));
        angle += 90;
        particle.mInitialRotation = angle;
    }
}
