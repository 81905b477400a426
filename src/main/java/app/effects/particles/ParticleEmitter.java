/*
 * Keeps a fixed pool of particles built by a ParticleSystem and emits, moves and draws them each
 * frame. update adds frame time to an accumulator, and for each elapsed interval it refills up to
 * burstCount free slots, with start points and velocities from a PathSampler in a horizontal band
 * of the bounds. spawn then advances every particle and marks active only those that survive and
 * pass the context's visibility check. draw renders each active one as a rotated, tinted quad. The
 * active flags are the shared state: spawn sets them, while findFreeIndex and draw read them.
 */
package app.effects.particles;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import app.math.Vector2;
import particle.ParticleSystem;
import particle.ParticleView;
import app.gl.buffer.FrameBuffer;
import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;

public class ParticleEmitter extends Layer {
    public float scale;
    public int count = 0;
    /**
     * Stays empty until a factory is set; setCount and setFactory each rebuild it with fresh
     * particles, discarding current ones.
     */
    public ParticleView[] particles = new ParticleView[] {};
    public int tint;
    /**
     * Carries leftover frame time between updates so emission keeps a steady rate at uneven frame
     * times.
     */
    public float accumulator = 0;
    public PathSampler pathSampler = null;
    public float interval = 1.f / 10.f;
    public float timeScale;
    public ParticleSystem factory = null;
    public int fadeMode;
    public int burstCount = 1;
    public float rangeStart = 0f;
    public float rangeEnd = 1f;
    public int duration;

    public ParticleEmitter() {
        tint = Color.WHITE;
        scale = 1.0f;
        timeScale = 1.0f;
    }

    public void setPathSampler(PathSampler sampler) {
        this.pathSampler = sampler;
    }

    public void setScale(float v) {
        scale = v;
    }

    /** Particles emitted at each interval. */
    public void setBurstCount(int burstCount) {
        // Values below 1 become 1, so each elapsed interval makes at least one emission attempt.
        this.burstCount = Math.max(1, burstCount);
    }

    /** The band of the layer's height, as fractions from its top, where particles start. */
    public void setRange(float start, float end) {
        rangeStart = start;
        rangeEnd = end;
    }

    /** Emits only during the first duration ms of scene time; 0 emits for ever. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }

    public void activate(int index) {
        particles[index].setActive(true);
    }

    public void deactivate(int index) {
        particles[index].setActive(false);
    }

    public void setCount(int count) {
        this.count = count;
        if (factory != null) {
            // A negative count throws from array creation; with no factory only the count is kept,
            // and setFactory later builds that many particles.
            particles = new ParticleView[count];
            for (int i = 0; i < particles.length; i++) {
                particles[i] = factory.createParticle();
            }
        } else {
            particles = new ParticleView[]{};
        }
    }

    public void setFactory(ParticleSystem factory) {
        this.factory = factory;

        if (factory != null) {
            particles = new ParticleView[count];
            for (int i = 0; i < particles.length; i++) {
                particles[i] = factory.createParticle();
            }
        } else {
            particles = new ParticleView[]{};
        }
    }

    public boolean isActive(int index) {
        return particles[index].isActive();
    }

    /**
     * Linear scan for the first inactive slot, e.g. flags [on, on, off] give 2; a full or empty
     * pool gives -1.
     */
    public int findFreeIndex() {
        int i = 0;
        while (i < particles.length && particles[i].isActive()) {
            i++;
        }

        return i < particles.length ? i : -1;
    }

    // Advances every particle and keeps only those that are still visible active.
    public void spawn(GlRenderContext context, FrameBuffer destination) {
        Vector2 pos = new Vector2(0, 0);
        Vector2 vel = new Vector2(0, 0);

        for (int i = 0; i < particles.length; i++) {
            // Each particle starts inactive, and advance fills the shared pos and vel vectors that
            // the visibility check then reads.
            deactivate(i);
            if (advance(context.getSmoothedFrameDelta(), i, pos, vel)) {
                if (context.shouldDraw(pos, Math.max(vel.x, vel.y))) {
                    activate(i);
                    // Keyframes are applied only to particles that stayed active this frame.
                    tick(context.getSmoothedFrameDelta(), i,  particles[i]);
                }
            }
        }
    }

    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        super.update(context, destination);
        RectF box = getBounds(context.resources.camera);
        // Band example: top 0, height 200, range 0.25 to 0.5 gives y from 50 to 100.
        RectF bounds = new RectF(box.left, box.top + rangeStart * box.height(), box.right, box.top + rangeEnd * box.height());

