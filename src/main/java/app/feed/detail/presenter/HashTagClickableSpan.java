/*
 * Clickable span over a hashtag in a feed title. On tap it hands the tagged text back to its
 * TitleTagPresenter, which opens the tag page.
 */
package app.feed.detail.presenter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class HashTagClickableSpan extends ClickableSpan {

  public final TitleTagPresenter presenter;
  public final CharSequence text;

  public HashTagClickableSpan(TitleTagPresenter presenter, CharSequence text) {
    this.presenter = presenter;
    this.text = text;
  }

  @Override
  public void onClick(View view) {
    presenter.openHashTagSearch(text);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    // Draws the tag in the paint's link color with no underline or fake bold, replacing
    // ClickableSpan's default underline.
    ds.setUnderlineText(false);
    ds.setColor(ds.linkColor);
    ds.setFakeBoldText(false);
  }
}
