/*
 * Dismisses the soft keyboard when the user touches the publish screen outside the title. bindData
 * attaches KeyboardHideTouchListener to the hook layout; the listener reads titleView and refills
 * the shared visibleRect on each touch down.
 */
package app.publish.presenter;

import android.graphics.Rect;
import android.view.View;

import com.dalrario.kwik.publish.R;

import publish.draft.PublishDraft;
import publish.location.context.PublishCallerContext;

public final class KeyboardHidePresenter
  extends PublishBasePresenter
{
  public final Rect visibleRect = new Rect();
  public View titleView;
  public View hookView;

  @Override
  public void initViews()
  {
    super.initViews();

    titleView = findView(R.id.title_view);

    hookView = findView(R.id.hook_hide_keyboard_layout);
  }

  @Override
  public void bindData(PublishDraft model, PublishCallerContext callerContext)
  {
    super.bindData(model, callerContext);

    hookView.setOnTouchListener(new KeyboardHideTouchListener(this));
  }
}
