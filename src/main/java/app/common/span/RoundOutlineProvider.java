/*
 * Gives a view a rounded-rectangle outline that covers its measured size from the origin with a
 * fixed corner radius; clipping to it also needs the view's clipToOutline to be enabled.
 */
package app.common.span;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角实现裁剪的ViewOutlineProvider
 *
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    public final float radius;

    public RoundOutlineProvider(float r) {
        radius = r;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), radius);
    }
}
