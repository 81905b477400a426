/*
 * Turns stored post text with inline markers into display text plus ranges, then into a styled,
 * clickable Spannable. parseAttributedText rewrites each user marker to "@name " and makes each
 * "#tag" end with one space. Each rewrite records a TextRange over the rewritten text: type 0 for
 * users, 1 for tags. buildSpannable reads those ranges to add color, bold, an icon and click
 * spans. formatAtTag produces the user marker that the parser reads back.
 */
package app.common;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.User;

import app.mention.HashTagClickListener;
import app.mention.AtUserClickListener;
import app.feed.model.RichText;
import app.feed.model.TextRange;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.common.span.ClickableLinkSpan;
import app.common.span.VerticallyCenteredImageSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 @ 和 # 文字串，格式分别为：`A[^userId^<userName>]` 和 `#tagName `
 */
public final class MentionTextParser {
    /**
     * Edge length in pixels of the icon drawn over each '#'. It is computed once, when the class
     * loads.
     */
    public static final int iconSizePx = DensityUtils.dpToPx(16f);

    /**
     * Builds a user marker; for example, id "42" and name "bob" give A[^42^<bob>].
     */
    public static String formatAtTag(String userId, String userName) {
        return String.format("A[^%1$s^<%2$s>]", userId, userName);
    }


    /**
     * 解析 @ tag，将其转换成 userName
     */
    public static RichText parseAttributedText(String attributedText) {
        RichText richText = new RichText();
        // Null or empty input comes back as-is in mText, and no ranges list is set.
        if (TextUtils.isEmpty(attributedText)) {
            richText.mText = attributedText;
            return richText;
        }
        List<TextRange> rangeList = new ArrayList<>();
        StringBuilder sb = new StringBuilder(attributedText);
        // i is the scan position in sb, and everything before it is already rewritten. Later
        // replacements only happen after i, so ranges already recorded stay valid.
        int i = 0;
        while (i < sb.length()) {
            int aIndex = sb.indexOf("A[^", i);
            int poundIndex = sb.indexOf("#", i);
            if (aIndex == -1 && poundIndex == -1) {
                break;
            }
            int minIndex;
            boolean isAtMarkIndex = false;
            // Whichever marker comes first is handled first; a '#' before the next A[^ wins.
            if (aIndex == -1 || (poundIndex != -1 && poundIndex < aIndex)) {
                minIndex = poundIndex;
            } else {
                minIndex = aIndex;
                isAtMarkIndex = true;
            }
            if (isAtMarkIndex) {
                minIndex = Math.max(minIndex, i);
                int hatIndex = sb.indexOf("^<", minIndex);
                int rightBracketIndex = sb.indexOf(">]", Math.max(hatIndex, minIndex));
                // The name runs from the first ^< to the first >] after it. If either is missing,
                // parsing stops, and the rest of the text is left unchanged, including any later #
                // tags.
                if (hatIndex != -1 && rightBracketIndex != -1) {
                    String userId = sb.substring(aIndex + 3, hatIndex);
                    String userName = sb.substring(hatIndex + 2, rightBracketIndex);
                    AtUserInfo user = new AtUserInfo();
                    user.mUser = new User();
                    user.mUser.mId = userId;
                    user.mUser.mName = userName;
                    // Example: in "hi A[^42^<bob>] x" the marker at 3 becomes "@bob ", giving "hi
                    // @bob  x". i becomes 3 + 3 + 1 = 7, and the range [3, 7) covers "@bob" but
                    // not the added space.
                    sb.replace(aIndex, rightBracketIndex + 2, "@" + userName + " ");
                    i = aIndex + userName.length() + 1;
                    TextRange range = new TextRange(0);
                    range.mStart = aIndex;
                    range.mEnd = i;
                    range.mUserInfo = user;
                    rangeList.add(range);
                } else {
                    break;
                }
            } else if (minIndex == poundIndex) {
                //将tag后面加上一个空格
                minIndex = sb.indexOf(" ", Math.max(poundIndex, i));
                // A tag with no following space runs to the end of the text. replace clamps its
                // end to the length, so a trailing "#fun" becomes "#fun " with a space appended.
                if (minIndex == -1) {
                    minIndex = sb.length();
                }
                if (minIndex != -1) {
                    String tagName = sb.substring(poundIndex + 1, minIndex);
                    // Example: in "#fun day" the tag is at 0 and the space at 4, so tagName is
                    // "fun", the text is unchanged and the range is [0, 4). A '#' followed
                    // directly by a space gives an empty name and a range covering only the '#'.
                    sb.replace(poundIndex, minIndex + 1, "#" + tagName + " ");
                    i = tagName.length() + poundIndex + 1;
                    TextRange textRange = new TextRange(1);
                    textRange.mStart = poundIndex;
                    textRange.mEnd = i;
                    rangeList.add(textRange);
                }
            }
        }
        richText.mText = sb.toString();
        richText.mAttrs = rangeList;
        return richText;
    }

    public static String stripMarkup(String attributedText) {
        RichText richText = parseAttributedText(attributedText);
        return richText == null ? null : richText.mText;
    }

    /**
     * Adds spans to the rewritten text for each range from parseAttributedText. Either listener
     * may be null, in which case taps on that kind of range do nothing.
     */
    public static SpannableStringBuilder buildSpannable(String attributedText, final HashTagClickListener tagClickListener,
            final AtUserClickListener userClickListener) {
        final RichText richText = parseAttributedText(attributedText);
        if (richText == null) {
            return null;
        }
        final SpannableStringBuilder sb = new SpannableStringBuilder(richText.mText);
        if (CollectionUtils.isEmpty(richText.mAttrs)) {
            return sb;
        }
        //@用户和话题使用的颜色
        final int at_user_color = R.color.color_ff6000;
        for (final TextRange range : richText.mAttrs) {
            if (range.mType == 0) {
                ClickableLinkSpan clickSpan = new ClickableLinkSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userClickListener != null) {
                            userClickListener.onClick(range.mUserInfo);
                        }
                    }
                });
                sb.setSpan(clickSpan, range.mStart, range.mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColorValue(at_user_color));
                sb.setSpan(foregroundColorSpan, range.mStart, range.mEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //将@用户名设置为粗体
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                // Bold starts after the '@', so only the name is bold, while the click and color
                // spans also cover the '@'.
                sb.setSpan(boldSpan, range.mStart + 1, range.mEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                //设置hash tag图标
                Drawable d = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_tag,
                        at_user_color);
                d.setBounds(0, 0, iconSizePx, iconSizePx);
                VerticallyCenteredImageSpan span = new VerticallyCenteredImageSpan(d, "");
                // The icon span covers just the '#' character, so the icon takes its place while
                // the name after it stays text.
                sb.setSpan(span, range.mStart, range.mStart + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                sb.setSpan(boldSpan, range.mStart + 1, range.mEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置颜色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColorValue(at_user_color));
                sb.setSpan(foregroundColorSpan, range.mStart + 1, range.mEnd,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ClickableLinkSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tagClickListener != null) {
                            // The tag listener gets the name without the '#' and without the
                            // trailing space, since mEnd stops before that space.
                            tagClickListener.onClick(richText.mText.substring(range.mStart + 1, range.mEnd));
                        }
                    }
                }), range.mStart, range.mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }
}
