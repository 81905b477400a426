/*
 * Abstract relative layout that defines how a title bar receives its back button, title view and
 * extra buttons keyed by PositionId; subclasses decide where each one goes.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.yoda.model.ButtonParams;

public abstract class TitleBarLayout extends RelativeLayout {

  public TitleBarLayout(Context context) {
    super(context);
  }

  public TitleBarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public abstract void setBackButton(View backButton);

  public abstract void addButton(ButtonParams.PositionId positionId, View button);

  public abstract void setPageTitle(View title);
}
