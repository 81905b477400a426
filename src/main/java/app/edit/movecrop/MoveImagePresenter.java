/*
 * Shows a move-effect button when hasSingleImage() is true, and runs a round trip that strips the
 * crop, opens the PeldaLia bottom sheet, then puts the crop back. onBind sizes an overlay
 * EffectFilter to the project's computed dimensions and registers the listeners. A click runs
 * startMoveExport, which saves every track asset's transform into originalTransforms, clears crop
 * and transform on each asset, refreshes the player and shows the sheet. The sheet's hide listener
 * calls applyCropInfo with the crop rect captured before the sheet opened. applyCropInfo rebuilds
 * the crop options, sizes the output and calls applyAssetTransforms, which restores the saved
 * transforms and empties the list.
 */
package app.edit.movecrop;

import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.moveeffect.presenter.model.PeldaLiaInfo;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.pagestats.ErrorReporter;
import app.core.bridge.context.AppContext;
import app.common.ResourceUtils;
import app.config.test.TestConfig;
import app.edit.duration.placeholder.EditReporter;
import app.edit.movecrop.event.PeldaLiaRefreshEvent;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.project.DurationTextStyler;
import app.editor.media.player.EditorProjectUtils;
import app.editor.media.player.PlayerController;
import app.peldalia.PeldaLiaFragment;
import app.player.EffectFilter;
import app.sheet.BottomSheetFragment;
import app.util.ScreenUtils;
import app.util.TouchFeedback;
import app.util.click.ClickBinder;
import move.edit.MoveEffectHelper;

import java.util.ArrayList;
import java.util.List;

public final class MoveImagePresenter extends BasePresenter {

  /**
   * Holds one saved transform per track asset, in asset order, so index i matches trackAssets[i]
   * when applyAssetTransforms restores them.
   */
  public final List<EditorSdk2.AssetTransform> originalTransforms = new ArrayList<>();
  /**
   * The project's computed size, read in startMoveExport before the output size is zeroed;
   * applyProjectOutputSize restores it when a background ratio is set.
   */
  public int computedWidth;
  public int computedHeight;
  public boolean moveEffectEnabled = false;
  public boolean useCropTransform = true;

  public PlayerController.PlayerEventAdapter projectListener;
  public EffectFilter moveEffectRenderer;
  public TextView moveImageView;

  // Accessors used by the helper listeners in this package.
  public static TextView getMoveImageView(MoveImagePresenter presenter) {
    return presenter.moveImageView;
  }

  public static boolean isMoveEffectEnabled(MoveImagePresenter presenter) {
    return presenter.moveEffectEnabled;
  }

  public static boolean shouldUseCropTransform(MoveImagePresenter presenter) {
    return presenter.useCropTransform;
  }

  public static EffectFilter getMoveEffectRenderer(MoveImagePresenter presenter) {
    return presenter.moveEffectRenderer;
  }

  public static Object sessionStateOf(MoveImagePresenter presenter) {
    return presenter.getSessionState();
  }

  /**
   * Each setter returns the value it stored, so a caller can assign and test in one expression.
   */
  public static boolean setMoveEffectEnabled(MoveImagePresenter presenter, boolean moveEffectEnabled) {
    presenter.moveEffectEnabled = moveEffectEnabled;
    return moveEffectEnabled;
  }

  public static boolean setUseCropTransform(MoveImagePresenter presenter, boolean useCropTransform) {
    presenter.useCropTransform = useCropTransform;
    return useCropTransform;
  }

  /**
   * Delegates to updatePeldaLiaInfo, so it needs moveEffectRenderer to exist, which only happens
   * after onBind passes the single-image check.
   */
  public static void applyPeldaLiaInfo(MoveImagePresenter presenter, PeldaLiaInfo info, boolean refreshEffect) {
    presenter.updatePeldaLiaInfo(info, refreshEffect);
  }

  @Override
  public void bindViews() {
    super.bindViews();
    moveImageView = (TextView) findView(R.id.move_image_view);
  }

  @Override
  public void onUnbind() {
    super.onUnbind();
    if (playerController != null) {
      playerController.removeListener(projectListener);
    }
  }

  public final void applyAssetTransforms() {
    EditorSdk2.VideoEditorProject project = getSessionState().mEditorSdkProject;

    // The loop stops at the shorter of the two lengths, so assets added since the save keep their
    // current transform and surplus saved entries are dropped.
    for (int i = 0; i < project.trackAssets.length && i < originalTransforms.size(); ++i) {
      project.trackAssets[i].assetTransform = originalTransforms.get(i);
    }

    // Clearing keeps the next startMoveExport from appending after stale entries, which would
    // shift every restored index.
    originalTransforms.clear();
  }

