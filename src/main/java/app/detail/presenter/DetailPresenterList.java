/*
 * Builds the normal (non-ad) detail page as a tree of child presenters. Some are bound to a
 * specific view id and others use 0. Several come from DetailVariantFactory, and extra presenters
 * are added depending on the active variant.
 */
package app.detail.presenter;

import com.dalrario.kwik.detail.R;

import app.detail.feed.DetailVariantFactory;
import app.detail.cover.GuideRegistry;
import app.detail.play.DetailPlayPresenterSet;
import app.detail.presenter2.DetailTagPresenter;
import app.detail.presenter2.MusicEntryPresenter;
import app.detail.presenter2.PlayerPresenter;

public class DetailPresenterList extends BaseDetailPresenter {

    public DetailPresenterList() {
        addPresenter(0, new PlayPausePresenter());
        addPresenter(0, new CategoryPresenter());
        addPresenter(R.id.tv_detail_username, new UsernamePresenter());
        addPresenter(0, new ChatButtonPresenter());
        addPresenter(0, new GuideRegistry());

        addPresenter(R.id.iv_detail_avatar, new AvatarPresenter());
        addPresenter(R.id.iv_detail_image_logo, new PhotoMarkPresenter());
        addPresenter(0, new CommentCountPresenter());
        addPresenter(0, new SharePresenter());
        addPresenter(0, new DownloadPresenter());
        addPresenter(R.id.re_edit, new ReeditPresenter());
        addPresenter(R.id.mv_template_view, new TemplatePresenter());
        addPresenter(R.id.iv_detail_music, new MusicIconPresenter());

        addPresenter(0, new PlayerStatePresenter());
        addPresenter(0, new DetailPlayPresenterSet());
        addPresenter(0, new LikeAnimationPresenter());
        addPresenter(0, new DoubleLikePresenter());
        addPresenter(0, new PagerPresenter());

        addPresenter(0, DetailVariantFactory.createActionPresenter());
        addPresenter(0, DetailVariantFactory.createInfoPresenter());
        addPresenter(0, DetailVariantFactory.createSidePresenter());
        addPresenter(0, DetailVariantFactory.createPlayerPresenter());
        addPresenter(0, DetailVariantFactory.createHeaderPresenter());
        addPresenter(0, DetailVariantFactory.createCommentPresenter());
        // The two isVariantB checks are opposites. Variant B gets the player, music entry and tag
        // presenters, and every other variant gets the divider instead. MusicCoverPresenter is
        // added only for the default variant.
        if (DetailVariantFactory.isDefaultVariant()) {
            addPresenter(0, new MusicCoverPresenter());
        }

        if (DetailVariantFactory.isVariantB()) {
            addPresenter(0, new PlayerPresenter());
            addPresenter(0, new MusicEntryPresenter());
            addPresenter(0, new DetailTagPresenter());
        }

        if (!DetailVariantFactory.isVariantB()) {
            addPresenter(R.id.iv_detail_divider, new DividerPresenter());
        }
    }

}
