package app.android.core.feed.list.single.card.actions;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.user.FeedUtils;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;
import app.util.DensityUtils;

/**
 * Left action of a tag-feed card: the comment count. The tap on its cell is bound by
 * FeedDetailPresenter of the same tag, which opens the detail at the comments.
 */
public class TagActionPresenter extends BaseViewHolder<Feed> {
    public static final int iconSize = DensityUtils.dpToPx(21.0F);

    public TextView countView;

    public TagActionPresenter(int tagId) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        countView = (TextView) findView(R.id.feed_tv_left);
        Drawable drawable = DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_comment, R.color.color_9e9e9e, 0, false);
        drawable.setBounds(0, 0, iconSize, iconSize);
        countView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void bind(Feed item, PresenterViewHolder.HolderState holderState) {
        super.bind(item, holderState);
        countView.setText(CountFormatter.format(FeedUtils.getCommentNum(item)));
    }
}