  public final void animateToBottom() {
    int bottom = ResourceUtils.getDimenPx(R.dimen.video_edit_move_image_bottom_layout_height);
    // Example: 2000px of usable height with a 400px bottom layout gives a height of 1600.
    int height = ScreenUtils.getUsableHeight(AppContext.getCurrentActivity()) - bottom;
    // Example: a 400px bottom layout gives an offset of -200.
    int translationY = -bottom / 2;

    dispatchTrimEvent(height, translationY, 300);
  }

  public void startMoveExport() {
    EditorSdk2.VideoEditorProject project = getSessionState().mEditorSdkProject;
    // 先保存裁剪信息，因为最后需要重新执行裁剪
    RectF cropInfo = getSessionState().mVideoCropInfo;
    // Both sizes are read before projectOutputWidth and projectOutputHeight are set to 0 below, so
    // the pre-strip values can be restored later.
    computedWidth = EditorSdk2Utils.getComputedWidth(getSessionState().mEditorSdkProject);
    computedHeight = EditorSdk2Utils.getComputedHeight(getSessionState().mEditorSdkProject);
    for (EditorSdk2.TrackAsset ta : project.trackAssets) {
      // 去掉裁剪
      originalTransforms.add(ta.assetTransform);
      ta.cropOptions = null;
      ta.positioningMethod = 1;
      ta.assetTransform = null;
    }
    project.projectOutputWidth = 0;
    project.projectOutputHeight = 0;
    playerController.refreshProject();
    getPeldaLiaContext().actionBus.post(new PeldaLiaRefreshEvent());
    // The listener gets a cloned copy, while the builder gets the live session object that
    // updatePeldaLiaInfo later replaces.
    PeldaLiaInfo info = getSessionState().mPeldaLiaInfo.clone();
    PeldaLiaFragment.Builder builder = new PeldaLiaFragment.Builder();
    builder.withListener(new PeldaLiaListener(this, info));
    builder.withProject(getSessionState().mEditorSdkProject);
    builder.withEditInfo(getSessionState().mPeldaLiaInfo);
    builder.withSource(getSessionState().mPassThroughParams.mPublishSource);
    BottomSheetFragment bottomSheetFragment = builder.build();
    bottomSheetFragment.setCancelOnOutsideTouch(false);
    // Every hide reapplies the rect captured above; if it was null, applyCropInfo takes its
    // no-crop path and still restores transforms and resumes playback.
    bottomSheetFragment.addHideListener((BottomSheetFragment.HideListener) fragment -> applyCropInfo(cropInfo));
    bottomSheetFragment.addShowListener((BottomSheetFragment.ShowListener) fragment -> animateToBottom());
    bottomSheetFragment.showIn(getPeldaLiaContext().activity);
    EditReporter.reportClickMove();
  }

  @Override
  public void onBind(EditSessionState sessionState, PeldaLiaContext pageState) {
    super.onBind(sessionState, pageState);

    // Nothing is bound otherwise, so moveEffectRenderer stays null and updatePeldaLiaInfo must not
    // be called.
    if (!hasSingleImage()) {
      return;
    }

    moveImageView.setVisibility(View.VISIBLE);

    DurationTextStyler.applyDurationStyle(moveImageView, R.drawable.ic_edit_crop_dypicture);

    actionDispatcher.register(new MoveVisibilitySubscriber(this));
    addFragmentCallback(new MoveFragmentCallback(this));

    projectListener = new MovePlaybackListener(this, sessionState);
    // The listener is added on pageState.pageState, while onUnbind removes it through
    // playerController.
    pageState.pageState.addListener(projectListener);

    ClickBinder.bind(moveImageView, view -> {
      startMoveExport();
    });
    TouchFeedback.setPressScale(moveImageView);

    EffectFilter.Builder builder = new EffectFilter.Builder();
    builder.moveMesh = TestConfig.isMoveMesh();
    // The renderer is sized once, from the project's computed size at bind time.
    builder.width = EditorSdk2Utils.getComputedWidth(sessionState.mEditorSdkProject);
    builder.height = EditorSdk2Utils.getComputedHeight(sessionState.mEditorSdkProject);
    moveEffectRenderer = new EffectFilter(builder);
    // Stays off until updatePeldaLiaInfo runs with refreshEffect set and a non-empty point list.
    moveEffectRenderer.setEnabled(false);
    playerController.setOverlayFilter(moveEffectRenderer);
  }

  /**
   * Without a background ratio, the output becomes the crop size only when both values are
   * positive; otherwise it is left unchanged, for example still 0 after startMoveExport when
   * called with 0,0. With a ratio, the output goes back to computedWidth and computedHeight.
   */
  public final void applyProjectOutputSize(int cropOutputWidth, int cropOutputHeight) {
    EditorSdk2.VideoEditorProject project = getSessionState().mEditorSdkProject;

    // 如果有背景图，需要将 outputSize 还原
    if (getSessionState().mBackgroundProject == null || getSessionState().mBackgroundProject.mRatio == null) {
      if (cropOutputWidth > 0 && cropOutputHeight > 0) {
        project.projectOutputWidth = cropOutputWidth;
        project.projectOutputHeight = cropOutputHeight;
      }
    } else {
      project.projectOutputWidth = computedWidth;
      project.projectOutputHeight = computedHeight;
    }

    // The cropped size is recorded only when positive, so a null crop or a failed calculation
    // keeps the previous values.
    if (cropOutputWidth > 0 && cropOutputHeight > 0) {
      getSessionState().mCroppedProjectWidth = cropOutputWidth;
      getSessionState().mCroppedProjectHeight = cropOutputHeight;
    }
  }

