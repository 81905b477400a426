/*
 * Checks a particle's motion integration, its end of life, and how its size follows keyframes over
 * its lifetime.
 */
package particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.gl.base.Disposable;
import app.math.Vector2;
import app.render.postfx.Texture;

public class ParticleTest {
  /**
   * Builds a keyframe of square size at the given time.
   */
  private static Keyframe key(float time, float size) {
    Keyframe k = new Keyframe();
    k.time = time;
    k.width = k.height = size;
    return k;
  }

  @Test
  public void movesWithItsVelocityAndDiesAfterItsLifetime() {
    Particle p = new Particle();
    p.drift = new Vector2(10, 20);
    p.velocity = new Vector2(100, -50);
    p.acceleration = new Vector2(0, 10);
    p.lifetime = 1f;

    // Worked through: x = 10 + 100 * 0.5 = 60 and y = 20 + (-50) * 0.5 = -5, using the velocity
    // before this step's acceleration. The velocity then becomes -50 + 10 * 0.5 = -45.
    assertTrue(p.advance(0.5f, null, null));
    assertEquals(60f, p.getPosition().x, 1e-4);
    assertEquals(-5f, p.getPosition().y, 1e-4);
    assertEquals(-45f, p.velocity.y, 1e-4);

    assertTrue(p.advance(0.5f, null, null));
    // After 1.0 s in total it is still alive with a 1 s lifetime; the further 0.1 s passes the
    // lifetime, so advance returns false.
    assertFalse(p.advance(0.1f, null, null));
    assertFalse(p.isActive());
  }

  @Test
  public void sizeFollowsTheKeyframesOverItsLife() {
    Particle p = new Particle();
    p.lifetime = 2f;
    p.texture = new Texture(new Disposable());
    p.keyframes = new Keyframe[] {key(0f, 1f), key(0.5f, 3f), key(1f, 3f)};

    p.advance(0.5f, null, null);
    p.applyKeyframes(0.5f);
    // 0.5 s of a 2 s life is a quarter of the way, halfway between the keyframes at 0 (size 1) and
    // 0.5 (size 3), which gives 2.
    assertEquals(2f, p.getWidth(), 1e-4);

    p.advance(1f, null, null);
    p.applyKeyframes(1f);
    // At 1.5 s, three quarters of the way, the particle lies between keyframes of size 3 and 3, so
    // its size stays 3.
    assertEquals(3f, p.getHeight(), 1e-4);
  }
}
