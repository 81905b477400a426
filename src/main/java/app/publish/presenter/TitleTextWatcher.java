/*
 * Keeps the draft in step with the title field after every edit. It copies the field's title into
 * the draft, and trims the draft's hashtag list when the field now holds fewer tags than the list.
 * The draft's current tag name and description are reset to match.
 */
package app.publish.presenter;

import android.text.Editable;

import publish.draft.PublishDraft;
import app.core.ui.text.SimpleTextWatcher;

public class TitleTextWatcher extends SimpleTextWatcher {
  public final TitlePresenter presenter;

  public TitleTextWatcher(TitlePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void afterTextChanged(Editable text) {
    ((PublishDraft) presenter.getModel()).mTitle = presenter.titleEditText.getRealTitle();
    // A null list, or one no longer than the field's tag count, is left untouched.
    if (((PublishDraft) presenter.getModel()).mHashTags != null &&
        ((PublishDraft) presenter.getModel()).mHashTags.size() > presenter.titleEditText.getHashTagCount()) {
      ((PublishDraft) presenter.getModel()).mHashTags = ((PublishDraft) presenter.getModel()).mHashTags.subList(0, presenter.titleEditText.getHashTagCount());
      // Example: three tags in the list and one left in the text keeps entry 0 as the current tag;
      // none left clears both strings.
      if (((PublishDraft) presenter.getModel()).mHashTags.size() > 0) {
        ((PublishDraft) presenter.getModel()).mTagName = ((PublishDraft) presenter.getModel()).mHashTags.get(0).mTagName;
        ((PublishDraft) presenter.getModel()).mTagDesc = ((PublishDraft) presenter.getModel()).mHashTags.get(0).mTagDesc;
      } else {
        ((PublishDraft) presenter.getModel()).mTagName = "";
        ((PublishDraft) presenter.getModel()).mTagDesc = "";
      }
    }
  }
}
