/*
 * Turns a drag-to-reduce gesture on feed cards on or off and plays a one-time bounce animation for
 * marked positions. Long press and touch both go to the shared SimilarPhotoReducer. bindData
 * enables them only for a logged-in user whose id differs from the feed user's id, and Stub and
 * Blank EventBus events switch them on and off for each registered card.
 */
package app.feed.card;

import android.text.TextUtils;
import android.view.animation.TranslateAnimation;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.data.model.Blank;
import app.data.model.Stub;
import app.dislike.SimilarPhotoReducer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

public class FeedDragPresenter extends BaseViewHolder<Feed> {
    public final SimilarPhotoReducer dragListener;

    public FeedDragPresenter(SimilarPhotoReducer dragListener) {
        this.dragListener = dragListener;
    }

    // gives the long-click listener access to the bound feed
    public static Object getFeed(FeedDragPresenter presenter) {
        return presenter.getItem();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        EventBus.getDefault().register(this);
    }

    @Override
    public void unbindViews() {
        super.unbindViews();
        EventBus.getDefault().unregister(this);
    }

    public final void bindLongPress() {
        // Without a view there is nothing to attach to, so bindLongPress and unbindLongPress do
        // nothing before bindViews.
        if(getView() == null) return;
        getView().setOnLongClickListener(new CardLongClickListener(this));
        getView().setOnTouchListener(dragListener);
    }

    public final void unbindLongPress() {
        if(getView() == null) return;
        getView().setOnLongClickListener(null);
        getView().setOnTouchListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Stub event) {
        bindLongPress();
    }

    @Override
    public void bindData(Feed data, PresenterViewHolder.HolderState holderState) {
        super.bindData(data, holderState);
        if (Me.getInstance().isLoggedIn() && !TextUtils.equals(Me.getInstance().getUserId(), data.mUser.mId)) {
            bindLongPress();
        } else {
            unbindLongPress();
        }
        // 处理回弹效果动画
        int position = getPosition();
        Set<Integer> animPositions;
        // The position set comes from the holder's extras; removing the position after starting
        // the animation means each listed position bounces only once.
        if ((animPositions = (Set<Integer>) getExtra(R.id.extra_animate_positions)) != null && animPositions.contains(position)) {
            int translateDistance = (int) getExtra(R.id.extra_translate_distance);
            // Slides the card vertically from the stored distance back to 0; a distance of 120
            // starts it 120 pixels below its place and eases it up over 300 ms.
            TranslateAnimation translateAnim = new TranslateAnimation(0, 0,
                    translateDistance,
                    0);
            translateAnim.setDuration(300);
            translateAnim.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
            getView().startAnimation(translateAnim);
            animPositions.remove(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Blank event) {
        unbindLongPress();
    }
}
