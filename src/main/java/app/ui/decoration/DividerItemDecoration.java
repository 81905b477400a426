/*
 * Draws divider drawables between RecyclerView items and reserves room for them: getItemOffsets
 * adds each divider's intrinsic height below an item (or to its right in horizontal mode), and
 * onDraw paints into that space through drawVertical or drawHorizontal. In vertical mode both
 * passes choose the drawable the same way: a per-view-type provider first, then the trailing
 * divider for the last item, then the shared default. When the adapter implements SectionAdapter,
 * vertical lists give header and footer rows no divider, and first and last are counted between
 * them. The padding Rect is scratch state shared by the draw methods.
 */
package app.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.SparseArray;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

/**
 * 分割线设置
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Context context;
    public final int orientation;
    /**
     * Keyed by adapter view type. Once it is non-empty, provider lookup replaces the
     * trailing-divider choice for every item, and view types without a provider fall back to
     * divider.
     */
    public final SparseArray<DrawableProvider> providers = new SparseArray<>();
    /**
     * Default divider for every item; its intrinsic height is both the reserved gap and the drawn
     * thickness. Set to null, no divider appears unless a provider or a leading or trailing
     * divider supplies one.
     */
    public Drawable divider;
    public Drawable leadingDivider;
    public Drawable trailingDivider;
    /**
     * Scratch rect filled by Drawable.getPadding before each setBounds; its left and right insets
     * narrow the divider.
     */
    public final Rect padding = new Rect();
    /**
     * When true, the leading divider is drawn above the first non-header item and space is
     * reserved for it.
     */
    public boolean drawTop = true;
    /**
     * When false, the last non-footer item gets neither a bottom divider nor bottom space.
     */
    public boolean drawBottom = true;

    public interface DrawableProvider {
        Drawable getDrawable(RecyclerView parent, int position);
    }

    public DividerItemDecoration(Context context) {
        this(context, RecyclerView.VERTICAL);
    }

    public DividerItemDecoration(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
        // The default divider exists from construction, so dividers appear even if setDivider is
        // never called.
        this.divider = createDefaultDivider();
    }

    public final Drawable getLeadingDivider() {
       // Falls back to the shared divider, so setting drawTop alone repeats the normal divider
       // above the first item.
       return leadingDivider == null? divider : leadingDivider;
    }

    public final Drawable getTrailingDivider() {
        return trailingDivider == null? divider: trailingDivider;
    }

    public final boolean isHeader(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Plain adapters have no header rows, so every position counts as an item.
        if (!(adapter instanceof SectionAdapter)) {
            return false;
        }
        SectionAdapter sectionAdapter = (SectionAdapter) adapter;
        return sectionAdapter.isHeader(position);
    }

    public final boolean isFooter(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (!(adapter instanceof SectionAdapter)) {
            return false;
        }
        SectionAdapter sectionAdapter = (SectionAdapter) adapter;
        return sectionAdapter.isFooter(position);
    }

    public final Drawable createDefaultDivider() {
        final ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setColor(Color.parseColor("#ffe2e2e2"));
        drawable.getPaint().setAntiAlias(true);
        // This intrinsic height is what getItemOffsets reserves and what drawVertical uses as the
        // thickness.
        drawable.setIntrinsicHeight(DensityUtils.dpToPx(0.5f));
        return drawable;
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setDrawTop(boolean drawTop) {
        this.drawTop = drawTop;
    }

    public void setDrawBottom(boolean drawBottom) {
        this.drawBottom = drawBottom;
    }

    public final Drawable getItemDivider(RecyclerView parent, int position) {
        Drawable divider = this.divider;
        if (providers.size() > 0) {
            // Needs a non-null adapter. A provider may return null, which leaves that position
            // without a divider.
            int viewType = parent.getAdapter().getItemViewType(position);
            DrawableProvider provider = providers.get(viewType);
            if (provider != null) {
                divider = provider.getDrawable(parent, position);
            }
        }
        return divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public final boolean isFirstItem(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter instanceof SectionAdapter) {
            SectionAdapter sectionAdapter = (SectionAdapter) adapter;
            // Example: with 2 headers the first real item is position 2.
            return (position - sectionAdapter.getHeaderCount()) == 0;
        }
        return (position == 0);
    }

    public final boolean isLastItem(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter instanceof SectionAdapter) {
            SectionAdapter sectionAdapter = (SectionAdapter) adapter;
            // Example: 10 items with 1 footer make position 8 the last item.
            return position == (adapter.getItemCount() - 1 - sectionAdapter.getFooterCount());
        }
        return position == adapter.getItemCount() - 1;
    }

    public final void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // Dividers span the parent's width inside its horizontal padding.
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (isHeader(parent, position) || isFooter(parent, position)) {
                continue;
            }
            // Checked before the drawBottom skip, so a list whose only item is also last still
            // gets its leading divider.
            if (drawTop && isFirstItem(parent, position)) {
                drawTopDivider(c, parent, child);
            }
            if (drawBottom == false && isLastItem(parent, position)) {
                continue;
            }
            final Drawable divider;
            if (providers.size() > 0) {
                divider = getItemDivider(parent, position);
            } else {
                // Without providers the last item uses getTrailingDivider, matching the space
                // getItemOffsets reserved for it.
                divider = isLastItem(parent, position) ? getTrailingDivider() : this.divider;
            }
            if (divider == null) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Starts below the child's bottom margin and follows translationY, so dividers move
            // with item animations.
            final int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + divider.getIntrinsicHeight();
            // The drawable's own padding insets only the left and right ends; its top and bottom
            // padding are not used.
            divider.getPadding(padding);
            divider.setBounds(left + padding.left, top, right - padding.right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Draws a vertical bar to the right of each attached child across the parent's padded height.
     * The drawable's intrinsic height serves as the bar width, matching the right offset from
     * getItemOffsets; headers, footers, the trailing divider and drawTop/drawBottom are not
     * consulted here.
     */
    public final void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int dividerPosition = parent.getChildAdapterPosition(child);
            final Drawable divider;
            if (providers.size() > 0) {
                divider = getItemDivider(parent, dividerPosition);
            } else {
                divider = this.divider;
            }
            if (divider == null) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin + Math.round(ViewCompat.getTranslationX(child));
            final int right = left + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                            RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // Headers and footers return before outRect is set, so no divider space is added for them.
        if (isHeader(parent, position) || isFooter(parent, position)) {
            return;
        }
        // Only vertical lists without providers use the trailing divider for the last item;
        // otherwise getItemDivider decides, mirroring the drawing code.
        final Drawable divider = orientation == RecyclerView.VERTICAL && providers.size() == 0
                && isLastItem(parent, position) ? getTrailingDivider() : getItemDivider(parent, position);
        if (orientation == RecyclerView.VERTICAL) {
            // Space for the leading divider is reserved above the first item only. The item's own
            // divider space still goes below it.
            if (drawTop && isFirstItem(parent, position)) {
                final Drawable leading = getLeadingDivider();
                outRect.set(0, leading == null? 0: leading.getIntrinsicHeight(), 0,
                        divider == null? 0: divider.getIntrinsicHeight());
            } else if (divider != null) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        } else {
            if (divider != null) {
                outRect.set(0, 0, divider.getIntrinsicHeight(), 0);
            }
        }

        // Runs after the orientation branch; in horizontal mode bottom is already 0, so only
        // vertical lists are affected.
        if (drawBottom == false && isLastItem(parent, position)) {
            outRect.bottom = 0;
        }
    }

    /**
     * Paints the leading divider in the gap that ends at the first child's top margin, shifted by
     * its translationY and inset by the parent's padding and the drawable's own padding; its
     * height equals the top offset getItemOffsets reserved.
     */
    public final void drawTopDivider(Canvas c, View parent, View firstChild) {
        final Drawable top = getLeadingDivider();
        if (top == null) {
            return;
        }
        top.getPadding(padding);
        int left = parent.getPaddingLeft() + padding.left;
        int right = parent.getWidth() - parent.getPaddingRight() - padding.right;
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
        final int y = (firstChild.getTop() - params.topMargin) + Math.round(ViewCompat.getTranslationY(firstChild));
        top.setBounds(left, y - top.getIntrinsicHeight(), right, y);
        top.draw(c);
    }

}
