/*
 * Produces particles for Preset19Builder's emitter and sets each one up on every updateParticle
 * call. Direction comes from the emitterSize vector, lifetime is picked at random, and four
 * keyframes set a growing size. The colour is chosen by emission angle and render time, while the
 * first and last keyframes use frame 0. The Random instance and the six-entry colour array come
 * from the builder.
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

public class ParticleSpawner2 implements ParticleSystem {
   public final Preset19Builder owner;
   public final Random random;
   public final int[] colors;

   public ParticleSpawner2(Preset19Builder owner, Random random, int[] colors) {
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
      // The x and y are scaled by 0.2 and z is set to 1 before normalizing, so a larger offset
      // leaves a smaller z and therefore a smaller final size. A zero offset keeps z at exactly 1.
      Vec3 velocity = new Vec3(emitterSize.x * 0.2f, emitterSize.y * 0.2f, 1.0F);
      velocity.normalize();
      float lfrnd = this.random.nextFloat();
      // The lifetime is 3 when floor(1000 * lfrnd) divides by 3 and 0 otherwise. For example,
      // lfrnd 0.5 gives 500, which is not a multiple of 3, so the lifetime is 0.
      float lifetime = (int)(1000.0F * lfrnd) % 3 == 0 ? 3.0F : 0.0F;
      Texture texture = ctx.resources.getParticleRectSlot();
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
      // The size starts at 2.3, reaches 2.3 + 1.2z at time 0.2, and holds at 2.3 + 6z from time
      // 0.8 to the end.
      keyframes[0].width = keyframes[0].height = 2.3F;
      keyframes[1].width = keyframes[1].height = 2.3F + 6.0F * velocity.z * keyframes[1].time;
      keyframes[2].width = keyframes[2].height = 2.3F + 6.0F * velocity.z;
      keyframes[3].width = keyframes[3].height = 2.3F + 6.0F * velocity.z;
      // The first and last keyframes use frame 0, and only the middle two carry the chosen colour.
      keyframes[0].frame = 0;
      keyframes[1].frame = keyframes[2].frame = this.colors[ci];
      keyframes[3].frame = 0;
      Vector2 dir = new Vector2(0.5F * (float)ctx.getWidth(), 0.5F * (float)ctx.getHeight());
      float speed = 100.0F * lfrnd + 30.0F;
      p.drift = dir;
      // Unlike the mirror spawner, the y component keeps its sign here. The speed is 30 + 100 *
      // lfrnd, scaled by 10.
      p.velocity = new Vector2(speed * 10.0F * velocity.x, 10.0F * speed * velocity.y);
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
