/*
 * Shows one tab view per page of a ViewPager inside a horizontally scrolling LinearLayout, and
 * draws a rounded indicator bar under the current tab. setViewPager must come first, because it
 * requires an adapter and populateTabs reads the pager to build the tabs. After that, page-scroll
 * callbacks keep currentPosition and positionOffset up to date and move the strip's scrollX;
 * onDraw turns those two fields into the indicator rectangle. Two extra page listeners blend tab
 * text colors and tab scale and width during a swipe. Touch and scroll events on the strip itself
 * go to the registered OnScrollListeners.
 */
package com.dalrario.kwik.app.fragment.tab.widget;

import android.animation.FloatEvaluator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.app.R;
import app.fragment.tab.pager.listener.PageChangeDispatcher;
import app.fragment.tab.pager.listener.PageListenerUtil;
import app.fragment.tab.pager.listener.TabPageListener;
import app.fragment.tab.pager.strip.DotTextView;
import app.fragment.tab.pager.strip.MeasureRunnable;
import app.fragment.tab.pager.strip.SavedStateCreator;
import app.fragment.tab.pager.strip.ScrollRunnable;
import app.util.ColorUtils;
import app.util.DensityUtils;
import app.util.LayoutUtils;
import app.util.click.ClickBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A horizontal scrolling tab strip for a {@link ViewPager}, with {@link Tab} views,
 * an indicator and scroll listeners.
 */
