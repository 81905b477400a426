/*
 * Hosts a poster's nodes as child views and lets the user pick, drag, delete, edit, scale and
 * rotate them. setPoster clones a PosterInfo and builds one child per node; each child's
 * NodeLayoutParams points back at its PosterNode. Touch handling writes anchor, scale and rotation
 * into that node and tells every PosterListener, and getPoster rebuilds the node list from the
 * children. onMeasure scales the whole layout so the poster fits the space it is given, and
 * dispatchDraw paints the poster background, the children clipped to it, then outlines and handle
 * icons. Children are kept sorted by node level, so insertion and reordering respect it.
 */
package com.dalrario.kwik.poster.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.poster.R;

import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterLayoutInfo;
import f.j.d.W.f.PosterNode;
import f.j.d.W.f.PosterNodeLayoutParams;
import app.poster.cache.AngleUtils;
import app.poster.cache.PoemSelector;
import app.poster.cache.PosterViewFactory;
import app.poster.cache.PosterTextWatcher;
import app.common.ResourceUtils;
import app.util.CollectionUtils;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PosterLayout extends FrameLayout {
    /**
     * Smallest on-screen size for a text child's content, in pixels; measureChildFixed pads
     * smaller text up to this size.
     */
    public static final int handleSize = DensityUtils.dpToPx(48);
    public static final int handlePadding = DensityUtils.dpToPx(4);
    /**
     * On-screen side of the square touch area around each handle. Hit tests divide it by this
     * layout's scale so it keeps this size however far the poster is scaled.
     */
    public static final float handleTouchSize = DensityUtils.dpToPx(40);
    /**
     * Also reserved around the poster in onMeasure, and used to size the drawn handle icons.
     */
    public static final float handleRadius = handleTouchSize / 2;

    public static final int defaultBorderColor = ResourceUtils.getColorValue(R.color.color_ff6000);
    public static final int minSize = DensityUtils.dpToPx(32);
    public static final float dashWidth = DensityUtils.dpToPx(3);

    /**
     * Pixel distance a finger must travel, measured from lastX/lastY, before a tap becomes a drag.
     */
    public int touchSlop;
    /**
     * Set by the first onTouchDown of a gesture and cleared in handleTouchUp, so a down seen by
     * both onInterceptTouchEvent and onTouchEvent is processed once.
     */
    public boolean touchHandled;
    /**
     * Anchor of the first selected node at touch down; moveSelectedView adds the finger offset to
     * it.
     */
    public int startAnchorX;
    public int startAnchorY;
    public boolean hasMoved;
    /**
     * Down position, moved forward to the point where the slop is crossed so that dragging starts
     * from there.
     */
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public float firstPointerX;
    public float firstPointerY;
    public float secondPointerX;
    public float secondPointerY;
    /**
     * Ids of the two pointers followed in mode 7; scaleRotateByPointers finds them by id because
     * pointer indices can change between events.
     */
    public int firstPointerId;
    public int secondPointerId;
    public float startScale;
    public float startRotation;
    /**
     * Current selection, drawn with handles. Touch code only ever acts on index 0, but setPoster
     * and refreshTextNodes can leave several views here.
     */
    public List<View> selectedViews = new ArrayList<>();
    public PosterInfo poster;
    public int posterWidth;
    public int posterHeight;
    public int posterBackgroundColorValue;
    public DashPathEffect dashEffect;
    public boolean backgroundHidden;
    /**
     * Gesture state: 0 nothing hit, 1 a child just selected, 2 an already-selected child touched,
     * 3 delete handle, 4 scale handle, 5 dragging, 6 edit handle, 7 two-finger scale and rotate.
     */
    public int touchMode = 0;
    public boolean viewsDisabled;
    /**
     * False after reset, so touches only edit once setEditable(true) is called after setPoster.
     */
    public boolean editable;
    /**
     * Set by any change made through this layout, and cleared at the end of setPoster and in
     * reset.
     */
    public boolean dirty;
    public Paint paint = new Paint();
    public Path borderPath = new Path();
    public boolean stickerOnly;

    /**
     * Shared scratch objects: buildTransformMatrix overwrites matrix and returns it, and points
     * holds one mapped point, so callers use each result before the next call.
     */
    public Matrix matrix = new Matrix();
    public float[] points = new float[2];

    public float borderWidth;
    public int borderColor;
    public Drawable deleteIcon;
    public Drawable editIcon;
    public Drawable scaleIcon;
    /**
     * Turned on only by reset and turned off by every touch down and setTargetView; it lets
     * drawBorders outline all editable children.
     */
    public boolean bordersVisible = true;
    public List<PosterListener> listeners = new ArrayList<>();

    public interface PosterListener {
        void onViewAdded(View view, PosterInfo poster, PosterNode node, int index);
        void onViewTransformed(View view, PosterInfo poster, PosterNode node, int index);
        void onViewDeleting(View view, PosterInfo poster, PosterNode node);
        void onViewDetached(View view, PosterNode node);
        void onViewEditStart(View view, PosterInfo poster, PosterNode node, int index);
        void onViewReordered(View view, int oldIndex, int newIndex, PosterInfo poster, PosterNode node);
        void onViewActivated(View view, PosterInfo poster, PosterNode node);
        void onBackgroundViewUpdated(View view, PosterInfo poster, PosterNode node, int index, boolean isBackground);
    }

    public PosterLayout(Context context) {
        this(context, null);
    }

    public PosterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PosterLayout);
        borderWidth = a.getDimension(R.styleable.PosterLayout_poster_border_width, 1);
        borderColor = a.getColor(R.styleable.PosterLayout_poster_border_color, defaultBorderColor);
        deleteIcon = a.getDrawable(R.styleable.PosterLayout_poster_delete_icon);
        editIcon = a.getDrawable(R.styleable.PosterLayout_poster_edit_icon);
        scaleIcon = a.getDrawable(R.styleable.PosterLayout_poster_scale_icon);
        a.recycle();

        setFocusable(true);
        setFocusableInTouchMode(true);
        setClipToPadding(false);
        setClipChildren(false);

        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    /**
     * Editable mode lets ACTION_DOWN through to children, but once a gesture reaches a handle,
     * drag or pinch mode (3 to 7) it returns true. The parent then takes the rest of the gesture
     * and onTouchEvent receives it. ACTION_POINTER_UP is not handled here, only in onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!editable) {
            return super.onInterceptTouchEvent(event);
        }

        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleTouchUp();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startScaleRotate(event);
                break;
        }

        if (touchMode == 3 || touchMode == 6 || touchMode == 4 || touchMode == 5 || touchMode == 7) {
            handled = true;
        }

        if (handled) {
            clearChildFocus();
        }

        return handled;
    }

    /**
     * Returns true even when not editable, so touches never pass to views behind the poster.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleTouchUp();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startScaleRotate(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                break;
        }

        return true;
    }

    /**
     * Starts a pinch only when a child is already being handled (mode 1, 2, 5 or 7) and exactly
     * two pointers are down. The current scale and rotation become the base that
     * scaleRotateByPointers multiplies and offsets.
     */
    public final void startScaleRotate(MotionEvent event) {
        if (touchMode == 0 || touchMode == 3 || touchMode == 6 || touchMode == 4) {
            return;
        }
        if (event.getPointerCount() != 2) {
            return;
        }
        if (selectedViews.isEmpty()) {
            return;
        }

        View view = selectedViews.get(0);
        firstPointerId = event.getPointerId(0);
        firstPointerX = event.getX(0);
        firstPointerY = event.getY(0);

        secondPointerId = event.getPointerId(1);
        secondPointerX = event.getX(1);
        secondPointerY = event.getY(1);

        startScale = view.getScaleX();
        startRotation = view.getRotation();

        touchMode = 7;
    }

    /**
     * When one of the two followed fingers lifts, another pointer still down takes its place. The
     * new spot and the view's present scale and rotation become the new base, so the view does not
     * jump.
     */
    public final void onPointerUp(MotionEvent event) {
        if (touchMode != 7 || selectedViews.isEmpty()) {
            return;
        }

        int count = event.getPointerCount();
        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);

        View view = selectedViews.get(0);

        if (pointerId == firstPointerId) {
            for (int index = 0; index < count; ++index) {
                if (index != pointerIndex) {
                    firstPointerId = event.getPointerId(index);
                    firstPointerX = event.getX(index);
                    firstPointerY = event.getY(index);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
            }
        } else if (pointerId == secondPointerId) {
            for (int index = 0; index < count; ++index) {
                if (index != pointerIndex) {
                    secondPointerId = event.getPointerId(index);
                    secondPointerX = event.getX(index);
                    secondPointerY = event.getY(index);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
            }
        }
    }

    /**
     * Hit testing runs in a fixed order: the delete, scale and edit handles of the selection come
     * first, then the children. Handles can therefore be hit even where they overlap another
     * child.
     */
    public final void onTouchDown(MotionEvent event) {
        if (touchHandled) {
            return;
        }

        bordersVisible = false;
        hasMoved = false;
        lastX = downX = event.getX();
        lastY = downY = event.getY();

        List<View> selected = selectedViews;

        float x = lastX;
        float y = lastY;

        // Each handle hit test already calls setTargetView on the view it hit, so for modes 3, 4
        // and 6 the selection holds exactly that view.
        if (hitTestDelete(x, y)) {
            touchMode = 3;
        } else if (hitTestScale(x, y)) {
            touchMode = 4;
            View view = selected.get(0);
            startScale = view.getScaleX();
            startRotation = view.getRotation();
            notifyViewActivated(view);
        } else if (hitTestEdit(x, y)) {
            touchMode = 6;
        } else if (!selected.isEmpty() && viewsDisabled) {
            // Keep the current selection.
            touchMode = 1;
            invalidate();
        } else {
            View view = findChildAt(x, y);
            if (view == null) {
                clearChildFocus();
                setTargetView(null);
                touchMode = 0;
                invalidate();
            } else if (selected.contains(view)) {
                // Keep the current selection.
                setTargetView(view);
                touchMode = 2;
            } else {
                // A newly touched child is raised above views of its own level; onViewReordered
                // fires only if its index actually changed.
                clearChildFocus();
                int oldIndex = indexOfChild(view);
                bringChildToFront(view);
                int newIndex = indexOfChild(view);
                setTargetView(view);
                if (oldIndex != newIndex) {
                    dirty = true;
                    NodeLayoutParams lpp = (NodeLayoutParams) view.getLayoutParams();
                    for (PosterListener listener : listeners) {
                        listener.onViewReordered(view, oldIndex, newIndex, poster, lpp.node);
                    }
                }
                touchMode = 1;
                invalidate();
            }
        }

        // Cache anchor point at down.
        if (!selectedViews.isEmpty()) {
            NodeLayoutParams lpp = (NodeLayoutParams) selectedViews.get(0).getLayoutParams();
            PosterNodeLayoutParams layoutParams = lpp.node.mLayoutParams;
            startAnchorX = layoutParams.mAnchorX;
            startAnchorY = layoutParams.mAnchorY;
        }

        touchHandled = true;
    }

    public final void notifyViewActivated(View view) {
        NodeLayoutParams lpp = (NodeLayoutParams) view.getLayoutParams();
        for (PosterListener listener : listeners) {
            listener.onViewActivated(view, poster, lpp.node);
        }
    }

    /**
     * Modes 2, 3 and 6 act only on a tap, not on a drag, because a move past the slop sets
     * hasMoved. touchMode is left as it is, since the next onTouchDown always sets it.
     */
    public final void handleTouchUp() {
        switch (touchMode) {
            case 2:
                if (!hasMoved && !selectedViews.isEmpty()) {
                    clearChildFocus();
                    // remove target
                    setTargetView(null);
                    invalidate();
                }
                break;
            case 3:
                if (!hasMoved && !selectedViews.isEmpty()) {
                    View view = selectedViews.get(0);
                    notifyViewDeleting(view);
                    // removeView runs onViewRemoved, which drops the view from selectedViews and
                    // sends onViewDetached after onViewDeleting.
                    removeView(view);
                }
                break;
            case 6:
                if (!hasMoved && !selectedViews.isEmpty()) {
                    View view = selectedViews.get(0);
                    notifyViewChanged(view);
                }
                break;
        }

        touchHandled = false;
    }

    /**
     * Handle and pinch modes change the view on every move. Other modes only watch for the slop,
     * and modes 1 and 2 then switch to dragging (5). Modes 3 and 6 stay as they are, but hasMoved
     * cancels their action on release.
     */
    public final void handleTouchMove(MotionEvent event) {
        if (touchMode == 4) {
            clearChildFocus();
            rotateSelectedView(event);
        } else if (touchMode == 5) {
            clearChildFocus();
            moveSelectedView(event);
        } else if (touchMode == 7) {
            clearChildFocus();
            scaleRotateByPointers(event);
        } else if (!hasMoved) {
            float x = event.getX();
            float y = event.getY();
            float dx = x - lastX;
            float dy = y - lastY;

            // The slop is measured from lastX/lastY, which still hold the down point because only
            // the transform modes update them.
            if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                hasMoved = true;
                // Resetting the down point here keeps the drag from jumping. With a down at x=100
                // and a slop of 8, crossing at 110 makes later moves measured from 110, not 100.
                downX = x;
                downY = y;

                if (touchMode == 1 || touchMode == 2) {
                    touchMode = 5;
                }
            }
        }
    }

    public final void clearChildFocus() {
        View focusedView = getFocusedChild();
        if (focusedView != null) {
            focusedView.clearFocus();
        }
    }

    /**
     * Maps the view's top-left corner through its scale and rotation about its center, then tests
     * a handleTouchSize square (in screen pixels) around that point. Only views whose control
     * flags include bit 0x2 take part, searched from the last selected.
     */
    public final boolean hitTestDelete(float x, float y) {
        List<View> selected = selectedViews;
        for (int index = selected.size() - 1; index >= 0; --index) {
            View view = selected.get(index);
            if (0 != (getControlFlags(view) & 0x00000002)) {
                float scale = getScaleX();
                float viewScale = view.getScaleX();
                float rotation = view.getRotation();

                // get view left top location
                float left = view.getLeft();
                float top = view.getTop();
                float right = view.getRight();
                float bottom = view.getBottom();

                points[0] = left;
                points[1] = top;

                Matrix mat0 = buildTransformMatrix(viewScale, rotation, (left + right) / 2, (top + bottom) / 2);
                mat0.mapPoints(points);

                // check if event point is inside the handle
                float l = points[0] - handleTouchSize / scale / 2;
                float r = points[0] + handleTouchSize / scale / 2;
                float t = points[1] - handleTouchSize / scale / 2;
                float b = points[1] + handleTouchSize / scale / 2;
                if (x >= l && x <= r && y >= t && y <= b) {
                    setTargetView(view);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same test as hitTestDelete, but for the top-right corner and flag bit 0x4. It never matches
     * while views are disabled, which matches drawControls hiding the edit icon then.
     */
    public final boolean hitTestEdit(float x, float y) {
        List<View> selected = selectedViews;
        if (viewsDisabled) {
            return false;
        }
        for (int index = selected.size() - 1; index >= 0; --index) {
            View view = selected.get(index);
            if (0 != (getControlFlags(view) & 0x00000004)) {
                float scale = getScaleX();
                float viewScale = view.getScaleX();
                float rotation = view.getRotation();

                // get view top right location
                float left = view.getLeft();
                float top = view.getTop();
                float right = view.getRight();
                float bottom = view.getBottom();

                points[0] = right;
                points[1] = top;

                Matrix mat0 = buildTransformMatrix(viewScale, rotation, (left + right) / 2, (top + bottom) / 2);
                mat0.mapPoints(points);

                // check if event point is inside the handle
                float l = points[0] - handleTouchSize / scale / 2;
                float r = points[0] + handleTouchSize / scale / 2;
                float t = points[1] - handleTouchSize / scale / 2;
                float b = points[1] + handleTouchSize / scale / 2;
                if (x >= l && x <= r && y >= t && y <= b) {
                    setTargetView(view);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same test for the bottom-right corner and flag bit 0x8. The same bit also gates the
     * two-finger pinch in scaleRotateByPointers.
     */
    public final boolean hitTestScale(float x, float y) {
        List<View> selected = selectedViews;
        for (int index = selected.size() - 1; index >= 0; --index) {
            View view = selected.get(index);
            if (0 != (getControlFlags(view) & 0x00000008)) {
                float scale = getScaleX();
                float viewScale = view.getScaleX();
                float rotation = view.getRotation();

                // get view bottom right location
                float left = view.getLeft();
                float top = view.getTop();
                float right = view.getRight();
                float bottom = view.getBottom();

                points[0] = right;
                points[1] = bottom;

                Matrix mat0 = buildTransformMatrix(viewScale, rotation, (left + right) / 2, (top + bottom) / 2);
                mat0.mapPoints(points);

                // check if event point is inside the handle
                float l = points[0] - handleTouchSize / scale / 2;
                float r = points[0] + handleTouchSize / scale / 2;
                float t = points[1] - handleTouchSize / scale / 2;
                float b = points[1] + handleTouchSize / scale / 2;
                if (x >= l && x <= r && y >= t && y <= b) {
                    setTargetView(view);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Searches children from topmost to bottom, skipping those with no control flags and, in
     * sticker-only mode, those whose node has no sticker id.
     */
    public final View findChildAt(float x, float y) {
        int count = getChildCount();
        for (int index = count - 1; index >= 0; --index) {
            View view = getChildAt(index);
            NodeLayoutParams lp = (NodeLayoutParams)view.getLayoutParams();
            if (stickerOnly && TextUtils.isEmpty(lp.node.mStickerId)) {
                continue;
            }

            if (0 == getControlFlags(view)) {
                continue;
            }

            float scale = view.getScaleX();
            float rotation = view.getRotation();

            // get view bounds
            float left = view.getLeft();
            float top = view.getTop();
            float right = view.getRight();
            float bottom = view.getBottom();

            // move event point to the normalized coordinate system of the view, assuming center point are not changed.
            points[0] = x;
            points[1] = y;

            // Maps the touch point back into the view's unscaled, unrotated frame. Uniform scale
            // and rotation about the same pivot commute, so inverting each undoes
            // buildTransformMatrix. With a 0..100 view at scale 2, a touch at x=140 maps to
            // 50+90/2=95, which is inside.
            Matrix mat0 = buildTransformMatrix(1 / scale, -rotation, (left + right) / 2, (top + bottom) / 2);
            mat0.mapPoints(points);

            // check if event point is inside the view
            if (points[0] >= left && points[0] <= right && points[1] >= top && points[1] <= bottom) {
                return view;
            }
        }

        return null;
    }

    /**
     * The scale is applied first and the rotation after it, both about (px, py), and the shared
     * matrix is returned.
     */
    public final Matrix buildTransformMatrix(float scale, float rotation, float px, float py) {
        matrix.reset();
        matrix.setScale(scale, scale, px, py);
        matrix.postRotate(rotation, px, py);
        return matrix;
    }

    /**
     * Drags the scale handle around the view's center. The scale follows the change in distance
     * from the center: a down 100 px away and a finger now 150 px away give startScale*1.5. The
     * angle between the two center-to-finger lines is taken from startRotation.
     */
    public final void rotateSelectedView(MotionEvent event) {
        if (selectedViews.isEmpty()) {
            return;
        }

        View view = selectedViews.get(0);

        dirty = true;

        // get view bounds
        float left = view.getLeft();
        float top = view.getTop();
        float right = view.getRight();
        float bottom = view.getBottom();

        float dx0 = downX - (left + right) / 2;
        float dy0 = downY - (top + bottom) / 2;

        float x = event.getX();
        float y = event.getY();
        float dx1 = x - (left + right) / 2;
        float dy1 = y - (top + bottom) / 2;

        float scale = startScale * (float)(Math.sqrt(Math.pow(dx1, 2) + Math.pow(dy1,2)) / Math.sqrt(Math.pow(dx0, 2) + Math.pow(dy0,2)));
        float rotation = (float)AngleUtils.angleDifference((left + right) / 2, (top + bottom) / 2, downX, downY, (left + right) / 2, (top + bottom) / 2, x, y);
        applyScaleRotation(view, scale, (startRotation - rotation) % 360);
        invalidate();

        lastX = x;
        lastY = y;
    }

    /**
     * Writes the transform to both the view and its node, so getPoster returns the edited values,
     * then reports onViewTransformed with the view's current child index.
     */
    public final void applyScaleRotation(View view, float scale, float rotation) {
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setRotation(rotation);

        NodeLayoutParams lpp = (NodeLayoutParams) view.getLayoutParams();

        PosterNodeLayoutParams layoutParams = lpp.node.mLayoutParams;
        layoutParams.mScale = scale;
        layoutParams.mRotation = rotation;

        for (PosterListener listener : listeners) {
            listener.onViewTransformed(view, poster, lpp.node, indexOfChild(view));
        }
    }

    /**
     * Needs both followed pointer ids in this event. The scale follows the finger spacing:
     * pointers 200 px apart at the start and 300 px now give startScale*1.5. The rotation follows
     * the angle between the start and current pointer lines.
     */
    public final void scaleRotateByPointers(MotionEvent event) {
        if (selectedViews.isEmpty()) {
            return;
        }

        View view = selectedViews.get(0);

        if (0 == (getControlFlags(view) & 0x00000008)) {
            return;
        }

        int count = event.getPointerCount();
        if (count < 2) {
            return;
        }

        int matches = 0;
        float x0 = 0;
        float y0 = 0;
        float x1 = 0;
        float y1 = 0;

        for (int index = 0; index < count; ++index) {
            int pointerId = event.getPointerId(index);
            if (pointerId == firstPointerId) {
                x0 = event.getX(index);
                y0 = event.getY(index);
                matches++;
            } else if (pointerId == secondPointerId) {
                x1 = event.getX(index);
                y1 = event.getY(index);
                matches++;
            }
        }

        if (matches != 2) {
            return;
        }

        dirty = true;

        float scale = (float)(startScale * Math.sqrt(Math.pow((x0 - x1), 2) + Math.pow((y0 - y1), 2))
                / Math.sqrt(Math.pow((firstPointerX - secondPointerX), 2) + Math.pow((firstPointerY - secondPointerY), 2)));
        float rotation = (float)AngleUtils.angleDifference(firstPointerX, firstPointerY, secondPointerX, secondPointerY, x0, y0, x1, y1);
        applyScaleRotation(view, scale, (startRotation - rotation) % 360);
        invalidate();
    }

    /**
     * Moving changes only the node's anchor, truncated to int, and calls requestLayout; onLayout
     * then places the child from that anchor. Views without flag bit 0x1 cannot be moved.
     */
    public final void moveSelectedView(MotionEvent event) {
        if (selectedViews.isEmpty()) {
            return;
        }

        View view = selectedViews.get(0);

        if (0 == (getControlFlags(view) & 0x00000001)) {
            return;
        }

        dirty = true;

        float x = event.getX();
        float y = event.getY();

        NodeLayoutParams lpp = (NodeLayoutParams) view.getLayoutParams();
        PosterNodeLayoutParams layoutParams = lpp.node.mLayoutParams;

        layoutParams.mAnchorX = (int)(startAnchorX + x - downX);
        layoutParams.mAnchorY = (int)(startAnchorY + y - downY);

        lastX = x;
        lastY = y;

        requestLayout();

        for (PosterListener listener : listeners) {
            listener.onViewTransformed(view, poster, lpp.node, indexOfChild(view));
        }
    }

    /**
     * The icons are centered on the same transformed corners the hit tests use. Each half-size is
     * handleRadius/scale/2, so with an 80 px touch area at scale 1 an icon is 40x40 inside an
     * 80x80 touch square.
     */
    public final void drawControls(Canvas canvas, View view) {
        if (view == null) {
            return;
        }

        // draw outline
        drawOutline(view, canvas);

        float scale = getScaleX();
        float rotation = view.getRotation();
        float viewScale = view.getScaleX();

        // get view bounds
        float left = view.getLeft();
        float top = view.getTop();
        float right = view.getRight();
        float bottom = view.getBottom();

        // draw delete icon
        float px = (left + right) / 2;
        float py = (top + bottom) / 2;
        int controlFlags = getControlFlags(view);
        if (deleteIcon != null && (controlFlags & 0x00000002) != 0) {
            int size = (int)(handleRadius / scale / 2);

            points[0] = left;
            points[1] = top;
            buildTransformMatrix(viewScale, rotation, px, py).mapPoints(points);

            deleteIcon.setBounds((int)(points[0] - size), (int)(points[1] - size), (int)(points[0] + size), (int)(points[1] + size));
            deleteIcon.draw(canvas);
        }

        // draw edit icon
        if (editIcon != null && (controlFlags & 0x00000004) != 0 && !viewsDisabled) {
            int size = (int)(handleRadius / scale / 2);

            points[0] = right;
            points[1] = top;
            buildTransformMatrix(viewScale, rotation, px, py).mapPoints(points);

            editIcon.setBounds((int)(points[0] - size), (int)(points[1] - size), (int)(points[0] + size), (int)(points[1] + size));
            editIcon.draw(canvas);
        }

        // draw scale icon
        if (scaleIcon != null && (controlFlags & 0x00000008) != 0) {
            int size = (int)(handleRadius / scale / 2);

            points[0] = right;
            points[1] = bottom;
            buildTransformMatrix(viewScale, rotation, px, py).mapPoints(points);

            scaleIcon.setBounds((int)(points[0] - size), (int)(points[1] - size), (int)(points[0] + size), (int)(points[1] + size));
            scaleIcon.draw(canvas);
        }
    }

    /**
     * Outlines the view's transformed rectangle by mapping its four corners. The stroke width is
     * divided by this layout's scale so it looks the same on screen at any poster scale.
     */
    public final void drawOutline(View view, Canvas canvas) {
        // get view bounds
        float left = view.getLeft();
        float top = view.getTop();
        float right = view.getRight();
        float bottom = view.getBottom();

        // draw view border
        Matrix mat0 = buildTransformMatrix(view.getScaleX(), view.getRotation(), (left + right) / 2, (top + bottom) / 2);
        points[0] = left;
        points[1] = top;
        mat0.mapPoints(points);
        borderPath.reset();
        borderPath.moveTo(points[0], points[1]);
        points[0] = right;
        points[1] = top;
        mat0.mapPoints(points);
        borderPath.lineTo(points[0], points[1]);
        points[0] = right;
        points[1] = bottom;
        mat0.mapPoints(points);
        borderPath.lineTo(points[0], points[1]);
        points[0] = left;
        points[1] = bottom;
        mat0.mapPoints(points);
        borderPath.lineTo(points[0], points[1]);
        borderPath.close();
        float scale = getScaleX();
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth / scale);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(dashEffect);
        canvas.drawPath(borderPath, paint);
        // The path effect is cleared so the background fill in dispatchDraw is drawn without
        // dashes.
        paint.setPathEffect(null);
    }

    /**
     * Always resets first, so a null poster or one without layout info leaves the layout empty.
     * Only the clone is edited, and the caller's PosterInfo is left alone.
     */
    public void setPoster(PosterInfo posterInfo) {
        reset();

        if (posterInfo == null) {
            return;
        }

        PosterLayoutInfo layoutInfo = posterInfo.mPosterLayoutInfo;
        if (layoutInfo == null) {
            return;
        }

        poster = posterInfo.clone();
        layoutInfo = poster.mPosterLayoutInfo;

        // init poster's layout and background
        setPosterSize(layoutInfo.mWidth, layoutInfo.mHeight);
        setPosterBackgroundColor(layoutInfo.mBackgroundColor);

        if (CollectionUtils.isEmpty(layoutInfo.mNodes)) {
            return;
        }

        // Node types 1 and 4 become text views, 0 and 3 image views and 2 a generic view; any
        // other type gets no view.
        for (PosterNode node : layoutInfo.mNodes) {
            View view = null;
            switch (node.mType) {
                case 1:
                    view = createTextView(node);
                    break;
                case 4:
                    if (TextUtils.isEmpty(node.mText)) {
                        // init random text once
                        node.mText = PoemSelector.nextPoem(poster.mId, node);
                    }
                    view = createTextView(node);
                    break;
                case 0:
                    view = createImageView(node);
                    break;
                case 3:
                    view = createImageView(node);
                    break;
                case 2:
                    view = createGenericView(node);
                    break;
            }

            // Nodes marked for guide focus start out selected, and drawBorders leaves them out of
            // the general outline pass.
            if (node.mLayoutParams.mIsGuideFocus) {
                if (view != null) {
                    selectedViews.add(view);
                }
            }

        }

        // addView set dirty through onViewAdded for each child; loading a poster is not counted as
        // an edit.
        dirty = false;
    }

    public final View createGenericView(PosterNode node) {
        View view = PosterViewFactory.createView(poster, node);
        addView(view);
        return view;
    }

    public final View createImageView(PosterNode node) {
        KwaiImageView imageView = (KwaiImageView) PosterViewFactory.createView(poster, node);
        addView(imageView);
        return imageView;
    }

    /**
     * Each text view gets a PosterTextWatcher bound to this layout before it is added.
     */
    public final TextView createTextView(PosterNode node) {
        TextView view = (TextView) PosterViewFactory.createView(poster, node);
        view.addTextChangedListener(new PosterTextWatcher(this));
        addView(view);
        return view;
    }

    public void setClear(boolean clear) {

    }

    public void setPosterBackgroundColor(int color) {
        if (posterBackgroundColorValue != color) {
            posterBackgroundColorValue = color;
            invalidate();
        }
    }

    /**
     * removeAllViews runs onViewRemoved for each child, so listeners get onViewDetached for every
     * old view. Editing is switched off, so callers must call setEditable after setPoster.
     */
    public void reset() {
        selectedViews.clear();
        bordersVisible = true;
        poster = null;
        setPosterBackgroundColor(0);

        // remove all children
        removeAllViews();

        dirty = false;
        backgroundHidden = false;

        editable = false;

        // trigger redraw
        invalidate();
    }

    /**
     * Rebinds only the first child whose node equals the given one, but marks the layout dirty
     * even if none matched.
     */
    public void updateNodeView(PosterNode node) {
        // find view
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            NodeLayoutParams layoutParams = (NodeLayoutParams) view.getLayoutParams();
            if (Objects.equals(layoutParams.node, node)) {
                PosterViewFactory.bindView(view, poster, node);

                for (PosterListener listener : listeners) {
                    listener.onViewTransformed(view, poster, node, i);
                }
                break;
            }
        }

        dirty = true;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setDirty(PosterLayout layout, boolean dirty) {
        layout.dirty = dirty;
        return dirty;
    }

    /**
     * Replaces the poster's node list with the children's nodes in child order, so saved order
     * follows z-order. The list is changed in place, and the held clone is returned, not a copy.
     */
    public PosterInfo getPoster() {
        if (poster == null || poster.mPosterLayoutInfo == null) {
            return poster;
        }

        List<PosterNode> nodes = poster.mPosterLayoutInfo.mNodes;
        if (!CollectionUtils.isEmpty(nodes)) {
            nodes.clear();
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            NodeLayoutParams layoutParams = (NodeLayoutParams)child.getLayoutParams();
            nodes.add(layoutParams.node);
        }

        return poster;
    }

    public void setViewsEnabled(boolean enabled) {
        viewsDisabled = enabled;
        for (View selectedView : selectedViews) {
            selectedView.setEnabled(enabled);
        }
    }

    public void setStickerOnly(boolean stickerOnly) {
        this.stickerOnly = stickerOnly;
    }

    public void setPosterSize(int width, int height) {
        if (posterWidth != width || posterHeight != height) {
            posterWidth = width;
            posterHeight = height;
            requestLayout();
        }
    }

    /**
     * Clears the selection, then selects the background node's view, tells listeners editing has
     * started and marks the layout dirty.
     */
    public void selectBackground() {
        if (poster == null || poster.mPosterLayoutInfo == null) {
            return;
        }

        if (!editable) {
            return;
        }

        List<PosterNode> nodes = poster.mPosterLayoutInfo.mNodes;
        if (CollectionUtils.isEmpty(nodes)) {
            return;
        }

        setTargetView(null);

        PosterNode backgroundNode = getBackgroundNode();
        if (backgroundNode == null) {
            return;
        }

        View target = findViewByNode(backgroundNode);
        selectedViews.add(target);
        notifyViewEditStart(target);
        dirty = true;
    }

    /**
     * Counts children whose node type is 3.
     */
    public int getGifNodeCount() {
        int gifNodeCount = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            NodeLayoutParams layoutParams = (NodeLayoutParams) view.getLayoutParams();
            if (layoutParams.node.mType == 3) {
                gifNodeCount++;
            }
        }
        return gifNodeCount;
    }

    /**
     * Builds a view only for node types 0, 1 and 3; any other type is ignored. The new view is
     * selected and focused, then the soft keyboard is hidden.
     */
    public void focusNode(PosterNode posterNode) {
        View newView = null;
        switch (posterNode.mType) {
            case 0:
                newView = createImageView(posterNode);
                break;
            case 1:
                newView = createTextView(posterNode);
                break;
            case 3:
                newView = createImageView(posterNode);
                break;
        }

        if (newView == null) {
            return;
        }

        setTargetView(newView);
        newView.requestFocus();
        hideKeyboard();
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    public void setTargetDeleteIcon(Drawable drawable) {
        deleteIcon = drawable;
        invalidate();
    }

    public void setTargetEditIcon(Drawable drawable) {
        editIcon = drawable;
        invalidate();
    }

    public void setTargetScaleIcon(Drawable drawable) {
        scaleIcon = drawable;
        invalidate();
    }

    /**
     * Adding the same listener twice has no effect.
     */
    public void addListener(PosterListener listener) {
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    public void removeListener(PosterListener listener) {
        listeners.remove(listener);
    }

    /**
     * Bit 0x1 allows moving, 0x2 the delete handle, 0x4 the edit handle and 0x8 the scale handle
     * and pinch. A view with other layout params gets all four bits. A value of 0 keeps the view
     * out of hit testing and outlining.
     */
    public final int getControlFlags(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof NodeLayoutParams) {
            NodeLayoutParams lpp = (NodeLayoutParams)layoutParams;
            return lpp.node.mLayoutParams.mControlFlag;
        } else {
            return 0x0000000F;
        }
    }

    /**
     * For each node of type 4, a new text is set on its view, and a view is created first if none
     * exists. Only views that already existed get onViewTransformed, since new ones were already
     * reported through onViewAdded. All refreshed views end up selected together.
     */
    public void refreshTextNodes() {
        if (poster == null || poster.mPosterLayoutInfo == null) {
            return;
        }

        if (!editable) {
            return;
        }

        List<PosterNode> nodes = poster.mPosterLayoutInfo.mNodes;
        if (CollectionUtils.isEmpty(nodes)) {
            return;
        }
        setTargetView(null);
        for (PosterNode node : nodes) {
            if (node.mType != 4) {
                continue;
            }
            TextView textView = (TextView) findViewByNode(node);
            boolean updateOnly = true;
            if (textView == null) {
                updateOnly = false;
                textView = createTextView(node);
            }
            textView.setText(PoemSelector.nextPoem(poster.mId, node));
            if (updateOnly) {
                for (PosterListener listener : listeners) {
                    listener.onViewTransformed(textView, poster, node, indexOfChild(textView));
                }
            }
            selectedViews.add(textView);
            dirty = true;
        }
    }

    /**
     * Leaves at most one view selected, and hides the outline of all children.
     */
    public void setTargetView(View targetView) {
        bordersVisible = false;
        selectedViews.clear();
        if (targetView != null) {
            selectedViews.add(targetView);
        }
        invalidate();
    }

    /**
     * Children are drawn inside the poster clip, so parts outside the poster area are hidden.
     * Outlines and handles are drawn after the clip is restored so they can reach past the poster
     * edge. With backgroundHidden set, the children are skipped too.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Until a poster size is known, drawing falls back to the plain FrameLayout.
        if (posterWidth == 0 || posterHeight == 0) {
            super.dispatchDraw(canvas);
            return;
        }

        int l = getPaddingLeft();
        int t = getPaddingTop();
        int r = l + posterWidth;
        int b = t + posterHeight;

        // draw background
        if (!backgroundHidden) {
            int saveCount = canvas.save();
            canvas.clipRect(l, t, r, b);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(posterBackgroundColorValue);
            canvas.drawRect(l, t, r, b, paint);
            super.dispatchDraw(canvas);

            canvas.restoreToCount(saveCount);
        }

        // draw border
        drawBorders(canvas);

        // draw controls
        for (View view : selectedViews) {
            drawControls(canvas, view);
        }
    }

    /**
     * Outlines every child that has control flags and is not marked for guide focus.
     */
    public final void drawBorders(Canvas canvas) {
        if (!bordersVisible) {
            return;
        }

        int count = getChildCount();
        for (int index = 0; index < count; ++index) {
            View view = getChildAt(index);
            NodeLayoutParams lpp = (NodeLayoutParams) view.getLayoutParams();
            if (getControlFlags(view) == 0) {
                continue;
            }
            if (lpp.node.mLayoutParams.mIsGuideFocus) {
                continue;
            }
            drawOutline(view, canvas);
        }
    }

    public View findViewByNode(PosterNode node) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            NodeLayoutParams lpp = (NodeLayoutParams) view.getLayoutParams();
            if (Objects.equals(lpp.node, node)) {
                return view;
            }
        }

        return null;
    }

    /**
     * Removes only the first matching child; removeView then runs onViewRemoved, which handles the
     * selection and the listeners.
     */
    public void removeNodeView(PosterNode node) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            NodeLayoutParams lpp = (NodeLayoutParams) view.getLayoutParams();
            if (Objects.equals(lpp.node, node)) {
                removeView(view);
                break;
            }
        }
    }

    /**
     * Keeps children sorted by level. A negative or too large index puts the child after the last
     * child whose level is not higher; otherwise sortedBegin, the index of the last lower-level
     * child found from the start (0 if none), is added to the index. With levels [0,0,1,1,2] and a
     * new level-1 view at index -1, sortedEnd is 3, so it is inserted at 4, just below the level-2
     * view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        int level = getLevel(child);

        int sortedBegin = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View next = getChildAt(i);
            if (getLevel(next) >= level) {
                break;
            }
            sortedBegin = i;
        }

        int sortedEnd = childCount - 1;
        for (int i = childCount - 1; i >= 0; --i) {
            View next = getChildAt(i);
            if (getLevel(next) <= level) {
                break;
            }
            sortedEnd = i - 1;
        }

        // insert after the last view whose level is not higher
        if (index < 0 || index >= sortedEnd + 1) {
            index = sortedEnd + 1;
        } else {
            index += sortedBegin;
        }

        super.addView(child, index, params);
    }

    /**
     * The reported index is the child's position after level sorting, which can differ from the
     * one asked for. Every child must carry NodeLayoutParams with node set, since it is cast and
     * dereferenced here.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        NodeLayoutParams lpp = (NodeLayoutParams)child.getLayoutParams();
        for (PosterListener listener : listeners) {
            listener.onViewAdded(child, poster, lpp.node, indexOfChild(child));
        }

        dirty = true;
    }

    /**
     * Drops the child from the selection before the listeners hear of it, so a view that was
     * deleted or moved never stays selected.
     */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);

        if (selectedViews.contains(child)) {
            selectedViews.remove(child);
        }

        NodeLayoutParams lpp = (NodeLayoutParams)child.getLayoutParams();
        for (PosterListener listener : listeners) {
            listener.onViewDetached(child, lpp.node);
        }

        dirty = true;
    }

    @Override
    public NodeLayoutParams generateDefaultLayoutParams() {
        return new NodeLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Layout params converted from other types carry no node. Callers therefore supply
     * NodeLayoutParams with node set, which checkLayoutParams then accepts as they are.
     */
    @Override
    public NodeLayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return new NodeLayoutParams(layoutParams.width, layoutParams.height);
    }

    @Override
    public NodeLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new NodeLayoutParams(getContext(), attrs);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof NodeLayoutParams && super.checkLayoutParams(p);
    }

    /**
     * Scales the whole layout so the poster, plus a handleRadius margin, fits the given space. The
     * children and padding are then measured in unscaled poster units. With a 1000x1000 space, a
     * 500x1000 poster and a 40 px radius, the height limits the scale to 960/1000=0.96. The layout
     * is then 1041x1041 units with 270/271 side and 20/21 vertical padding centering the poster.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (posterWidth == 0 || posterHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        float scaleX = (widthSize - handleRadius) / (float)posterWidth;
        float scaleY = (heightSize - handleRadius) / (float)posterHeight;
        float scale = widthSize * posterHeight > heightSize * posterWidth ? scaleY : scaleX;
        // The dash lengths are divided by the scale so dashes keep the same on-screen length; they
        // are rebuilt only when the scale changes.
        if (getScaleX() != scale || dashEffect == null) {
            float dash = dashWidth / scale;
            dashEffect = new DashPathEffect(new float[] { dash, dash }, 0);
        }
        setScaleX(scale);
        setScaleY(scale);

        int scaledWidth = (int)(widthSize / scale);
        int scaledHeight = (int)(heightSize / scale);

        int paddingLeft = (int)((scaledWidth - posterWidth) / 2f);
        int paddingTop = (int)((scaledHeight - posterHeight) / 2f);

        setPadding(paddingLeft,
                paddingTop,
                scaledWidth - posterWidth - paddingLeft,
                scaledHeight - posterHeight - paddingTop);

        // Measure children
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            PosterNode node = ((NodeLayoutParams)view.getLayoutParams()).node;
            PosterNodeLayoutParams layoutParams = node.mLayoutParams;

            // Each child may use the whole scaled area less its node's margins, and it is measured
            // AT_MOST so it can be smaller.
            int w = scaledWidth - layoutParams.mMarginH;
            int h = scaledHeight - layoutParams.mMarginV;
            int widthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST);
            measureChild(view, widthSpec, heightSpec);
            // Text nodes are measured twice: once to learn their content size, then again after
            // padding is added around it.
            if (node.mType == 1 || node.mType == 4) {
                measureChildFixed(view, widthSpec, heightSpec);
            }
        }

        // Use custom dimensions
        setMeasuredDimension(scaledWidth, scaledHeight);
    }

    /**
     * Pads text views whose content would look smaller than handleSize on screen. At scale 0.96
     * with a 96 px handleSize, a 50-unit wide content is 48 px on screen, so it gets
     * (96-48)/2/0.96=25 units each side. Wider content gets handlePadding, and tall enough content
     * gets no vertical padding. Subtracting the view's current padding first keeps repeated
     * measures stable.
     */
    public final void measureChildFixed(View view, int widthSpec, int heightSpec) {
        float scale = getScaleX();
        int padding = handlePadding;
        int paddingH = 0;

        float w = (view.getMeasuredWidth() - view.getPaddingLeft() - view.getPaddingRight()) * scale;
        if (w < handleSize) {
            paddingH = (int)((handleSize - w) / 2 / scale);
        } else {
            paddingH = padding;
        }

        int paddingV = 0;
        float h = (view.getMeasuredHeight() - view.getPaddingTop() - view.getPaddingBottom()) * scale;
        if (h < handleSize) {
            paddingV = (int)((handleSize - h) / 2 / scale);
        } else {
            paddingV = 0;
        }
        view.setPadding(paddingH, paddingV, paddingH, paddingV);
        measureChild(view, widthSpec, heightSpec);
    }

    /**
     * Positions each child from its node's anchor through PosterViewFactory, offset by this
     * layout's padding so anchors are relative to the poster area.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (posterWidth == 0 || posterHeight == 0) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            NodeLayoutParams lpp = (NodeLayoutParams) child.getLayoutParams();
            PosterNodeLayoutParams layoutParams = lpp.node.mLayoutParams;

            int x = PosterViewFactory.getAnchorXOffset(lpp.node, child.getMeasuredWidth()) + getPaddingLeft();
            int y = PosterViewFactory.getAnchorYOffset(lpp.node, child.getMeasuredHeight()) + getPaddingTop();

            // For text nodes the padding added in measureChildFixed is pushed outward, so the text
            // content, not the padded box, lines up with the anchor edge.
            if (lpp.node.mType == 1 || lpp.node.mType == 4) {
                switch (layoutParams.mAnchorPoint) {
                    case 0: // LEFT TOP
                    case 1: // CENTER TOP
                    case 2: // RIGHT TOP
                        y -= child.getPaddingTop();
                        break;
                    case 6: // LEFT BOTTOM
                    case 7: // CENTER BOTTOM
                    case 8: // RIGHT BOTTOM
                        y += child.getPaddingBottom();
                        break;
                }
                switch (layoutParams.mAnchorPoint) {
                    case 0: // LEFT TOP
                    case 3: // LEFT CENTER
                    case 6: // LEFT BOTTOM
                        x -= child.getPaddingLeft();
                        break;
                    case 2: // RIGHT TOP
                    case 5: // RIGHT CENTER
                    case 8: // RIGHT BOTTOM
                        x += child.getPaddingRight();
                        break;
                }
            }

            int l = x;
            int r = x + child.getMeasuredWidth();
            int t = y;
            int b = y + child.getMeasuredHeight();
            child.layout(l, t, r, b);
        }
    }

    /**
     * Views without NodeLayoutParams count as level 0.
     */
    public final int getLevel(View child) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

        NodeLayoutParams lp = layoutParams instanceof NodeLayoutParams ?
                (NodeLayoutParams) layoutParams :
                null;

        return lp != null ?
                lp.node.mLayoutParams.mLevel :
                0;
    }


    /**
     * The background node is the first node of type 0 whose control flag is exactly 4, meaning
     * only the edit handle. None is returned while the layout is not editable.
     */
    private PosterNode getBackgroundNode() {
        if (poster == null || poster.mPosterLayoutInfo == null || !editable) {
            return null;
        }

        for (PosterNode node : poster.mPosterLayoutInfo.mNodes) {
            if (node.mType == 0
                    && node.mLayoutParams.mControlFlag == 4) {
                return node;
            }
        }

        return null;
    }

    public final void notifyViewDeleting(View view) {
        NodeLayoutParams lpp = (NodeLayoutParams) view.getLayoutParams();
        for (PosterListener listener : listeners) {
            listener.onViewDeleting(view, poster, lpp.node);
        }
    }

    /**
     * Sent when the edit handle is tapped, telling listeners whether the edited view holds the
     * background node.
     */
    public final void notifyViewChanged(View view) {
        NodeLayoutParams lpp = (NodeLayoutParams) view.getLayoutParams();
        PosterNode backgroundNode = getBackgroundNode();
        boolean isBackground = Objects.equals(lpp.node, backgroundNode);
        for (PosterListener listener : listeners) {
            listener.onBackgroundViewUpdated(view, poster, lpp.node, indexOfChild(view), isBackground);
        }
    }

    public final void notifyViewEditStart(View view) {
        NodeLayoutParams lpp = (NodeLayoutParams) view.getLayoutParams();
        for (PosterListener listener : listeners) {
            listener.onViewEditStart(view, poster, lpp.node, indexOfChild(view));
        }
    }

    /**
     * Raises the child only if the next sibling has the same level, so it never passes a view of a
     * higher level. It does this by removing and re-adding it, which fires onViewDetached and
     * onViewAdded and sets the child's selection again. With levels [0,1(A),1,2], A moves from
     * index 1 to 2.
     */
    @Override
    public void bringChildToFront(View child) {
        int index = indexOfChild(child);
        int count = getChildCount();
        if (index < count - 1) {
            int level = getLevel(child);

            // check if there are same level views after target view
            View next = getChildAt(index + 1);
            if (level == getLevel(next)) {
                boolean selected = selectedViews.contains(child);
                removeView(child);
                addView(child);
                if (selected) {
                    setTargetView(child);
                }
            }
        }
    }

    /**
     * Layout params that tie each child to the PosterNode it displays; almost every method here
     * reads node without a null check.
     */
    public static class NodeLayoutParams extends FrameLayout.LayoutParams {

        public PosterNode node;

        public NodeLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public NodeLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
