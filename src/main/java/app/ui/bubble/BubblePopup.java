/*
 * Shows a popup with an optional icon, title and message next to an anchor view, with an arrow
 * pointing at the anchor. A Builder collects content and placement settings, with drawables and
 * colors defaulting to the theme, and copies them into a new popup. initAndShow then finds the
 * child views, binds the content and calls showAtAnchor. showAtAnchor measures the content, picks
 * a vertical side when none was set, moves the body and arrow for that side, measures again and
 * places the window. If the anchor has no size yet, it defers to BubbleLayoutListener. After each
 * layout of the content, updateArrowPosition re-centres the arrow on the anchor.
 */
package app.ui.bubble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrario.kwik.design.R;

import f.j.d.theme.ThemeProvider;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.util.DisplayUtils;
import app.util.ViewUtils;

/**
 * BubblePopup, use BubblePopup.Builder to build
 *
 */
public class BubblePopup extends PopupWindow {

    /**
     * Direction is the side of the anchor the bubble appears on. AUTO lets computeDirection
     * choose, but it only ever picks TOP or BOTTOM.
     */
    private static final int DIRECTION_AUTO = 0;
    private static final int DIRECTION_TOP = 1;
    private static final int DIRECTION_BOTTOM = 2;
    private static final int DIRECTION_LEFT = 3;
    private static final int DIRECTION_RIGHT = 4;

    /**
     * Alignment is read only for TOP and BOTTOM placement. Any other value, including the default
     * 0, centres the bubble on the anchor.
     */
    private static final int ALIGN_LEFT = 2;
    private static final int ALIGN_RIGHT = 3;

    /**
     * Called with this popup on each click on the bubble's content view.
     */
    public interface OnBubbleClickListener{
        void onBubbleClick(PopupWindow popupWindow);
    }

    public final Context context;
    public View anchorView;
    public CharSequence message;
    public CharSequence title;
    /**
     * Starts as given by the Builder. On the first measured show, computeDirection replaces AUTO
     * with TOP or BOTTOM, so later shows keep that side.
     */
    public int direction;
    public int alignment;
    public int offsetY;
    public int offsetX;
    /**
     * When set, computePosition lifts the window by the status bar height and updateArrowPosition
     * adds that height to the arrow's margin. Both cast context to Activity.
     */
    public boolean hasStatusBarOffset;

    public ImageView arrowView;
    public ViewGroup layoutView;
    public TextView messageView;
    public TextView titleView;
    public SimpleDraweeView iconView;
    public OnBubbleClickListener listener;
    public int arrowRes;
    public int backgroundRes;
    public Uri iconUri;
    public Drawable iconDrawable;
    public int titleColor;
    public int messageColor;

