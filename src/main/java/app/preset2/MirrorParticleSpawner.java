/*
 * Produces particles for Preset21Builder's emitter and initializes each one when updateParticle is
 * called. It derives a direction from the emitterSize vector and picks a lifetime at random. Four
 * keyframes grow the particle's size, and a colour from the colors array is chosen by emission
 * angle and elapsed render time. The Random instance and the colour array are supplied by the
 * caller and kept for the object's lifetime.
 */
package app.preset2;

import android.graphics.PointF;

import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import app.util.StringUtils2;
import app.math.Vec3;
import app.math.Vector2;

import java.util.Random;

public class MirrorParticleSpawner implements ParticleSystem {
   public final Preset21Builder owner;
   public final Random random;
   public final int[] colors;

   public MirrorParticleSpawner(Preset21Builder owner, Random random, int[] colors) {
      this.owner = owner;
      this.random = random;
      this.colors = colors;
   }

   @Override
   public ParticleView createParticle() {
      Particle p = new Particle();
      return p;
   }

   @Override
   public boolean updateParticle(GlRenderContext ctx, ParticleView pv, PointF center, PointF emitterSize) {
      Particle p = (Particle)pv;
      // The x and y are scaled by 0.2 and z is fixed at 1, so after normalizing, z falls as the
      // offset grows. For example, (0, 0) keeps z at 1 and (5, 0) becomes about (0.71, 0, 0.71).
      Vec3 velocity = new Vec3(emitterSize.x * 0.2f, emitterSize.y * 0.2f, 1.0F);
      velocity.normalize();
      float lfrnd = this.random.nextFloat();
      // The lifetime is 10 only when floor(1000 * lfrnd) is a multiple of 3, which is roughly a
      // third of draws; otherwise it is 0. For example, lfrnd 0.3 gives 300, so the lifetime is
      // 10. The same lfrnd also sets the speed below.
      float lifetime = (int)(1000.0F * lfrnd) % 3 == 0 ? 10.0F : 0.0F;
      Texture texture = ctx.resources.getParticleMoney1Slot();
      Keyframe[] keyframes = new Keyframe[4];

      for(int i = 0; i < keyframes.length; ++i) {
         keyframes[i] = new Keyframe();
      }

      keyframes[0].time = 0.0F;
      keyframes[1].time = 0.2F;
      keyframes[2].time = 0.8F;
      keyframes[3].time = 1.0F;
      // color index from the emission angle, advanced over time
      double angle = (Math.atan2((double)emitterSize.y, (double)emitterSize.x) + 3.141592653589793D) / 6.283185307179586D * 5.900000095367432D;
      int ci = (int)Math.floor(angle);
      ci = (ci + (int)ctx.getTime() / 3000) % 6;
      // Keyframe 1 at time 0.2 gives 2.3 + 1.2z. From keyframe 2 onward the size holds at 2.3 +
      // 6z, which is 8.3 when z is 1.
      keyframes[0].width = keyframes[0].height = 2.3F;
      keyframes[1].width = keyframes[1].height = 2.3F + 6.0F * velocity.z * keyframes[1].time;
      keyframes[2].width = keyframes[2].height = 2.3F + 6.0F * velocity.z;
      keyframes[3].width = keyframes[3].height = 2.3F + 6.0F * velocity.z;
      // All four keyframes share one colour, so a particle keeps that colour for its whole life.
      keyframes[0].frame = keyframes[1].frame = keyframes[2].frame = keyframes[3].frame = this.colors[ci];
      Vector2 dir = new Vector2(0.5F * (float)ctx.getWidth(), 0.5F * (float)ctx.getHeight());
      float speed = 100.0F * lfrnd + 30.0F;
      p.drift = dir;
      // The speed ranges from 30 to 130 and is multiplied by 10. The y component is negated.
      p.velocity = new Vector2(speed * 10.0F * velocity.x, -(10.0F * speed * velocity.y));
      p.timestamp = StringUtils2.now();

      p.width = 0.0F;
      p.elapsed = 0.0F;
      p.progress = 0.0F;
      p.lifetime = lifetime;
      p.loopEnabled = false;
      p.looping = false;
      p.texture = texture;
      p.keyframes = keyframes;
      p.setActive(true);
      return true;
   }
}
