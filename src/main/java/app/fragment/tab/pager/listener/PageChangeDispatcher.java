/*
 * Turns ViewPager page-change callbacks into TabPageListener calls. bind creates a dispatcher and
 * registers it on the pager through a PageChangeForwarder. For scrolling, it compares position
 * plus offset with the previous value to find the direction, then reports a source page, a target
 * page and the fraction of progress toward it.
 */
package app.fragment.tab.pager.listener;

import androidx.viewpager.widget.ViewPager;

public class PageChangeDispatcher {

    // 观察者
    public TabPageListener listener;

    // 最后一个 position
    public double lastPosition;

    public void setListener(TabPageListener listener) {
        this.listener = listener;
    }

    /**
     * 构造
     */
    public static void bind(ViewPager pager, TabPageListener tabPageListener) {
        PageChangeDispatcher listener = new PageChangeDispatcher();
        // 设置观察者 tabPageListener
        listener.setListener(tabPageListener);
        // 当前类被 转发
        pager.addOnPageChangeListener(new PageChangeForwarder(listener));
    }

    /**
     * @param state ==0 代表完成
     */
    public void dispatchScrollState(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }

    /**
     * 滚动时 回调
     */
    public void dispatchScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // true 代表 往左划动
        boolean left = lastPosition <= position + positionOffset;
        //评估当前位置
        double currentPosition = position + positionOffset;
        // An unchanged value sends no callback and keeps lastPosition.
        if (currentPosition == lastPosition) return;

        int targetPosition;
        float targetOffset;
        if (left) {
            // Example: last 1.0, position 1, offset 0.3 gives current 1.3, so the left branch
            // runs; position becomes 2, target 1, offset 0.3. With last 1.5, position 1, offset
            // 0.2, current 1.2 is smaller, so target is 2 and offset 0.8.
            if (positionOffset != 0) position += 1;
            targetPosition = position - 1;
            targetOffset = positionOffset == 0 ? 1f : positionOffset;
        } else {
            targetPosition = position + 1;
            targetOffset = 1 - positionOffset;
        }
        if (listener != null) {
            // 回调 观察者
            listener.onPageScrolled(position, targetPosition, targetOffset);
        }
        // Stored after the callback, so the next event is compared with this one; it starts at
        // 0.0.
        lastPosition = currentPosition;
    }

    public void dispatchSelected(int position) {
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }
}