    public BubblePopup(Context context) {
        super(context);
        this.context = context;
        setContentView(ViewUtils.inflate(context, R.layout.design_bubble_window));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background drawable set, touches outside reach the popup, so tapping outside
        // dismisses it. Not focusable, so the window beneath keeps key focus.
        setOutsideTouchable(true);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    /**
     * Order matters: findViews fills the view fields that bindContent writes to, and the content
     * must be bound before showAtAnchor measures it.
     */
    public void initAndShow() {
        findViews();
        bindContent();
        showAtAnchor();
    }

    /**
     * Every later method assumes these view fields are set.
     */
    public final void findViews() {
        arrowView = (ImageView) getContentView().findViewById(R.id.bubble_pop_triangle);
        layoutView = (ViewGroup) getContentView().findViewById(R.id.bubble_layout);
        iconView = (SimpleDraweeView) getContentView().findViewById(R.id.bubble_icon_view);
        titleView = (TextView) getContentView().findViewById(R.id.bubble_title_view);
        messageView = (TextView) getContentView().findViewById(R.id.bubble_message_view);
    }

    public final void showAtAnchor() {
        // An anchor with zero measured size is not laid out yet, so its screen position cannot be
        // used. The else branch waits for layout and calls back into this method.
        if (anchorView.getMeasuredWidth() > 0 && anchorView.getMeasuredHeight() > 0) {
            // get measuredWidth, measuredHeight of content view
            getContentView().measure(0, 0);
            // pick a direction if none was specified
            computeDirection();
            // adjust position of layout and arrow
            layoutArrow();
            // must re-measure after layoutArrow
            getContentView().measure(0, 0);
            // Computed only after the second measure, so it uses the final content size.
            int[] position = computePosition();
            // The arrow fix is posted rather than run inside the layout callback, because it may
            // request another layout.
            getContentView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> getContentView().post(this::updateArrowPosition));
            Context contextCompat = anchorView.getContext();
            // The popup is shown only when the anchor's context is an Activity that is not
            // finishing. Otherwise nothing is shown and nothing is retried.
            if (contextCompat instanceof Activity && !((Activity)contextCompat).isFinishing()) {
                // With TOP|LEFT gravity, position is read as x and y offsets from the top-left
                // corner; computePosition builds them from screen coordinates.
                showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, position[0], position[1]);
            }
        } else {
            // BubbleLayoutListener calls showAtAnchor again once the anchor has a size.
            anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new BubbleLayoutListener(this));
        }
    }

    /**
     * Arrow margin = anchor center - bubble screen origin - half the arrow size; e.g. anchor
     * centerX 300, bubble x 200, arrow width 24 gives leftMargin 88. Lays out again only when the
     * arrow moved, since each layout of the content calls this again.
     */
    public final void updateArrowPosition() {
        Rect anchorViewRect = new Rect();
        // Uses the global visible rect, so if the anchor is partly clipped, the arrow centres on
        // its visible part.
        anchorView.getGlobalVisibleRect(anchorViewRect);

        int[] bubblePosition = new int[2];
        getContentView().getLocationOnScreen(bubblePosition);

        // TOP and BOTTOM arrows slide along x through leftMargin; LEFT and RIGHT arrows slide
        // along y through topMargin.
        if (direction == DIRECTION_TOP || direction == DIRECTION_BOTTOM) {
            // center the arrow horizontally on the anchor
            int fixWidth = anchorViewRect.centerX() - bubblePosition[0] - arrowView.getMeasuredWidth() / 2;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) arrowView.getLayoutParams();
            if (params.leftMargin == fixWidth) return;
            params.leftMargin = fixWidth;
        } else {
            int fixHeight = anchorViewRect.centerY() - bubblePosition[1] - arrowView.getMeasuredHeight() / 2;
            // Adds back the status bar height that computePosition subtracted from the window's y.
            if (hasStatusBarOffset) {
                fixHeight += DisplayUtils.getStatusBarHeight((Activity)context);
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) arrowView.getLayoutParams();
            if (params.topMargin == fixHeight) return;
            params.topMargin = fixHeight;
        }

        getContentView().requestLayout();
    }

    /**
     * Needs the content measured first. Space above the anchor is never checked, so TOP is used
     * even when it also lacks room.
     */
    public final void computeDirection() {
        if (direction != DIRECTION_AUTO) {
            // if direction has been specified, just return without any adjustment
            return;
        }

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorHeight = anchorView.getHeight();
        int screenHeight = ScreenUtils.getRealScreenHeight();
        // Space below is the screen height minus the anchor's top minus its height. For example,
        // 2000 - 1700 - 100 = 200, so content 300 tall goes TOP and content 150 tall goes BOTTOM.
        int contentHeight = getContentView().getMeasuredHeight();
        /*
          1. only when there is not enough space below the anchor view, change the direction up;
          2. otherwise, show it below the anchor view;
         */
        if (screenHeight - location[1] - anchorHeight < contentHeight) {
            direction = DIRECTION_TOP;
        } else {
            direction = DIRECTION_BOTTOM;
        }
    }

    /**
     * Puts the arrow and the body on the same edge of the FrameLayout content. The body's margin
     * makes it start just past the arrow, overlapping it by a few dp. The caller must measure
     * again afterwards.
     */
    public final void layoutArrow() {
        FrameLayout.LayoutParams bubbleLayoutParams = (FrameLayout.LayoutParams) layoutView.getLayoutParams();
        FrameLayout.LayoutParams arrowParams = (FrameLayout.LayoutParams) arrowView.getLayoutParams();

        switch (direction) {
            case DIRECTION_RIGHT:
                arrowView.setRotation(270f);
                arrowParams.gravity = Gravity.LEFT;
                // Rotation leaves the measured size unchanged, so for side arrows offset = (width
                // - height) / 2 corrects for the turned footprint. For example, a 24x12 arrow
                // gives offset 6, and at density 1 the margin is 24 - 8 - 6 = 10.
                int offset = (arrowView.getMeasuredWidth() - arrowView.getMeasuredHeight()) / 2;
                bubbleLayoutParams.gravity = Gravity.LEFT;
                bubbleLayoutParams.leftMargin = arrowView.getMeasuredWidth() - DensityUtils.dpToPx(8f) - offset;
                bubbleLayoutParams.topMargin = bubbleLayoutParams.bottomMargin = bubbleLayoutParams.rightMargin = 0;
                break;

            case DIRECTION_LEFT:
                arrowView.setRotation(90f);
                arrowParams.gravity = Gravity.RIGHT;
                int offset2 = (arrowView.getMeasuredWidth() - arrowView.getMeasuredHeight()) / 2;
                bubbleLayoutParams.gravity = Gravity.RIGHT;
                bubbleLayoutParams.rightMargin = arrowView.getMeasuredWidth() - DensityUtils.dpToPx(8f) - offset2;
                bubbleLayoutParams.topMargin = bubbleLayoutParams.bottomMargin = bubbleLayoutParams.leftMargin = 0;
                break;

            // The overlap differs per side: 8dp for left and right, 6dp for top, 4dp for bottom.
            case DIRECTION_TOP:
                arrowView.setRotation(180f);
                arrowParams.gravity = Gravity.BOTTOM;
                bubbleLayoutParams.gravity = Gravity.BOTTOM;
                bubbleLayoutParams.bottomMargin = arrowView.getMeasuredHeight() - DensityUtils.dpToPx(6f);
                break;

            case DIRECTION_BOTTOM:
            // Any unknown direction value is laid out as BOTTOM here.
            default:
                arrowView.setRotation(0f);
                arrowParams.gravity = Gravity.TOP;
                bubbleLayoutParams.gravity = Gravity.TOP;
                bubbleLayoutParams.topMargin = arrowView.getMeasuredHeight() - DensityUtils.dpToPx(4f);
                break;
        }

        // The layout pass runs later, so showAtAnchor measures explicitly instead of relying on
        // it.
        getContentView().requestLayout();
    }

    /**
     * Returns window x and y in screen pixels for the current direction, then adds offsetX and
     * offsetY and the optional status bar lift.
     */
    public final int[] computePosition() {
        int[] position = new int[2];

        // get anchor view's rect on screen
        int[] anchorPosition = new int[2];
        anchorView.getLocationOnScreen(anchorPosition);
        // anchorRect is built from the measured size, while the branches below use the laid-out
        // getWidth and getHeight.
        Rect anchorRect = new Rect(
                anchorPosition[0],
                anchorPosition[1],
                anchorPosition[0] + anchorView.getMeasuredWidth(),
                anchorPosition[1] + anchorView.getMeasuredHeight());

        int anchorHeight = anchorView.getHeight();
        int anchorWidth = anchorView.getWidth();

        int contentHeight = getContentView().getMeasuredHeight();
        int contentWidth = getContentView().getMeasuredWidth();
        // For side directions, the window overlaps the anchor by the arrow's width minus its
        // height. For example, a 24x12 arrow and content 200 wide, left of an anchor at x 500,
        // give x = 500 - 200 + 12 = 312.
        int arrowMaxSize = arrowView.getMeasuredWidth() - arrowView.getMeasuredHeight();
        if (direction == DIRECTION_BOTTOM || direction == DIRECTION_TOP) {
            if (direction == DIRECTION_BOTTOM) {
                position[1] = anchorPosition[1] + anchorHeight;
            } else {
                // Above the anchor: the window's bottom meets the anchor's top, using the content
                // height measured again after layoutArrow.
                position[1] =  anchorPosition[1] - contentHeight;
            }
            if (alignment == ALIGN_LEFT) {
                // Left alignment starts the bubble 6dp left of the anchor's left edge; right
                // alignment ends it 6dp past the anchor's right edge.
                position[0] = anchorRect.left - DensityUtils.dpToPx(6f);
            } else if (alignment == ALIGN_RIGHT) {
                position[0] = anchorRect.right - contentWidth + DensityUtils.dpToPx(6f);
            } else {
                // Centred: an anchor with centerX 300 and content 200 wide gives x 200.
                position[0] = anchorRect.centerX() - contentWidth / 2;
            }
        } else if (direction == DIRECTION_LEFT) {
            // align center vertically
            position[1] = anchorPosition[1] + anchorHeight / 2 - contentHeight / 2;
            position[0] = anchorPosition[0] - contentWidth + arrowMaxSize;
        } else {
            // align center vertically
            position[1] = anchorPosition[1] + anchorHeight / 2 - contentHeight / 2;
            // Any direction other than BOTTOM, TOP or LEFT ends up here and is placed to the right
            // of the anchor.
            position[0] = anchorPosition[0] + anchorWidth - arrowMaxSize;
        }

        // adjust the position according to the specified offset
        position[0] += offsetX;
        position[1] += offsetY;

        // shift up by the status bar height
        if (hasStatusBarOffset) {
            position[1] -= DisplayUtils.getStatusBarHeight((Activity)context);
        }

        return position;
    }


    /**
     * Views are only ever made visible here, never hidden, so an empty title, message or icon
     * keeps the visibility the layout gives it.
     */
    public final void bindContent() {

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        if (iconUri != null) {
            iconView.setImageURI(iconUri);
            iconView.setVisibility(View.VISIBLE);
        }

        // When both an icon Uri and a drawable are set, the drawable is applied last and wins.
        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable);
            iconView.setVisibility(View.VISIBLE);
        }

        arrowView.setImageResource(arrowRes);
        layoutView.setBackgroundResource(backgroundRes);
        // getColor resolves resource ids, so titleColor and messageColor, including values passed
        // to Builder.setMessageColor, must be color resources, not ARGB values.
        titleView.setTextColor(context.getResources().getColor(titleColor));
        messageView.setTextColor(context.getResources().getColor(messageColor));
        // The listener is read at click time, so a click does nothing while it is null.
        getContentView().setOnClickListener(view -> {
            if (listener != null) {
                listener.onBubbleClick(BubblePopup.this);
            }
        });
    }


    /**
     * Builder used for create BubblePopup
     */
    public static final class Builder {

        /**
         * build takes the popup's context from this view.
         */
        public final View anchorView;
        public CharSequence message;
        public CharSequence title;
        public int direction = DIRECTION_AUTO;
        public int alignment;
        public int offsetY;
        public int offsetX;
        public boolean hasStatusBarOffset;
        public int backgroundRes;
        public int arrowRes;
        public int titleColor;
        public int messageColor;
        public Uri iconUri;
        public Drawable iconDrawable;
        public OnBubbleClickListener listener;

        /**
         * Create a Builder.
         *
         * @param anchorView       the anchor view, bubble window will be popped up next to this view
         */
        public Builder(View anchorView) {
            this.anchorView = anchorView;
            // Drawables and colors default to the theme's spacing config, read once per field; the
            // setters override them.
            backgroundRes = ThemeProvider.getSpacingConfig().backgroundRes;
            arrowRes = ThemeProvider.getSpacingConfig().arrowRes;
            titleColor = ThemeProvider.getSpacingConfig().titleColor;
            messageColor = ThemeProvider.getSpacingConfig().messageColor;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Takes the raw direction number (0 auto, 1 top, 2 bottom, 3 left, 4 right) because the
         * constants are private.
         */
        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setMessageRes(int stringRes) {
            // The text resource is resolved against ThemeProvider's context, not the anchor's
            // context.
            CharSequence chars = ThemeProvider.getContext().getText(stringRes);
            setMessage(chars);
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setTitleRes(int stringRes) {
            CharSequence chars = ThemeProvider.getContext().getText(stringRes);
            setTitle(chars);
            return this;
        }

        public Builder setArrowRes(int res) {
            this.arrowRes = res;
            return this;
        }

        public Builder setAlignment(int alignment) {
            this.alignment = alignment;
            return this;
        }

        public Builder setBackgroundRes(int res) {
            this.backgroundRes = res;
            return this;
        }

        public Builder setHasStatusBarOffset(boolean hasStatusBarOffset) {
            this.hasStatusBarOffset = hasStatusBarOffset;
            return this;
        }

        public Builder setListener(OnBubbleClickListener listener) {
            this.listener = listener;
            return this;
        }


        /**
         * Build the BubblePopup.
         *
         * @return the BubblePopup that has been built.
         */
        public BubblePopup build() {
            // Each build creates a new popup with nothing bound; nothing is shown until
            // initAndShow is called.
            BubblePopup bubble = new BubblePopup(anchorView.getContext());
            bubble.anchorView = anchorView;
            bubble.iconDrawable = iconDrawable;
            bubble.iconUri = iconUri;
            bubble.message = message;
            bubble.title = title;
            bubble.alignment = alignment;
            bubble.direction = direction;
            bubble.offsetY = offsetY;
            bubble.offsetX = offsetX;
            bubble.hasStatusBarOffset = hasStatusBarOffset;
            bubble.arrowRes = arrowRes;
            bubble.backgroundRes = backgroundRes;
            bubble.titleColor = titleColor;
            bubble.messageColor = messageColor;
            bubble.listener = listener;

            return bubble;
        }
    }

}
