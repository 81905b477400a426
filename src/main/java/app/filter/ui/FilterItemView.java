/*
 * Drives a swipeable filter picker that shows the current filter's icon and name and listens to a
 * SwipeDetectorLayout. A completed swipe moves to the previous or next filter in the FilterSource
 * list. During a drag it lazily builds overlay copies of the icon row and centre label and slides
 * the real row and the overlay by the scroll fraction. Switching updates the labels, plays a slide
 * animation and notifies selection listeners. It then applies the filter through the source or
 * starts a download whose completion re-requests it. Events of type 2 are dropped; others are
 * forwarded to registered swipe listeners.
 */
package app.filter.ui;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.dalrario.kwik.filter.R;
import com.dalrario.kwik.filter.model.Filter;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.widget.SwipeDetectorLayout;
import com.dalrario.widget.SwipeDetectorLayout.SwipeListener;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import app.common.ResourceUtils;
import app.filter.FilterManager;
import app.util.DensityUtils;
import app.common.span.SwipeListenerHelper;
import ui.progress.IndeterminateDrawable;
import ui.progress.RingProgressDrawable;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

public final class FilterItemView implements SwipeListener {
  public final LinearLayout filterLayout;

  public final KwaiImageView buttonIcon;
  /**
   * Overlay views stay null until ensureOverlayLayout or ensureCenterOverlay first builds them.
   */
  public KwaiImageView overlayIcon;

  public final TextView buttonName;
  public TextView overlayName;
  public final TextView centerName;
  public TextView centerOverlayName;

  public final ProgressBar waitingView;

  public LinearLayout overlayLayout;

  public final List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();

  /**
   * Kept so a new switch can cancel a transition that is still running.
   */
  public Animator runningAnimator;

  public final FilterSource filterSource;

  public final SwipeDetectorLayout swipeLayout;

  public final List<FilterSelectionListener> filterListeners = new ArrayList<FilterSelectionListener>();

  /**
   * Scroll fraction from the previous onScroll call; its sign tells which neighbour the overlay
   * was picked for, and resetOverlay sets it back to 0.
   */
  public float lastOffset;

  /**
   * Neighbour filter previewed in the overlay during a drag; null when idle or when the scroll is
   * exactly 0.
   */
  public Filter pendingFilter;

  /**
   * root must contain the filter layout, icon, both names and the waiting view. Loading starts at
   * once, so the source should be ready to answer getFilter.
   */
  public FilterItemView(SwipeDetectorLayout swipeLayout, View root, FilterSource source) {
    this.filterSource = source;
    this.swipeLayout = swipeLayout;
    this.filterLayout = root.findViewById(R.id.filter_layout);
    this.buttonIcon = root.findViewById(R.id.button_filter_icon);
    this.buttonName = root.findViewById(R.id.button_filter_name);
    this.centerName = root.findViewById(R.id.center_filter_name);
    this.waitingView = root.findViewById(R.id.filter_waiting_view);

    this.swipeLayout.addSwipeListener(this);

    buttonName.setShadowLayer(DensityUtils.dpToPx(1.0f), 0, DensityUtils.dpToPx(1.0f),
        ResourceUtils.getColorValue(R.color.color_000000_alpha_24));
    centerName.setShadowLayer(DensityUtils.dpToPx(1.0f), 0, DensityUtils.dpToPx(1.0f),
        ResourceUtils.getColorValue(R.color.color_000000_alpha_24));

    // The ring drawable is shown in place of the icon until its image arrives.
    buttonIcon.getHierarchy().setPlaceholderImage(new RingProgressDrawable(), ScalingUtils.ScaleType.FIT_CENTER);
    waitingView.setIndeterminate(true);
    waitingView.setIndeterminateDrawable(new IndeterminateDrawable());
    waitingView.setVisibility(View.GONE);

    loadFilters();
  }

  /**
   * Builds the label only once, copying centerName's style, and inserts it right after centerName
   * so it draws on top; switchFilter shows the old name in it sliding away. centerName must
   * already have a parent.
   */
  public final void ensureCenterOverlay() {
    if (centerOverlayName != null) {
      return;
    }
    centerOverlayName = new TextView(centerName.getContext());
    centerOverlayName.setLayoutParams(centerName.getLayoutParams());
    centerOverlayName.setTextColor(centerName.getTextColors());
    centerOverlayName.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerName.getTextSize());
    centerOverlayName.setShadowLayer(centerName.getShadowRadius(), centerName.getShadowDx(),
        centerName.getShadowDy(), centerName.getShadowColor());
    centerOverlayName.setAlpha(centerName.getAlpha());

