/*
 * Applies a tag search result picked from the add-tag button. It appends the tag to the draft's
 * hashtag list, inserts it at the content field's cursor and stores it as the draft's current tag
 * name and description.
 */
package app.publish.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dalrario.kwik.module.impl.tag.TagSearchIntentParams;

import app.activity.callback.ActivityResultDispatcher;
import publish.draft.PublishDraft;

import java.util.ArrayList;

public class TagSearchResultCallback extends ActivityResultDispatcher {
    public final HashTagPresenter presenter;

    public TagSearchResultCallback(HashTagPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResultOk(Intent data) {
        TagSearchIntentParams params = data.getParcelableExtra("tag_search_intent_params");
        // An empty tag name changes neither the draft nor the text.
        if (!TextUtils.isEmpty(params.tagName)) {
            PublishDraft.HashTag hashTag = new PublishDraft.HashTag();
            // The list is created on first use, so a draft with no hashtags yet still takes the
            // new one.
            if (((PublishDraft) HashTagPresenter.getHashTagHolder(presenter)).mHashTags == null) {
                ((PublishDraft) HashTagPresenter.getHashTagOwner(presenter)).mHashTags = new ArrayList<>();
            }
            hashTag.mTagName = params.tagName;
            hashTag.mTagDesc = params.tagDesc;
            ((PublishDraft) HashTagPresenter.getHashTagList(presenter)).mHashTags.add(hashTag);
            // Insert point: 0 when the field has no text, the end of the text when there is no
            // selection (-1), otherwise the selection end. Example: text "abc" with no selection
            // inserts at 3.
            presenter.contentEditText.insertHashTag(params.tagName, presenter.contentEditText.getText() == null ? 0 : presenter.contentEditText.getSelectionEnd() == -1 ? presenter.contentEditText.getText().length() : presenter.contentEditText.getSelectionEnd());
            ((PublishDraft) HashTagPresenter.getTagNameHolder(presenter)).mTagName = params.tagName;
            ((PublishDraft) HashTagPresenter.getTagDescHolder(presenter)).mTagDesc = params.tagDesc;
        }
    }
}
