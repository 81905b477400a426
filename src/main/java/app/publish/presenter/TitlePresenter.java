/*
 * Binds the draft's title to the edit text. bindData fills in mTitle, or for a re-edit with no
 * title a default text mentioning the original author. It then puts the cursor at the end,
 * attaches the text watcher plus the newline and length filters, and restores a saved hashtag at
 * the start. AtUserActionHandler and TitleTextWatcher hold this presenter, and onUnbind detaches
 * them from the edit text.
 */
package app.publish.presenter;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.dalrario.kwik.module.impl.publish.passthrough.ReeditInfo;
import com.dalrario.kwik.publish.R;
import com.dalrario.kwik.publish.presenter.widget.AtUserEditText;

import publish.draft.PublishDraft;
import publish.draft.PublishDraft.HashTag;
import publish.location.context.PublishCallerContext;
import app.common.MentionTextParser;
import app.common.ResourceUtils;
import app.util.KeyboardUtils;

import java.util.ArrayList;

public final class TitlePresenter
  extends PublishBasePresenter
{
  /**
   * Listens to span related actions
   */
  public final AtUserEditText.SpanFilterListener atUserListener = new AtUserActionHandler(this);

  private final TitleTextWatcher titleTextWatcher = new TitleTextWatcher(this);

  public AtUserEditText titleEditText;

  /**
   * Creates an input filter to prevent newline input.
   *
   * @param activity Hide keyboard if newline input event is detected
   */
  public static InputFilter createNewlineFilter(final Activity activity)
  {
    return new InputFilter()
    {
      public CharSequence filter(CharSequence source, int start, int end,
          Spanned dest, int dstart, int dend)
      {

        // Only input that is exactly one newline is dropped; returning "" discards it and null
        // keeps the source. Pasted text with a newline among other characters passes.
        if (source != null && source.toString().contentEquals("\n"))
        {
          KeyboardUtils.hideKeyboard(activity);
          return "";
        }
        return null;
      }
    };
  }

  public static InputFilter createLengthFilter()
  {
    return new TitleLengthFilter(150);
  }

  @Override
  public void initViews()
  {
    super.initViews();
    titleEditText = (AtUserEditText) findView(R.id.content_view);

  }

  public final void addHashTag(String tagName, String tagDesc)
  {
    HashTag hashTag = new HashTag();
    hashTag.mTagName = tagName;
    hashTag.mTagDesc = tagDesc;
    // Also overwrites the draft's single tag fields, and appends to mHashTags, created on first
    // use, without checking for duplicates.
    getModel().mTagName = tagName;
    getModel().mTagDesc = tagDesc;
    if (getModel().mHashTags == null)
    {
      getModel().mHashTags = new ArrayList();
    }
    getModel().mHashTags.add(hashTag);
  }

  @Override
  public void onUnbind()
  {
    super.onUnbind();
    // Pairs with the add in bindData, which would otherwise stack one more watcher on each bind.
    titleEditText.removeTextChangedListener(titleTextWatcher);
    if (isBound())
    {
      titleEditText.removeSpanListener(atUserListener);
    }
  }

  @Override
  public void bindData(PublishDraft model, PublishCallerContext callerContext)
  {
    super.bindData(model, callerContext);
    if (!isBound())
    {
      titleEditText.addSpanListener(atUserListener);
    }
    ReeditInfo reeditInfo = model.mReeditInfo;
    if (TextUtils.isEmpty(model.mTitle) && reeditInfo != null)
    {
      String authorTag = MentionTextParser.formatAtTag(reeditInfo.mAuthorId,
          reeditInfo.mAuthorName);
      // The default title is stored in the draft, so later binds see a non-empty title and keep
      // it.
      model.mTitle = ResourceUtils.getFormattedString(R.string.re_edit_default_title, authorTag);
    }
    titleEditText.setFormattedText(model.mTitle);
    titleEditText.setSelection(titleEditText.getText().length());
    titleEditText.addTextChangedListener(titleTextWatcher);
    // setFilters replaces earlier filters, so rebinding does not stack them.
    titleEditText.setFilters(
        new InputFilter[]{createNewlineFilter(activity), createLengthFilter()});

    //绑定hashtag
    if (!TextUtils.isEmpty(model.mTagName))
    {
      addHashTag(model.mTagName, model.mTagDesc);
      // The restored tag is inserted at index 0, ahead of the title text.
      titleEditText.insertHashTag(model.mTagName, 0);
    }
  }
}
