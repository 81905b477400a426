/*
 * A row of equally weighted tabs, with a rounded indicator drawn under the selected title and an
 * arrow that is shown and rotated for expandable tabs. setTabs rebuilds the child views from Tab
 * data and picks the initial selection. A one-shot layout listener then colours that tab and
 * places the indicator, once the children have real bounds. A click on another tab goes to
 * selectTab, which animates title colours, arrow alphas and the indicator slide together; a click
 * on the already selected tab goes to toggleExpansion. The fields selectedTab, previousTab,
 * expanded, animating and indicatorX are shared across these paths, and TabListener callbacks
 * receive tab names.
 */
package com.dalrario.kwik.talrolia.widget;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.talrolia.R;

import app.talrolia.view.TabAnimatorListener;
import app.common.ResourceUtils;
import app.util.DensityUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TalroLiaTabContainer extends LinearLayout {

    /**
     * Dimensions are converted from dp to pixels, and the colours below are resolved, once when
     * the class loads.
     */
    public static final int INDICATOR_WIDTH = DensityUtils.dpToPx(25.0F);
    public static final int INDICATOR_PADDING_TOP = DensityUtils.dpToPx(4.0F);
    public static final int CORNER_RADIUS = DensityUtils.dpToPx(2.0F);
    public static final int ITEM_BOTTOM_GAP = DensityUtils.dpToPx(2.0F);

    public static final int INDICATOR_COLOR = ResourceUtils.getColorValue(R.color.color_ff6000);
    public static final int SELECTED_TEXT_COLOR = ResourceUtils.getColorValue(R.color.color_ffffff);
    public static final int UNSELECTED_TEXT_COLOR = ResourceUtils.getColorValue(R.color.color_ffffff_alpha_72);

    /**
     * The order of tabs matches the child order, so indexOf on this list is used to find a tab's
     * child view.
     */
    public List<Tab> tabs = new ArrayList<>();
    public List<TabListener> tabListeners = new ArrayList<>();

    /**
     * Null only before setTabs, or after it is given an empty list.
     */
    public Tab selectedTab;

    public Tab previousTab;

    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Left edge of the indicator in this container's coordinates, not its centre; it is set by the
     * layout listener and by the selection animation.
     */
    public float indicatorX;

    public RectF indicatorRect = new RectF();

    /**
     * expanded is the shared open/closed state of the selected tab, and animating blocks clicks
     * while an arrow rotation is running.
     */
    public boolean expanded;

    public boolean animating;

    public TalroLiaTabContainer(Context context) {
        this(context, null);
    }

    public TalroLiaTabContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TalroLiaTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        indicatorPaint.setColor(INDICATOR_COLOR);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    public void restoreSelection() {
        // indexOf returns -1 for a null or absent tab, and getChildAt returns null for an index
        // out of range, so nothing happens then.
        View item = getChildAt(tabs.indexOf(selectedTab));
        if (item == null) {
            return;
        }
        if (animating) {
            return;
        }
        // Only opens a collapsed selection and never collapses one.
        if (!expanded) {
            toggleExpansion(item, selectedTab);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the indicator sits on top of them.
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        float centerX = indicatorX;
        // The vertical position is taken from the first tab's title alone and applied under
        // whichever tab is selected.
        float centerY = computeIndicatorY(getChildAt(0));
        // The rectangle starts at indicatorX, is INDICATOR_WIDTH wide and INDICATOR_PADDING_TOP
        // tall.
        indicatorRect.set(centerX, centerY, centerX + INDICATOR_WIDTH, centerY + INDICATOR_PADDING_TOP);
        canvas.drawRoundRect(indicatorRect, CORNER_RADIUS, CORNER_RADIUS, indicatorPaint);
    }

    public void setTabs(List<Tab> tabs) {
        // Views are cleared first so that the children map one to one onto the new list.
        removeAllViews();

        this.tabs.clear();
        this.tabs.addAll(tabs);

        previousTab = null;
        selectedTab = null;

        int size = this.tabs.size();
        for (int i = 0; i < size; i++) {
            Tab tab = this.tabs.get(i);
            View view = createTabView(tab);
            addView(view);
            // The first tab flagged as selected wins, and later flags are ignored; with no flag
            // set, the first tab is chosen.
            if (tab.selected && selectedTab == null) {
                selectedTab = tab;
            }
        }

        if (selectedTab == null && size > 0) {
            selectedTab = this.tabs.get(0);
        }
        // A new listener is added on each call and removes itself after the first layout change.
        addOnLayoutChangeListener(new RestoreStateListener());
    }

    /**
     * Tab 视图类完成之后，需要绘制 indicator 的 x 坐标居中
     * <p>
     * item_name 是 tab 的标题 view，通过它的宽度来计算 indicator 的居中 x 坐标
     */
    public Rect textBounds = new Rect();

    /**
     * textBounds is shared scratch space that each call overwrites. For a title spanning 100 to
     * 200 and an indicator 50 wide, this returns (100 + 200 - 50) / 2 = 125, so the indicator
     * covers 125 to 175, centred on 150.
     */
    public float computeCenterX(View item) {
        ViewUtils.getRelativeRect(this, item.findViewById(R.id.item_name), textBounds);
        return (textBounds.left + textBounds.right - INDICATOR_WIDTH) / 2f;
    }

    public float computeIndicatorY(View item) {
        ViewUtils.getRelativeRect(this, item.findViewById(R.id.item_name), textBounds);
        // The indicator top sits ITEM_BOTTOM_GAP below the title's bottom edge.
        return textBounds.bottom + ITEM_BOTTOM_GAP;
    }

    public final View createTabView(Tab tab) {
        View tabView = ViewUtils.inflate(this, R.layout.media_pick_tab);
        TextView nameView = tabView.findViewById(R.id.item_name);
        nameView.setText(tab.name);
        nameView.setTextColor(UNSELECTED_TEXT_COLOR);

        View arrowView = tabView.findViewById(R.id.item_arrow);
        arrowView.setAlpha(0f);

        // Zero width with weight 1 gives every tab an equal share of the row.
        LinearLayout.LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        tabView.setLayoutParams(lp);

        tabView.setOnClickListener(v -> {
            // Clicks are ignored while a rotation is running.
            if (animating) {
                return;
            }
            for (Tab item : tabs) {
                // Exactly one Tab ends up flagged as selected: the clicked one.
                item.selected = item == tab ? true : false;
            }
            if (selectedTab == tab) {
                toggleExpansion(v, tab);
            } else {
                selectTab(v, tab);
            }
        });
        return tabView;
    }

    public void toggleExpansion(View item, Tab tab) {
        // Non-expandable tabs neither rotate nor notify listeners.
        if (!tab.expandable) {
            return;
        }
        // This method never resets animating or flips expanded; the rotation's TabAnimatorListener
        // receives this container.
        animating = true;
        for (TabListener listener : tabListeners) {
            if (expanded) {
                listener.onTabCollapsed(tab.name);
            } else {
                listener.onTabExpanded(tab.name);
            }
        }
        View arrow = item.findViewById(R.id.item_arrow);
        TabAnimatorListener animatorListener = new TabAnimatorListener(this);
        // Listeners are told about the change before the rotation starts. An open state rotates
        // the arrow from 0 to -180 degrees, and a closed state rotates it from -180 back to 0.
        if (expanded) {
            arrow.setRotation(0f);
            arrow.animate().rotation(-180f).setListener(animatorListener).start();
        } else {
            arrow.setRotation(-180f);
            arrow.animate().rotation(0f).setListener(animatorListener).start();
        }
    }

    /**
     * 切换 Tab，并播放切换动画
     *
     * @param itemView View 视图
     * @param tab      Tab 数据
     */
    public void selectTab(View itemView, Tab tab) {
        previousTab = selectedTab;
        selectedTab = tab;

        for (TabListener listener : tabListeners) {
            listener.onTabSelected(tab.name);
        }

        View arrowView = itemView.findViewById(R.id.item_arrow);
        // When already expanded, only the arrow is reset. When collapsed, an expandable tab stays
        // collapsed and reports that; a non-expandable tab forces the expanded state and reports
        // the previous tab's name as expanded.
        if (expanded) {
            arrowView.setRotation(0f);
        } else {
            if (tab.expandable) {
                arrowView.setRotation(-180f);
                for (TabListener listener : tabListeners) {
                    listener.onTabCollapsed(tab.name);
                }
            } else {
                expanded = true;
                arrowView.setRotation(0f);
                for (TabListener listener : tabListeners) {
                    listener.onTabExpanded(previousTab.name);
                }
            }
        }

        // The indicator slides from its current left edge to the position that centres it under
        // the new title.
        float fromX = indicatorX;
        float toX = computeCenterX(itemView);

        int previousIndex = tabs.indexOf(previousTab);
        View previousItem = getChildAt(previousIndex);
        TextView previousName = previousItem.findViewById(R.id.item_name);
        View previousArrow = previousItem.findViewById(R.id.item_arrow);

        TextView currentName = itemView.findViewById(R.id.item_name);
        View currentArrow = itemView.findViewById(R.id.item_arrow);

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator previousNameColor = ObjectAnimator.ofInt(previousName, "textColor", SELECTED_TEXT_COLOR, UNSELECTED_TEXT_COLOR);
        previousNameColor.setEvaluator(new ArgbEvaluator());
        // The indicator slide is driven by the fraction of this one animator. From 100 to 300, a
        // fraction of 0.25 places it at 150, and each step redraws the container.
        previousNameColor.addUpdateListener(animation -> {
            float animatedFraction = animation.getAnimatedFraction();
            this.indicatorX = fromX + animatedFraction * (toX - fromX);
            invalidate();
        });

        // Fades from the arrow's current alpha, so a partly faded arrow continues smoothly.
        ObjectAnimator previousArrowAlpha = ObjectAnimator.ofFloat(previousArrow, View.ALPHA, previousArrow.getAlpha(), 0f);

        ObjectAnimator currentNameColor = ObjectAnimator.ofInt(currentName, "textColor", UNSELECTED_TEXT_COLOR, SELECTED_TEXT_COLOR);
        currentNameColor.setEvaluator(new ArgbEvaluator());
        // The new arrow becomes visible only when the tab is expandable.
        ObjectAnimator currentArrowAlpha = ObjectAnimator.ofFloat(currentArrow, View.ALPHA, 0f, tab.expandable ? 1f : 0f);

        // All four animators start together and use their default durations.
        animatorSet.playTogether(previousNameColor, previousArrowAlpha, currentNameColor, currentArrowAlpha);
        animatorSet.start();
    }

    public void addTabListener(TabListener listener) {
        tabListeners.add(listener);
    }

    /**
     * Plain tab data. selected is only read by setTabs to choose the initial tab and is rewritten
     * on each click.
     */
    static public class Tab {
        public String name;
        public boolean selected;
        public boolean expandable;

        public Tab(String name, boolean selected, boolean expandable) {
            this.name = name;
            this.selected = selected;
            this.expandable = expandable;
        }

        @Override
        public String toString() {
            // For example, a tab named Video that is selected prints as Video[true].
            return name + "[" + selected + "]";
        }
    }

    /**
     * One-shot listener that applies the initial selection without animation, once layout has
     * given the children real bounds.
     */
    private class RestoreStateListener implements OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            removeOnLayoutChangeListener(this);

            if (selectedTab == null) {
                return;
            }

            // Marks the state as expanded whether or not the selected tab is expandable.
            expanded = true;

            int index = tabs.indexOf(selectedTab);

            View itemView = getChildAt(index);
            if (itemView != null) {
                TextView nameView = itemView.findViewById(R.id.item_name);
                nameView.setTextColor(getSelectedTextColor());

                View imageView = itemView.findViewById(R.id.item_arrow);
                imageView.setAlpha(selectedTab.expandable ? 1f : 0f);

                // Places the indicator directly under the selected title, with no slide.
                TalroLiaTabContainer.this.indicatorX = computeCenterX(itemView);
            }
        }
    }

    /**
     * Every callback receives the tab's name rather than the Tab or its index.
     */
    static public interface TabListener {
        public void onTabSelected(String name);
        public void onTabExpanded(String name);
        public void onTabCollapsed(String name);
    }

    /**
     * Returns the same constant that selected titles use in the animations.
     */
    public static int getSelectedTextColor() {
        return SELECTED_TEXT_COLOR;
    }
}
