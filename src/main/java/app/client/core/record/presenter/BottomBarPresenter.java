/*
 * Sets the margins of the bottom bar's left and right groups, then makes both groups visible.
 */
package app.client.core.record.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.record.R;

import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import app.util.ScreenUtils;

public final class BottomBarPresenter extends RecordPanelBase {
  public ViewGroup leftLayout;
  public ViewGroup rightLayout;

  @Override
  public void bindViews() {
    super.bindViews();
    leftLayout = (ViewGroup) findView(R.id.left_layout);
    rightLayout = (ViewGroup) findView(R.id.right_layout);
  }

  @Override
  public void onBind(Draft2 model, RecordContext rc) {
    super.onBind(model, rc);

    // Centers each group on the point a sixth of the screen width in from its edge. With a 1080 px
    // screen and a 120 px wide group, the margin is 180 - 60 = 120. This works only if the layout
    // params hold an exact pixel width.
    int leftMargin = ScreenUtils.getRealScreenWidth() / 6 - leftLayout.getLayoutParams().width / 2;
    ((ViewGroup.MarginLayoutParams) leftLayout.getLayoutParams()).leftMargin = leftMargin;
    int rightMargin = ScreenUtils.getRealScreenWidth() / 6 - rightLayout.getLayoutParams().width / 2;
    ((ViewGroup.MarginLayoutParams) rightLayout.getLayoutParams()).rightMargin = rightMargin;
    // Requests a new layout so the changed margins take effect.
    getView().requestLayout();

    leftLayout.setVisibility(View.VISIBLE);
    rightLayout.setVisibility(View.VISIBLE);
  }
}
