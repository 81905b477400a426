/*
 * Fills three TextViews of a feed card: the title from the photo title with markup stripped, the
 * name from the feed's user, and a subject line chosen by the type given at construction. Type 2
 * shows a like icon followed by the like count, type 3 a formatted timestamp, and any other type
 * leaves the subject untouched. initViews registers with the default EventBus and onUnbind
 * unregisters, so only between the two does a Blank event reset both the shown icon and the
 * model's liked flag. updateLikeState builds a spannable whose first character is replaced by the
 * icon.
 */
package feed.card.overlay;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.MentionTextParser;
import app.common.ResourceUtils;
import app.common.TimeUtil;
import app.common.span.VerticallyCenteredImageSpan;
import app.data.model.Blank;
import app.feed.user.FeedUtils;
import app.util.CountFormatter;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedInfoPresenter extends BaseViewHolder<Feed> {
    /**
     * Icon edge length in pixels, converted from 14dp once when the class loads.
     */
    public static final int iconSize = DensityUtils.dpToPx(14.0f);
    public final int type;
    public TextView subjectView;
    public TextView titleView;
    public TextView nameView;

    public final void showTimestamp() {
        // A timestamp of zero or less skips setText, so the subject view keeps whatever text it
        // already had.
        if (getModel().mPhoto.mTimestamp > 0) {
            this.subjectView.setText(TimeUtil.formatTime(getModel().mPhoto.mTimestamp));
        }
    }

    public FeedInfoPresenter(int type) {
        this.type = type;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must stay paired with the unregister in onUnbind; EventBus throws if the same subscriber
        // is registered twice without unregistering.
        EventBus.getDefault().register(this);
        this.subjectView = (TextView) findView(R.id.subject);
        this.titleView = (TextView) findView(R.id.title);
        this.nameView = (TextView) findView(R.id.name);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindData(Feed model, PresenterViewHolder.HolderState state) {
        super.bindData(model, state);
        String title = MentionTextParser.stripMarkup(getModel().mPhoto.mTitle);
        TextView textView = this.titleView;
        // TextUtils.isEmpty covers both null and "", so setText always gets a non-null string.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        textView.setText(title);
        this.nameView.setText(model.mUser.mName);
        // Only types 2 and 3 write the subject view; for example, type 1 shows just title and
        // name.
        switch (this.type) {
            case 2:
                updateLikeState(FeedUtils.isLiked(getModel()));
                return;
            case 3:
                showTimestamp();
                return;
            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Blank e) {
        updateLikeState(false);
        FeedUtils.setLiked(getModel(), false);
    }

    public final void updateLikeState(boolean liked) {
        Drawable likeDrawable = liked ? ResourceUtils.getDrawableRes(R.drawable.card_icon_like_select) : ResourceUtils.getDrawableRes(R.drawable.card_icon_like_normal);
        VerticallyCenteredImageSpan iconSpan = new VerticallyCenteredImageSpan(likeDrawable, null);
        // Forces the drawable to a square of iconSize by iconSize pixels whatever its intrinsic
        // size.
        iconSpan.setCustomBounds(iconSize, iconSize);
        // The leading space is replaced by the like icon.
        SpannableStringBuilder builder = new SpannableStringBuilder("  " + CountFormatter.format(FeedUtils.getLikeNum(getModel())));
        // The span covers index 0 only, so the second space stays as a gap. For a count formatted
        // as "12", the text shows the icon, a space, then "12".
        builder.setSpan(iconSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.subjectView.setText(builder);
    }
}
