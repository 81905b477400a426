/*
 * Configures the orange spark particles used by one of the emitters in PresetScene19.
 * createParticle supplies a blank Particle, and updateParticle fills it in from the direction q
 * and a single random draw, then marks it active. That one draw decides both whether the particle
 * gets a lifetime and how fast it moves. Four keyframes of one colour grow the particle from size
 * 0.7 to a size set by the direction. updateParticle returns true on every call.
 */
package app.preset2;

import android.graphics.Color;
import android.graphics.PointF;

import app.render.postfx.GlRenderContext;
import app.render.postfx.Texture;
import app.util.StringUtils2;
import app.math.Vec3;
import app.math.Vector2;
import particle.Keyframe;
import particle.Particle;
import particle.ParticleSystem;
import particle.ParticleView;

import java.util.Random;

public class SparkParticleA implements ParticleSystem {
    public final Random random;
    public final PresetScene19 scene;

    public SparkParticleA(PresetScene19 scene, Random random) {
        this.scene = scene;
        this.random = random;
    }

    // 表示粒子系统如何创建粒子对象
    @Override
    public ParticleView createParticle() {
        return new Particle();
    }

    //表示粒子系统如何更新粒子属性
    @Override
    public boolean updateParticle(GlRenderContext context, ParticleView particle, PointF p, PointF q) {
        Particle pa = (Particle) particle;
        Texture texture;
        float particleLife = 0;

        // 运动方向（归一化）
        Vec3 direction = new Vec3(q.x * 0.2f, q.y * 0.2f, 1.0f);
        direction.normalize();

        float nextFloat = random.nextFloat();
        // shake lies in 0..999, and 334 of those values are multiples of 3, so about a third of
        // particles get lifetime 10.
        int shake = (int) (1000 * nextFloat);

        // 如果随机到的shake的值能被3整除，生命为10，否则为0（粒子直接消失）
        if (shake % 3 == 0) particleLife = 10;

        texture = context.resources.getParticleRectSlot();

        // 闪影关键帧
        Keyframe[] keyArr = new Keyframe[4];
        for (int i = 0; i < 4; i++) {
            keyArr[i] = new Keyframe();
        }
        // 位置
        keyArr[0].time = 0.0f;
        keyArr[1].time = 0.2f;
        keyArr[2].time = 0.8f;
        keyArr[3].time = 1.0f;

        // 按角度和时间计算的扇区，未被使用
        int sector = ((int) Math.floor((Math.atan2(q.y, q.x) + Math.PI) / (2 * Math.PI) * 5.9f)
                + (int) context.getTime() / 3000) % 6;

        float z = direction.z;
        // Because z lies in (0, 1], the final size lies in (0.7, 1.9]; for z = 0.707 it is 1.548,
        // and keyframe 1 is 0.707 × 1.2 × 0.2 + 0.7 ≈ 0.870.
        float height = z * 1.2f + 0.7f;
        keyArr[0].height = keyArr[0].width = 0.7f;
        keyArr[1].width = keyArr[1].height = z * 1.2f * keyArr[1].time + 0.7f;
        keyArr[2].width = keyArr[2].height = height;
        keyArr[3].width = keyArr[3].height = height;
        int color = Color.parseColor("#FFF29561");
        keyArr[0].frame = color;
        keyArr[1].frame = color;
        keyArr[2].frame = color;
        keyArr[3].frame = color;

        // 速度
        float force = (nextFloat * 100 + 30);
        // The same nextFloat sets the speed: (0..1 × 100 + 30) × 10 gives 300 up to just under
        // 1300.
        float speed = force * (float) 10;

        // drift is set to the point at half the width and 0.6 of the height of the context.
        pa.drift = new Vector2(context.getWidth() * 0.5f, context.getHeight() * 0.6f);
        // Horizontal speed is halved and the y component is negated.
        pa.velocity = new Vector2(direction.x * speed * 0.5f, -direction.y * speed);
        pa.timestamp = StringUtils2.now();
        pa.width = 0;
        pa.elapsed = 0f;
        pa.progress = 0.f;
        pa.lifetime = particleLife;
        pa.loopEnabled = false;
        pa.looping = false;
        pa.texture = texture;
        pa.keyframes = keyArr;
        pa.setActive(true);
        return true;
    }
}
