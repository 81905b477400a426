/*
 * Handles the more button of the detail page by opening the video menu for the bound video in the
 * caller's activity.
 */
package app.photodetail.page;

import app.detail.holder.DetailHolder;
import app.detail.titlebar.MoreButtonPresenter;
import app.detail.video.VideoSizeInfo;
import app.feed.more.VideoMoreMenu;

public class FavoritePresenter extends MoreButtonPresenter<VideoSizeInfo, DetailHolder> {
    @Override
    public void onMoreClicked() {
        VideoMoreMenu.showVideoMenu(getCallerContext().activity, ((VideoSizeInfo) getModel()).video);
    }
}
