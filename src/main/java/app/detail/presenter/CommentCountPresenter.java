/*
 * Shows the feed's comment count next to a comment icon and opens the comment dialog when either
 * is tapped. One-time setup, including EventBus registration, runs on the first bind; each later
 * bind only refreshes the count. FeedDetail events for the same feed update the stored count, so
 * the number follows changes made elsewhere.
 */
package app.detail.presenter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.detail.comment.CommentDialogFragment;
import app.detail.helpers.FeedStates;
import app.detail.helpers.ShadowStyles;
import app.detail.logging.DetailLogger;
import app.detail.logging.FeedLogHelper;
import app.data.model.FeedDetail;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;
import app.util.click.ClickBinder;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentCountPresenter extends BaseDetailPresenter {

    public TextView commentCountView;
    public ImageView commentIcon;

    @Override
    public void onCreate() {
        super.onCreate();
        commentCountView = (TextView) findViewById(R.id.tv_detail_comment);
        commentIcon = (ImageView) findViewById(R.id.iv_detail_comment);
    }

    @Override
    public void onBind(DetailFeed feed, DetailPageContext pageContext) {
        super.onBind(feed, pageContext);

        // Guarded by isBound() so this setup, including the EventBus registration that onDestroy
        // undoes, is skipped on later binds.
        if (!isBound()) {
            final Drawable commentDrawable =
                    DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_details_comment_shadow);
            commentIcon.setImageDrawable(commentDrawable);

            ShadowStyles.applyShadow(commentCountView);

            ClickBinder.bind(commentIcon, view -> showCommentDialog());
            ClickBinder.bind(commentCountView, view -> showCommentDialog());
            EventBus.getDefault().register(this);
        }

        updateCommentCount();
        // The dialog opens for a matching feed and page label; resetting the type afterwards stops
        // a later bind from opening it again.
        if (FeedStates.matchesType1(feed, pageContext.pageLabel)) {
            showCommentDialog();
            FeedStates.resetType(pageContext.pageLabel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showCommentDialog() {
        DetailLogger.logCommentClick(getFeed());
        // With a finishing activity the click is still logged, but no dialog opens and no
        // impression is logged.
        if (!getPageContext().activity.isFinishing()) {
            CommentDialogFragment.show(getPageContext().activity,
                    getFeed().getFeed(), null);
            FeedLogHelper.logRcoImpression(getFeed().getFeed());
        }
    }

    public void updateCommentCount() {
        commentCountView.setText(CountFormatter.format(getFeed().getCommentCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedDetail detail) {
        // Events for other feeds are ignored; the match uses Objects.equals on the feed objects.
        if (!Objects.equals(detail.feed, getFeed().getFeed())) {
            return;
        }
        getFeed().setCommentCount(detail.feed.mCount.mCommentNum);
        updateCommentCount();
    }
}
