/*
 * Shows a bottom sheet where the user scrolls a horizontal timeline of bars to choose where a
 * fixed-length cut of the track starts. Start, total and cut times come from the arguments bundle.
 * createItems scales the timeline so the visible width spans the cut length, and setupRecycler
 * scrolls to the initial start. TimelineScrollListener turns each scroll into ratios for
 * updateRange, which recomputes startTime and the labels. Listeners get the start time when
 * scrolling stops, and the start and cut times when the sheet hides.
 */
package app.lanvirio.seek;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.lanvirio.R;
import com.dalrario.util.gesture.GestureFrameLayout;

import app.card.base.ItemAdapter;
import app.common.ResourceUtils;
import app.lanvirio.seek.model.CutRange;
import app.sheet.BottomSheetFragment;
import app.ui.decoration.SpacingDecoration;
import app.ui.drawable.DrawableFactory;
import app.util.ScreenUtils;
import app.util.TimeFormatUtils;
import ui.swipe.SwipeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Music seek / cut fragment
 */
public final class SeekFragment extends BottomSheetFragment {

  public ViewGroup rootLayout;
  public GestureFrameLayout gestureLayout;
  public RecyclerView recyclerView;
  public TextView startTimeText;
  public TextView endTimeText;

  /**
   * totalTime and cutTime are divisors in float ratios; startTime is rewritten by every
   * updateRange call.
   */
  public int totalTime;
  public int cutTime;
  public int startTime;

  /**
   * Listeners are notified in the order they were added. Duplicates are kept, so a listener added
   * twice hears each event twice.
   */
  public final List<SeekListener> listeners = new ArrayList<>();

  /**
   * Both are pixel widths set by createItems. viewWidth is the screen minus both edge margins;
   * contentWidth is the whole track at the scale where viewWidth equals cutTime.
   */
  public float contentWidth;
  public float viewWidth;

  public static SeekFragment newInstance(int startTime, int totalTime, int cutTime) {
    Bundle args = new Bundle();
    args.putInt("start_time", startTime);
    args.putInt("total_time", totalTime);
    args.putInt("cut_time", cutTime);
    SeekFragment fragment = new SeekFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Bundle args = getArguments();
    // These are read in onCreateView, so the fields are refilled each time the view is recreated.
    totalTime = args.getInt("total_time");
    cutTime = args.getInt("cut_time");
    startTime = args.getInt("start_time");
    return inflater.inflate(R.layout.music_seek_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views must be bound before setupRecycler, because it calls updateRange, which writes the
    // time labels.
    bindViews(getView());
    setupViews();
    setupRecycler();
    // On hide, listeners receive the last scrolled start time together with the unchanged cut
    // length.
    addHideListener(fragment -> notifyRangeChanged(startTime, cutTime));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Presenters are released while the adapter can still be reached through the RecyclerView,
    // before it is detached.
    if (recyclerView.getAdapter() instanceof ItemAdapter) {
      ((ItemAdapter) recyclerView.getAdapter()).releasePresenters();
    }
    recyclerView.setAdapter(null);
  }

  @Override
  public int getUiFlags() {
    return 51;
  }

  public final void bindViews(View view) {
    gestureLayout = view.findViewById(R.id.gesture_layout);
    rootLayout = view.findViewById(R.id.root_layout);
    recyclerView = view.findViewById(R.id.recycler_view);
    startTimeText = view.findViewById(R.id.start_time_tv);
    endTimeText = view.findViewById(R.id.end_time_tv);
  }

  public final void setupViews() {
    gestureLayout.setCanScrollVertically(true);
    // Vertical swipes go to the helper, whose progress translates rootLayout through DragListener.
    SwipeHelper.attach(gestureLayout, new DragListener(this));

    Drawable bg = DrawableFactory.createColorRoundRectFromRes(R.color.color_000000_alpha_72,
        ResourceUtils.getDimenPx(R.dimen.radius_8), ResourceUtils.getDimenPx(R.dimen.radius_8), 0, 0);
    rootLayout.setBackground(bg);
    // Consumes any touch that reaches the panel itself, so it does not pass to views beneath it.
    rootLayout.setOnTouchListener((v, event) -> true);
  }

  public final void setupRecycler() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);
    // There is no item animator, so the frequent full rebinds on range or progress changes do not
    // animate.
    recyclerView.setItemAnimator(null);

    recyclerView.addOnScrollListener(new TimelineScrollListener(this));

