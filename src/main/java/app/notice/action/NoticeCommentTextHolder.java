/*
 * Builds and shows the headline of a notification row. It is a message chosen by the item's count
 * code, then two spaces, then the formatted time in its own text appearance. The built text is
 * cached on the item through setTitleText, so rebinding the same item reuses it instead of
 * rebuilding the spans. The ReadMoreTextView's ellipsis and collapse spans are set on each bind,
 * one way for count 2 and another way for all other counts.
 */
package app.notice.action;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import com.dalrario.kwik.R;
import com.lsjwzh.widget.text.ReadMoreTextView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.core.bridge.context.AppContext;
import app.common.ResourceUtils;
import app.common.TimeUtil;
import app.entity.CommentItem;
import app.feed.user.FeedUtils;
import app.photo.span.IconSpan;
import app.photo.span.TextIconSpan;
import app.util.DensityUtils;

public class NoticeCommentTextHolder extends BaseViewHolder<CommentItem> {
    public ReadMoreTextView commentView;

    @Override
    public void bind(CommentItem commentItem, PresenterViewHolder.HolderState holderState) {
        super.bind(commentItem, holderState);
        // The view is looked up on every bind rather than once in onInitViews.
        this.commentView = (ReadMoreTextView) findView(R.id.comment_tv);
        // Fake bold applies to the whole paint, so every character is drawn heavier, not only the
        // span ranges.
        this.commentView.getTextPaint().setFakeBoldText(true);
        CharSequence titleText = commentItem.getTitleText();
        // Only a null cached title triggers a build, so later changes to the item's count or
        // timestamp do not reach the text while a cached title exists.
        if (titleText == null) {
            titleText = buildCommentText(commentItem, this.commentView);
            commentItem.setTitleText(titleText);
        }
        // Runs on every bind, even with cached text, because a recycled view may last have shown a
        // row with a different count.
        applyEllipsisSpans(commentItem, this.commentView);
        this.commentView.setTag(R.id.content, titleText);
        this.commentView.setText(titleText);
    }

    /**
     * Builds the message for the item's count, then two spaces, then the formatted time in its own
     * style. commentContent is the comment content, or null when the item has no comment.
     */
    public final CharSequence buildCommentText(CommentItem commentItem, ReadMoreTextView readMoreTextView) {
        String commentContent;
        if (commentItem.getComment() != null) {
            commentContent = commentItem.getComment().mContent;
        } else {
            commentContent = null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // getUser() must be non-null here for every count, although the name is used only in case
        // 6.
        String userName = commentItem.getUser().getUserName();
        // Counts without a case, such as 7 and 10, fall through to the unknown string.
        switch (commentItem.getCount()) {
            // Counts 1, 5, 13 and 16 format commentContent into their string, and that value may
            // be null.
            case 1:
                spannableStringBuilder.append(ResourceUtils.getFormattedString(R.string.comment_your_photo, commentContent));
                break;
            case 2:
                spannableStringBuilder.append(ResourceUtils.getFormattedString(R.string.like_your_photo));
                break;
            case 3:
                spannableStringBuilder.append(ResourceUtils.getFormattedString(R.string.message_got));
                break;
            case 4:
                spannableStringBuilder.append(ResourceUtils.getFormattedString(R.string.follower_got));
                break;
            case 5:
                spannableStringBuilder.append(ResourceUtils.getFormattedString(R.string.reply_got, commentContent));
                break;
            case 6:
                // the tag text may hold a "{name}" placeholder that is replaced by the highlighted user name
                if (commentItem.getTagName().contains("{name}")) {
                    spannableStringBuilder.clear();
                    int indexOf = commentItem.getTagName().indexOf("{name}");
                    // Tag "Hi {name}!" with name "Ann" gives indexOf 3 and length 6, so "Hi Ann!"
                    // gets spans over 3..6 covering "Ann"; replace swaps every placeholder, but
                    // only the first gets the spans.
                    int length = userName.length() + indexOf;
                    String tagName = commentItem.getTagName();
                    if (indexOf >= 0) {
                        spannableStringBuilder.append(tagName.replace("{name}", userName));
                        // The name range gets 87% black, bold and a 16sp size.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColorValue(R.color.color_000000_alpha_87)), indexOf, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), indexOf, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(16.0f)), indexOf, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    }
                    spannableStringBuilder.append(tagName);
                    break;
                }
                spannableStringBuilder.append(commentItem.getTagName());
                break;
            case 8:
                spannableStringBuilder.append(ResourceUtils.getFormattedString(R.string.require_follow));
                break;
            // Counts 9 and 11 share one string, filled with the name of the feed's user from
            // FeedUtils.
            case 9:
            case 11:
                spannableStringBuilder.append(ResourceUtils.getFormattedString(R.string.re_edit_at_notice, FeedUtils.getUserName(commentItem.getFeed())));
                break;
            case 12:
                spannableStringBuilder.append(ResourceUtils.getFormattedString(R.string.re_edit_notice, FeedUtils.getUserName(commentItem.getFeed())));
                break;
            case 13:
                spannableStringBuilder.append(ResourceUtils.getFormattedString(R.string.who_like_your_comment, commentContent));
                break;
            case 14:
                spannableStringBuilder.append(ResourceUtils.getFormattedString(R.string.hot_comment_notice_to_photo_author));
                break;
            case 15:
                spannableStringBuilder.append(ResourceUtils.getFormattedString(R.string.hot_comment_notice_to_author));
                break;
            case 16:
                spannableStringBuilder.append(ResourceUtils.getFormattedString(R.string.notice_comment_delete, commentContent));
                break;
            default:
                spannableStringBuilder.append(ResourceUtils.getFormattedString(R.string.unknown));
                break;
        }
        spannableStringBuilder.append("  ");
        String formatTime = TimeUtil.formatTime(commentItem.getTimestamp());
        SpannableString spannableString = new SpannableString(formatTime);
        // The span covers only the time string, so the message before it keeps the view's default
        // style.
        spannableString.setSpan(new TextAppearanceSpan(AppContext.getContext(), R.style.Theme_DurationText), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);
        return spannableStringBuilder;
    }

    /**
     * Count 2 gets a plain "..." ellipsis and no collapse span is set; any other count gets an
     * arrow-down ellipsis icon and an arrow-up collapse icon.
     */
    private static void applyEllipsisSpans(CommentItem commentItem, ReadMoreTextView readMoreTextView) {
        if (commentItem.getCount() == 2) {
            readMoreTextView.setCustomEllipsisSpan(new ReadMoreTextView.EllipsisSpan("..."));
        } else {
            readMoreTextView.setCustomEllipsisSpan(new TextIconSpan("...", R.drawable.universal_ic_arrow_down_normal));
            readMoreTextView.setCustomCollapseSpan(new IconSpan(R.drawable.universal_ic_arrow_up_normal));
        }
    }
}
