/*
 * A Fresco drawee view that sizes itself to the image's aspect ratio and reports a horizontal
 * ratio to listeners. The constructor installs an AspectImageListener on the controller builder,
 * and the static accessors below give that listener read and write access to position and
 * duration. notifyProgressListeners divides position by the current view width and passes the
 * result to every RatioListener. Each layout pass repeats that notification, so listeners see the
 * ratio against the newest width.
 */
package com.dalrario.kwik.talrolia.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import com.app.main.mediapick.listener.RatioListener;
import app.talrolia.view.AspectImageListener;

import java.util.ArrayList;
import java.util.List;

public class AspectImageView extends SimpleDraweeView {

    public List<RatioListener> progressListeners = new ArrayList<>();
    public ControllerListener<ImageInfo> controllerListener = new AspectImageListener(this);

    /**
     * position is the numerator of the reported ratio; duration is only stored and read back
     * through the static accessors.
     */
    public int position;
    public int duration;

    public AspectImageView(Context context) {
        this(context, null);
    }

    public AspectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Installed on the controller builder so that controllers later built from it send image
        // events to this view's listener.
        getControllerBuilder().setControllerListener(controllerListener);
    }

    // Accessors used by the controller listener
    public static int getPosition(AspectImageView view) {
        return view.position;
    }

    public static int getDuration(AspectImageView view) {
        return view.duration;
    }

    public static void notifyListeners(AspectImageView view) {
        view.notifyProgressListeners();
    }

    /**
     * The static setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static int setPosition(AspectImageView view, int position) {
        view.position = position;
        return position;
    }

    public static int setDuration(AspectImageView view, int duration) {
        view.duration = duration;
        return duration;
    }

    public void addProgressListener(RatioListener listener) {
        progressListeners.add(listener);
    }

    public final void notifyProgressListeners() {
        int width = getWidth();
        // Width is 0 before the first layout, and returning here avoids dividing by zero; onLayout
        // calls this again once a real width exists.
        if (width == 0) {
            return;
        }
        // For example, position 270 on a width of 1080 gives 0.25; the value is not clamped, so it
        // can exceed 1.
        float progress = (float) position / width;
        for (RatioListener progressListener : progressListeners) {
            progressListener.onRatioChanged(progress);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        notifyProgressListeners();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽高比
        float aspectRatio = getAspectRatio();
        // An aspect ratio of 0 means none is set, so the parent's normal measuring is used
        // unchanged.
        if (aspectRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        // spec 宽高比
        float specRatio = (float) specWidth / (float) specHeight;
        // Only one side shrinks to fit the ratio, and neither grows: spec 1000x500 with ratio 1.0
        // becomes 500x500, and spec 1000x1000 with ratio 2.0 becomes 1000x500. A height size of 0
        // makes specRatio infinite, so the width also becomes 0.
        if (specRatio > aspectRatio) {
            // spec 宽高比大于目标宽高比，计算出 width
            specWidth = (int) (specHeight * aspectRatio);
        } else if (specRatio < aspectRatio) {
            // spec 宽高比小于目标宽高比，计算出 height
            specHeight = (int) (specWidth / aspectRatio);
        }
        // Both specs are forced to EXACTLY whatever mode the parent passed, so super.onMeasure
        // keeps the fitted size.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
