/*
 * Draws a sticker that may be animated. The constructor starts an asynchronous Fresco fetch, and
 * until the decoded AnimatedDrawable2 arrives the drawable paints a progress ring whose sweep
 * follows getLevel(). StickerImageSubscriber sets bitmap and animator from a background thread and
 * posts invalidateSelf. After that, drawing, alpha, color filter and opacity all delegate to the
 * loaded drawable. A start() made before the animator exists is remembered in pendingStart and
 * replayed on a later draw.
 */
package app.sticker.drawable;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.activity.pagestats.ErrorReporter;
import app.common.ResourceUtils;
import f.j.d.ka.c.k.icon.StickerUriResolver;
import app.util.ThreadPools;

public class StickerDrawable extends Drawable implements Animatable {
    /**
     * Volatile because the subscriber writes it on the IO executor while draw reads it during
     * rendering. It stays null while loading and also stays null if the load fails.
     */
    public volatile AnimatedDrawable2 bitmap;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF bounds = new RectF();
    /**
     * Set when start() arrives before an animator exists. draw clears it once both bitmap and
     * animator are present.
     */
    public boolean pendingStart;

    /**
     * Last alpha passed to setAlpha. It scales the placeholder paint and is what getAlpha reports
     * while nothing is loaded.
     */
    private int requestedAlpha = 255;

    // 默认的一些相关的值，用于画加载进度条
    public int backgroundColor = 0x00000000;
    public int progressColor = ResourceUtils.getColorValue(R.color.color_ff8000);

    public ValueAnimator animator;

    public int width;
    public int height;
    public float centerX;
    public float centerY;
    public float radius;

    public StickerDrawable(StickerInfo stickerInfo) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        // These sizes become the intrinsic size and also the bounds given to the loaded drawable.
        width = stickerInfo.mWidth;
        height = stickerInfo.mHeight;

        loadImage(stickerInfo);
    }

    @Override
    public void draw(Canvas canvas) {
        // 直接画一个 loading 等待的图
        if (bitmap == null) {
            paint.setColor(backgroundColor);
            // setColor resets the paint alpha, so it is rescaled here by requestedAlpha. For
            // example, color alpha 255 with requestedAlpha 128 gives 255*128/255 = 128. The
            // default transparent backgroundColor yields 0, so the circle is invisible.
            paint.setAlpha(paint.getAlpha() * requestedAlpha / 255);
            canvas.drawCircle(centerX, centerY, radius, paint);

            // The level runs from 0 to 10000 and is fed from load progress. For example, level
            // 2500 gives 360*2500/10000 = 90 degrees.
            int sweepAngle = 360 * getLevel() / 10000;
            paint.setColor(progressColor);
            paint.setAlpha(paint.getAlpha() * requestedAlpha / 255);
            canvas.drawArc(bounds, 0, sweepAngle, false, paint);
        } else {
            // The subscriber assigns bitmap before animator, so draw can see a bitmap with no
            // animator yet. In that case pendingStart is kept and retried on the next draw.
            if (animator != null && pendingStart) {
                pendingStart = false;
                start();
            }

            // Errors from the delegate are reported instead of being thrown out of the drawing
            // pass.
            try {
                bitmap.draw(canvas);
            } catch (Throwable throwable) {
                ErrorReporter.reportError(throwable);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        requestedAlpha = alpha;
        if (bitmap == null) {
            paint.setAlpha(alpha);
        } else {
            bitmap.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (bitmap == null) {
            paint.setColorFilter(colorFilter);
        } else {
            bitmap.setColorFilter(colorFilter);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public int getAlpha() {
        return bitmap == null ? requestedAlpha : bitmap.getAlpha();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getOpacity() {
        return bitmap == null ? PixelFormat.TRANSLUCENT : bitmap.getOpacity();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        float centerX = bounds.centerX();
        float centerY = bounds.centerY();
        // The ring radius is a sixth of the bounds width. For example, 300 px bounds give radius
        // 50 and a 100 px square around the center as the arc rectangle.
        float radius = bounds.width() / 6f;

        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;

        this.bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    public final void loadImage(StickerInfo info) {
        // The URI comes from StickerUriResolver. Results arrive on ThreadPools.IO_EXECUTOR at a
        // StickerImageSubscriber, which closes dataSource when the fetch finishes.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(StickerUriResolver.resolveUri(info)).build();
        DataSource dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        dataSource.subscribe(new StickerImageSubscriber(this, dataSource), ThreadPools.IO_EXECUTOR);
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void start() {
        // Before loading completes, the request is only recorded. Afterwards, a paused animator is
        // resumed rather than restarted.
        if (animator == null) {
            pendingStart = true;
        } else {
            if (animator.isPaused()) {
                animator.resume();
            } else if (!animator.isRunning()) {
                animator.start();
            }
        }
    }

    @Override
    public void stop() {
        // With no animator yet, this just drops any deferred start.
        if (animator == null) {
            pendingStart = false;
        } else {
            animator.cancel();
        }
    }
}
