/*
 * Shows a horizontal strip of status covers that is filled from StatusHeaderList events. Each row
 * combines three presenters: a click handler that opens the status list, a cover image and an end
 * indicator. The adapter shows at most fifteen covers and, when there are more, a sixteenth row
 * whose cover is hidden and whose grey dot is shown instead. The list stays hidden until an event
 * brings a non-empty list.
 */
package f.j.d.v.c.h.header;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.module.impl.status.StatusHeaderItem;

import app.bridge.AppPreferences;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.home.status.model.StatusHeaderList;
import app.home.status.StatusListLauncher;
import app.presenter.BasePresenter;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.util.TouchFeedback;
import app.util.ViewUtils;
import app.ui.decoration.SpacingDecoration;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatusPreviewDelegate extends BasePresenter<Object, StatusHeaderModel> {
    public static final int itemSpacing = DensityUtils.dpToPx(8.0F);
    /**
     * Computed once at class load, for example 1080 px of screen width gives 360 px covers, used
     * as the decode size for every image.
     */
    public static final int coverSize = ScreenUtils.getRealScreenWidth() / 3;

    public RecyclerView previewList;
    public StatusPreviewAdapter previewAdapter;

    @Override
    public void onBind(Object obj, StatusHeaderModel model) {
        super.onBind(obj, model);

        // Registration, layout manager, adapter and spacing are set up only while isBound() is
        // false, so the decoration is not stacked on later binds.
        if (!isBound()) {
            EventBus.getDefault().register(this);

            previewList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

            previewAdapter = new StatusPreviewAdapter();
            previewList.setAdapter(previewAdapter);

            previewList.addItemDecoration(new SpacingDecoration(0, itemSpacing, 0));
        }

        // Passing null hides the strip on every bind until the next StatusHeaderList event
        // supplies items.
        showStatuses(null);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // onBind uses this view, so onCreate must run before the first bind.
        previewList = (RecyclerView) findViewById(R.id.status_preview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Registration happens only in onBind, so the check avoids unregistering a presenter that
        // was never bound.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (previewAdapter != null) {
            previewAdapter.releasePresenters();
        }
        previewList.setAdapter(null);
    }

    public final void showStatuses(List<StatusHeaderItem> items) {
        // An empty or null list hides the strip and leaves the adapter's previous items untouched.
        if (CollectionUtils.isEmpty(items)) {
            previewList.setVisibility(View.GONE);
        } else {
            previewList.setVisibility(View.VISIBLE);
            previewAdapter.setItems(items);
            previewAdapter.notifyDataSetChanged();
        }
    }

    public static int getCoverSize() {
        return coverSize;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusHeaderList statusList) {
        showStatuses(statusList.items);
        previewAdapter.notifyDataSetChanged();
    }

    class StatusCoverHolder extends BasePresenter<StatusHeaderItem, PresenterViewHolder.HolderState> {
        public KwaiImageView coverImage;

        @Override
        public void onCreate() {
            super.onCreate();

            coverImage = (KwaiImageView) findViewById(R.id.status_cover);
        }

        @Override
        public void onBind(StatusHeaderItem item, PresenterViewHolder.HolderState state) {
            super.onBind(item, state);

            // Position 15 is the sixteenth row, the indicator row, which exists only when there
            // are more than fifteen items.
            boolean isLastItem = state.getAdapterPosition() == 15;

            if (isLastItem) {
                coverImage.setVisibility(View.GONE);
            } else {
                coverImage.setVisibility(View.VISIBLE);

                // A local file that still exists wins over a remote URL, and an empty URI is set
                // when neither is usable.
                if (!TextUtils.isEmpty(item.path) && new File(item.path).exists()) {
                    coverImage.loadUriSized(com.facebook.common.util.UriUtil.getUriForFile(new File(item.path)), getCoverSize(), getCoverSize());
                } else if (!TextUtils.isEmpty(item.url)) {
                    coverImage.loadUriSized(Uri.parse(item.url), getCoverSize(), getCoverSize());
                } else {
                    coverImage.setImageUri(Uri.EMPTY);
                }

                long visitTimestamp = AppPreferences.getVisitStatusTimestamp();
                // A cover is marked selected when its status is newer than the last recorded
                // visit, for example a timestamp of 1500 against a visit at 1000.
                coverImage.setSelected(item.timestamp > visitTimestamp);
            }
        }
    }

    class StatusItemClickHolder extends BasePresenter<StatusHeaderItem, PresenterViewHolder.HolderState> {
        public final List<StatusHeaderItem> statuses;

        public StatusItemClickHolder(List<StatusHeaderItem> statuses) {
            this.statuses = statuses;
        }

        @Override
        public void onBind(StatusHeaderItem item, PresenterViewHolder.HolderState state) {
            super.onBind(item, state);

            View view = getView();
            // The click opens the shared model list, not this row's item or the adapter's items,
            // so every row opens the same list.
            view.setOnClickListener(v -> StatusListLauncher.launchStatusList(getContext(), statuses));
            TouchFeedback.setPressAlpha(view);
        }
    }

    class StatusIndicatorHolder extends BasePresenter<StatusHeaderItem, PresenterViewHolder.HolderState> {
        public View indicatorView;

        @Override
        public void onCreate() {
            super.onCreate();

            indicatorView = findViewById(R.id.indicator);
        }

        @Override
        public void onBind(StatusHeaderItem item, PresenterViewHolder.HolderState state) {
            super.onBind(item, state);

            // Mirror of the cover rule: only the row at position 15 shows the round grey dot, and
            // all others hide it.
            boolean isLastItem = state.getAdapterPosition() == 15;
            if (isLastItem) {
                indicatorView.setVisibility(View.VISIBLE);
                com.facebook.drawee.drawable.RoundedColorDrawable drawable = new com.facebook.drawee.drawable.RoundedColorDrawable(
                        ResourceUtils.getColorValue(R.color.color_B5B5B5));
                drawable.setCircle(true);
                indicatorView.setBackgroundDrawable(drawable);
            } else {
                indicatorView.setVisibility(View.GONE);
            }
        }
    }

    class StatusPreviewAdapter extends ItemAdapter<StatusHeaderItem> {
        @Override
        public int getItemCount() {
            List<StatusHeaderItem> items = getItems2();
            if (items == null) {
                return 0;
            }

            // at most 15 covers, then one indicator item
            int count = items.size();
            // For example, 20 items give 16 rows, with index 15 bound to the sixteenth item but
            // drawn as the indicator.
            if (count <= 15) {
                return count;
            } else {
                return 16;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return ViewUtils.inflate(parent, R.layout.status_preview_item, false);
        }

        @Override
        public BaseViewHolder<StatusHeaderItem> createPresenter(int viewType) {
            BaseViewHolder<StatusHeaderItem> presenter = new BaseViewHolder<>();

            // Every row gets the same statuses list reference, which the tips panel refills on
            // each event, so clicks see its latest contents.
            presenter.add(0, new StatusItemClickHolder(StatusPreviewDelegate.this.getCallerContext().statuses));
            presenter.add(R.id.status_cover, new StatusCoverHolder());
            presenter.add(R.id.indicator, new StatusIndicatorHolder());

            return presenter;
        }
    }
}
