/*
 * Contract for adjusting a particle's state for a given time value.
 */
package app.particle.modifier;

import com.plattysoft.leonids.Particle;

public interface ParticleModifier {
    void updateParticle(Particle particle, long time);
}
