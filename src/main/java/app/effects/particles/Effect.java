package app.effects.particles;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.draw.stroke.decor.AudioVisualizer;
import app.draw.stroke.decor.Interpolator2;
import app.draw.stroke.decor.Painter;
import app.draw.stroke.decor.ShapeRenderer;
import app.gl.buffer.FrameBuffer;
import app.render.postfx.GlRenderContext;

/**
 * Draws the bars of the visualiser beside it along a path (row, circle ...): for each bar the path
 * gives a point and a direction, and each painter draws the bar there, as long as the bar's value
 * times the amplitude times the box, coloured by the gradient at that bar. The parts are added in
 * any order with addDecor; speed moves the gradient along the bars.
 */
public class Effect extends Layer {
    public ShapeRenderer path;
    public final List<Painter> painters = new ArrayList<>();
    public Interpolator2 gradient;
    public int color = Color.WHITE;
    public int color2 = Color.WHITE;
    public float alpha = 1.0f;
    public float amplitude = 1.0f;
    public float lineWidth = 1.0f;
    public float speed;
    public float smoothing;
    public float minLength;
    public float maxLength = Float.MAX_VALUE;
    public boolean flipX;
    public boolean flipY;
    public float jitter;
    public int repeat = 1;
    public int firstIndex = -1;
    public int lastIndex = -1;
    public float angleOffset;
    public float[] levels = new float[0];
    public final Random random = new Random();

    /** Takes a path, a painter or a gradient, by its kind; a second painter draws over the first. */
    public Effect addDecor(RunnableCallable decor) {
        if (decor instanceof ShapeRenderer) {
            path = (ShapeRenderer) decor;
        } else if (decor instanceof Painter) {
            painters.add((Painter) decor);
        } else if (decor instanceof Interpolator2) {
            gradient = (Interpolator2) decor;
        }
        return this;
    }

    public void setColor(int color) {
        setColors(color, color);
    }

    public void setColors(int color, int color2) {
        this.color = color;
        this.color2 = color2;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Seconds a bar takes to fall back to zero; 0 follows the music at once. */
    public void setSmoothing(float smoothing) {
        this.smoothing = smoothing;
    }

    public void setMinWidth(float minLength) {
        this.minLength = minLength;
    }

    public void setMaxWidth(float maxLength) {
        this.maxLength = maxLength;
    }

    /** Shakes each bar by up to this fraction of its value, up or down. */
    public void setJitter(float jitter) {
        this.jitter = jitter;
    }

    /** The bars go round the path this many times. */
    public void setRepeat(int repeat) {
        this.repeat = Math.max(1, repeat);
    }

    /** Draws only the bars from first to last; -1 leaves that end open. */
    public void setIndices(int first, int last) {
        firstIndex = first;
        lastIndex = last;
    }

    public void setFlip(boolean x, boolean y) {
        flipX = x;
        flipY = y;
    }

    /** Each bar's value this frame: rises at once, falls over the smoothing time. */
    public float[] smooth(float[] bars, float frameDelta) {
        if (levels.length != bars.length) {
            levels = new float[bars.length];
        }
        float fall = smoothing > 0 ? Math.min(1f, frameDelta / smoothing) : 1f;
        for (int i = 0; i < bars.length; i++) {
            levels[i] = bars[i] >= levels[i] ? bars[i] : levels[i] + (bars[i] - levels[i]) * fall;
        }
        return levels;
    }

    public int withAlpha(int c) {
        return Color.argb(Math.round(Color.alpha(c) * alpha), Color.red(c), Color.green(c), Color.blue(c));
    }

    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        AudioVisualizer visualizer = findVisualizer();
        if (path == null || painters.isEmpty() || visualizer == null || visualizer.getBars() == null) {
            return;
        }
        super.update(context, destination);
        float[] bars = smooth(visualizer.getBars(), context.getFrameDelta());
        int count = bars.length * repeat;
        RectF box = getBounds(context.resources.camera);
        float length = path.measure(box, count) * lineWidth;
        float elapsed = context.getTime() / 1000f * speed;
        PointF anchor = new PointF();
        PointF normal = new PointF();
        int first = firstIndex >= 0 ? firstIndex : 0;
        int last = lastIndex >= 0 ? Math.min(lastIndex, count - 1) : count - 1;
        for (int i = first; i <= last; i++) {
            int index = flipX ? count - 1 - i : i;
            path.layout(index, count, box, anchor, normal);
            if (flipY) {
                normal.set(-normal.x, -normal.y);
            }
            if (angleOffset != 0f) {
                float cos = (float) Math.cos(angleOffset);
                float sin = (float) Math.sin(angleOffset);
                normal.set(normal.x * cos - normal.y * sin, normal.x * sin + normal.y * cos);
            }
            float bar = bars[i % bars.length] * (1f + jitter * (2f * random.nextFloat() - 1f));
            float value = Math.max(minLength, Math.min(maxLength, bar * amplitude)) * box.height();
            int c1 = withAlpha(gradient != null ? gradient.interpolate(i, count, elapsed) : color);
            int c2 = withAlpha(gradient != null ? gradient.interpolate(i + 1, count, elapsed) : color2);
            for (Painter painter : painters) {
                painter.paint(context, i, count, elapsed, value, length, anchor, anchor, anchor, normal, normal, c1, c2);
            }
        }
    }
}
