/*
 * Displays text through a pluggable Renderer instead of the normal TextView drawing, driven by a
 * looping ValueAnimator. While the view is started, each animation frame sends its 0 to 1 value to
 * setProgress, which forwards it to the renderer and invalidates the view. onDraw then lets the
 * renderer paint. onMeasure passes the measured size to the renderer after the superclass has
 * measured. setTextRender should be called before start, since without a renderer, frames and
 * draws do nothing.
 */
package mv.essay.template;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import essay.renderer.base.Renderer;

@SuppressLint("AppCompatCustomView")
public final class AnimatedTextView extends TextView implements Animatable {

    public Renderer renderer;
    /**
     * Registered only while running: start adds it and stop removes it, so a stopped view ignores
     * further updates.
     */
    public final ValueAnimator.AnimatorUpdateListener updateListener = animation -> {
        float progress = (float) animation.getAnimatedValue();
        setProgress(progress);
    };
    public ValueAnimator animator;

    public AnimatedTextView(Context context) {
        this(context, null);
    }

    public AnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public final void initAnimator() {
        // Each cycle runs linearly from 0 to 1, over 2000 ms by default, and restarts until stop
        // ends it.
        animator = ValueAnimator.ofFloat(0.f, 1.f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
    }

    @Override
    public boolean isRunning() {
        return (animator != null) && animator.isRunning();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so text appears only through the renderer, and only once a
        // layout and non-empty text exist.
        if (null != renderer && (null != getLayout() && !TextUtils.isEmpty(getText()))) {
            renderer.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(null == renderer){
            return;
        }
        renderer.onMeasure(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setProgress(float progress) {
        if (null == renderer) {
            return;
        }
        renderer.setProgress(progress);
        invalidate();
    }

    public void setTextRender(Renderer renderer) {
        this.renderer = renderer;
        renderer.attach(this);
    }

    @Override
    public void start() {
        animator.addUpdateListener(updateListener);
        animator.start();
    }

    @Override
    public void stop() {
        if (null == animator) {
            return;
        }
        animator.removeUpdateListener(updateListener);
        animator.end();
    }

}
