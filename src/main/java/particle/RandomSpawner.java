/*
 * Spawns a point at a random spot within an area's size and gives omega random components.
 */
package particle;

import android.graphics.PointF;
import android.graphics.RectF;

import app.effects.particles.PathSampler;

import java.util.Random;

public class RandomSpawner implements PathSampler {
    public Random random = new Random();

    @Override
    public void spawnRandom(RectF area, PointF pos, PointF omega) {
        float nx = this.random.nextFloat();
        float ny = this.random.nextFloat();

        // Spans 0 to width and 0 to height; area.left and area.top are not added.
        pos.x = nx * area.width();
        pos.y = ny * area.height();

        // random speed
        omega.x = this.random.nextFloat() * 2 - 1.0f;
        omega.y = this.random.nextFloat() * 2 - 1.0f;
    }
}