    ViewGroup viewGroup = (ViewGroup) centerName.getParent();
    int idx = viewGroup.indexOfChild(centerName);
    viewGroup.addView(centerOverlayName, idx + 1);
  }

  /**
   * Builds the row only once and keeps it hidden: a circular icon with a ring progress image and a
   * single-line name, copying sizes, padding and text style. It is inserted just after
   * filterLayout so it draws above it.
   */
  public final void ensureOverlayLayout() {
    if (overlayLayout != null) {
      return;
    }
    overlayLayout = new LinearLayout(filterLayout.getContext());
    overlayLayout.setLayoutParams(filterLayout.getLayoutParams());

    overlayLayout.setOrientation(filterLayout.getOrientation());
    overlayLayout.setGravity(Gravity.CENTER_HORIZONTAL);

    overlayIcon = new KwaiImageView(buttonIcon.getContext());
    overlayIcon.setHierarchy(new GenericDraweeHierarchyBuilder(buttonIcon.getResources())
        .setProgressBarImage(new RingProgressDrawable(), ScalingUtils.ScaleType.FIT_CENTER).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        .setRoundingParams(new RoundingParams().setRoundAsCircle(true)).build());
    overlayIcon.setLayoutParams(buttonIcon.getLayoutParams());
    overlayIcon.setPadding(buttonIcon.getPaddingLeft(), buttonIcon.getPaddingTop(), buttonIcon.getPaddingRight(),
        buttonIcon.getPaddingBottom());

    overlayName = new TextView(buttonName.getContext());
    overlayName.setLayoutParams(buttonName.getLayoutParams());
    overlayName.setTextColor(buttonName.getTextColors());
    overlayName.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonName.getTextSize());
    overlayName.setShadowLayer(buttonName.getShadowRadius(), buttonName.getShadowDx(), buttonName.getShadowDy(),
        buttonName.getShadowColor());
    overlayName.setGravity(buttonName.getGravity());
    overlayName.setSingleLine();

    overlayLayout.addView(overlayIcon);
    overlayLayout.addView(overlayName);
    overlayLayout.setVisibility(View.INVISIBLE);

    ViewGroup viewGroup = (ViewGroup) filterLayout.getParent();
    int index = viewGroup.indexOfChild(filterLayout);
    viewGroup.addView(overlayLayout, index + 1);
  }

  /**
   * Run after a completed swipe to put both rows back at rest. Clearing lastOffset makes the next
   * drag pick a fresh pending filter.
   */
  public final void resetOverlay() {
    ensureOverlayLayout();
    lastOffset = 0.0f;
    pendingFilter = null;
    filterLayout.setTranslationX(0.0f);
    overlayLayout.setTranslationX(0.0f);
    overlayLayout.setVisibility(View.INVISIBLE);
  }

  public final void showOverlay() {
    // Nothing is shown when no neighbour was picked or the real row is hidden.
    if (pendingFilter == null) {
      return;
    }
    if (filterLayout.getVisibility() != View.VISIBLE) {
      return;
    }
    ensureCenterOverlay();
    ensureOverlayLayout();
    centerOverlayName.setText(pendingFilter.mName);
    overlayIcon.setImageUrl(FilterManager.getFilterImageUrl(pendingFilter));
    overlayName.setText(pendingFilter.mName);
    overlayLayout.setVisibility(View.VISIBLE);
  }

  @SuppressLint("CheckResult")
  public final void loadFilters() {
    // The response value itself is not read; it only signals that filters are available. Errors
    // are swallowed by the empty consumer.
    FilterManager.getFilterResponse().subscribe(response -> {
      Filter current = filterSource.getFilter();
      if (current == null) {
        return;
      }

      buttonIcon.setImageUrl(FilterManager.getFilterImageUrl(current));
      buttonName.setText(current.mName);
      centerName.setText(current.mName);

      requestFilter(current);
    }, Functions.emptyConsumer());
  }

  /**
   * Returns early for a null target, no current filter, or the same filter. The main labels take
   * the new name while the centre overlay keeps the old one, so the animation can slide one out
   * and the other in.
   */
  public void switchFilter(Filter newFilter) {
    Filter local = filterSource.getFilter();

    if (newFilter == null || local == null) {
      return;
    }

    if (newFilter.equals(local)) {
      return;
    }

    ensureCenterOverlay();

    buttonIcon.setImageUrl(FilterManager.getFilterImageUrl(newFilter));
    buttonName.setText(newFilter.mName);
    centerName.setText(newFilter.mName);
    centerOverlayName.setText(local.mName);

    // Cancelling first stops two animators from driving the same labels.
    if (runningAnimator != null && runningAnimator.isRunning()) {
      runningAnimator.cancel();
    }
    // It slides left when the new filter is next after the old and right when it is previous; a
    // jump to any other filter gets no animation.
    if (FilterManager.isNextOf(local, newFilter)) {
      runningAnimator = FilterTransitions.createSlideLeftAnimator(centerName, centerOverlayName);
      runningAnimator.start();
    } else if (FilterManager.isPreviousOf(local, newFilter)) {
      runningAnimator = FilterTransitions.createSlideRightAnimator(centerName, centerOverlayName);
      runningAnimator.start();
    }

    // Listeners hear of the selection before the filter is applied or its download starts.
    for (FilterSelectionListener listener : filterListeners) {
      listener.onFilterSelected(newFilter);
    }

    requestFilter(newFilter);
  }

  /**
   * A downloaded filter is applied at once through the source. Otherwise the spinner shows and a
   * download starts, and BoundFilterListener calls back here if the filter is still current when
   * it completes.
   */
  public final void requestFilter(Filter filter) {
    if (FilterManager.isFilterDownloaded(filter)) {
      waitingView.setVisibility(View.GONE);
      filterSource.setFilter(filter);
    } else {
      waitingView.setVisibility(View.VISIBLE);
      FilterManager.getInstance().startDownload(filter, new BoundFilterListener(this));
    }
  }

  /**
   * Static bridge used by BoundFilterListener.
   */
  public static void requestFilterFor(FilterItemView view, Filter filter) {
    view.requestFilter(filter);
  }

  /**
   * Null listeners are ignored; adding the same listener twice makes it fire twice.
   */
  public void addSwipeListener(SwipeListener listener) {
    if (listener == null) {
      return;
    }
    swipeListeners.add(listener);
  }

  public void addFilterListener(FilterSelectionListener listener) {
    if (listener == null) {
      return;
    }
    filterListeners.add(listener);
  }

  public static FilterSource getFilterSource(FilterItemView view) {
    return view.filterSource;
  }

  @Override
  public void onSwipePrevious(int type) {
    if (type == 2) {
      return;
    }
    Filter local = filterSource.getFilter();
    if (local == null) {
      return;
    }
    // The neighbour is chosen from the source's list. The overlay is reset after switching so the
    // dragged rows snap back before listeners are told.
    Filter filter = FilterManager.getPreviousFilter(local, filterSource.getFilterList());
    switchFilter(filter);
    resetOverlay();
    for (SwipeListener listener : swipeListeners) {
      listener.onSwipePrevious(type);
    }
  }

  @Override
  public void onSwipeNext(int type) {
    if (type == 2) {
      return;
    }
    Filter local = filterSource.getFilter();
    if (local == null) {
      return;
    }
    Filter filter = FilterManager.getNextFilter(local, filterSource.getFilterList());
    switchFilter(filter);
    resetOverlay();
    for (SwipeListener listener : swipeListeners) {
      listener.onSwipeNext(type);
    }
  }

  /**
   * Drag start and drag change are handed to SwipeListenerHelper along with this view.
   */
  @Override
  public void onDragStart(int direction) {
    SwipeListenerHelper.notifyDragStart(this, direction);
  }

  @Override
  public void onDragChanged(int direction) {
    SwipeListenerHelper.notifyDragChanged(this, direction);
  }

  @Override
  public void onStateChanged(int state) {
    if (state == 2) {
      return;
    }
    for (SwipeListener listener : swipeListeners) {
      listener.onStateChanged(state);
    }
  }

  @Override
  public void onScroll(float scroll, int type) {
    if (type == 2) {
      return;
    }
    // There is nothing to preview with an empty list or no current filter.
    if (FilterManager.isFilterListEmpty()) {
      return;
    }
    Filter local = filterSource.getFilter();
    if (local == null) {
      return;
    }
    ensureOverlayLayout();
    // Pick the overlay filter again whenever the swipe direction changes
    if (lastOffset * scroll <= 0.0f) {
      // The test holds on the first call after a reset, since lastOffset is 0, and on a sign flip,
      // e.g. 0.2 then -0.1 gives -0.02. A positive scroll previews the previous filter and a
      // negative one the next.
      if (scroll > 0.0f) {
        pendingFilter = FilterManager.getPreviousFilter(local, filterSource.getFilterList());
      } else if (scroll < 0.0f) {
        pendingFilter = FilterManager.getNextFilter(local, filterSource.getFilterList());
      } else {
        pendingFilter = null;
      }
      showOverlay();
    }

    // Scroll is a fraction of the row width, and the overlay trails one width behind on the side
    // it enters from. With width 400 and scroll -0.25 the row moves to -100 and the overlay to
    // 400*(1-0.25)=300.
    filterLayout.setTranslationX(filterLayout.getMeasuredWidth() * scroll);
    overlayLayout.setTranslationX(filterLayout.getMeasuredWidth() * ((scroll < 0.0f ? 1.0f : -1.0f) + scroll));
    lastOffset = scroll;
    for (SwipeListener listener : swipeListeners) {
      listener.onScroll(scroll, type);
    }
  }

  /**
   * Notified by switchFilter before the new filter is requested.
   */
  public interface FilterSelectionListener {
    void onFilterSelected(Filter filter);
  }

  /**
   * Supplies the ordered filter list and holds the current filter; requestFilter writes it and
   * navigation reads it.
   */
  public interface FilterSource {
    List<Filter> getFilterList();

    void setFilter(Filter filter);

    Filter getFilter();
  }
}
