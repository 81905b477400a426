/*
 * Bottom sheet that lists filters horizontally, marks the selected one, downloads filters on
 * demand and tells registered listeners about selections and items coming into view. onCreate
 * reads the arguments, onContentReady builds the list and calls loadFilters, and the loaded
 * response fills the adapter and scrolls to the selected item. Holders share adapter extras
 * through their holder state: key 1 holds the selected filter, key 2 the filter whose download a
 * click last started, key 3 the listener hub. Each item holder derives its look from
 * FilterManager's download state and attaches a FilterDownloadCallback while a download runs.
 */
package app.filter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.app.fragment.recycler.tips.TipsType;
import com.dalrario.kwik.filter.R;
import com.dalrario.kwik.filter.model.Filter;
import com.dalrario.kwik.filter.model.response.FilterResponse;
import com.dalrario.kwik.filter.widget.FilterDownloadProgressBar;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.util.gesture.GestureFrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import app.core.bridge.context.AppContext;
import app.card.base.PresenterViewHolder;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.page.empty.EmptyViewHelper;
import app.activity.pagestats.ErrorReporter;
import app.filter.ui.ConfirmIconDrawables;
import ui.progress.RingProgressDrawable;
import app.ui.drawable.DrawableFactory;
import app.common.ResourceUtils;
import app.common.ErrorHandler;
import app.network2.SchedulerPools;
import ui.swipe.SwipeHelper;
import app.util.DensityUtils;
import app.util.StringUtils2;
import app.util.ViewUtils;
import app.util.CollectionUtils;
import app.ui.decoration.SpacingDecoration;
import app.sheet.BottomSheetFragment;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

public final class FilterFragment extends BottomSheetFragment {
  /**
   * Passed to the adapter and reached by every item holder through extra 3, so listeners added
   * here hear both selections and visibility reports.
   */
  public final FilterListenerHub listeners = new FilterListenerHub();

  public RecyclerView recyclerView;
  public View indicatorView;
  public FrameLayout rootLayout;
  /**
   * Normalized in onCreate; used to mark the selected item and as the initial scroll target.
   */
  public Filter selectedFilter;
  public boolean showEnhance;
  public int viewHeight;

