/*
 * Builds the publish page by registering each child presenter with the view id it binds to, from
 * the location, album, re-edit and title controls to the post button, cover and share platform
 * list.
 */
package app.publish.presenter;

import com.dalrario.kwik.publish.R;

public final class PublishPresenterRegistry extends PublishBasePresenter {
    public PublishPresenterRegistry() {
        // Registered with id 0 instead of a layout id, like HashTagPresenter and BackPresenter.
        add(0, new KeyboardHidePresenter());
        add(0, new HashTagPresenter());
        add(R.id.turn_location_view, new LocationFragment());
        add(R.id.save_album_view, new SaveAlbumPresenter());
        add(R.id.re_edit_view, new ReEditPresenter());
        add(R.id.content_view, new TitlePresenter());
        add(R.id.draft_layout, new DraftPresenter());
        add(R.id.post_layout, new PostItemPresenter());
        add(R.id.cover_layout, new CoverPresenter());
        add(R.id.share_platforms_layout, new SharePlatformsPresenter());
        add(R.id.title_view, new PublishTitlePresenter());
        add(0, new BackPresenter());
    }
}
