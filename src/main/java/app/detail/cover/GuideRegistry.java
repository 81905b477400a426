/*
 * Groups the cover presenters and guides of a detail page, adding each one as a child at index 0
 * when constructed.
 */
package app.detail.cover;

import app.detail.presenter.BaseDetailPresenter;

public class GuideRegistry extends BaseDetailPresenter {
  public GuideRegistry() {
    add(0, new CoverPresenter());
    add(0, new SlideUpGuide());
    add(0, new DoubleLikeGuide());
    add(0, new SlideLeftGuide());
    add(0, new FollowGuide());
    add(0, new DetailCoverPresenter());
    add(0, new VoiceGuide());
  }
}