  /**
   * The argument keys must match the ones read back in onCreate.
   */
  public static FilterFragment newInstance(int viewHeight,
                                           Filter selectedFilter,
                                           boolean showEnhance) {
    Bundle args = new Bundle();
    args.putInt("view_height", viewHeight);
    args.putParcelable("selected_filter", selectedFilter);
    args.putBoolean("show_enhance", showEnhance);

    FilterFragment fragment = new FilterFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Retries every 100 ms until position is the first visible item or the last item is visible,
   * because a scroll request only shows up after the next layout. Example: target 7 while items 0
   * to 3 show scrolls, then checks again; it stops once 7 is first or the end of the list is on
   * screen.
   */
  public static void scrollToPosition(final int position, final RecyclerView recyclerView) {
    // Posted so the check runs after the pending layout, when the layout manager's visible
    // positions are current.
    recyclerView.post(() -> {
      final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
          .getLayoutManager();

      int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
      // Stop once the end of the list has been reached.
      if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
        return;
      }

      if (firstVisibleItemPosition != position) {
        layoutManager.scrollToPositionWithOffset(position, 0);
        // Check again later until the target item is the first visible one.
        recyclerView.postDelayed(() -> scrollToPosition(position, recyclerView), 100L);
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Arguments are expected from newInstance; a fragment created another way has no bundle here.
    viewHeight = getArguments().getInt("view_height");
    selectedFilter = FilterManager.normalizeFilter(getArguments()
        .getParcelable("selected_filter"));
    showEnhance = getArguments().getBoolean("show_enhance");
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(R.layout.filter_fragment, parent, false);
  }

  @Override
  public void onContentReady(View view) {
    indicatorView = view.findViewById(R.id.indicator_view);
    recyclerView = view.findViewById(R.id.recycler_view);
    rootLayout = view.findViewById(R.id.layout_root);

    // The inflated root must be a GestureFrameLayout or this cast fails.
    GestureFrameLayout gfl = (GestureFrameLayout) view;
    gfl.setCanScrollVertically(true);
    gfl.setTargetView(recyclerView);
    SwipeHelper.attach(gfl, new ScrollTranslationListener(this));

    indicatorView.setBackground(DrawableFactory
        .createRoundRectFromColorRes(R.color.color_ffffff_alpha_38,
            ResourceUtils.getDimenPx(R.dimen.radius_2)));
    rootLayout.setBackground(DrawableFactory
        .createColorRoundRectFromRes(R.color.color_000000_alpha_72,
            ResourceUtils.getDimenPx(R.dimen.radius_8),
            ResourceUtils.getDimenPx(R.dimen.radius_8), 0, 0));

    int spacing = DensityUtils.dpToPx(24.0f);
    recyclerView.addItemDecoration(new SpacingDecoration(0, spacing, spacing));
    // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
    recyclerView.setLayoutManager(new LinearLayoutManager(AppContext.get(), 0, false));
    recyclerView.setAdapter(new FilterAdapter(selectedFilter, listeners));
    // Set directly on the existing params before the first layout pass, so no requestLayout is
    // needed.
    recyclerView.getLayoutParams().height = viewHeight;

    loadFilters();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Releases the item presenters and detaches the adapter; any failure is reported rather than
    // thrown, so the view teardown still completes.
    try {
      final ItemAdapter adapter = (ItemAdapter) recyclerView.getAdapter();
      adapter.releasePresenters();
      recyclerView.setAdapter(null);
    } catch (Throwable throwable) {
      ErrorReporter.reportError(throwable);
    }
  }

  @Override
  public boolean shouldRestore() {
    return false;
  }

  @Override
  public boolean usesStack() {
    return false;
  }

  public void addSelectedListener(final FilterSelectedListener listener) {
    listeners.addSelectedListener(listener);
  }

  public void addVisibleListener(final FilterVisibleListener listener) {
    listeners.addVisibleListener(listener);
  }

  @SuppressLint("CheckResult")
  public void loadFilters() {
    // Clears a previous failure tip before the loading tip is shown for this attempt.
    EmptyViewHelper.hideTips(recyclerView, new TipsType[]{TipsType.LOADING_FAILED});
    EmptyViewHelper.showTips(recyclerView, TipsType.LOADING);
    // Uses the stored response first, falls back to a fresh fetch when reading it fails or it has
    // no items, and otherwise passes it through.
    FilterManager.getFilterResponse()
        .onErrorResumeNext((Throwable throwable) -> FilterManager.fetchFilterResponse())
        .flatMap(response -> CollectionUtils.isEmpty(response.getItems()) ? FilterManager.fetchFilterResponse() : io.reactivex.Observable.just(response))
        .subscribe(this::onFiltersLoaded, this::onLoadFailed);
  }

  public void onFiltersLoaded(final FilterResponse response) {
    // The result can arrive after the fragment is detached, when the list must not be touched.
    if (!isAdded()) {
      return;
    }

    EmptyViewHelper.hideTips(recyclerView, new TipsType[]{TipsType.LOADING});

    // With no filters the adapter keeps whatever it had and only the loading tip goes away.
    if (CollectionUtils.isEmpty(response.mFilters)) {
      return;
    }

    // Copied so removing the enhance filter never changes the response's own list.
    ArrayList<Filter> filters = new ArrayList<>(response.mFilters);
    if (!showEnhance) {
      Filter enhance = FilterManager.findEnhanceFilter();
      // Removal goes by equals; if the enhance filter is absent this is a no-op.
      filters.remove(enhance);
    }

    FilterAdapter adapter = (FilterAdapter) recyclerView.getAdapter();
    adapter.setItems(filters);
    adapter.notifyDataSetChanged();
    // indexOf gives -1 when the selected filter is not in the list, so the scroll target falls
    // back to 0; if it sits at index 5, the list scrolls to 5.
    scrollToPosition(Math.max(0, filters.indexOf(selectedFilter)), recyclerView);
  }

  public void onLoadFailed(final Throwable throwable) {
    if (!isAdded()) {
      return;
    }

    EmptyViewHelper.hideTips(recyclerView, new TipsType[]{TipsType.LOADING});
    ErrorHandler.handleError(throwable);
  }

  /**
   * Plain lists with no removal: duplicates are kept and listeners run in the order they were
   * added.
   */
  public static class FilterListenerHub {
    public final List<FilterSelectedListener> selectedListeners = new ArrayList<>();
    public final List<FilterVisibleListener> visibleListeners = new ArrayList<>();

    public void addSelectedListener(FilterSelectedListener listener) {
      selectedListeners.add(listener);
    }

    public void dispatchSelected(Filter filter) {
      for (FilterSelectedListener item : selectedListeners) {
        item.onFilterSelected(filter);
      }
    }

    public void addVisibleListener(final FilterVisibleListener listener) {
      visibleListeners.add(listener);
    }

    public void dispatchVisible(int index, Filter filter) {
      for (FilterVisibleListener item : visibleListeners) {
        item.onFilterVisible(index, filter);
      }
    }
  }

  /**
   * Extras 1 and 3 are set once here; holders read and update them through their holder state.
   */
  static class FilterAdapter extends ItemAdapter<Filter> {
    public FilterListenerHub listeners;

    public FilterAdapter(Filter selectedFilter,
                         FilterListenerHub listenerHub) {
      super();

      this.listeners = listenerHub;
      putExtra(1, selectedFilter);
      putExtra(3, listenerHub);
    }

    @Override
    public View createItemView(final ViewGroup parent, final int viewType) {
      return ViewUtils.inflate(parent, R.layout.filter_list_item);
    }

    @Override
    public BaseViewHolder<Filter> createPresenter(final int viewType) {
      return new FilterItemViewHolder();
    }

    @Override
    public void onViewAttachedToWindow(final PresenterViewHolder holder) {
      super.onViewAttachedToWindow(holder);

      // Visibility is reported only when the position maps to a filter, so a holder without one is
      // skipped.
      int index = holder.getAdapterPosition();
      Filter filter = getItem(index);
      if (filter != null) {
        listeners.dispatchVisible(index, filter);
      }
    }
  }

  /**
   * The helper is the currently bound Filter; the static accessors and the callback read it to see
   * which filter the holder shows now.
   */
  static class FilterItemViewHolder extends BaseViewHolder<Filter> {
    public KwaiImageView coverView;
    public FilterDownloadProgressBar progressBar;
    public ImageView undownloadFlag;
    public TextView nameView;

    /**
     * Created on the first bind and kept across rebinds so each holder registers at most one
     * listener with the hub.
     */
    public FilterSelectedListener selectionListener;
    /**
     * 100 after a finished download, 0 when not downloaded or failed; values in between block
     * clicks in handleClick.
     */
    public int progress;

    public FilterItemViewHolder() {}

    // Accessors used by FilterDownloadCallback.
    public static Object readFilterForSelect(FilterItemViewHolder holder) {
      return holder.getHelper();
    }

    public static Object readFilterForDownload(FilterItemViewHolder holder) {
      return holder.getHelper();
    }

    public static Object readFilterForCheck(FilterItemViewHolder holder) {
      return holder.getHelper();
    }

    public static Object readFilterForCompare(FilterItemViewHolder holder) {
      return holder.getHelper();
    }

    public static int setProgress(FilterItemViewHolder holder, int progress) {
      holder.progress = progress;
      return progress;
    }

    @Override
    public void onCreate() {
      super.onCreate();

      coverView = getView().findViewById(R.id.filter_cover);
      progressBar = getView().findViewById(R.id.download_progress);
      undownloadFlag = getView().findViewById(R.id.undownload_flag);
      nameView = getView().findViewById(R.id.filter_name);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBind(Filter model, PresenterViewHolder.HolderState data) {
      super.onBind(model, data);

      // The cover's layout size sizes the confirm icon drawn over the image.
      int width = coverView.getLayoutParams().width;
      int height = coverView.getLayoutParams().height;
      if (!TextUtils.isEmpty(model.mImage)) {
        coverView.setImageUrl(model.mImage);
        coverView.setForegroundDrawable(ConfirmIconDrawables.createConfirmIconDrawable(width, height));
      }

      // Checks Fresco's memory and disk caches off the main thread, then returns to the main
      // thread to set placeholders; errors are dropped by the empty consumer.
      io.reactivex.Observable.just(StringUtils2.emptyIfNull((CharSequence) model.mImage))
          .map(imageUri -> {
            if (TextUtils.isEmpty(imageUri)) {
              return Boolean.FALSE;
            }

            Uri uri = Uri.parse(imageUri);
            return com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInBitmapMemoryCache(uri)
                || com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInDiskCacheSync(uri);
          })
          .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
          .observeOn(SchedulerPools.MAIN_SCHEDULER)
          .subscribe(cached -> {
            // A result for a model this holder no longer shows is dropped.
            if (getHelper() != null && getHelper() != model) {
              return;
            }
            // A cached image or a missing model gets no placeholder, failure or progress image; an
            // uncached one shows ring drawables while it loads or after it fails.
            if (cached || getHelper() == null) {
              coverView.getHierarchy().setPlaceholderImage(null);
              coverView.getHierarchy().setFailureImage(null);
              coverView.getHierarchy().setProgressBarImage((Drawable) null);
            } else {
              RingProgressDrawable backgroundProgress = new RingProgressDrawable();
              coverView.getHierarchy().setFailureImage(backgroundProgress, ScalingUtils.ScaleType.FIT_CENTER);
              coverView.getHierarchy().setPlaceholderImage(backgroundProgress, ScalingUtils.ScaleType.FIT_CENTER);

              RingProgressDrawable progress = new RingProgressDrawable();
              coverView.getHierarchy().setProgressBarImage(progress, ScalingUtils.ScaleType.FIT_CENTER);
            }
          }, Functions.emptyConsumer());

      if (!TextUtils.isEmpty(model.mName)) {
        nameView.setText(model.mName);
        nameView.setVisibility(View.VISIBLE);
      } else {
        nameView.setVisibility(View.GONE);
      }

      // The item is marked selected only when its id matches the selected filter and it is
      // downloaded; with no selected filter the view's selection is left as it was.
      Filter selectedFilter = (Filter) getHolderState().getExtra(1);
      if (selectedFilter != null) {
        getView().setSelected(TextUtils.equals(
            model.mId,
            selectedFilter.mId) && FilterManager.isFilterDownloaded
            (model));
      }

      // Picks the progress, idle or failed look and, if a download is running, attaches a callback
      // to this holder.
      refreshState();

      if (selectionListener == null) {
        // Every selection dispatch reselects this view when its resolved filter id equals the
        // dispatched one, so only one visible item stays selected.
        selectionListener = filter -> getView().setSelected(TextUtils.equals(
            FilterManager.resolveDefaultFilter(getHelper()).mId,
            filter.mId));
        ((FilterListenerHub) getHolderState().getExtra(3)).addSelectedListener(selectionListener);
      }

      getView().setOnClickListener(view -> handleClick());
    }

    public void handleClick() {
      // An item without an id does nothing when clicked.
      if (TextUtils.isEmpty(getHelper().mId)) {
        return;
      }

      if (FilterManager.getInstance().isDownloading(getHelper())) {
        // When current filter is downloading, ignore all click events.
        return;
      }

      // If the filter is being downloaded, just ignore the click event.
      if (progress > 0 && progress < 100) {
        return;
      }

      // Downloaded filters are selected at once; others start a download, and when it completes
      // the callback calls this method again, which then selects the item.
      if (FilterManager.isFilterDownloaded(getHelper())) {
        // The current item is already selected.
        if (getView().isSelected()) {
          return;
        }

        selectItem();
        updateIdleState();
      } else {
        // Initiate new download task
        ((PresenterViewHolder.HolderState) getHolderState()).putExtra(2, getHelper());
        FilterManager.getInstance().startDownload(getHelper(), createDownloadListener());
        // Switches to the progress look once FilterManager reports the download as running.
        refreshState();
      }
    }

    /**
     * A new callback is created each time; refreshState attaches one on each bind while a download
     * runs.
     */
    public final FilterDownloader.DownloadListener createDownloadListener() {
      return new FilterDownloadCallback(this);
    }

    public void updateIdleState() {
      // Read once and used for both the flag and the progress value below.
      final boolean downloaded =
          FilterManager.isFilterDownloaded(getHelper());
      progressBar.setVisibility(View.GONE);
      coverView.setAlpha(1f);
      undownloadFlag.setVisibility(downloaded ? View.GONE : View.VISIBLE);

      undownloadFlag.setVisibility(!FilterManager.isFilterDownloaded
          (getHelper()) ? View.VISIBLE : View.GONE);

      // If download success, set progress to 100.
      progress = downloaded ? 100 : 0;
    }

    public void updateFailedState() {
      // Restores full opacity and shows the not-downloaded flag so the item can be clicked to
      // retry.
      coverView.setAlpha(1f);
      progressBar.setVisibility(View.GONE);
      undownloadFlag.setVisibility(View.VISIBLE);

      // If download failed, reset progress to 0.
      progress = 0;
    }

    public void updateProgressState() {
      undownloadFlag.setVisibility(View.GONE);
      coverView.setAlpha(0.5f);
      progressBar.setVisibility(View.VISIBLE);
      // The bar shows FilterManager's progress for this filter, not the holder's progress field.
      progressBar.setProgress(FilterManager.getInstance().getDownloadProgress(getHelper()));
    }

    /**
     * Storing the filter in extra 1 lets later binds mark it, and dispatching the resolved filter
     * updates every holder's listener and any listener added on the fragment.
     */
    public final void selectItem() {
      getView().setSelected(true);
      ((PresenterViewHolder.HolderState) getHolderState()).putExtra(1, getHelper());

      FilterListenerHub hub = (FilterListenerHub) getHolderState().getExtra(3);
      hub.dispatchSelected(FilterManager.resolveDefaultFilter(getHelper()));
    }

    /**
     * The running download takes priority; otherwise the downloaded state chooses between the idle
     * and failed looks.
     */
    public final void refreshState() {
      if (FilterManager.getInstance().isDownloading(getHelper())) {
        FilterManager.getInstance().attachListener(getHelper(), createDownloadListener());
        updateProgressState();
      } else if (FilterManager.isFilterDownloaded(getHelper())) {
        updateIdleState();
      } else {
        updateFailedState();
      }
    }
  }

  /**
   * Receives the filter from FilterManager.resolveDefaultFilter for the item that was picked.
   */
  public interface FilterSelectedListener {
    void onFilterSelected(Filter filter);
  }

  /**
   * Receives the adapter position and filter of an item whose view was attached to the window.
   */
  public interface FilterVisibleListener {
    void onFilterVisible(int index, Filter filter);
  }

}
