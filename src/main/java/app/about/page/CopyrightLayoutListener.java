package app.about.page;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 布局高度调整监听器。
 *
 * <p>根据内容高度与滚动区域高度的差值，调整文本的上边距。
 */
public class CopyrightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AboutFragment fragment;
    
    public CopyrightLayoutListener(AboutFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so later layout passes, including the one
        // requestLayout triggers, do not add the margin again.
        AboutFragment.getCopyRightView(fragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int scrollViewHeight = AboutFragment.getScrollView(fragment).getMeasuredHeight();
        int contentHeight = AboutFragment.getContentLayout(fragment).getMeasuredHeight();
        if (scrollViewHeight > contentHeight) {
            LinearLayout.LayoutParams layoutParams
                    = (LinearLayout.LayoutParams) AboutFragment.getCopyRightView(fragment).getLayoutParams();
            // For example, a 1200 px scroll view and 900 px of content give a top margin of 300
            // px. When the content fills or exceeds the scroll view, nothing changes. The cast
            // requires the text's parent to be a LinearLayout.
            layoutParams.topMargin = scrollViewHeight - contentHeight;
            AboutFragment.getCopyRightView(fragment).getParent().requestLayout();
        }
    }
}
