/*
 * Handles a click on a tag card's header. It first logs a recommendation event with the tag id,
 * the card's 1-based position among tag cards and the tag name. It then fills HashTagIntentParams
 * from the group and starts the tag page through the TagModuleBridge found in ProxyRegistry. The
 * group is fixed when the card binds.
 */
package feed.tagrecommend.item;

import android.view.View;

import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;

import app.feed.model.FeedTagGroup;
import app.proxy.ProxyRegistry;
import f.j.d.fa.search2.SearchLogger;

public class TagHeaderClickListener implements View.OnClickListener {
  public final TagCardPresenter owner;
  public final FeedTagGroup tagData;

  public TagHeaderClickListener(TagCardPresenter owner, FeedTagGroup tagData) {
    this.owner = owner;
    this.tagData = tagData;
  }

  @Override
  public void onClick(View v) {
    SearchLogger.sendRecommend(String.valueOf(tagData.mTagInfo.mTagId), TagCardPresenter.getTagPosition(owner), tagData.mTagInfo.mName);

    HashTagIntentParams hashTagIntentParams = new HashTagIntentParams();
    // The tag id is passed as a String in both the log call and the params.
    hashTagIntentParams.mTagId = String.valueOf(tagData.mTagInfo.mTagId);
    hashTagIntentParams.mTagName = tagData.mTagInfo.mName;
    hashTagIntentParams.mTagCount = tagData.mPhotoCount;
    owner.getActivity().startActivity(ProxyRegistry.get(TagModuleBridge.class).buildHashTagIntent(hashTagIntentParams));

  }
}
