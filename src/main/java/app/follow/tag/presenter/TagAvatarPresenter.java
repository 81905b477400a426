/*
 * Binds a tag's cover image into the row's 64dp square avatar view and falls back to a bundled
 * placeholder drawable when the tag has no cover URL.
 */
package app.follow.tag.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.image.KwaiImageView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.follow.tag.model.TagFollowState;
import app.util.DensityUtils;

import com.facebook.common.util.UriUtil;

public class TagAvatarPresenter extends BaseViewHolder<TagFollowState> {
  /**
   * Converted once at class load and passed to loadUri as the requested image size.
   */
  public static final int avatarWidth = DensityUtils.dpToPx(64.0f);
  public static final int avatarHeight = DensityUtils.dpToPx(64.0f);
  public KwaiImageView avatarView;

  @Override
  public void bindViews() {
    super.bindViews();

    avatarView = (KwaiImageView) getView().findViewById(R.id.iv_avatar);
  }

  @Override
  public void bind(TagFollowState state, HolderState holder) {
    super.bind(state, holder);
    loadAvatar(state);
  }

  public final void loadAvatar(TagFollowState state) {
    // Null and empty URLs both take the placeholder branch, so Uri.parse only receives non-empty
    // strings.
    if (TextUtils.isEmpty(state.tag.mCoverUrl)) {
      avatarView.loadUri(UriUtil.getUriForResourceId(R.drawable.img_placeholder_tag), avatarWidth,
          avatarHeight, null);
    } else {
      avatarView.loadUri(Uri.parse(state.tag.mCoverUrl), avatarWidth, avatarHeight, null);
    }
  }
}
