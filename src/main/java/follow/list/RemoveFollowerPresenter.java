/*
 * Gives a row a remove-follower control. Tapping the icon shows a confirmation dialog, and
 * confirming sends a request through the follow API. On success the user is dropped from both the
 * adapter and the page's list presenter, and the page either refreshes or hides its empty state.
 * On failure the error handler logs the error. State codes are reported before the request, on
 * success and on failure.
 */
package follow.list;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.follow.api.FollowApiProvider;
import app.friends.recommend.RecommendFriendsFragment;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.util.DialogUtils;
import app.util.ObjectCache;
import follow.stats.StateReporter;

import androidx.fragment.app.FragmentActivity;

/**
 * User remove fans
 */
public class RemoveFollowerPresenter extends BaseViewHolder<QUser> {
    public ImageView deleteButton;

    @Override
    public void initViews() {
        super.initViews();
        deleteButton = (ImageView) getView().findViewById(R.id.iv_delete);
        // The icon and the remove label found through its parent are both switched on at setup, so
        // they appear in rows that carry this presenter.
        deleteButton.setVisibility(View.VISIBLE);
        ((View) deleteButton.getParent()).findViewById(R.id.remove_text).setVisibility(View.VISIBLE);
    }

    @SuppressLint("CheckResult")
    public final void removeFollower() {
        // State 1 is reported before the request. State 7 follows on success, and state 8 comes
        // from the error handler on failure.
        StateReporter.reportState(1);
        BaseActivity activity = (BaseActivity) getActivity();
        // The response is mapped, then moved to the main thread before any view is touched. It is
        // tied to the page so the subscription ends when the page's view is destroyed, and wrapped
        // in a loading transformer.
        FollowApiProvider.getFollowApi().fetchFollowing(
                getData().getUserId(),
                getData().getToken(),
                3,
                null,
                activity.getSubPageId(),
                activity.getReferrerUrl())
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .compose(getHolderState().getPresenter().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(new RxLoadingTransformer<>())
                .subscribe(response -> {
                            // This runs on the main thread because of the observeOn step, so
                            // adapter changes are made on the UI thread.
                            removeFromList();
                            StateReporter.reportState(7);
                        }
                        , new RemoveErrorHandler(this));
    }

    public void removeFromList() {
        ObjectCache.put(0, 1);

        // The hosting page is cast to a recycler fragment, and the null check skips all removal
        // work when there is no page.
        BaseRecyclerFragment fragment = (BaseRecyclerFragment) getHolderState().getPresenter();
        if (fragment != null) {
            ItemAdapter adapter = fragment.getAdapter();
            // The user is removed from both the adapter and the page's data presenter so the two
            // hold the same items.
            adapter.removeItem(getData());
            fragment.getPresenter().remove(getData());

            EmptyStatePresenter emptyState = fragment.getStateView();
            if (emptyState != null && emptyState instanceof RecommendFriendsFragment) {
                // list is empty, reload page
                if (adapter.isEmpty()) {
                    fragment.refresh();
                } else {
                    emptyState.hideEmpty();
                }
            }
        }
    }

    public void showRemoveDialog() {
        DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
        // The message names the user being removed. The positive button dismisses the dialog first
        // and then starts the removal.
        builder.setMessage(ResourceUtils.getFormattedString(R.string.sure_to_remove_xx, getData().getUserName()));
        builder.setTitle(ResourceUtils.getFormattedString(R.string.remove_follower_desc));
        builder.setNegativeButton(ResourceUtils.getFormattedString(R.string.cancel), DesignAlertDialog::dismiss);
        builder.setNegativeTextColor(R.color.color_177fe2);
        builder.setPositiveButton(ResourceUtils.getFormattedString(R.string.remove_fans), e -> {
            e.dismiss();
            removeFollower();
        });
        builder.setPositiveTextColor(R.color.color_e52556);
        DesignAlertDialog dialog = builder.build();


        DialogUtils.showDialog((FragmentActivity) getActivity(), dialog);
    }

    @Override
    public void onBind(QUser data, PresenterViewHolder.HolderState holderState) {
        super.onBind(data, holderState);
        // Each bind reinstalls the icon and the listener. The dialog reads getData() when it
        // opens, so it always names the user bound at that time.
        deleteButton.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_community_more_action, R.color.color_000000, 0, false));
        deleteButton.setOnClickListener(v -> showRemoveDialog());
    }
}
