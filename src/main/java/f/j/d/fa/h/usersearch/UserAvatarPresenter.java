/*
 * Fills a search result row's avatar and opens that user's profile when it is tapped. The image is
 * loaded, and a ring is drawn from the user's rank index. A tap logs the search keywords and
 * position before starting the profile activity.
 */
package f.j.d.fa.h.usersearch;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.search.R;

import app.common.AvatarRingHelper;
import app.proxy.ProxyRegistry;
import app.search.result.SearchResultBaseFragment;
import f.j.d.fa.search2.SearchLogger;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class UserAvatarPresenter extends BaseViewHolder<QUser> {

  public String keyword;

  /**
   * Looked up once in onInitViews, so onBind must run after it.
   */
  public KwaiImageView avatarView;

  public UserAvatarPresenter(String keyword) {
    this.keyword = keyword;
  }

  @Override
  public void onInitViews() {
    super.onInitViews();

    avatarView = (KwaiImageView) findView(R.id.avatar);
  }

  @Override
  public void onBind(QUser item, PresenterViewHolder.HolderState state) {
    super.onBind(item, state);

    avatarView.setQUserAvatar(item, 90);
    AvatarRingHelper.addAvatarRing(avatarView, item.getRankIndex());

    // A new listener is set on each bind. It logs the user captured at bind time but opens the
    // profile of whatever item is bound when the tap happens.
    avatarView.setOnClickListener(view -> {
      // With no item bound, the tap does nothing: no log and no navigation.
      if (getItem() != null) {
        // The cast requires the hosting fragment to be a SearchResultBaseFragment; the fragment's
        // keyword is sent alongside this row's fixed keyword.
        SearchLogger.sendInitiative512(keyword, item.getUserId(), getPosition(),
            ((SearchResultBaseFragment) getFragment()).getKeyword(), item.getUserName());
        getContext().startActivity(ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(getItem()));
      }
    });
  }
}
