/*
 * Shows the author's user name after a full-width at sign and, on tap, logs the click and sends a
 * back press to the photo fragment. The shadow and click handler are applied once; the text is set
 * on every bind.
 */
package app.detail.presenter;

import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.detail.helpers.ShadowStyles;
import app.detail.logging.DetailLogger;
import app.util.click.ClickBinder;

public class UsernamePresenter extends BaseDetailPresenter {
  public TextView usernameView;

  @Override public void bindViews() {
    super.bindViews();
    usernameView = findView(R.id.tv_detail_username);
  }

  public void onUsernameClick() {
    DetailLogger.logNameClick(getModel());
    getPageContext().activity.getPhotoFragment().onBackPressed();
  }

  @Override public void bind(DetailFeed feed, DetailPageContext context) {
    super.bind(feed, context);

    if (!isInitialized()) {
      ShadowStyles.applyShadow(usernameView);
      ClickBinder.bindClick(usernameView, view -> onUsernameClick());
    }

    usernameView.setText("＠" + getModel().getUserName());
    // Asks for a new measure because the name length changes between feeds.
    usernameView.requestLayout();
  }
}
