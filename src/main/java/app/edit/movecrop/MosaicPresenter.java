/*
 * Wires the edit screen's mosaic button, hidden for re-edit sources, to a MosaicEditFragment sheet
 * built from the session's actions, clip result, editor project and images. While the sheet is
 * shown, playback is paused and the timeline is lifted by a panel height computed from the action
 * count; on hide, playback resumes and the timeline resets. setMosaicActions copies actions into
 * the model and rebuilds the page's region overlay. It is called on bind, by MosaicActionsListener
 * and by MosaicActionSubscriber.
 */
package app.edit.movecrop;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.mosaic.MosaicAction;

import app.core.bridge.context.AppContext;
import app.edit.duration.placeholder.EditReporter;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.project.DurationTextStyler;
import app.mosaic.MosaicDrawableFactory;
import app.mosaic.edit.MosaicEditFragment;
import f.j.d.k.b.e.layout.MosaicPanelLayout;
import app.player.RegionOverlayFilter;
import app.sheet.BottomSheetFragment;
import app.util.CollectionUtils;
import app.util.ScreenUtils;
import app.util.TouchFeedback;

import java.util.List;

/**
 * Mosaic的Presenter.
 */
public final class MosaicPresenter extends BasePresenter {
  public TextView mosaicView;

  /**
   * Both accessors return the same session state for the helper classes.
   */
  public static EditSessionState getMosaicModel(MosaicPresenter p) {
    return p.getModel();
  }

  public static EditSessionState getMosaicEditModel(MosaicPresenter p) {
    return p.getModel();
  }

  public static void refreshMosaic(MosaicPresenter p) {
    p.animateToMosaicWidth();
  }

  @Override
  public void bindViews() {
    super.bindViews();
    mosaicView = (TextView) findView(R.id.mosaic_view);
  }

  public final void animateToMosaicWidth() {
    // The panel height is computed from the action count and whether there is a single image. The
    // trim target is the usable height minus that height, offset by half upward: 1920 and 600 give
    // y 1320 and offset -300.
    int y = MosaicPanelLayout.computePanelHeight(getModel().mMosaicActions.size(),
        hasSingleImage());
    dispatchTrimEvent(ScreenUtils.getUsableHeight(AppContext.getContext()) - y, -y / 2, 300);
  }

  public void showMosaicEditor() {
    // No editor is opened once the player has been released.
    if (playerController.isReleased()) {
      return;
    }
    MosaicEditFragment.Builder builder =
        new MosaicEditFragment.Builder(playerController);
    builder.mosaicActions(getModel().mMosaicActions);
    builder.clipResult(getModel().mClipResult);
    builder.editorProject(getModel().mEditorSdkProject);
    builder.simpleMode(hasSingleImage());
    builder.mosaicTags(getModel().mImagePaths);
    // The sheet is marked edited only when the source is neither camera nor isMvSource.
    builder.edited(!isCameraSource() && !isMvSource());
    builder.listener(new MosaicActionsListener(this));
    BottomSheetFragment sheet = builder.build();
    sheet.setCancelOnOutsideTouch(false);
    sheet.addHideListener(it -> {
      playerController.play();
      resetTimeline(300);
    });
    sheet.addShowListener(it -> {
      playerController.pausePlayer();
      animateToMosaicWidth();
    });
    sheet.showIn(activity);
  }

  @Override
  public void onBind(EditSessionState model, PeldaLiaContext editContext) {
    super.onBind(model, editContext);
    if (isReeditSource()) {
      mosaicView.setVisibility(View.GONE);
      return;
    }
    DurationTextStyler.applyDurationStyle(mosaicView, R.drawable.ic_edit_mosaic_shadow);

    mosaicView.setOnClickListener(v -> {
      showMosaicEditor();
      EditReporter.reportClickMosaic();
    });

    TouchFeedback.setPressScale(mosaicView);
    actionDispatcher.register(new MosaicVisibilitySubscriber(this));
    actionDispatcher.register(new MosaicActionSubscriber(this));
    // Applying the model's own list on bind builds the first overlay regions without copying.
    setMosaicActions(getModel().mMosaicActions);
  }

  public void setMosaicActions(List<MosaicAction> actions) {
    // This is an identity check: if the model's own list were cleared first, it would empty the
    // source, so that case skips the copy. Any other list, even an equal one, is copied in.
    if (getModel().mMosaicActions != actions) {
      getModel().mMosaicActions.clear();
      if (!CollectionUtils.isEmpty(actions)) {
        getModel().mMosaicActions.addAll(actions);
      }
    }
    // Regions are cleared on every call, so an empty list leaves no mosaic overlay at all.
    getEditContext().pageState.getExtraFilter().clearRegions();
    if (CollectionUtils.isEmpty(actions)) {
      return;
    }

    for (MosaicAction action : actions) {
      // Actions the factory cannot map for the current clip result come back null and are skipped.
      RegionOverlayFilter.RegionEntry r =
          MosaicDrawableFactory.toClipAction(action, getModel().mClipResult);
      if (r != null) {
        getEditContext().pageState.getExtraFilter().addRegion(r);
      }
    }
  }
}
