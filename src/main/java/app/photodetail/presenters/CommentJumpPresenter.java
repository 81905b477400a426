/*
 * Opens the comment dialog for the comment the detail page was launched with, once, when a Marker
 * event arrives on the EventBus. The presenter registers in onCreate and unregisters in onDestroy.
 * The handled flag makes the first qualifying event the only one acted on. If the params carry no
 * comment, or one for another photo, nothing opens, and a "comment deleted" toast appears only
 * when the page was opened from a comment.
 */
package app.photodetail.presenters;

import android.text.TextUtils;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.detail.comment.CommentDialogFragment;
import app.state.Marker;
import app.detail.logging.FeedLogHelper;
import app.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentJumpPresenter extends BasePresenter<DetailFeed, PhotoDetailState> {
    public boolean handled;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Marker event) {
        if (handled) {
            return;
        }

        DetailFeed model = getModel();
        // A missing or top model returns before handled is set, so a later Marker can still
        // trigger the jump.
        if (model == null || model.isTop()) {
            return;
        }

        handled = true;
        Comment comment = getState().detailParams.comment;
        if (comment == null || !TextUtils.equals(comment.mPhotoId, model.getPhotoId())) {
            if (getState().detailParams.fromComment) {
                ToastUtil.normal(getActivity().getResources().getString(R.string.comment_deleted));
            }
            return;
        }

        // Posted to the view so the dialog opens after the current main-thread work; the state
        // check skips it if the presenter has no state by then.
        getView().post(() -> {
            if (getState() == null) {
                return;
            }
            CommentDialogFragment.show((BaseActivity) getActivity(), model.getFeed(), comment);
            FeedLogHelper.logRcoImpression(model.getFeed());
        });
    }
}
