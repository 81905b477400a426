package app.download.status;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.profile.R;

import app.card.base.PresenterViewHolder.HolderState;
import app.download.item.DownloadEventStub;
import app.download.item.DownloadItemWrapper;
import app.download.list.DownloadListItem;
import app.ui.drawable.DrawableFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The check mark appears only in selection mode, and the editable flag chooses the checked or
 * unchecked icon.
 */
public class SelectCheckHolder extends BaseDownloadHolder {
    public ImageView checkView;
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;

    @Override
    public void onAttach() {
        super.onAttach();
        checkView = (ImageView) this.findView(R.id.iv_download_select);
        checkedDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_checked_24, 0);
        uncheckedDrawable = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_unchecked_24, R.color.color_ffffff_alpha_38);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getEventBus().unregister(this);
    }

    @Override
    public void onBind(DownloadListItem itemModel, HolderState holderState) {
        super.onBind(itemModel, holderState);
        if (!isInitialized()) {
            // Same once-per-holder registration as NewBadgeHolder, paired with unregister in
            // onDetach.
            getEventBus().register(this);
        }
        refreshCheck(itemModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadItemWrapper wrapper) {
        // Only the holder bound to that exact item redraws.
        if (wrapper.item == getModel()) {
            refreshCheck(wrapper.item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEventStub stub) {
        // This event refreshes every registered holder, whatever item it shows.
        refreshCheck(getModel());
    }

    public final void refreshCheck(DownloadListItem itemModel) {
        if (itemModel.selected) {
            checkView.setVisibility(View.VISIBLE);
            checkView.setImageDrawable(itemModel.editable ? checkedDrawable : uncheckedDrawable);
        } else {
            checkView.setVisibility(View.GONE);
        }
    }
}
