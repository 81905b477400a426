/*
 * Draws and animates a round record button: a stroked outer ring around a filled inner shape that
 * carries a vertical gradient and a blurred shadow clipped to that shape. Its look is held in a
 * few int fields (outer radius, ring width, inner radius, inner corner radius, alpha), which the
 * animators target through the static Property constants. The setters store the value, rebuild
 * whatever depends on it and invalidate, so onDraw only reads prepared state. Each start*Animation
 * method sets the state code and hands one animator to playAnimator, which cancels the one still
 * running. Gestures that begin inside the button square are reported to a ShootTouchListener.
 */
package com.dalrario.kwik.record.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dalrario.kwik.record.R;

import app.media.camera.record.widget.InnerCircleRadiusProperty;
import app.media.camera.record.widget.InnerRectRadiusProperty;
import app.media.camera.record.widget.OuterCircleRadiusProperty;
import app.media.camera.record.widget.OuterCircleWidthProperty;
import app.media.camera.record.widget.RecordAlphaProperty;
import app.media.camera.record.widget.ShootEnableListener;
import app.media.camera.record.widget.ShootEnableListenerAlt;
import app.media.camera.record.widget.ShootFinishTask;
import app.common.ResourceUtils;
import app.util.DensityUtils;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class RecordShootView extends View {
    /**
     * Animators reach the view's geometry and alpha through these Property objects, each built
     * with a name string.
     */
    public static final Property<RecordShootView, Integer> SHOOT_CORNER_RADIUS = new InnerRectRadiusProperty("shoot_corner_radius");
    public static final Property<RecordShootView, Integer> OUTER_CIRCLE_WIDTH = new OuterCircleWidthProperty("outer_circle_width");
    public static final Property<RecordShootView, Integer> RECORD_ALPHA = new RecordAlphaProperty("record_alpha");
    public static final Property<RecordShootView, Integer> SHOOT_CIRCLE_RADIUS = new InnerCircleRadiusProperty("shoot_circle_radius");
    public static final Property<RecordShootView, Integer> OUT_CIRCLE_RADIUS = new OuterCircleRadiusProperty("out_circle_radius");
    /**
     * Evaluated once when the class loads, so they reflect the density and colors at that moment,
     * not per instance.
     */
    public static final int BUTTON_SIZE = DensityUtils.dpToPx(72.0F);
    public static final int GRADIENT_END_COLOR = ResourceUtils.getColorValue(R.color.color_ff5531);
    public static final int GRADIENT_START_COLOR = ResourceUtils.getColorValue(R.color.color_ffb688);
    public static final int RING_GAP = DensityUtils.dpToPx(4.0F);
    public static final int STROKE_WIDTH = DensityUtils.dpToPx(2.0F);
    public static final int WHITE_COLOR = ResourceUtils.getColorValue(R.color.color_ffffff);
    /**
     * Set only in onSizeChanged; the inner rect and gradient are positioned from them.
     */
    public int centerX;
    public int centerY;
    public final Path clipPath = new Path();
    /**
     * Remembered so that the next playAnimator call, or detaching from the window, can cancel it.
     */
    public Animator currentAnimator;
    public int endColor;
    public int innerCircleRadius;
    public Paint innerPaint;
    /**
     * Bounding square of the inner shape, centerX/centerY plus or minus innerCircleRadius;
     * updateClipPath and onDraw both use it.
     */
    public final RectF innerRect = new RectF();
    /**
     * Corner radius of the inner shape. When it equals innerCircleRadius the rounded square is
     * drawn as a circle; smaller values give a rounded square.
     */
    public int innerRectRadius;
    public boolean longPressing;
    public Runnable longPressRunnable;
    public int outerCircleRadius;
    public int outerCircleWidth;
    /**
     * 255 is fully opaque; the animations move between 255 and 178 (about 70 percent).
     */
    public int recordAlpha = 255;
    public Paint shadowPaint;
    /**
     * Scratch rect reused on every draw so onDraw allocates nothing for the shadow.
     */
    public final RectF shadowRect = new RectF();
    public ShootTouchListener shootTouchListener;
    // 1 recording, 2 back to idle, 3 shooting, 4 finishing the shot
    public int state;
    public int strokeColor;
    public Paint strokePaint;
    public int startColor;
    public TouchInterceptor touchInterceptor;

    public RecordShootView(Context context) {
        this(context, (AttributeSet)null);
    }

    public RecordShootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Posted 200 ms after a down event and removed on up or cancel.
        this.longPressRunnable = new ShootFinishTask(this);
        this.setClickable(true);
        // The blur mask filter on shadowPaint is not supported on hardware-accelerated canvases,
        // so this view draws on a software layer.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.strokeColor = WHITE_COLOR;
        this.outerCircleWidth = STROKE_WIDTH;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setColor(this.strokeColor);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth((float)this.outerCircleWidth);
        this.startColor = GRADIENT_START_COLOR;
        this.endColor = GRADIENT_END_COLOR;
        this.innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.innerPaint.setColor(this.startColor);
        this.innerPaint.setStyle(Paint.Style.FILL);
        this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.shadowPaint.setColor(ResourceUtils.getColorValue(R.color.color_ff0057));
    }

    /**
     * Builds the endless breathing loop that follows the record and shoot animations; it starts at
     * the values those animations end on, so there is no jump when the sequence switches over.
     */
    public final ObjectAnimator createPulseAnimator() {
        int baseRadius = this.computeOuterCircleRadius();
        // A base radius of 100 gives 166 and 147, so the ring swings 166, 147, 166 each second;
        // the casts truncate.
        int maxRadius = (int)((float)baseRadius * 1.667F);
        int minRadius = (int)((float)baseRadius * 1.47F);
        PropertyValuesHolder radiusHolder = PropertyValuesHolder.ofInt(OUT_CIRCLE_RADIUS, new int[]{maxRadius, minRadius, maxRadius});
        // With a 6 px stroke the ring width pulses 18, 12, 18.
        int maxWidth = (int)((float)this.getStrokeWidth() * 3.0F);
        int minWidth = (int)((float)this.getStrokeWidth() * 2.0F);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[]{radiusHolder, PropertyValuesHolder.ofInt(OUTER_CIRCLE_WIDTH, new int[]{maxWidth, minWidth, maxWidth})});
        animator.setDuration(1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public final int getStrokeWidth() {
        return STROKE_WIDTH;
    }

    // Touch area is a BUTTON_SIZE square around the view's center
    public final boolean isInsideButton(float x, float y) {
        // Integer halving of the measured size, so an odd width of 215 gives a midpoint of 107.
        float midX = (float)(this.getMeasuredWidth() / 2);
        float midY = (float)(this.getMeasuredHeight() / 2);
        int size = BUTTON_SIZE;
        // Strict comparisons keep points lying exactly on the square's edge outside.
        return x > midX - (float)(size / 2) && x < midX + (float)(size / 2) && y > midY - (float)(size / 2) && y < (float)(size / 2) + midY;
    }

    /**
     * Passing null only stops the current animator. A previous animator that is not running is
     * dropped without cancel.
     */
    public final void playAnimator(Animator animator) {
        Animator previous = this.currentAnimator;
        if (previous != null && previous.isRunning()) {
            this.currentAnimator.cancel();
        }

        this.currentAnimator = animator;
        if (animator != null) {
            animator.start();
        }

    }

    /**
     * Returns the shot look to idle: the ring, its width and the inner circle animate from their
     * current values, the corners round back out to the full radius, and the alpha rises to 255.
     * The view stays disabled while it runs, and a second call in state 4 does nothing.
     */
    public final void startFinishAnimation() {
        if (this.state == 4) {
            return;
        }

        this.state = 4;
        this.setEnabled(false);
        int idleOuterRadius = this.computeOuterCircleRadius();
        PropertyValuesHolder outerRadiusHolder = PropertyValuesHolder.ofInt(OUT_CIRCLE_RADIUS, new int[]{this.getOuterCircleRadius(), idleOuterRadius});
        int strokeWidth = this.getStrokeWidth();
        int currentWidth = this.getOuterCircleWidth();
        PropertyValuesHolder widthHolder = PropertyValuesHolder.ofInt(OUTER_CIRCLE_WIDTH, new int[]{currentWidth, strokeWidth});
        int idleInnerRadius = this.computeInnerCircleRadius();
        // With an inner radius of 90 this is 90 times 0.1111, about 9.999, truncated to 9.
        int cornerRadius = (int)((float)idleInnerRadius * 0.1111F);
        PropertyValuesHolder cornerHolder = PropertyValuesHolder.ofInt(SHOOT_CORNER_RADIUS, new int[]{cornerRadius, idleInnerRadius});
        int targetInnerRadius = this.computeInnerCircleRadius();
        int currentInnerRadius = this.getInnerCircleRadius();
        PropertyValuesHolder innerRadiusHolder = PropertyValuesHolder.ofInt(SHOOT_CIRCLE_RADIUS, new int[]{currentInnerRadius, targetInnerRadius});
        // All five holders run together over the same 300 ms with one interpolator.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[]{outerRadiusHolder, widthHolder, innerRadiusHolder, cornerHolder, PropertyValuesHolder.ofInt(RECORD_ALPHA, new int[]{178, 255})});
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(300L);
        animator.addListener(new ShootEnableListenerAlt(this));
        this.playAnimator(animator);
    }

    /**
     * Leaves recording without disabling the view. The ring width always starts from three
     * strokes, the width where the record pulse peaks, rather than from its current value.
     */
    public final void startIdleAnimation() {
        if (this.state == 2) {
            return;
        }

        this.state = 2;
        int targetOuterRadius = this.computeOuterCircleRadius();
        int currentOuterRadius = this.getOuterCircleRadius();
        PropertyValuesHolder outerRadiusHolder = PropertyValuesHolder.ofInt(OUT_CIRCLE_RADIUS, new int[]{currentOuterRadius, targetOuterRadius});
        int targetInnerRadius = this.computeInnerCircleRadius();
        int currentInnerRadius = this.getInnerCircleRadius();
        PropertyValuesHolder innerRadiusHolder = PropertyValuesHolder.ofInt(SHOOT_CIRCLE_RADIUS, new int[]{currentInnerRadius, targetInnerRadius});
        int strokeWidth = this.getStrokeWidth();
        int expandedWidth = (int)((float)strokeWidth * 3.0F);
        PropertyValuesHolder widthHolder = PropertyValuesHolder.ofInt(OUTER_CIRCLE_WIDTH, new int[]{expandedWidth, strokeWidth});
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[]{outerRadiusHolder, innerRadiusHolder, widthHolder, PropertyValuesHolder.ofInt(RECORD_ALPHA, new int[]{178, 255})});
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(300L);
        this.playAnimator(animator);
    }

    /**
     * The blur radius follows the inner radius, so a new filter is made on every inner-radius
     * change, including each animation frame.
     */
    public final void updateBlur() {
        this.shadowPaint.setMaskFilter(new BlurMaskFilter((float)this.innerCircleRadius, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * With a 72 dp button at density 3: 216 / 2 - 6 - 12 = 90 px, leaving the ring gap and stroke
     * between the inner shape and the button edge.
     */
    public final int computeInnerCircleRadius() {
        int size = BUTTON_SIZE;
        return Math.min(size, size) / 2 - STROKE_WIDTH - RING_GAP;
    }

    /**
     * Idle outer ring radius; the record, shoot and pulse animations scale it by 1.47 to 1.667.
     */
    public final int computeOuterCircleRadius() {
        int size = BUTTON_SIZE;
        return Math.min(size, size) / 2 - WHITE_COLOR / 2;
    }

    /**
     * Reads innerRect and innerRectRadius, so it must run after updateInnerRect whenever the inner
     * radius changes.
     */
    public final void updateClipPath() {
        this.clipPath.reset();
        Path path = this.clipPath;
        RectF rect = this.innerRect;
        int radius = this.innerRectRadius;
        path.addRoundRect(rect, (float)radius, (float)radius, Path.Direction.CCW);
    }

    /**
     * Both x values are 0, so the gradient runs top to bottom across the inner diameter, start
     * color at the top and end color at the bottom; CLAMP repeats the end colors outside that
     * span.
     */
    public final void updateGradient() {
        LinearGradient gradient = new LinearGradient(0.0F, (float)(this.centerY - this.innerCircleRadius), 0.0F, (float)(this.centerY + this.innerCircleRadius), this.startColor, this.endColor, Shader.TileMode.CLAMP);
        this.innerPaint.setShader(gradient);
    }

    /**
     * Keeps the inner square centered on the view as the radius animates.
     */
    public final void updateInnerRect() {
        RectF rect = this.innerRect;
        int x = this.centerX;
        int radius = this.innerCircleRadius;
        rect.set((float)(x - radius), (float)(this.centerY - radius), (float)(x + radius), (float)(this.centerY + radius));
    }

    public int getInnerCircleRadius() {
        return this.innerCircleRadius;
    }

    public int getInnerRectRadius() {
        return this.innerRectRadius;
    }

    public int getOuterCircleRadius() {
        return this.outerCircleRadius;
    }

    public int getOuterCircleWidth() {
        return this.outerCircleWidth;
    }

    public int getRecordAlpha() {
        return this.recordAlpha;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any running animation so an infinite pulse does not keep driving a detached
        // view.
        this.playAnimator((Animator)null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is reapplied on every draw because OUTER_CIRCLE_WIDTH animations change only
        // the field.
        this.strokePaint.setStrokeWidth((float)this.outerCircleWidth);
        // Both record alpha and view alpha fade the drawing, e.g. 178 times 0.5 gives 89.
        this.strokePaint.setAlpha((int)((float)this.recordAlpha * this.getAlpha()));
        canvas.drawCircle((float)(this.getMeasuredWidth() / 2), (float)(this.getMeasuredHeight() / 2), (float)this.outerCircleRadius, this.strokePaint);
        this.innerPaint.setAlpha((int)((float)this.recordAlpha * this.getAlpha()));
        // The inner shape is a rounded rect in every state, which is how the circle can morph into
        // a rounded square.
        canvas.drawRoundRect(this.innerRect, (float)this.innerRectRadius, (float)this.innerRectRadius, this.innerPaint);
        canvas.save();
        canvas.clipPath(this.clipPath);
        // The shadow is the inner shape moved down by its own radius and clipped to the inner
        // shape, so only its blurred top edge shows over the lower half. Its alpha follows the
        // view alpha but not recordAlpha.
        this.shadowRect.set(this.innerRect);
        this.shadowRect.offset(0.0F, (float)this.innerCircleRadius);
        this.shadowPaint.setAlpha((int)(this.getAlpha() * 255.0F));
        RectF rect = this.shadowRect;
        int radius = this.innerRectRadius;
        canvas.drawRoundRect(rect, (float)radius, (float)radius, this.shadowPaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.centerX = width / 2;
        this.centerY = height / 2;
        this.outerCircleRadius = this.computeOuterCircleRadius();
        int innerRadius = this.computeInnerCircleRadius();
        this.innerCircleRadius = innerRadius;
        // Starting with the corner radius equal to the inner radius makes the inner shape a full
        // circle at rest.
        this.innerRectRadius = innerRadius;
        this.updateInnerRect();
        this.updateGradient();
        this.updateBlur();
        this.updateClipPath();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down event outside the button square, or while the shoot or finish animation keeps the
        // view disabled, returns false, so the rest of that gesture is not delivered here.
        if (event.getAction() == MotionEvent.ACTION_DOWN && (!this.isEnabled() || !this.isInsideButton(event.getX(), event.getY()))) {
            return false;
        }

        // While the interceptor says yes, every event is refused, including up, so no click or
        // long-press end is reported for it.
        TouchInterceptor interceptor = this.touchInterceptor;
        if (interceptor != null && interceptor.shouldIntercept()) {
            return false;
        }

        switch(event.getAction()) {
        case 0:
            // Down arms the delayed runnable and stops parents such as scrolling containers from
            // taking the gesture; it then falls through to the move case, which does nothing.
            this.postDelayed(this.longPressRunnable, 200L);
            this.getParent().requestDisallowInterceptTouchEvent(true);
        case 2:
            break;
        // Up and cancel are handled alike: a gesture flagged as a long press ends it, anything
        // else counts as a shot click.
        case 1:
        case 3:
            this.removeCallbacks(this.longPressRunnable);
            if (this.longPressing) {
                this.longPressing = false;
                if (this.shootTouchListener != null) {
                    this.shootTouchListener.onLongPressEnd();
                }
            } else if (this.shootTouchListener != null) {
                this.shootTouchListener.onShootClick();
            }
        }

        return true;
    }

    /**
     * Replays the settle animation for the state it was in: recording goes to idle, shooting goes
     * to finishing. Only one branch can run, because startIdleAnimation changes the state to 2
     * first.
     */
    public void resumeAnimation() {
        if (this.state == 1) {
            this.startIdleAnimation();
        }

        if (this.state == 3) {
            this.startFinishAnimation();
        }

    }

    @Override
    public void setAlpha(float alpha) {
        // onDraw folds getAlpha into the paint alphas, so a new view alpha needs a redraw to take
        // effect.
        super.setAlpha(alpha);
        this.invalidate();
    }

    /**
     * The rect, gradient, blur and clip path all depend on this radius, so each is rebuilt, rect
     * first since the clip path reads it.
     */
    public void setInnerCircleRadius(int innerCircleRadius) {
        this.innerCircleRadius = innerCircleRadius;
        this.updateInnerRect();
        this.updateGradient();
        this.updateBlur();
        this.updateClipPath();
        this.invalidate();
    }

    /**
     * Only the clip path uses the corner radius beyond onDraw, so nothing else is rebuilt.
     */
    public void setInnerRectRadius(int innerRectRadius) {
        this.innerRectRadius = innerRectRadius;
        this.updateClipPath();
        this.invalidate();
    }

    public void setOuterCircleRadius(int outerCircleRadius) {
        this.outerCircleRadius = outerCircleRadius;
        this.invalidate();
    }

    public void setOuterCircleWidth(int outerCircleWidth) {
        this.outerCircleWidth = outerCircleWidth;
        this.invalidate();
    }

    public void setRecordAlpha(int recordAlpha) {
        this.recordAlpha = recordAlpha;
        this.invalidate();
    }

    public void setShootTouchListener(ShootTouchListener listener) {
        this.shootTouchListener = listener;
    }

    public void setTouchInterceptor(TouchInterceptor interceptor) {
        this.touchInterceptor = interceptor;
    }

    /**
     * Over 300 ms the ring grows to 1.667 times its idle radius and three times its width, the
     * inner circle halves, and alpha drops to 178; the pulse then runs until another animation
     * replaces it.
     */
    public void startRecordAnimation() {
        if (this.state != 1) {
            this.state = 1;
            int outerRadius = this.computeOuterCircleRadius();
            PropertyValuesHolder outerRadiusHolder = PropertyValuesHolder.ofInt(OUT_CIRCLE_RADIUS, new int[]{outerRadius, (int)((float)outerRadius * 1.667F)});
            int innerRadius = this.computeInnerCircleRadius();
            PropertyValuesHolder innerRadiusHolder = PropertyValuesHolder.ofInt(SHOOT_CIRCLE_RADIUS, new int[]{innerRadius, (int)((float)innerRadius * 0.5F)});
            int strokeWidth = this.getStrokeWidth();
            PropertyValuesHolder widthHolder = PropertyValuesHolder.ofInt(OUTER_CIRCLE_WIDTH, new int[]{strokeWidth, (int)((float)strokeWidth * 3.0F)});
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[]{outerRadiusHolder, innerRadiusHolder, widthHolder, PropertyValuesHolder.ofInt(RECORD_ALPHA, new int[]{255, 178})});
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(300L);
            AnimatorSet set = new AnimatorSet();
            // playSequentially starts the infinite pulse only after the 300 ms grow finishes.
            set.playSequentially(new Animator[]{animator, this.createPulseAnimator()});
            this.playAnimator(set);
        }
    }

    /**
     * Like startRecordAnimation, but the view is disabled so new touches are refused, and the
     * inner corners also shrink.
     */
    public void startShootAnimation() {
        if (this.state != 3) {
            this.state = 3;
            this.setEnabled(false);
            int idleOuterRadius = this.computeOuterCircleRadius();
            int expandedOuterRadius = (int)((float)idleOuterRadius * 1.667F);
            PropertyValuesHolder outerRadiusHolder = PropertyValuesHolder.ofInt(OUT_CIRCLE_RADIUS, new int[]{idleOuterRadius, expandedOuterRadius});
            int idleInnerRadius = this.computeInnerCircleRadius();
            int cornerRadius = (int)((float)idleInnerRadius * 0.1111F);
            // At an inner radius of 90 the corner goes from 90 to 9 while the radius halves to 45,
            // turning the circle into a rounded square.
            PropertyValuesHolder cornerHolder = PropertyValuesHolder.ofInt(SHOOT_CORNER_RADIUS, new int[]{idleInnerRadius, cornerRadius});
            int innerRadius = this.computeInnerCircleRadius();
            int shrunkInnerRadius = (int)((float)innerRadius * 0.5F);
            PropertyValuesHolder innerRadiusHolder = PropertyValuesHolder.ofInt(SHOOT_CIRCLE_RADIUS, new int[]{innerRadius, shrunkInnerRadius});
            int strokeWidth = this.getStrokeWidth();
            int expandedWidth = (int)((float)strokeWidth * 3.0F);
            PropertyValuesHolder widthHolder = PropertyValuesHolder.ofInt(OUTER_CIRCLE_WIDTH, new int[]{strokeWidth, expandedWidth});
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[]{outerRadiusHolder, widthHolder, innerRadiusHolder, cornerHolder, PropertyValuesHolder.ofInt(RECORD_ALPHA, new int[]{255, 178})});
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(300L);
            animator.addListener(new ShootEnableListener(this));
            AnimatorSet set = new AnimatorSet();
            set.playSequentially(new Animator[]{animator, this.createPulseAnimator()});
            this.playAnimator(set);
        }

    }

    /**
     * Callbacks the owner sets through setShootTouchListener; onTouchEvent calls them only when
     * one is set.
     */
    public interface ShootTouchListener {
        void onLongPressEnd();

        void onLongPressStart();

        void onShootClick();
    }

    /**
     * Lets the owner refuse touches for a while, checked on every event that onTouchEvent handles.
     */
    public interface TouchInterceptor {
        boolean shouldIntercept();
    }
}