        accumulator += context.getSmoothedFrameDelta();
        PointF pos =  new PointF();
        PointF vel = new PointF();

        if (factory != null && (duration <= 0 || context.getTime() < duration)) {
            // The lower bound keeps the loop below finite; the clamped value is also written back
            // to the field.
            interval = Math.max(.001f, interval);
            // E.g. accumulator 0.25 and interval 0.1 give two emission rounds and leave 0.05 for
            // the next frame.
            while (accumulator > interval)  {
                accumulator -= interval;
                for (int n = 0; n < burstCount; n++) {
                    int index = findFreeIndex();
                    // pos and vel are reused across iterations, so without a sampler each new
                    // particle gets the previous values, which start at zero.
                    if (pathSampler != null)
                        pathSampler.spawnRandom(bounds, pos, vel);

                    // When the pool is full the index is -1 and the emission is dropped, although
                    // the sampler has already been called.
                    if (index >= 0 && index < particles.length) {
                        factory.updateParticle(context, particles[index], pos, vel);
                    }
                }
            }
        }

        // Freshly emitted particles become active only through spawn's checks, which run before
        // draw.
        spawn(context, destination);
        draw(context, destination);
    }

    public void draw(GlRenderContext context, FrameBuffer destination) {
        for(int i = 0; i < particles.length; i++) {
            if (isActive(i)) {
                Texture tex = particles[i].getTexture();
                // This int is treated as the particle's ARGB color.
                int c = particles[i].getIndex();

                // Squares the alpha on a 0 to 255 scale, e.g. 128 gives 64; red, green and blue
                // multiply with the emitter tint, so 255 with 255 gives 254.
                int v = Color.alpha(c) * Color.alpha(c) / 256;
                int r = Color.red(this.tint) * Color.red(c) / 256;
                int g = Color.green(this.tint) * Color.green(c) / 256;
                int b = Color.blue(this.tint) * Color.blue(c) / 256;
                int tint = Color.argb(v, r, g, b);

                Vector2 pos = particles[i].getPosition();
                // The particle's lifetime is used as the quad's rotation.
                float rot = particles[i].getLifetime();
                if (tex == null)
                    tex = context.resources.getParticleBlur0Slot();

                // Width and height act as half-extents, so the quad is 2w·scale by 2h·scale around
                // the position; w=4, h=2, scale 1 and rotation 0 give ul (-4,2), ur (4,2), ll
                // (-4,-2), lr (4,-2) from pos.
                Vector2 deltaUL = Vector2.rotate(new Vector2(-particles[i].getWidth() * scale, particles[i].getHeight() * scale), rot);
                Vector2 deltaUR = Vector2.rotate(new Vector2(particles[i].getWidth() * scale, particles[i].getHeight() * scale), rot);

                Vector2 ul = new Vector2(pos.x + deltaUL.x, pos.y + deltaUL.y);
                Vector2 ur = new Vector2(pos.x + deltaUR.x, pos.y + deltaUR.y);
                Vector2 ll = new Vector2(pos.x - deltaUR.x, pos.y - deltaUR.y);
                Vector2 lr = new Vector2(pos.x - deltaUL.x, pos.y - deltaUL.y);

                // Converts the context time from milliseconds to seconds.
                float time = context.getTime() / 1000.0f;
                float rate = 0;
                // Mode 0 uses the particle's size alone; other modes add the scaled scene time to
                // it. The result goes to drawQuad as its value argument.
                if (fadeMode == 0) rate = particles[i].getSize();
                else if (fadeMode < 0) rate = time * timeScale + particles[i].getSize();
                else rate = time * timeScale + particles[i].getSize();

                context.resources.getRenderer().drawQuad(context, ul, ur, ll, lr, rate, tint, tint, Vector2.UV_MIN, Vector2.UV_MAX, tex);
            }
        }
    }

    public void setFadeMode(int rate) {
        this.fadeMode = rate;
    }

    public void setTimeScale(float rate) {
        this.timeScale = rate;
    }

    public boolean advance(float deltaTime, int particleIndex, Vector2 pos, Vector2 vel) {
        return particles[particleIndex].advance(deltaTime, pos, vel);
    }

    /**
     * Uses only the particle passed in; the index is not read.
     */
    public void tick(float timeDelta, int particleIndex, ParticleView particle) {
        particle.applyKeyframes(timeDelta);
    }
}
