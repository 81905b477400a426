/*
 * Handles the title field's requests to add an @-mention or a hashtag at a given text position.
 * Each request opens a picker activity through a module bridge and inserts the picked users or tag
 * back into the presenter's title edit text at that position. The two has*At checks open a login
 * flow when nobody is logged in. That flow's callback then calls the matching add*At with the same
 * position, so a logged-out user who logs in ends up in the same picker.
 */
package app.publish.presenter;

import android.app.Activity;
import android.content.Intent;

import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.AtUserResult;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.atuser.AtUserModuleBridge;
import com.dalrario.kwik.module.impl.atuser.AtUserParams;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;
import com.dalrario.kwik.module.impl.tag.TagSearchIntentParams;
import com.dalrario.kwik.publish.presenter.widget.AtUserEditText;

import app.activity.BaseActivity;
import app.proxy.ProxyRegistry;
import publish.location.context.PublishCallerContext;
import publish.draft.PublishDraft;
import app.util.CollectionUtils;
import app.util.KeyboardUtils;

import java.util.List;

/**
 * 标签处理
 */
public class AtUserActionHandler implements AtUserEditText.SpanFilterListener {

  /**
   * All edits go through this presenter's title edit text and draft model.
   */
  public final TitlePresenter presenter;

  public AtUserActionHandler(TitlePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void addHashTagAt(int position) {
    // The search is pre-filled with the draft's current tag name; the chosen tag comes back
    // through AtUserTagSearchResultCallback, which keeps the position.
    TagSearchIntentParams params = new TagSearchIntentParams();
    params.tagName = ((PublishDraft) presenter.getModel()).mTagName;
    presenter.activity.startActivityForCallback(ProxyRegistry.get(TagModuleBridge.class).buildTagSearchIntent(params),
        50, new AtUserTagSearchResultCallback(this, position));
  }

  @Override
  public void addAtUserAt(int position) {
    // The launching activity is taken from the caller context here, while addHashTagAt uses
    // presenter.activity.
    BaseActivity activity = ((PublishCallerContext) presenter.getCallerContext()).activity;
    AtUserParams params = new AtUserParams(0);
    // The picker is told how many @-mentions the title already holds.
    params.cursor = presenter.titleEditText.getAtUsersCount();
    activity.startActivityForCallback(ProxyRegistry.get(AtUserModuleBridge.class).buildAtUserIntent(activity, params),
        0, (requestCode, resultCode, data) -> {
          // A cancelled or failed pick leaves the title unchanged.
          if (resultCode != Activity.RESULT_OK) {
            return;
          }
          AtUserResult result = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
          List<AtUserInfo> users = result.users;
          // An empty selection inserts nothing and does not reopen the keyboard.
          if (CollectionUtils.isEmpty(users)) {
            return;
          }
          // Users go in at the position captured when the request started, not the current cursor.
          presenter.titleEditText.insertAtUsers(users, position);
          KeyboardUtils.showKeyboardDelayed(presenter.titleEditText, 200);
        });
  }

  @Override
  public boolean hasAtUserAt(int position) {
    // When logged out, login starts and true is returned; AtUserLoginCallback resumes with
    // addAtUserAt once login succeeds. When logged in, nothing happens and false is returned.
    if (!Me.getInstance().isLoggedIn()) {
      ProxyRegistry.get(LoginModuleBridge.class).login(
          presenter.activity, 38, null, new AtUserLoginCallback(this, position));
      return true;
    }
    return false;
  }

  @Override
  public boolean hasHashTagAt(int position) {
    // Same pattern as hasAtUserAt, but the login callback resumes with addHashTagAt.
    if (!Me.getInstance().isLoggedIn()) {
      ProxyRegistry.get(LoginModuleBridge.class).login(
          presenter.activity, 0, null, new TagSearchLoginCallback(this, position));
      return true;
    }
    return false;
  }
}
