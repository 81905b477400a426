/*
 * Drives the filter feature of the edit screen. A container opens a FilterFragment picker, and a
 * FilterItemView over the root view switches filters through FilterProvider. applyFilter writes
 * the chosen filter's media files into the editor project as an enhance filter or a color filter,
 * then refreshes the player. For re-edit sources the container is hidden and nothing else is
 * wired. The cache is filled by the picker's visible callbacks and drained by
 * FilterClearSubscriber, and the static accessors give the helper listener classes access to
 * presenter state.
 */
package app.edit.movecrop;

import android.util.ArrayMap;
import android.view.View;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.filter.model.Filter;
import com.dalrario.widget.SwipeDetectorLayout;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.pagestats.ErrorReporter;
import app.edit.duration.placeholder.EditReporter;
import app.edit.movecrop.event.PeldaLiaProgressEvent;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.project.ClipSizes;
import app.filter.FilterFragment;
import app.filter.FilterManager;
import app.filter.ui.FilterItemView;
import app.util.CollectionUtils;
import app.util.file.MediaTypes;
import app.util.TouchFeedback;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 滤镜的 Presenter。
 */
public final class FilterPresenter extends BasePresenter {

  // region Members.
  public EditorSdk2.EnhanceFilterParam enhanceParam;
  // 显示滤镜的容器。
  public View filterContainer;
  /**
   * Filters loaded by the picker, keyed by index. The first load for an index wins. The cache is
   * reported and cleared on each PeldaLiaSeekEvent.
   */
  public final ArrayMap<Integer, Filter> filterCache = new ArrayMap<>();
  // 用于处理手势识别的组件方便后面切换滤镜使用.
  public FilterItemView filterController;
  // endregion

  public static void refreshEditor(FilterPresenter presenter) {
    presenter.applyEditorFilter();
  }

  public static ArrayMap<Integer, Filter> getFilterCache(FilterPresenter presenter) {
    return presenter.filterCache;
  }

  /**
   * These four model accessors all return the same session state; each helper class uses its own
   * name.
   */
  public static EditSessionState getDetectorModel(FilterPresenter presenter) {
    return presenter.getModel();
  }

  public static EditSessionState getPanelModel(FilterPresenter presenter) {
    return presenter.getModel();
  }

  public static EditSessionState getFilterModel(FilterPresenter presenter) {
    return presenter.getModel();
  }

  public static EditSessionState getEnhanceModel(FilterPresenter presenter) {
    return presenter.getModel();
  }

  @Override
  public void bindViews() {
    super.bindViews();
    filterContainer = findView(R.id.filter_container);
  }

  @Override
  public void onUnbind() {
    super.onUnbind();
    // The model may already be gone at unbind, so a null filter is passed in that case.
    FilterManager
        .resolveDefaultFilter(getModel() != null ? getModel().mFilter : null);
  }

  public final void applyEditorFilter() {
    playerController.setEnhanceFilterListener((player, param) -> {
    });
  }

  /**
   * 显示选择滤镜的面板。
   * <p>
   * 上报点击选择滤镜、选择滤镜。
   */
  public void showFilterPicker() {
    // The picker starts from the model's current filter; its third argument is true only when
    // enhanceParam is non-null.
    final FilterFragment sheet = FilterFragment.newInstance(ClipSizes.CLIP_SIZE_ALIAS,
        getModel().mFilter, enhanceParam != null);
    sheet.listeners.addSelectedListener(filter -> {
      // Routing the selection through filterController keeps a single switching path for both
      // picker taps and swipes.
      filterController.switchFilter(filter);
      EditReporter.reportSelectFilter(filter, 1, 0, 1);
    });
    sheet.listeners.addVisibleListener((index, loaded) -> {
      // Only the first filter reported for an index is kept; later reports for that index are
      // ignored until a seek event clears the cache.
      if (!filterCache.containsKey(index)) {
        filterCache.put(index, loaded);
      }
    });
    // Progress 4 on show and 0 on hide go to the visibility subscribers, which pass the value to
    // ViewUtils.setVisibility for their views.
    sheet.addShowListener(it ->
        actionDispatcher.post(new PeldaLiaProgressEvent(4)));
    sheet.addHideListener(it ->
        actionDispatcher.post(new PeldaLiaProgressEvent(0)));
    sheet.showIn(activity);
    EditReporter.reportClickFilter();
  }

