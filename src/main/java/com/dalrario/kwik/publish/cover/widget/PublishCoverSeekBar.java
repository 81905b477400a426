/*
 * A cover seek bar made of a thumbnail ruler and a draggable indicator inflated from a layout. The
 * adapter goes to the ruler, while the image, aspect ratio, listener and progress go to the
 * indicator. dispatchTouchEvent makes a press anywhere on the bar grab the indicator and move it
 * toward the finger.
 */
package com.dalrario.kwik.publish.cover.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrario.kwik.publish.R;

import io.reactivex.Observable;

public final class PublishCoverSeekBar extends FrameLayout {
    public PublishCoverRulerView ruler;
    public PublishCoverIndicatorView indicator;

    public PublishCoverSeekBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public PublishCoverSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.publish_cover_seekbar, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The ruler and indicator fields stay null until this runs, and every forwarding method
        // relies on them.
        this.ruler = (PublishCoverRulerView) this.findViewById(R.id.cover_ruler_view);
        this.indicator = (PublishCoverIndicatorView) this.findViewById(R.id.cover_indicator_view);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.indicator.setImageBitmap(bitmap);
    }

    public void setAspectRatio(float aspectRatio) {
        this.indicator.setAspectRatio(aspectRatio);
    }

    public void setAdapter(PublishCoverSeekBar.ItemAdapter adapter) {
        this.ruler.setAdapter(adapter);
    }

    public void setOnSeekBarChangeListener(PublishCoverSeekBar.SeekListener listener) {
        this.indicator.setOnSeekBarChangeListener(listener);
    }

    public void setProgress(float progress) {
        this.indicator.setProgress(progress);
    }

    public float getProgress() {
        return this.indicator.getProgress();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Press the indicator at its center, then replay the real event as a move so the indicator follows the touch point.
            MotionEvent downEvent = MotionEvent.obtain(ev);
            // The synthetic press lands on the indicator's centre in this layout's coordinates, so
            // the indicator takes the gesture and records touchDownX there.
            float x = (float) this.indicator.getX() + this.indicator.getMeasuredWidth() / 2;
            float y = (float) this.indicator.getY();
            downEvent.setLocation(x, this.indicator.getMeasuredHeight() / 2 + y);
            boolean handled = super.dispatchTouchEvent(downEvent);
            downEvent.recycle();
            // The indicator reads the finger's X minus its centre as drag distance, so it jumps to
            // centre under the finger, clamped to its travel.
            ev.setAction(MotionEvent.ACTION_MOVE);
            super.dispatchTouchEvent(ev);
            // The synthetic press's result decides whether the rest of the gesture is delivered.
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public interface ItemAdapter {
        int getCount();

        View createItemView(int index, ViewGroup parent);

        Observable<Bitmap> getItem(int position);

        void bindItemView(View itemView, Observable<Bitmap> bitmapSource);
    }

    public interface SeekListener {
        void onProgressChanged(float progress);

        void onSeekStart();

        void onSeekEnd();
    }
}
