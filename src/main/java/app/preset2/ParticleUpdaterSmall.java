/*
 * Respawns a particle at the screen centre each time updateParticle is called, heading along dir
 * flattened toward z, with a random speed and a lifetime of either 10 or 0. Keyframes ramp the
 * particle's size over six time points in a single color chosen from colors. The color depends on
 * dir's angle and on render time, so the array must hold at least six ints. The sizes are half
 * those of ParticleUpdaterLarge; the rest of the logic matches it.
 */
package app.preset2;

import android.graphics.PointF;

import java.util.Random;

import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import app.util.StringUtils2;
import app.math.Vec3;
import app.math.Vector2;
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;

public class ParticleUpdaterSmall implements ParticleSystem {
    public final Preset24Scene owner;
    public final Random random;
    public final int[] colors;


    public ParticleUpdaterSmall(final Preset24Scene owner, final Random rnd, final int[] colors) {
        this.owner = owner;
        this.random = rnd;
        this.colors = colors;
    }

    @Override
    public ParticleView createParticle() {
        return new Particle();
    }

    @Override
    public boolean updateParticle(final GlRenderContext rc, final ParticleView view, final PointF scale, final PointF dir) {
        final Particle p = (Particle) view;

            // Normalizing after the 0.2 scale gives mostly z: dir (0,1) yields about (0, 0.196,
            // 0.981).
            final Vec3 dir2 =new Vec3(0.2f * dir.x,  0.2f *dir.y, 1.0f);

            dir2.normalize();

            final float t = random.nextFloat();

            // Lifetime is 10 when the integer (int)(t*1000), in 0..999, is divisible by 3 (334 of
            // 1000 values), otherwise 0. For example, t 0.5 gives 500, which leaves remainder 2,
            // so lifetime 0.
            float timer = (int)(t * 1000) % 3 == 0 ? 10f : 0f;

            final Texture s = rc.resources.getParticleRectSlot();

            final Keyframe[] frames = new Keyframe[6];

            for (int i = 0; i < frames.length; ++i)
                frames[i] = new Keyframe();


            frames[0].time = 0.0f;
            frames[1].time = 0.2f;
            frames[2].time = 0.8f;
            frames[3].time = 1.0f;
            frames[4].time = 1.2f;
            frames[5].time = 1.4f;

            // color index from the direction sector, rotated every 3000 time units
            final int c = ((int) Math.floor((Math.atan2(dir.y, dir.x) + Math.PI) / (2 * Math.PI) * 5.9f) + (int) rc.getTime() / 3000) % 6;

            // With z 0.981, sizes go 2.3, then about 3.48 at time 0.2 (2.3 + 6·0.981·0.2), then
            // about 8.19 (2.3 + 6·0.981) for the last four frames.
            frames[0].width = frames[0].height = 2.3f ;
            frames[1].width = frames[1].height = 2.3f + 6.0f*dir2.z * frames[1].time;
            frames[2].width = frames[2].height = 2.3f + 6.0f*dir2.z;
            frames[3].width = frames[3].height = 2.3f + 6.0f*dir2.z;
            frames[4].width = frames[4].height = 2.3f + 6.0f*dir2.z;
            frames[5].width = frames[5].height = 2.3f + 6.0f*dir2.z;

            final int clr= colors[c];

            frames[0].frame = clr;
            frames[1].frame = clr;
            frames[2].frame = clr;
            frames[3].frame = clr;
            frames[4].frame = clr;
            frames[5].frame = clr;


            // Speed is (t·100 + 30)·10, from 300 up to just under 1300. Horizontal motion gets
            // half of it, and vertical motion is negated.
            float velocity = (t*100.0f+30.0f) * 10.0f;

            // Drift is set to half the render width and height, so each particle starts from the
            // centre of the render surface.
            p.drift = new Vector2(rc.getWidth() * 0.5f , rc.getHeight() * 0.5f);
            p.velocity = new Vector2(dir2.x *velocity*0.5f , -dir2.y *velocity);

            p.timestamp = StringUtils2.now();
            p.width = 0;
            p.elapsed = 0;
            p.progress = 0;
            p.lifetime = timer;
            p.loopEnabled = false;
            p.looping = false;
            p.texture = s;
            p.keyframes = frames;

            p.setActive(true);


        return true;
    }
}