    int interval = ResourceUtils.getDimenPx(R.dimen.music_cut_item_space);
    int edge = ResourceUtils.getDimenPx(R.dimen.music_cut_line_edge_margin);
    // The spacing uses the same interval and edge margin that createItems assumes when it lays out
    // columns.
    recyclerView.addItemDecoration(new SpacingDecoration(0, interval, edge));

    ItemAdapter<CutRange> adapter = new LanviRioAdapter();
    adapter.setItems(createItems());
    recyclerView.setAdapter(adapter);

    // For example, start 30000, cut 15000 and total 120000 give startRatio 0.25 and endRatio
    // 0.375.
    float startRatio = (float) startTime / totalTime;
    float cutRatio = (float) cutTime / totalTime;
    float endRatio = startRatio + cutRatio;
    updateRange(startRatio, endRatio);
    // Posted to run later on the main thread. The onScrolled it triggers adds this offset to
    // TimelineScrollListener's running scrollX.
    recyclerView.post(() -> recyclerView.scrollBy((int) (startRatio * contentWidth), 0));
  }

  public final List<CutRange> createItems() {
    List<CutRange> ranges = new ArrayList<>();
    int interval = ResourceUtils.getDimenPx(R.dimen.music_cut_item_space);
    int itemWidth = ResourceUtils.getDimenPx(R.dimen.music_cut_item_width);
    int edgeSpace = ResourceUtils.getDimenPx(R.dimen.music_cut_line_edge_margin);
    viewWidth = ScreenUtils.getScreenWidth() - edgeSpace * 2;
    // Scales the track so that cutTime fills viewWidth: viewWidth 1000 px, total 120000 and cut
    // 15000 give contentWidth 8000 px.
    contentWidth = viewWidth * totalTime / cutTime;

    // Each column is an item plus its gap, and the extra interval lets a last partial column
    // count: content 8000, item 6 and interval 4 give ceil(8004 / 10) = 801 items.
    float width = contentWidth + interval;
    int columnWidth = itemWidth + interval;
    int count = (int) Math.ceil(width / columnWidth);
    for (int i = 0; i < count; i++) {
      int startX = i * columnWidth;
      CutRange range = new CutRange();
      // Bounds are stored as fractions of contentWidth, matching the ratios used for range and
      // progress.
      range.start = startX / contentWidth;
      range.end = (startX + itemWidth) / contentWidth;
      if (i == count - 1) {
        // Only the last bar can run past the track's end; in the example above it starts at 8000
        // and would end at 8006 / 8000, so it is clamped to 1.
        range.end = Math.min(range.end, 1f);
      }
      ranges.add(range);
    }
    return ranges;
  }

  public void updateRange(float startRatio, float endRatio) {
    // The cast truncates toward zero. The cut length stays fixed, so the end label is start plus
    // cutTime, and endRatio only drives the bar highlight.
    startTime = (int) (totalTime * startRatio);
    ((LanviRioAdapter) recyclerView.getAdapter()).setRange(startRatio, endRatio);

    String startTimeStr = TimeFormatUtils.formatElapsed(startTime);
    String endTimeStr = TimeFormatUtils.formatElapsed(startTime + cutTime);
    startTimeText.setText(startTimeStr);
    endTimeText.setText(endTimeStr);
  }

  public void updateProgress(int playTimeMs) {
    // This can be called before the view exists or after onDestroyView detaches the adapter; both
    // cases are ignored.
    if (recyclerView == null || recyclerView.getAdapter() == null) {
      return;
    }
    // For example, 60000 of 120000 gives 0.5.
    float progress = (float) playTimeMs / totalTime;
    ((LanviRioAdapter) recyclerView.getAdapter()).setProgress(progress);
  }

  public void addListener(SeekListener listener) {
    if (listener != null) {
      listeners.add(listener);
    }
  }

  public void notifyStartTimeChanged(int startTime) {
    for (SeekListener listener : listeners) {
      listener.onStartTimeChanged(startTime);
    }
  }

  public void notifyRangeChanged(int startTime, int cutTime) {
    for (SeekListener listener : listeners) {
      listener.onRangeChanged(startTime, cutTime);
    }
  }

  public interface SeekListener {

    /**
     * Called when the timeline stops scrolling.
     *
     * @param startTime cutting start time
     */
    void onStartTimeChanged(int startTime);

    /**
     * Call when the range of music changed
     *
     * @param startTime start time
     * @param cutTime   cut time
     */
    void onRangeChanged(int startTime, int cutTime);
  }
}
