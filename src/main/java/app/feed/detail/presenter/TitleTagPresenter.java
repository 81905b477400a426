/*
 * Renders a feed title with its mention markup stripped and makes its hashtag clickable. bind
 * hides the view for an empty title; otherwise it sets the plain text. It then asks TextSpanParser
 * for hashtag text and, if there is any, re-sets the title as a SpannableString with a colored
 * clickable span. Tapping the span calls openHashTagSearch through HashTagClickableSpan, which
 * starts the tag page from the holder's activity.
 */
package app.feed.detail.presenter;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;

import app.common.MentionTextParser;
import app.common.ResourceUtils;
import app.core.main.common.TextSpanParser;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.PlayerHolder;
import app.proxy.ProxyRegistry;
import app.presenter.BasePresenter;

public class TitleTagPresenter extends BasePresenter<FeedItem, PlayerHolder> {

  public TextView titleView;

  @Override
  public void initViews() {
    super.initViews();
    titleView = (TextView) findViewById(R.id.tv_title);
  }

  @Override
  public void bind(FeedItem model, PlayerHolder holder) {
    super.bind(model, holder);
    String parsedMentionText = MentionTextParser.stripMarkup(model.feed.mPhoto.mTitle);
    if (TextUtils.isEmpty(parsedMentionText)) {
      titleView.setVisibility(View.GONE);
    } else {
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(parsedMentionText);
    }
    // Parsing runs even when the title is hidden; only a non-empty hashtag result leads to
    // highlighting.
    CharSequence hashTagText = TextSpanParser.parse(parsedMentionText).text;
    if (!TextUtils.isEmpty(hashTagText)) {
      highlightTag(hashTagText, parsedMentionText);
    }
  }

  public void openHashTagSearch(CharSequence hashTagSequence) {
    // Every '#' is removed, so "#dance" becomes "dance" and "#a#b" becomes "ab". The tag is then
    // looked up by name, with an empty id and a count of 0.
    String tag = hashTagSequence.toString().replaceAll("#", "");
    HashTagIntentParams params = new HashTagIntentParams();
    params.mTagId = "";
    params.mTagName = tag;
    params.mTagCount = 0;
    Intent intent = ProxyRegistry.get(TagModuleBridge.class).buildHashTagIntent(params);
    getHolder().activity.startActivity(intent);
  }

  public final void highlightTag(CharSequence tagText, String feedTitle) {
    // Only the first occurrence of the tag text is styled. For example, the title "fun #dance"
    // with the tag "#dance" gives start 4 and spans covering 4 to 10.
    int start = feedTitle.indexOf(tagText.toString());
    SpannableString titleSS = new SpannableString(feedTitle);
    // Both spans cover the same range: the clickable span receives taps, and the foreground span
    // sets the tag color from the resource.
    titleSS.setSpan(createTagSpan(tagText), start, start + tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    titleSS.setSpan(new ForegroundColorSpan(ResourceUtils.getColorValue(R.color.color_177fe2)), start, start + tagText.length(), Spanned
            .SPAN_EXCLUSIVE_EXCLUSIVE);
    titleView.setText(titleSS);
    // LinkMovementMethod is what makes the TextView dispatch taps to the ClickableSpan.
    titleView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  public final ClickableSpan createTagSpan(CharSequence hashTagSequence) {
    return new HashTagClickableSpan(this, hashTagSequence);
  }
}