  public final void updatePeldaLiaInfo(PeldaLiaInfo peldaLiaInfo, boolean refreshEffect) {
    getSessionState().mPeldaLiaInfo = peldaLiaInfo;
    // Points and frame time are always pushed to the renderer, but its enabled state changes only
    // when refreshEffect is true; an empty point list then disables it.
    moveEffectRenderer.setPoints(MoveEffectHelper.toNativePoints(peldaLiaInfo.mMoveEffectInfo.mMoveEffectPoints));
    moveEffectRenderer.setFrameTime(peldaLiaInfo.mMoveEffectInfo.mMoveFrameTime);

    if (refreshEffect) {
      moveEffectRenderer.setEnabled(!peldaLiaInfo.mMoveEffectInfo.mMoveEffectPoints.isEmpty());
    }
  }

  public void applyCropInfo(RectF cropInfo) {
    int cropOutputWidth = 0, cropOutputHeight = 0;

    // A null crop skips the transform math but still runs the same restore, refresh, event,
    // timeline and play sequence as the normal path.
    if (cropInfo == null) {
      applyProjectOutputSize(cropOutputWidth, cropOutputHeight);
      applyAssetTransforms();
      playerController.refreshProject();
      getPeldaLiaContext().actionBus.post(new PeldaLiaRefreshEvent());
      resetTimeline(300);
      playerController.play();

      return;
    }
    getSessionState().mVideoCropInfo = cropInfo;

    try {
      int originWidth = getSessionState().mOriginProjectWidth;
      int originHeight = getSessionState().mOriginProjectHeight;
      EditorSdk2.VideoEditorProject project = getSessionState().mEditorSdkProject;

      // 源视频中需要被裁剪的宽与高
      float sourceCropWidth = originWidth * cropInfo.width();
      // Example: with a 1000x1000 origin and a crop of left 0, right 0.5, top 0, bottom 0.25, the
      // source crop is 500x250.
      float sourceCropHeight = originHeight * cropInfo.height();

      // 视频中心点相对中心点的位置，原始坐标值等比例映射得到。
      float positionX = 0.5f + (1.0f - cropInfo.right - cropInfo.left) * originWidth / sourceCropWidth / 2.0f;
      // In the same example positionX = 0.5 + (1 - 0.5 - 0) * 1000 / 500 / 2 = 1.0 and positionY =
      // 0.5 + (1 - 0.25 - 0) * 1000 / 250 / 2 = 2.0.
      float positionY = 0.5f + (1.0f - cropInfo.bottom - cropInfo.top) * originHeight / sourceCropHeight / 2.0f;

      // 视频裁剪后横纵放大同样的倍数（防止宽高有一个被放大）
      float scale = Math.min(originWidth / sourceCropWidth, originHeight / sourceCropHeight);

      EditorSdk2.AssetTransform transform = EditorSdk2Utils.createIdentityTransform();
      transform.positionX = EditorProjectUtils.ratioToPercent(positionX);
      transform.positionY = EditorProjectUtils.ratioToPercent(positionY);
      transform.scaleX = EditorProjectUtils.ratioToPercent(scale);
      transform.scaleY = EditorProjectUtils.ratioToPercent(scale);

      // 渲染后的宽与高
      cropOutputWidth = (int) (sourceCropWidth * scale);
      // Subtracting the remainder rounds down to an even number, for example 999 to 998; the
      // height gets the same treatment.
      cropOutputWidth -= cropOutputWidth % 2;
      cropOutputHeight = (int) (sourceCropHeight * scale);
      cropOutputHeight -= cropOutputHeight % 2;

      // Every asset receives the same transform object and the same output size.
      for (EditorSdk2.TrackAsset asset : project.trackAssets) {
        asset.cropOptions = new EditorSdk2.CropOptions();
        asset.cropOptions.transform = transform;
        asset.cropOptions.width = cropOutputWidth;
        asset.cropOptions.height = cropOutputHeight;
        asset.positioningMethod = 1;
      }
    } catch (Throwable e) {
      ErrorReporter.reportError(e);
    }

    applyProjectOutputSize(cropOutputWidth, cropOutputHeight);
    applyAssetTransforms();
    // The refresh comes after all project mutations so the player picks up the new crop, output
    // size and transforms together.
    playerController.refreshProject();
    getPeldaLiaContext().actionBus.post(new PeldaLiaRefreshEvent());
    resetTimeline(300);
    playerController.play();
  }
}
