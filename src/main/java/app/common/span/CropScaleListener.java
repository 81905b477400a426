package app.common.span;

import android.view.ScaleGestureDetector;

import com.dalrario.widget.CropGridLayout;

/**
 * Turns pinch gestures into resizing of the crop rectangle on a CropGridLayout.
 */
public class CropScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        public final CropGridLayout layout;

        public CropScaleListener(CropGridLayout cropGridLayout) {
            this.layout = cropGridLayout;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // getScaleFactor is relative to the previous event, and returning true marks it
            // consumed, so each call applies only the latest step.
            this.layout.scaleCropRect(scaleGestureDetector.getScaleFactor());
            this.layout.invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            // Resets activeHandle to -1 when a pinch begins; returning true lets the detector go
            // on to deliver onScale.
            this.layout.activeHandle = -1;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        }
    }
