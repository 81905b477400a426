/*
 * Guards leaving the edit screen with a confirmation dialog. Bind registers a back-press callback
 * that shows the dialog until the user confirms. The title-back area also goes through
 * onBackPressed, so every exit path meets the same check. When the project already has a draft id,
 * the back label reads "back to draft".
 */
package app.movie.template.edit;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.briledex.R;

import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.ui.color.ColorStateUtils;
import app.ui.dialog.DesignAlertDialog;
import f.j.d.theme.view.ThemeViews;
import app.util.DialogUtils;
import app.util.TouchFeedback;

public final class BackButtonPresenter extends EditPresenterBase {
  public TextView backView;
  public ImageView backIconView;
  public ViewGroup titleBackLayout;
  /**
   * Starts false and is set to true only by the dialog's exit button; the back callback lets the
   * press through once it is true.
   */
  public boolean exitConfirmed;

  @Override
  public void findViews() {
    super.findViews();
    backView = (TextView) findView(R.id.back_view);
    backIconView = (ImageView) findView(R.id.back_icon_view);
    titleBackLayout = (ViewGroup) findView(R.id.title_back_layout);
  }

  public void showExitDialog() {
    DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
    builder.setNegativeTextColor(ColorStateUtils.loadStateList(R.color.color_177fe2));
    builder.setPositiveTextColor(R.color.color_e52556);
    builder.setMessage(R.string.edit_exit_prompt);
    builder.setNegativeButton(R.string.cancel, null);
    builder.setPositiveButton(
        R.string.exit,
        dialog -> {
          // The flag must be set before onBackPressed is called; otherwise the callback below
          // would catch the press again and reopen the dialog.
          exitConfirmed = true;
          getBuildContext().activity.onBackPressed();
        });
    DialogUtils.showDialog(getBuildContext().activity, builder.build());
  }

  @Override
  public void bind(MvProjectData model, MvBuildContext host) {
    super.bind(model, host);
    // Returning true consumes the back press so the dialog shows instead; returning false lets the
    // activity handle the press normally.
    host.activity.addBackPressCallback(() -> {
      if (exitConfirmed) {
        return false;
      } else {
        showExitDialog();
        return true;
      }
    });
    // An empty or null mDraftId leaves the default back label as it is.
    if (!TextUtils.isEmpty(getProjectData().mDraftId)) {
      ThemeViews.applyThemedTextRes(2, backView, R.string.back_to_draft);
    }
    ThemeViews.applyImage(2, backIconView);
    // Clicks call onBackPressed rather than finishing directly, so they pass through the confirm
    // callback above.
    titleBackLayout.setOnClickListener(v -> host.activity.onBackPressed());
    TouchFeedback.setPressScale(titleBackLayout);
  }
}