  @Override
  public void onBind(EditSessionState model, PeldaLiaContext editContext) {
    super.onBind(model, editContext);
    // Re-edit sources get no filter support: the container is hidden and no listener, subscriber
    // or swipe view is set up.
    if (isReeditSource()) {
      filterContainer.setVisibility(View.GONE);
      return;
    }

    playerController.addListener(new FilterLoadedListener(this));

    actionDispatcher.register(new FilterVisibilitySubscriber(this));
    actionDispatcher.register(new FilterClearSubscriber(this));

    filterContainer.setOnClickListener(v -> showFilterPicker());
    TouchFeedback.setPressScale(filterContainer);

    // 不可滑动滤镜.
    getRootView().setEnabled(false);
    // The root view must be a SwipeDetectorLayout, or this cast throws ClassCastException.
    filterController = new FilterItemView((SwipeDetectorLayout)getRootView(),
        getRootView(),
        new FilterProvider());
    // 注册监听.
    filterController.addSwipeListener(new FilterSwipeListener(this));
    // 滤镜改变后更新 model.
    filterController.addFilterListener(filter -> getModel().mFilter = filter);
    // The filter response is fetched only for its side effects: the result is discarded and errors
    // go to ErrorReporter.
    FilterManager.fetchFilterResponse()
        .subscribe(Functions.emptyConsumer(), ErrorReporter::reportError);
  }

  public void applyFilter(Filter filter) {
    // Only files in the filter's directory that MediaTypes accepts as media become resources.
    File[] files = FilterManager.getFilterFile(filter).listFiles(
        (dir, name) -> MediaTypes.isMediaFile(name));
    EditorSdk2.VideoEditorProject mEditorSdkProject = getModel().mEditorSdkProject;
    // With no media files, both filter kinds are dropped: the enhance filter is set to null and
    // any color filter is cleared in place.
    if (CollectionUtils.isEmpty((Object) files)) {
      mEditorSdkProject.enhanceFilter = null;
      if (mEditorSdkProject.colorFilter != null) {
        mEditorSdkProject.colorFilter.clear();
      }
    } else {
      String[] resources = new String[files.length];
      for (int i = 0; i < files.length; i++) {
        resources[i] = files[i].getAbsolutePath();
      }
      EditorSdk2.EnhanceFilterParam enhanceParam = mEditorSdkProject.enhanceFilter;
      EditorSdk2.ColorFilterParam colorParam = mEditorSdkProject.colorFilter;
      // The old resources come from the enhance filter if one is set, otherwise from the color
      // filter. Arrays.equals compares element by element, so the same paths in the same order
      // return without a refresh, while a first apply with no previous resources never matches.
      String[] oldResources = enhanceParam != null ? enhanceParam.resourceFiles :
          (colorParam != null ? colorParam.resourceFiles : null);
      // 没有变化的话不需要重新设置
      if (Arrays.equals(resources, oldResources)) {
        return;
      }

      // Enhance filters reuse the presenter's enhanceParam with the new paths and clear any color
      // filter. Other filters drop the enhance filter and get a new color filter whose intensity
      // is scaled by 100, so 0.8 becomes 80.
      if (FilterManager.isEnhance(filter)) {
        this.enhanceParam.resourceFiles = resources;
        mEditorSdkProject.enhanceFilter = this.enhanceParam;
        if (colorParam != null) {
          colorParam.clear();
        }
      } else {
        mEditorSdkProject.enhanceFilter = null;
        mEditorSdkProject.colorFilter = EditorSdk2Utils.
            createColorFilterParam(filter.mColorType, filter.mIntensity * 100f, resources);
      }
    }

    // Reached after clearing or after setting new resources; the unchanged case has already
    // returned.
    playerController.refreshProject();
  }

  /**
   * Supplies FilterItemView with the filter list and current filter from the model, returning an
   * empty list or null once the presenter is detached, and turns its choices into applyFilter
   * calls.
   */
  class FilterProvider implements FilterItemView.FilterSource {

    public FilterProvider() {

    }

    @Override
    public List<Filter> getFilterList() {
      return isDetached() ? Collections.emptyList()
          : FilterManager.getFilters2(getEnhanceModel(FilterPresenter.this).mEnableEnhanceFilter);
    }

    @Override
    public Filter getFilter() {
      return isDetached() ? null : getFilterModel(FilterPresenter.this).mFilter;
    }

    @Override
    public void setFilter(Filter filter) {
      applyFilter(filter);
    }
  }
}
