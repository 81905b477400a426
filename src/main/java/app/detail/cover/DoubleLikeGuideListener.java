/*
 * Forwards player info callbacks whose what code is 10101 to the guide's show; other codes are
 * ignored here.
 */
package app.detail.cover;

import app.torlato.EmptyPlayerListener;

public class DoubleLikeGuideListener extends EmptyPlayerListener {

  public final DoubleLikeGuide guide;

  public DoubleLikeGuideListener(DoubleLikeGuide guide) {
    this.guide = guide;
  }

  @Override
  public void onInfo(int what, int extra) {
    super.onInfo(what, extra);
    if (what == 10101) {
      guide.show();
    }
  }
}
