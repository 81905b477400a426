/*
 * Adds a long-press menu with profile and delete entries to a notification row. Choosing delete
 * opens a confirm dialog. Confirming calls the delete API with the item's label behind a loading
 * dialog, and on success the item is removed from both the presenter and the adapter. The list's
 * state view is refreshed when a NoticeListFragment ends up empty. Failures are logged and passed
 * to ErrorHandler.
 */
package app.notice.action;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.R;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.common.ErrorHandler;
import app.common.ResourceUtils;
import app.entity.CommentItem;
import app.feed.report.LogUtils;
import app.net.api.ApiClient;
import app.network2.SchedulerPools;
import app.notice.NoticeListFragment;
import app.page.BaseRecyclerFragment;
import app.ui.dialog.DesignAlertDialog;
import app.ui.dialog.BottomMenuDialog.MenuBuilder;
import app.ui.dialog.BottomMenuDialog.MenuItem;
import app.util.DialogUtils;

public class NoticeDeleteHolder extends BaseViewHolder<CommentItem> {
    @Override
    public void bind(final CommentItem commentItem, PresenterViewHolder.HolderState holderState) {
        super.bind(commentItem, holderState);
        getItemView().setOnLongClickListener(view -> {
            // With a detached fragment, returning false leaves the long press unconsumed and shows
            // no menu.
            if (getFragment().isDetached()) {
                return false;
            }
            final FragmentActivity activity = getActivity();
            MenuBuilder menuBuilder = new MenuBuilder();
            menuBuilder.addItem(new MenuItem(R.string.profile));
            menuBuilder.addItem(new MenuItem(R.string.delete));
            menuBuilder.setItemListener(id -> {
                // Menu entries are identified by their string resource ids, so the listener
                // compares the chosen id against those.
                if (R.string.profile == id) {
                    NoticeClickPresenter.openProfile((BaseActivity) getActivity(), commentItem);
                } else if (R.string.delete == id) {
                    confirmDelete(commentItem);
                }
            });
            DialogUtils.showDialog(activity, menuBuilder.build());
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
    }

    public void confirmDelete(final CommentItem commentItem) {
        DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
        builder.setMessage(ResourceUtils.getFormattedString(R.string.sure_to_delete_notice));
        builder.setNegativeButton(ResourceUtils.getFormattedString(R.string.cancel), dialog -> dialog.dismiss());
        builder.setNegativeTextColor(R.color.color_177fe2);
        builder.setPositiveButton(ResourceUtils.getFormattedString(R.string.delete), dialog -> {
            // The confirm dialog is dismissed before the request starts, so only the loading
            // dialog stays on screen.
            dialog.dismiss();
            deleteComment(commentItem);
        });
        builder.setPositiveTextColor(R.color.color_e52556);
        DialogUtils.showFragment(getActivity(), builder.build());
    }

    @SuppressLint({"CheckResult"})
    public void deleteComment(final CommentItem commentItem) {
        // A null item is ignored and no request is sent.
        if (commentItem != null) {
            RxLoadingTransformer.LoadingConfig loadingConfig = new RxLoadingTransformer.LoadingConfig(getActivity());
            loadingConfig.setMessageRes(R.string.deleting);
            // observeOn moves the later steps to the main scheduler, where the callbacks change
            // the adapter and views.
            ApiClient.getApiService().deleteNotification(commentItem.getLabel()).observeOn(SchedulerPools.MAIN_SCHEDULER).compose(new RxLoadingTransformer<>(loadingConfig)).subscribe(commonResponse -> {
                // The fragment must be a BaseRecyclerFragment, or this cast throws.
                BaseRecyclerFragment baseRecyclerFragment = (BaseRecyclerFragment) getFragment();
                // The item leaves both the presenter's data and the adapter, then the whole list
                // is redrawn with notifyDataSetChanged.
                baseRecyclerFragment.getPresenter().remove(commentItem);
                ItemAdapter adapter = baseRecyclerFragment.getAdapter();
                adapter.removeItem(commentItem);
                adapter.notifyDataSetChanged();
                // Only a NoticeListFragment gets the state refresh, and only when the adapter
                // count has reached zero.
                if (adapter.getItemCount() == 0 && (baseRecyclerFragment instanceof NoticeListFragment)) {
                    ((NoticeListFragment) baseRecyclerFragment).getStateView().refresh();
                }
            }, throwable -> {
                // The error is logged under the "deletenotice" tag before ErrorHandler reports it.
                LogUtils.logError("deletenotice", throwable);
                ErrorHandler.handleError(throwable);
            });
        }
    }
}
