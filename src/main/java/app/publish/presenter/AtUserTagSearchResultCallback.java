/*
 * Receives the tag search result for a hashtag requested from the title field. It records the tag
 * on the presenter and inserts it into the title at the position saved when the search began, then
 * refocuses the field and reopens the keyboard.
 */
package app.publish.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dalrario.kwik.module.impl.tag.TagSearchIntentParams;

import app.activity.callback.ActivityResultDispatcher;
import app.util.KeyboardUtils;

public class AtUserTagSearchResultCallback extends ActivityResultDispatcher {
  public final AtUserActionHandler owner;
  public final int position;

  public AtUserTagSearchResultCallback(AtUserActionHandler owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onResultOk(Intent data) {
    TagSearchIntentParams params = data.getParcelableExtra("tag_search_intent_params");
    // An empty tag name leaves the title, the focus and the keyboard unchanged.
    if (!TextUtils.isEmpty(params.tagName)) {
      // The tag is recorded on the presenter before the text is inserted.
      owner.presenter.addHashTag(params.tagName, params.tagDesc);
      owner.presenter.titleEditText.insertHashTag(params.tagName, position);
      owner.presenter.titleEditText.requestFocus();
      KeyboardUtils.showKeyboardDelayed(owner.presenter.titleEditText, 200);
    }
  }
}
