/*
 * Assigns each particle a scale interpolated between minScale and maxScale with r.nextFloat(),
 * which lies in [0, 1), so maxScale itself is never reached.
 */
package particle.modifier;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public class ScaleModifier implements ParticleModifier
{
    private float minScale;
    private float maxScale;

    public ScaleModifier(float minScale, float maxScale)
    {
        this.minScale = minScale;
        this.maxScale = maxScale;
    }

    @Override
    public void apply(Particle particle, Random r)
    {
        float rnd = r.nextFloat();
        particle.mScale = minScale + rnd * (maxScale - minScale);
    }
}
