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
    ((PublishDraft) TitlePresenter.getModel9(presenter)).mTitle = TitlePresenter.getTitleEditText(presenter).getRealTitle();
    // The draft list is trimmed only when it holds more tags than the text. It keeps the first N
    // entries by insertion order: 3 stored and 2 in the text keeps entries 0 and 1.
    if (((PublishDraft) TitlePresenter.getModel10(presenter)).mHashTags != null &&
        ((PublishDraft) TitlePresenter.getModel11(presenter)).mHashTags.size() > TitlePresenter.getTitleEditText(presenter).getHashTagCount()) {
      ((PublishDraft) TitlePresenter.getModel12(presenter)).mHashTags = ((PublishDraft) TitlePresenter.getModel13(presenter)).mHashTags.subList(0, TitlePresenter.getTitleEditText(presenter).getHashTagCount());
      // mTagName and mTagDesc follow the first remaining tag, or become "" when none remain.
      if (((PublishDraft) TitlePresenter.getModel14(presenter)).mHashTags.size() > 0) {
        ((PublishDraft) TitlePresenter.getModel2(presenter)).mTagName = ((PublishDraft) TitlePresenter.getModel3(presenter)).mHashTags.get(0).mTagName;
        ((PublishDraft) TitlePresenter.getModel4(presenter)).mTagDesc = ((PublishDraft) TitlePresenter.getModel5(presenter)).mHashTags.get(0).mTagDesc;
      } else {
        ((PublishDraft) TitlePresenter.getModel6(presenter)).mTagName = "";
        ((PublishDraft) TitlePresenter.getModel7(presenter)).mTagDesc = "";
      }
    }
  }
}
