/*
 * Root presenter for one followed-tag row: it attaches child presenters for the avatar, name,
 * description and follow button, and makes a tap on the row open the tag's page. The hashtag
 * intent is built through the TagModuleBridge from ProxyRegistry using the tag's id, name and
 * photo count, and the click is then logged.
 */
package app.follow.tag.presenter;

import android.content.Intent;

import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.model.Tag;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.follow.tag.action.TagActionLogger;
import app.follow.tag.model.TagFollowState;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;

public class TagItemPresenter extends BaseViewHolder<TagFollowState> {
  public TagItemPresenter() {
    addChild(R.id.iv_avatar, new TagAvatarPresenter());
    addChild(R.id.tv_name, new TagNamePresenter());
    addChild(R.id.tv_desc, new TagDescPresenter());
    addChild(R.id.layout_follow, new TagFollowPresenter());
  }

  @Override
  public void bind(TagFollowState state, HolderState holder) {
    super.bind(state, holder);

    getView().setBackground(
        DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
    getView().setOnClickListener((v) -> {
      openTagPage(state);
    });
  }

  public void openTagPage(TagFollowState state) {
    Tag tag = state.tag;

    HashTagIntentParams params = new HashTagIntentParams();
    params.mTagId = tag.mId;
    params.mTagName = tag.mName;
    Tag.Stats stats = tag.mStats;
    // A tag without stats opens with a count of 0.
    params.mTagCount = stats == null ? 0 : stats.mPhotoCount;

    Intent intent = ProxyRegistry.get(TagModuleBridge.class).buildHashTagIntent(params);
    getActivity().startActivity(intent);
    // The position is logged one-based, so the first row reports 1.
    TagActionLogger.logTagClick(getPosition() + 1, tag);
  }
}
