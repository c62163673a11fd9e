/*
 * Contract for setting particle properties, drawing all randomness from the supplied Random.
 */
package particle.modifier;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public interface ParticleModifier
{
    void apply(Particle particle, Random r);
}
