/*
 * Popup bubble with a left action and an optional right action, whose icons come from
 * ic_more_delete and ic_more_copy tinted with one color. The constructor builds the view once from
 * type and owner. Callers then attach handlers with setLeftClickListener and setRightClickListener
 * and show it through showAt, which places it using calculateAnchor.
 */
package message.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrario.kwik.message.R;

import app.common.ResourceUtils;
import app.util.ScreenUtils;
import app.util.DensityUtils;
import app.util.ViewUtils;
import app.ui.touch.TouchAreaExpander;

public class MessageBubblePopup extends PopupWindow {
  /**
   * Converted from dp to pixels once, when the class loads; TOUCH_PADDING enlarges each action's
   * hit area and ANCHOR_GAP pushes the popup below its anchor.
   */
  public static final int TOUCH_PADDING = DensityUtils.dpToPx(10.0F);
  public static final int ANCHOR_GAP = DensityUtils.dpToPx(4.0F);

  public static final int HORIZONTAL_PADDING = DensityUtils.dpToPx(12.0F);
  public static final int VERTICAL_PADDING = DensityUtils.dpToPx(8.0F);
  public ImageView leftIcon;
  public ImageView rightIcon;
  public TextView leftText;
  public TextView rightText;

  public View rootView;

  public MessageBubblePopup(Context context, int type, int owner) {
    super(context);
    final View contentView = ViewUtils.inflate(context, R.layout.message_bubble_layout);
    setContentView(contentView);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    rootView = getContentView().findViewById(R.id.menu_root_view);
    leftIcon = getContentView().findViewById(R.id.menu_left_iv);
    rightIcon = getContentView().findViewById(R.id.menu_right_iv);
    leftText = getContentView().findViewById(R.id.menu_left_tv);
    rightText = getContentView().findViewById(R.id.menu_right_tv);

    // type 1 leaves only the left action; any other value, such as 0 or 2, shows both.
    if (type == 1) {
      rightText.setVisibility(View.GONE);
      rightIcon.setVisibility(View.GONE);
    } else {
      rightText.setVisibility(View.VISIBLE);
      rightIcon.setVisibility(View.VISIBLE);
    }

    // The window draws nothing itself; the visible bubble is rootView's drawable.
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    final Drawable drawable;
    // owner 0 picks the ic_message_pop_me bubble, every other value the ic_message_pop_target one.
    if (owner == 0) {
      drawable = ResourceUtils.getDrawableRes(R.drawable.ic_message_pop_me);
    } else {
      drawable = ResourceUtils.getDrawableRes(R.drawable.ic_message_pop_target);
    }
    rootView.setBackgroundDrawable(drawable);
    // Padding is set after the background because setting a background drawable that has its own
    // padding replaces the view's padding.
    rootView.setPadding(HORIZONTAL_PADDING, VERTICAL_PADDING, HORIZONTAL_PADDING,
        VERTICAL_PADDING);

    final Drawable iconDrawable = app.ui.drawable.DrawableFactory
        .createTintedDrawable(R.drawable.ic_more_delete, R.color.color_000000_alpha_82);
    leftIcon.setImageDrawable(iconDrawable);
    final Drawable iconDrawable_ = app.ui.drawable.DrawableFactory
        .createTintedDrawable(R.drawable.ic_more_copy, R.color.color_000000_alpha_82);
    rightIcon.setImageDrawable(iconDrawable_);
    setOutsideTouchable(true);
  }

  // Horizontally centered under the view; moved to the view's top when the view runs past
  // the screen bottom, or to mid-screen when it also starts above the screen.
  public static int[] calculateAnchor(View view) {
    int[] anchor = new int[2];
    int[] location = new int[2];
    view.getLocationOnScreen(location);

    int viewHeight = view.getHeight();
    int viewWidth = view.getWidth();
    int height = ScreenUtils.getScreenHeight();

    // This x is the view's horizontal middle, and with START|TOP gravity in showAt it becomes the
    // popup's left edge; a view at x 100 and 400 wide gives 300.
    anchor[0] = location[0] + viewWidth / 2;
    anchor[1] = location[1] + viewHeight;

    boolean overflowsBottom = location[1] + viewHeight > height;
    boolean overflowsTop = location[1] < 0;
    // With screen height 2000, a view at y 500 and 200 tall anchors at 700; at y 1800 and 300 tall
    // it ends at 2100, so it anchors at 1800; at y -100 and 2300 tall it anchors at 1000.
    if (overflowsBottom && overflowsTop) {
      anchor[1] = height / 2;
    } else if (overflowsBottom) {
      anchor[1] = location[1];
    }

    // The gap is added after the case is chosen, so it applies in all three cases.
    anchor[1] += ANCHOR_GAP;
    return anchor;
  }

  public void setRightClickListener(View.OnClickListener mListener) {
    // Icon and text share one listener, so tapping either triggers the action, and both hit areas
    // grow by TOUCH_PADDING.
    TouchAreaExpander.expandTouchArea(rightIcon, TOUCH_PADDING);
    TouchAreaExpander.expandTouchArea(rightText, TOUCH_PADDING);
    rightIcon.setOnClickListener(mListener);
    rightText.setOnClickListener(mListener);
  }

  public static void showAt(View view, PopupWindow popupWindow) {
    int[] anchor = calculateAnchor(view);
    // The view supplies the window to attach to, and the computed x and y place the popup's
    // top-left corner.
    popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, anchor[0], anchor[1]);
  }

  public void setLeftClickListener(final View.OnClickListener mListener) {
    TouchAreaExpander.expandTouchArea(leftIcon, TOUCH_PADDING);
    TouchAreaExpander.expandTouchArea(leftText, TOUCH_PADDING);
    leftIcon.setOnClickListener(mListener);
    leftText.setOnClickListener(mListener);
  }
}
