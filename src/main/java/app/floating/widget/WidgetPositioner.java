package app.floating.widget;

import android.view.View;
import android.view.WindowManager;

/**
 * 用于调整悬浮窗位置
 */
public class WidgetPositioner {
    /**
     * 悬浮窗口
     */
    final View view;

    /**
     * 窗口操作
     */
    final WindowViewOperations windowOperations;

    /**
     * Moves one view through the given operations. x and y are pixels from the window's top-left
     * corner.
     */
    public WidgetPositioner(WindowViewOperations windowOperations, View view) {
        this.view = view;
        this.windowOperations = windowOperations;
    }

    /**
     * 设置悬浮窗口位置
     *
     * @param posX pos x
     * @param posY pos y
     */
    public void setPosition(int posX, int posY) {
        // This is the view's own params object, so these writes apply even while the view is
        // detached.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        params.x = posX;
        params.y = posY;
        // Before attachment only the params change, and the new position takes effect when the
        // view is added.
        if (view.getWindowToken() != null && view.getParent() != null) {
            windowOperations.updateViewLayout(view,params);
        }
    }

    /**
     * 悬浮窗口 pos y
     *
     * @return pos y
     */
    public int getPosY() {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        return params.y;
    }

    /**
     * 悬浮窗口width
     *
     * @return width
     */
    public int getWidth() {
        // Zero until the view has been laid out.
        return view.getWidth();
    }

    /**
     * 悬浮窗口 pos x
     *
     * @return pos x
     */
    public int getPosX() {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        return params.x;
    }
}
