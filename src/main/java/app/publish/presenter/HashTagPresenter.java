/*
 * Runs the publish page's add-tag button. A click checks login, opens tag search pre-filled with
 * the draft's current tag, and hands the result to TagSearchResultCallback. That callback writes
 * the tag into the draft and the content edit text. The static accessors give the callbacks the
 * draft as a plain Object, which they cast to PublishDraft.
 */
package app.publish.presenter;

import android.widget.TextView;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;
import com.dalrario.kwik.module.impl.tag.TagSearchIntentParams;
import com.dalrario.kwik.publish.R;
import com.dalrario.kwik.publish.presenter.widget.AtUserEditText;

import app.common.ResourceUtils;
import app.proxy.ProxyRegistry;
import publish.location.context.PublishCallerContext;
import publish.draft.PublishDraft;
import app.publish.tracking.PublishTracker;

public final class HashTagPresenter extends PublishBasePresenter {
  /**
   * Set in findViews; used only for its click listener.
   */
  public TextView hashTagButton;
  /**
   * TagSearchResultCallback inserts chosen tags into this field.
   */
  public AtUserEditText contentEditText;

  // Draft accessors used by the result callbacks
  public static Object getHashTagHolder(HashTagPresenter presenter) {
    // All five accessors return getModel(); they differ only in name.
    return presenter.getModel();
  }

  public static Object getHashTagOwner(HashTagPresenter presenter) {
    return presenter.getModel();
  }

  public static Object getHashTagList(HashTagPresenter presenter) {
    return presenter.getModel();
  }

  public static Object getTagNameHolder(HashTagPresenter presenter) {
    return presenter.getModel();
  }

  public static Object getTagDescHolder(HashTagPresenter presenter) {
    return presenter.getModel();
  }

  @Override
  public void findViews() {
    super.findViews();
    this.hashTagButton = findViewById(R.id.hash_tag_button);
    this.contentEditText = findViewById(R.id.content_view);
  }

  public void launchTagSearch() {
    TagSearchIntentParams params = new TagSearchIntentParams();
    // The draft's last chosen tag name seeds the search, and TagSearchResultCallback updates it
    // after each pick.
    params.tagName = getModel().mTagName;
    activity.startActivityForCallback(
        ProxyRegistry.get(TagModuleBridge.class).buildTagSearchIntent(params),
        50,
        new TagSearchResultCallback(this));
  }

  public void onTagButtonClicked() {
    // A logged-out user sees login with the add-tag prompt; TagButtonLoginCallback opens the
    // search on an OK result without checking login again.
    if (!Me.getInstance().isLoggedIn()) {
      ProxyRegistry.get(LoginModuleBridge.class).login(
          activity,
          40,
          ResourceUtils.getFormattedString(R.string.add_tag_to_login),
          new TagButtonLoginCallback(this));
    } else {
      launchTagSearch();
    }
  }

  @Override
  public void bindData(PublishDraft model, PublishCallerContext sessionData) {
    super.bindData(model, sessionData);
    // The click is tracked whether or not login is needed first.
    hashTagButton.setOnClickListener(v -> {
      onTagButtonClicked();
      PublishTracker.trackAddTagClick();
    });
  }
}
