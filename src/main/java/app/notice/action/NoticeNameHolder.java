/*
 * Shows the notice user's name as a tappable profile link at 16sp. The spanned text is built once
 * per item and cached through setSubtitleText, so later binds reuse it instead of building new
 * spans.
 */
package app.notice.action;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import f.j.d.oa.profilelink.ProfileLinkSpan;
import app.entity.CommentItem;
import app.util.DensityUtils;

public class NoticeNameHolder extends BaseViewHolder<CommentItem> {
    public TextView nameView;

    @Override
    public void onInitViews() {
        super.onInitViews();
        // The holder's item view itself must be the TextView.
        this.nameView = (TextView) getItemView();
        // The name is a profile link; the link span takes the taps on it.
        this.nameView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bind(CommentItem commentItem, PresenterViewHolder.HolderState holderState) {
        super.bind(commentItem, holderState);
        CharSequence subtitleText = commentItem.getSubtitleText();
        // The build runs only when the item has no cached subtitle yet; after that the item's own
        // cached text is shown.
        if (subtitleText == null) {
            subtitleText = buildNameText(commentItem);
            commentItem.setSubtitleText(subtitleText);
        }
        this.nameView.setText(subtitleText);
    }

    /**
     * The user name becomes a profile link in 87% black, tagged with "<userId>_name" (user id 42
     * gives "42_name"), then the whole string is set to 16sp.
     */
    public final CharSequence buildNameText(CommentItem commentItem) {
        SpannableString nameText = buildUserName(commentItem.getUser(), String.format("%s_name", commentItem.getUser().getUserId()), ResourceUtils.getColorValue(R.color.color_000000_alpha_87));
        nameText.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(16.0f)), 0, nameText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return nameText;
    }

    /**
     * Builds the link from the user's name and id; sourcePage and color go to getSpannedText with
     * null as the third argument, and its result must be a SpannableString for the cast to hold.
     */
    public SpannableString buildUserName(QUser qUser, String sourcePage, int color) {
        return (SpannableString) new ProfileLinkSpan(qUser.getUserName(), qUser.getUserId()).getSpannedText(sourcePage, color, null);
    }
}