public final class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Converts 8dp to pixels; onLayout uses it to decide whether the last tab that crosses the
     * right edge is cut badly enough to recompute the spacing.
     */
    public static final int TAB_CUT_THRESHOLD = DensityUtils.dpToPx(8.0f);
    /**
     * Offset within currentPosition in the range 0 to 1; onPageScrolled stores it and onDraw reads
     * it.
     */
    public float positionOffset;
    public int currentPosition;
    public int indicatorMarginBottom;
    public int tabSpaceMargin;
    public int indicatorWidth;
    public int tabCount;
    public int tabNormalColor;
    public int tabSelectedColor;
    /**
     * Left edge of the tab at initScrollPosition, captured in onLayout and subtracted from the
     * scroll target in scrollMode 0.
     */
    public int initialScrollOffset = 1;
    public int indicatorHeight;
    public int autoTabSpaceMargin;
    /**
     * 0 allows the automatic spacing in onLayout; 1 makes onMeasure share the width evenly when
     * all tabs fit.
     */
    public int mode;
    /**
     * Width at the last auto-spacing pass; onLayout skips the pass while the width is unchanged,
     * so the relayout caused by populateTabs does not loop.
     */
    public int lastMeasuredWidth;
    /**
     * 0 scrolls the current tab toward the start edge, 1 centers it, and any other value makes
     * computeScrollX return 0.
     */
    public int scrollMode = 0;
    public int initScrollPosition = 1;
    public int indicatorCornerRadius;
    public int indicatorColor;
    /**
     * Only read and written through the static accessors below.
     */
    public int selectedPosition = -1;
    public int scrollState = 0;
    /**
     * Posted on finger lift and cancelled on each move, so it runs only once the last touch has
     * ended.
     */
    public final Runnable settleRunnable = new ScrollRunnable(this);
    public boolean autoSpaceMargin;
    public boolean canScaleTab;
    public float scaleRatio;
    public int tabTextSize;
    public Paint indicatorPaint;
    public LinearLayout tabContainer;
    public ViewPager viewPager;
    public final RectF indicatorRect = new RectF();
    /**
     * Tab index to base width, read by TabScaleListener; this class never puts entries into it and
     * exposes it through getTabScales.
     */
    public Map<Integer, Integer> tabScales = new ConcurrentHashMap<>();
    /**
     * Duplicates are kept and each listener is called in the order it was added.
     */
    public final List<OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * Every tab gets its own copy of these params in mode 1: zero width with weight 1 means equal
     * shares.
     */
    public final LinearLayout.LayoutParams tabLayoutParams =
            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
    /**
     * Bound to the main looper so settleRunnable runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches tabContainer to at least the strip's width, which gravity and the weight-1
        // params in mode 1 need to fill.
        setFillViewport(true);
        // A ViewGroup skips onDraw unless this flag is cleared, and the indicator is drawn there.
        setWillNotDraw(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Tabs scaled up by scaleRatio may grow past their bounds; turning clipping off keeps them
        // from being cut.
        tabContainer.setClipChildren(false);
        tabContainer.setClipToPadding(false);
        addView(tabContainer);

        // Every attribute falls back to a default when not set, e.g. a 3dp indicator height and a
        // 1.25 scale ratio.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xFF000000);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight,
                DensityUtils.dpToPx(3.0f));
        indicatorMarginBottom = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorMarginBottom, 0);
        indicatorWidth = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorWidth, 0);
        indicatorCornerRadius = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorCornerRadius, 0);
        tabNormalColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTabNormalColor, 0xFF888888);
        tabSelectedColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTabSelectedColor, 0xFF000000);
        tabSpaceMargin = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabSpaceMargin, 0);
        autoSpaceMargin = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTabAutoSpaceMargin, false);
        canScaleTab = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTabCanScale, false);
        scaleRatio = a.getFloat(R.styleable.PagerSlidingTabStrip_pstsTabScaleRatio, 1.25f);
        int paddingStart = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabLayoutPaddingStart, 0);
        int paddingEnd = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabLayoutPaddingEnd, 0);
        tabContainer.setPaddingRelative(paddingStart, 0, paddingEnd, 0);
        // Recycled once every value has been copied into fields.
        a.recycle();

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Static pass-throughs to fields and private methods of the strip, for code that only holds a
     * strip reference.
     */
    public static int getSelectedPosition(PagerSlidingTabStrip tabStrip) {
        return tabStrip.selectedPosition;
    }

    public static int setSelectedPosition(PagerSlidingTabStrip tabStrip, int selectedPosition) {
        return tabStrip.selectedPosition = selectedPosition;
    }

    public static int setScrollState(PagerSlidingTabStrip tabStrip, int scrollState) {
        return tabStrip.scrollState = scrollState;
    }

    public static void selectTabOf(PagerSlidingTabStrip tabStrip, int position) {
        tabStrip.setCurrentTabColor(position);
    }

    public static boolean isCanScaleTab(PagerSlidingTabStrip tabStrip) {
        return tabStrip.canScaleTab;
    }

    public static void dispatchScrollStateOf(PagerSlidingTabStrip tabStrip) {
        tabStrip.dispatchScrollState();
    }

    public static Handler getHandler(PagerSlidingTabStrip tabStrip) {
        return tabStrip.handler;
    }

    public static Map getTabScales(PagerSlidingTabStrip tabStrip) {
        return tabStrip.tabScales;
    }

    public static float getScaleRatio(PagerSlidingTabStrip tabStrip) {
        return tabStrip.scaleRatio;
    }

    public static int getSelectedTabSelectColor(PagerSlidingTabStrip tabStrip) {
        return tabStrip.tabSelectedColor;
    }

    public static int getTabNormalColor(PagerSlidingTabStrip tabStrip) {
        return tabStrip.tabNormalColor;
    }

    public static void setTabWidthOf(PagerSlidingTabStrip tabStrip, View tabView, int width) {
        tabStrip.setTabWidth(tabView, width);
    }

    public static void applyBoldTextStyle(PagerSlidingTabStrip tabStrip, DotTextView currentTabView) {
        tabStrip.setTabViewTextStyleBold(currentTabView);
    }

    public static void applyMediumTextStyle(PagerSlidingTabStrip tabStrip, DotTextView textView) {
        tabStrip.setTabViewTextStyleMedium(textView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-apply the scroll position for the current page.
        post(() -> onPageScrolled(currentPosition, positionOffset));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The indicator is recomputed on every draw, so changing currentPosition or positionOffset
        // only needs an invalidate.
        super.onDraw(canvas);
        // The layout editor and an empty strip draw no indicator; with no tabs,
        // updateIndicatorRect would find no child.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        updateIndicatorRect(this.currentPosition, this.positionOffset);
        // Draw the indicator line.
        indicatorPaint.setColor(this.indicatorColor);
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The container must be laid out first so that the getLeft values read below are current.
        super.onLayout(changed, left, top, right, bottom);
        // Remember the left edge of the tab used as the scroll offset.
        if (initScrollPosition < tabContainer.getChildCount()) {
            initialScrollOffset = tabContainer.getChildAt(initScrollPosition).getLeft();
        }

        int tabWidth;
        if (viewPager != null && lastMeasuredWidth != getWidth()) {
            lastMeasuredWidth = getWidth();
            // Runs once per width change, only in mode 0, and only until a non-zero automatic
            // margin has been stored.
            if (autoSpaceMargin && autoTabSpaceMargin == 0 && mode == 0) {
                // Reused as the available width, not as a tab's width.
                tabWidth = getMeasuredWidth();
                int hasWidth = tabContainer.getPaddingStart();
                boolean tabCut = false;
                int index;
                // Adds tab widths from the start padding until the sum first passes the available
                // width; index is then the first tab that crosses the edge, or tabCount if all
                // fit.
                for (index = 0; index < this.tabCount; ++index) {
                    View view = tabContainer.getChildAt(index);
                    hasWidth += view.getMeasuredWidth();
                    if (hasWidth > tabWidth) {
                        // The tab counts as cut when its visible part is narrower than its own
                        // start padding plus the threshold. Example: width 400, 100px tabs, tab
                        // padding 10, threshold 16: tab 4 brings the sum to 500, so 0px shows,
                        // which is under 26.
                        if (view.getMeasuredWidth() - (hasWidth - tabWidth) < view.getPaddingStart() + TAB_CUT_THRESHOLD) {
                            tabCut = true;
                        }
                        break;
                    }
                }

                // Spreads the spare space over the index-1 gaps so that tab index-1 sits about
                // half visible at the end edge. Continuing the example: 500 - (100 + 50) = 350,
                // then (400 - 0 - 350) / 3 = 16px per gap.
                if (tabCut && index > 1) {
                    int targetView = tabContainer.getChildAt(index).getMeasuredWidth();
                    int currentView = tabContainer.getChildAt(index - 1).getMeasuredWidth() / 2;
                    hasWidth -= targetView + currentView;
                    int rightWidth = this.tabContainer.getPaddingEnd();
                    tabWidth -= rightWidth;
                    autoTabSpaceMargin = (tabWidth - hasWidth) / (index - 1);
                    // Rebuilds every tab with the new margin, which starts another layout;
                    // lastMeasuredWidth stops that one from repeating this pass.
                    setTabSpaceMargin(autoTabSpaceMargin);
                } else {
                    setTabSpaceMargin(tabSpaceMargin);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int tabWidth = 0;
        int totalMeasuredWidth = this.getMeasuredWidth();

        // Sums only the tabs' measured widths, leaving out container padding and margins.
        for (int i = 0; i < tabCount; i++) {
            tabWidth += this.tabContainer.getChildAt(i).getMeasuredWidth();
        }

        // This only applies in mode 1 when all tabs fit. Every tab then gets its own copy of the
        // weight-1, zero-width params and the tabs split the width evenly. Those params carry no
        // margin, so tabSpaceMargin stops applying. A second measure is needed because the params
        // changed after the first pass.
        if (tabWidth > 0 && totalMeasuredWidth > 0 && (tabWidth <= totalMeasuredWidth) && this.mode == 1) {
            for (int i = 0; i < tabCount; i++) {
                this.tabContainer.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(this.tabLayoutParams));
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState below; another Parcelable type would
        // fail this cast.
        SavedState savedState = ((SavedState) state);
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.position;
        // Only the page index is restored; the next layout and draw place the indicator from it.
        this.requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = this.currentPosition;
        return savedState;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each listener gets the new and the previous horizontal scroll offsets.
        for (int i = 0; i < scrollListeners.size(); i++) {
            scrollListeners.get(i).onScrolled(this, l, oldl);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Only the final lift matters, since every ACTION_MOVE removes a pending post.
                handler.post(settleRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                handler.removeCallbacks(settleRunnable);
                // 1: the strip is being dragged.
                scrollState = 1;
                dispatchScrollState();
                break;
        }
        // Scrolling itself is still done by HorizontalScrollView.
        return super.onTouchEvent(ev);
    }

    public void setCanScaleTab(boolean canScaleTab) {
        this.canScaleTab = canScaleTab;
    }

    public void setGravity(int gravity) {
        this.tabContainer.setGravity(gravity);
    }

    public void setIndicatorColor(int color) {
        // onDraw reads the color on each draw, so a redraw is enough.
        this.indicatorColor = color;
        this.invalidate();
    }

    public void setInitScrollOffsetPosition(int position) {
        this.initScrollPosition = position;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Mode is read in onMeasure and onLayout, so a new layout pass applies it.
        this.tabContainer.requestLayout();
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
        this.tabContainer.requestLayout();
    }

    public void setTabSpaceMargin(int tabSpaceMargin) {
        this.tabSpaceMargin = tabSpaceMargin;
        // Margins are set only when a tab is added, so every tab is rebuilt; viewPager must
        // already be set.
        this.populateTabs();
    }

    public void setTabViewTextSize(int size) {
        this.tabTextSize = size;
        updateTabTextSize();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Without an adapter there is no page count or title to build tabs from.
        if (viewPager.getAdapter() != null) {
            // Three page listeners are registered: this one drives the scroll position and
            // selection, and the two bound through PageChangeDispatcher drive color and scale.
            viewPager.addOnPageChangeListener(new PageChangeListener());
            PageChangeDispatcher.bind(viewPager, new TabColorListener());
            PageChangeDispatcher.bind(viewPager, new TabScaleListener());
            this.populateTabs();
        } else {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (tabCount == 0) {
            return;
        }

        // HorizontalScrollView.scrollTo clamps into the scrollable range, so a negative target
        // ends up at 0.
        int newScrollX = computeScrollX(position, positionOffset);
        if (newScrollX != getScrollX()) {
            scrollTo(newScrollX, 0);
        }

        // An offset of exactly 1 means the next page is fully shown; storing it as next position
        // plus 0 lets the indicator and selection use that tab directly.
        if (positionOffset == 1.0f) {
            position++;
            positionOffset = 0.0f;
        }

        this.currentPosition = position;
        this.positionOffset = positionOffset;
    }

    public final int computeScrollX(int position, float positionOffset) {
        int newScrollX;
        // Mode 0 moves the current tab's left edge by its width plus the gap times the offset.
        // Example: left 220, width 100, gap 10, offset 0.5, start padding 20, initialScrollOffset
        // 120 gives 55, then 220 + 55 - 20 - 120 = 135.
        if (scrollMode == 0) {
            newScrollX = 0;
            // The last tab has no trailing gap, as addTab gives it no margin.
            if (position < tabContainer.getChildCount() - 1) {
                newScrollX = tabSpaceMargin;
            }

            newScrollX = (int) ((tabContainer.getChildAt(position).getWidth() + newScrollX) * positionOffset);
            newScrollX = tabContainer.getChildAt(position).getLeft() + newScrollX - tabContainer.getPaddingStart();
            // Only the first tab at rest keeps its plain position; every other state is shifted
            // back by the initial offset.
            if (position > 0 || positionOffset > 0.0f) {
                newScrollX -= initialScrollOffset;
            }
        } else {
            // Mode 1 centers the current tab and slides by the distance between the centers of the
            // two tabs.
            if (scrollMode != 1) {
                return 0;
            }

            View view = tabContainer.getChildAt(position);
            View nextView;
            if (position + 1 < tabContainer.getChildCount()) {
                nextView = tabContainer.getChildAt(position + 1);
            } else {
                nextView = null;
            }

            int leftWidth;
            if (view != null) {
                leftWidth = view.getWidth();
            } else {
                leftWidth = 0;
            }

            int rightWidth;
            if (nextView != null) {
                rightWidth = nextView.getWidth();
            } else {
                rightWidth = 0;
            }

            int tabSpaceMargin;
            if (nextView != null) {
                tabSpaceMargin = this.tabSpaceMargin;
            } else {
                tabSpaceMargin = 0;
            }

            // Example: left 300, width 100, strip 400 gives 300 + 50 - 200 = 150; a next tab of 60
            // with gap 10 at offset 0.5 adds (80 + 10) * 0.5 = 45, so 195.
            newScrollX = view.getLeft() + leftWidth / 2 - getWidth() / 2;
            tabSpaceMargin = (int) (((leftWidth + rightWidth) / 2.0F + tabSpaceMargin) * positionOffset);
            // 0 is the left-to-right layout direction; right-to-left layouts scroll the other way.
            if (ViewCompat.getLayoutDirection(this) == 0) {
                newScrollX += tabSpaceMargin;
            } else {
                newScrollX -= tabSpaceMargin;
            }
        }

        return newScrollX;
    }

    public void updateIndicatorRect(int position, float positionOffset) {
        View currentTabView = tabContainer.getChildAt(position);
        // An out-of-range position gives a null child and leaves the previous rectangle in place.
        if (currentTabView == null) {
            return;
        }
        float lineLeft = currentTabView.getLeft();
        float lineRight = currentTabView.getRight();

        // A positive indicatorWidth gives a fixed-width bar centered on the tab instead of one
        // spanning the whole tab.
        if (this.indicatorWidth > 0) {
            float midX = (currentTabView.getLeft() + currentTabView.getRight()) / 2.0f;
            lineRight = midX + this.indicatorWidth / 2.0f;
            lineLeft = midX - this.indicatorWidth / 2.0f;
        }

        // If the current view has an offset, calculate the indicator x axis.
        if (positionOffset > 0.0f && position < tabCount - 1) {
            View nextTabView = tabContainer.getChildAt(position + 1);
            float nextTabLeft = nextTabView.getLeft();
            float nextTabRight = nextTabView.getRight();

            if (this.indicatorWidth > 0) {
                float midX = (nextTabView.getLeft() + nextTabView.getRight()) / 2.0f;
                nextTabRight = midX + this.indicatorWidth / 2.0f;
                nextTabLeft = midX - this.indicatorWidth / 2.0f;
            }

            // Linear blend between the two tabs. Example: current 0 to 100, next 110 to 210,
            // offset 0.25 gives 27.5 to 127.5.
            lineLeft = positionOffset * nextTabLeft + (1.0f - positionOffset) * lineLeft;
            lineRight = positionOffset * nextTabRight + (1.0f - positionOffset) * lineRight;
        }

        int measuredHeight = getMeasuredHeight();
        indicatorRect.left = lineLeft;
        // The bar sits indicatorMarginBottom above the bottom edge and is indicatorHeight tall.
        // Example: height 48, bar 6, margin 2 gives top 40 and bottom 46.
        indicatorRect.top = measuredHeight - indicatorHeight - indicatorMarginBottom;
        indicatorRect.right = lineRight;
        indicatorRect.bottom = measuredHeight - indicatorMarginBottom;
    }

    private void setCurrentTabColor(int currentTabPosition) {
        // Exactly one child is selected, which switches the ColorStateList from
        // updateTabTextColors to the selected color; a position out of range clears them all.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setSelected(i == currentTabPosition);
        }
    }

    private void setCurrentTabScale(int currentTabPosition) {
        // Without scaling enabled, tabs keep scale 1 and their measured widths.
        if (!canScaleTab) {
            return;
        }

        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View view = tabContainer.getChildAt(i);
            // A MeasureRunnable is queued for each child through LayoutUtils.postWhenLaidOut,
            // while the current tab is scaled at once below.
            LayoutUtils.postWhenLaidOut(view, new MeasureRunnable(this, i, view, currentTabPosition));
        }

        View tabView = tabContainer.getChildAt(currentTabPosition);
        if (tabView != null) {
            tabView.setScaleX(scaleRatio);
            tabView.setScaleY(scaleRatio);
        }
    }

    public void setTabColors(int normalColor, int selectedColor) {
        this.tabNormalColor = normalColor;
        this.tabSelectedColor = selectedColor;
        // Applies the new colors to the existing tabs without rebuilding them.
        updateTabTextColors();
    }

    private void setTabViewTextStyleBold(DotTextView tabView) {
        // A failure here is printed and the tab keeps its previous typeface.
        try {
            tabView.setTypeface(null, Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTabViewTextStyleMedium(DotTextView targetView) {
        try {
            targetView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addScrollListener(OnScrollListener listener) {
        // Null listeners are dropped so the dispatch loops never call through null.
        if (listener != null) {
            scrollListeners.add(listener);
        }
    }

    public void populateTabs() {
        // Builds from scratch: every old tab view and its margin is discarded.
        tabContainer.removeAllViews();
        // tabCount has to be set before addTab runs, because addTab uses it to leave the last tab
        // without a trailing margin.
        tabCount = viewPager.getAdapter().getCount();

        for (int i = 0; i < tabCount; i++) {
            // Adapters implementing TabProvider supply their own Tab; otherwise each tab is tagged
            // with its index as a string and uses the page title.
            if (viewPager.getAdapter() instanceof Tab.TabProvider) {
                addTab(i, ((Tab.TabProvider) viewPager.getAdapter()).getTab(i));
            } else {
                String defaultTag = Integer.toString(i);
                Tab tab = new Tab(defaultTag, viewPager.getAdapter().getPageTitle(i));
                addTab(i, tab);
            }
        }

        // Colors, size, selection and scale are applied after all tabs exist, since each pass
        // loops over the container's children.
        updateTabTextColors();
        updateTabTextSize();
        setCurrentTabColor(viewPager.getCurrentItem());
        setCurrentTabScale(viewPager.getCurrentItem());
    }

    @SuppressWarnings("unchecked")
    public <VIEW extends View> VIEW getTabView(int position) {
        // The caller picks the type; a mismatch fails with ClassCastException where the result is
        // assigned, and an index out of range returns null.
        return (VIEW) tabContainer.getChildAt(position);
    }

    public final void addTab(final int position, Tab tab) {
        View tabView = tab.createView(viewPager, position);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Only the right margin is set, which gives the gap that computeScrollX and onLayout add
        // between tabs.
        if (position != tabCount - 1) {
            lp.setMargins(0, 0, tabSpaceMargin, 0);
        }
        tabContainer.addView(tabView, position, lp);
    }

    public final void updateTabTextColors() {
        int count = tabContainer.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View tabView = tabContainer.getChildAt(i);
                // Custom tab views that are not DotTextView keep their own colors.
                if (tabView instanceof DotTextView) {
                    ((DotTextView) tabView).setTextColor(new ColorStateList(new int[][] {
                            new int[] { android.R.attr.state_selected, android.R.attr.state_enabled }, StateSet.WILD_CARD }, new int[] {
                            tabSelectedColor, tabNormalColor }));
                }
            }
        }
    }

    public final void updateTabTextSize() {
        // A size of 0 keeps each tab's own text size.
        if (tabTextSize > 0) {
            int count = tabContainer.getChildCount();
            if (count > 0) {
                for (int j = 0; j < count; j++) {
                    View view = tabContainer.getChildAt(j);
                    if (view instanceof DotTextView) {
                        ((DotTextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextSize);
                    }
                }

            }
        }
    }

    public final void dispatchScrollState() {
        for (int i = 0; i < scrollListeners.size(); i++) {
            // Sends the stored scrollState, so it must be set before this call.
            scrollListeners.get(i).onScrollStateChanged(this, scrollState);
        }
    }

    public final void setTabWidth(View view, int width) {
        // A width of 0, which TabScaleListener passes for tabs with no recorded width, leaves the
        // layout width unchanged.
        if (width <= 0) {
            return;
        }
        view.getLayoutParams().width = width;
        view.requestLayout();
    }

    /**
     * Describes one tab: a tag, a title and an optional custom view, plus the view and position
     * stored by createView.
     */
    public static class Tab {
        public String tag;
        public View view;
        public CharSequence text;
        public View customView;
        public View.OnClickListener clickListener;
        public int position;

        public Tab(String tag) {
            this.tag = tag;
        }

        public Tab(String tag, CharSequence text) {
            this(tag);
            this.text = text;
        }

        public Tab(String tag, CharSequence text, View customView) {
            this(tag, text);
            this.customView = customView;
        }

        public View createView(final ViewPager pager, final int position) {
            // Remembers the position and the view for this tab.
            this.position = position;
            if (customView != null) {
                view = customView;
            } else {
                view = new DotTextView(pager.getContext());
            }
            // The title is set only on DotTextView, so a custom view shows whatever it already
            // holds.
            if (view instanceof DotTextView) {
                ((DotTextView) view).setText(text);
            }

            // clickListener is read at click time, so one set after createView still runs, before
            // the pager switches to this tab.
            ClickBinder.bind(view, v -> {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                pager.setCurrentItem(position);
            });

            return view;
        }

        public String getTag() {
            return tag;
        }

        public View getView() {
            return view;
        }

        public CharSequence getText() {
            return text;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public interface TabProvider {
            Tab getTab(int position);
        }
    }

    private final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        PageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Positions without a tab view are ignored, for example when the adapter grew before
            // populateTabs ran again.
            if (position >= tabContainer.getChildCount()) {
                return;
            }

            PagerSlidingTabStrip.this.onPageScrolled(position, positionOffset);
            PagerSlidingTabStrip.this.invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Updates the selected state so the ColorStateList shows the selected color on the new
            // tab.
            selectTabOf(PagerSlidingTabStrip.this, position);
            PagerSlidingTabStrip.this.invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the strip snaps to the current page with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                PagerSlidingTabStrip.this.onPageScrolled(viewPager.getCurrentItem(), 0.0F);
            }

        }
    }

    public interface OnScrollListener {
        void onScrolled(PagerSlidingTabStrip tabStrip, int scrollX, int oldScrollX);

        void onScrollStateChanged(PagerSlidingTabStrip tabStrip, int state);
    }

    /**
     * Parcels the current page index after the superclass state; the Parcel constructor reads them
     * back in that order.
     */
    public static final class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
        public int position;

        public SavedState(Parcel parcel) {
            super(parcel);
            this.position = parcel.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(this.position);
        }
    }

    private final class TabColorListener implements TabPageListener {
        TabColorListener() {
        }

        @Override
        public void onPageScrolled(int position, int nextPosition, float normalizedOffset) {
            // The tab at nextPosition blends one way and the tab at position the other, with the
            // two colors swapped; every other DotTextView is reset to the normal color.
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                View childView = tabContainer.getChildAt(i);

                if (childView instanceof DotTextView) {
                    DotTextView targetView = (DotTextView) childView;
                    if (i == nextPosition) {
                        targetView.setTextColor(ColorUtils.blend(
                                normalizedOffset, getSelectedTabSelectColor(PagerSlidingTabStrip.this),
                                getTabNormalColor(PagerSlidingTabStrip.this)));
                    } else if (i == position) {
                        targetView.setTextColor(ColorUtils.blend(
                                normalizedOffset, getTabNormalColor(PagerSlidingTabStrip.this),
                                getSelectedTabSelectColor(PagerSlidingTabStrip.this)));
                    } else {
                        targetView.setTextColor(getTabNormalColor(PagerSlidingTabStrip.this));
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            PageListenerUtil.notifySelected(this, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            PageListenerUtil.notifyScrollState(this, state);
        }
    }

    private final class TabScaleListener implements TabPageListener {
        /**
         * FloatEvaluator.evaluate(f, a, b) returns a + f * (b - a).
         */
        public FloatEvaluator evaluator;

        TabScaleListener() {
            this.evaluator = new FloatEvaluator();
        }

        @Override
        public void onPageScrolled(int position, int nextPosition, float normalizedOffset) {
            if (!isCanScaleTab(PagerSlidingTabStrip.this)) {
                return;
            }

            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                View childView = tabContainer.getChildAt(i);
                if (childView instanceof DotTextView) {
                    DotTextView targetView = ((DotTextView) childView);
                    int startTabWidth;
                    int endTabWidth;
                    // A base width is used only when the map holds at least i + 1 entries;
                    // otherwise both widths are 0 and setTabWidth leaves the tab alone.
                    if (getTabScales(PagerSlidingTabStrip.this).size() >= i + 1) {
                        startTabWidth =
                                (Integer) getTabScales(PagerSlidingTabStrip.this).get(i);
                        // Example: base 100 and ratio 1.25 give a scaled width of 125.
                        endTabWidth =
                                (int) (startTabWidth * getScaleRatio(PagerSlidingTabStrip.this));
                    } else {
                        endTabWidth = 0;
                        startTabWidth = 0;
                    }

                    if (i == nextPosition) {
                        // Goes from scaleRatio at offset 0 to 1 at offset 1. With ratio 1.25 and
                        // offset 0.4 the scale is 1.15 and the width 125 + 0.4 * (100 - 125) =
                        // 115.
                        float currentTextScale = (float) evaluator.evaluate(normalizedOffset, getScaleRatio(PagerSlidingTabStrip.this), 1f);
                        targetView.setScaleX(currentTextScale);
                        targetView.setScaleY(currentTextScale);
                        applyMediumTextStyle(PagerSlidingTabStrip.this, targetView);
                        float width = (float) evaluator.evaluate(normalizedOffset, endTabWidth, startTabWidth);
                        setTabWidthOf(PagerSlidingTabStrip.this, targetView, (int) width);
                    } else if (i == position) {
                        // The reverse: from 1 to scaleRatio. Offset 0.4 gives scale 1.1 and width
                        // 100 + 0.4 * 25 = 110, and this tab is set bold.
                        float nextTextScale =
                                (float) evaluator.evaluate(normalizedOffset, 1f, getScaleRatio(PagerSlidingTabStrip.this));
                        targetView.setScaleX(nextTextScale);
                        targetView.setScaleY(nextTextScale);
                        applyBoldTextStyle(PagerSlidingTabStrip.this, targetView);
                        float width = (float) evaluator.evaluate(normalizedOffset, startTabWidth, endTabWidth);
                        setTabWidthOf(PagerSlidingTabStrip.this, targetView, (int) width);
                    } else {
                        // Every other tab returns to scale 1, the medium typeface and its base
                        // width.
                        targetView.setScaleX(1f);
                        targetView.setScaleY(1f);
                        applyMediumTextStyle(PagerSlidingTabStrip.this, targetView);
                        setTabWidthOf(PagerSlidingTabStrip.this, targetView, startTabWidth);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            PageListenerUtil.notifySelected(this, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            PageListenerUtil.notifyScrollState(this, state);
        }
    }
}
