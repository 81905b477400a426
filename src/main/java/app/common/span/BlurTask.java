/*
 * Downscales and blurs a BlurredLayerDrawable's original bitmap off the main thread, then installs
 * the result as that drawable's layer with id 1. doInBackground reads the source bitmap, scale and
 * radius through the drawable's static accessors. onPostExecute runs on the main thread and
 * discards the result if the source has been recycled in the meantime. Otherwise it stores the
 * result, swaps the layer, resets the blur progress to 0 and notifies the callback.
 */
package app.common.span;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.dalrario.kwik.media.util.QEffect;

/**
 * BlurredLayerDrawable 内部使用的异步任务
 *
 */
public class BlurTask extends AsyncTask<Void, Void, Bitmap> {
        public final BlurredLayerDrawable drawable;

        public BlurTask(BlurredLayerDrawable blurredLayerDrawable) {
            drawable = blurredLayerDrawable;
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            try {
                // The target size is truncated toward zero, so a 1080x720 source at scale 0.1
                // becomes 108x72; filtering is turned off for the resize.
                Bitmap bitmap = Bitmap.createScaledBitmap(BlurredLayerDrawable.getOriginalBitmap(drawable),
                        (int) (BlurredLayerDrawable.getOriginalBitmap(drawable).getWidth() * BlurredLayerDrawable.getScale(drawable)),
                        (int) (BlurredLayerDrawable.getOriginalBitmap(drawable).getHeight() * BlurredLayerDrawable.getScale(drawable)),
                        false);
                if (bitmap == null) {
                    return BlurredLayerDrawable.getOriginalBitmap(drawable);
                }

                // The blur runs in place on the scaled copy and covers its full area.
                QEffect.applyBlur(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), 0, BlurredLayerDrawable.getBlurRadius(drawable));
                return bitmap;
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // This is reached only when something threw, and a null result makes onPostExecute do
            // nothing.
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            boolean recycled = false;
            if (BlurredLayerDrawable.getOriginalBitmap(drawable).isRecycled()) {
                recycled = true;
                // createScaledBitmap returns the source itself when the size is unchanged, so the
                // result is recycled only when it is a separate bitmap.
                if (BlurredLayerDrawable.getOriginalBitmap(drawable) != bitmap) {
                    bitmap.recycle();
                }
            }
            if (!recycled) {
                Bitmap b = BlurredLayerDrawable.setBlurredBitmap(drawable, bitmap);
                drawable.setDrawableByLayerId(1, new BitmapDrawable(BlurredLayerDrawable.getResources(drawable), b));
                // Progress 0 makes the new blurred layer and the overlay fully transparent, so the
                // original layer stays visible until progress is raised.
                drawable.setBlurProgress(0.0f);
                if (BlurredLayerDrawable.getBlurCallback(drawable) != null) {
                    BlurredLayerDrawable.getBlurCallback(drawable).onBlurFinished();
                }
            }
        }
}
