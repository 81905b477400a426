/*
 * Runs the picker's next/finish button and turns the selection into the picker's result. The
 * button's visibility and label follow pickMode on bind and on album selection, close and reload,
 * and its color tracks the selected count. A click, or an ActivityOnlyHolder event on EventBus for
 * the same activity, prepares a copy of the selection on a background scheduler through
 * buildPickedMediaList. On the main thread the result then either opens the editor (mode 0) or the
 * move screen (mode 8), or is returned as the activity result before the activity finishes. env is
 * set in bind and read by these later steps.
 */
package app.talrolia.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Album;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.edit.EditModuleBridge;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.ImageParams;
import com.dalrario.kwik.module.impl.move.PeldaLiaModuleBridge;
import com.dalrario.kwik.module.impl.move.PeldaLiaParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.BaseActivity;
import app.activity.pagestats.ErrorReporter;
import app.bridge.StorageDirs;
import app.common.MediaUtils;
import app.talrolia.state.PickerController;
import app.network2.SchedulerPools;
import app.picker.logging.PickerLogger;
import app.presenter.BasePresenter;
import app.proxy.ProxyRegistry;
import app.publish.intent.PublishIntentHelper;
import app.ui.callback.AlbumListener;
import app.ui.callback.PickedMediaActions;
import app.ui.callback.PickedMediaListener;
import app.ui.holder.ActivityOnlyHolder;
import app.util.BitmapUtils;
import app.util.CryptoUtils;
import app.util.file.FileNames;
import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import pick.model.TalroLiaState;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class TalroLiaConfirmPresenter extends BasePresenter<TalroLiaState, PickerController>
        implements PickedMediaListener, AlbumListener {
  public TextView nextBtn;
  public PickerController env;
  public boolean nextBtnHidden;
  @Override
  public void bindViews() {
    super.bindViews();
    nextBtn = findView(R.id.right_btn);
    // Registration here is paired with the unregister call in unbind; without it the presenter
    // would keep receiving events.
    EventBus.getDefault().register(this);
  }

  @Override
  public void unbind() {
    EventBus.getDefault().unregister(this);
    super.unbind();
  }

  @SuppressLint("CheckResult")
  public void exportImagesToEdit() {
    // Media preparation runs on the async scheduler under a loading dialog, and the result is
    // delivered on the main scheduler.
    Observable.fromCallable(this::buildPickedMediaList)
        .compose(new RxLoadingTransformer<>())
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(
            (items) -> {
              BaseActivity activity = env.activity;
              // The activity may have finished while preparation ran; in that case the result is
              // dropped.
              if (activity == null || activity.isFinishing()) {
                return;
              }

              String[] paths  = new String[items.size()];
              int size = items.size();
              for (int i = 0; i < size; i++) {
                paths[i] = items.get(i).mCroppedPath;
              }

              TalroLiaState model = getModel();
              ImageParams params = new ImageParams(paths);
              VideoEditIntentParams intentParams =  new VideoEditIntentParams(params);
              // The model's own passThroughParams object is assigned here, so the defaults written
              // below also change the model's object.
              intentParams.passThroughParams = model.passThroughParams;
              if (TextUtils.isEmpty(intentParams.passThroughParams.mPublishSource)) {
                intentParams.passThroughParams.mPublishSource = "import";
              }
              // Zero or one path is sent as "image", and two or more as "atlas".
              intentParams.passThroughParams.mMediaType = paths.length <= 1 ? "image" : "atlas";
              Intent intent = ProxyRegistry.get(EditModuleBridge.class)
                      .buildVideoEditIntent(intentParams);
              activity.startActivityForCallback(
                  intent, 770, (requestCode, resultCode, data) -> {
                    // Only a draft or post result closes the picker, forwarding the editor's data;
                    // any other return leaves the user in the picker.
                    if (PublishIntentHelper.isDraftOrPost(data)) {
                      activity.setResult(Activity.RESULT_OK, data);
                      activity.finish();
                    }
                  });
            },
            ErrorReporter::reportError);
  }

  /**
   * Prepares a copy of the selection for hand-off according to pickMode. It runs inside
   * fromCallable on the async scheduler, so the cropping, compression and export calls here stay
   * off the main thread.
   */
  public ArrayList<PickedMedia> buildPickedMediaList() {
    TalroLiaState model = getModel();
    ArrayList<PickedMedia> mediaList = model.copySelectedMedia();

    for (PickedMedia item : mediaList) {
      switch (model.pickMode) {
        // Mode 7 crops first, then compresses the cropped file for images with positive cropY and
        // cropWidth. The file name hashes the cropped path with both sizes; for example, cropY
        // 1080 and cropWidth 1920 hash "<path>_1080x1920", so identical inputs map to the same
        // name.
        case 7:
          String croppedPath = cropMedia(item);
          if (!item.mIsVideo
              && model.cropY > 0
              && model.cropWidth > 0) {
            File outputFile =
                    new File(
                            StorageDirs.getFilesDir(),
                            "media_pick_compress_"
                                    + CryptoUtils.md5String(
                                    croppedPath + "_" + model.cropY + "x" + model.cropWidth)
                                    + '.'
                                    + FileNames.getExtension(item.mPath));
            croppedPath =
                    BitmapUtils.compressImage(
                            croppedPath,
                            outputFile.getAbsolutePath(),
                            model.cropY,
                            model.cropWidth,
                            0);
          }
          item.mCroppedPath = croppedPath;

          break;
        // Mode 1 skips cropping and compresses the original image, replacing mPath instead of
        // setting mCroppedPath; videos and unset sizes pass through.
        case 1:
          if (!item.mIsVideo && model.cropY > 0 && model.cropWidth > 0) {
            String compressedPath = BitmapUtils.compressImage(
                    item.mPath,
                    new File(
                            StorageDirs.getFilesDir(),
                            "media_pick_compress_"
                                    + CryptoUtils.md5String(item.mPath + "_" + model.cropY + "x" + model.cropWidth)
                                    + '.'
                                    + FileNames.getExtension(item.mPath))
                            .getAbsolutePath(),
                    model.cropY,
                    model.cropWidth,
                    1);
            item.mPath = compressedPath;
          }
          break;
        // Mode 4 hands items on unchanged.
        case 4:
          break;
        // Every other mode stores the crop result in mCroppedPath.
        default:
          item.mCroppedPath = cropMedia(item);
      }
    }
    return mediaList;
  }

  /**
   * Needs at least one selected item; with none, only a toast is shown. The import is logged with
   * the publish source, or with an empty string when params is null. Mode 0 goes to the editor and
   * all other modes to publishSelectedMedia.
   */
  public void onNextClicked() {
    TalroLiaState model = getModel();
    if (model.getSelectedCount() > 0) {
      ArrayList<PickedMedia> mediaList = model.copySelectedMedia();
      PassThroughParams params = getModel().passThroughParams;
      String publishSource = params == null ? "" : params.mPublishSource;
      PickerLogger.logImport(mediaList, publishSource);
      if (model.pickMode == 0) {
        model.firstTimeFlag = false;
        exportImagesToEdit();
      } else {
        publishSelectedMedia();
      }
    } else {
      ToastUtil.normal(R.string.pick_one_video_or_image_at_least);
    }
  }

  public void publishSelectedMedia() {
    RxLoadingTransformer.LoadingConfig config = new RxLoadingTransformer.LoadingConfig();
    PassThroughParams params = getModel().passThroughParams;
    // A cancel listener on the loading dialog is added only for the "mv" publish source, so that
    // closing the dialog is logged.
    if (params != null && TextUtils.equals(params.mPublishSource, "mv")) {
      config.setCancelListener(dialog -> PickerLogger.logCloseToast());
    }

    Observable.fromCallable(this::buildPickedMediaList)
        .compose(new RxLoadingTransformer<>(config))
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(
            (PickedMedias) -> {
              BaseActivity activity = env.activity;
              if (activity == null || activity.isFinishing()) {
                return;
              }
              TalroLiaState talroLiaState = this.getModel();
              // Mode 8 hands the prepared list to openPeldaLia. Every other mode returns it to the
              // caller as EXTRA_RETURN_RESULT and finishes.
              if (talroLiaState != null && talroLiaState.pickMode == PICK_MODE_MOVE_EDIT) {
                talroLiaState.firstTimeFlag = false;
                openPeldaLia(talroLiaState, PickedMedias);
              } else {
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, PickedMedias);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
              }
            },
            ErrorReporter::reportError);
  }

  @Override
  public void bind(TalroLiaState model, PickerController env) {
    super.bind(model, env);
    env.addMediaListener(this);
    env.addPageListener(this);
    this.env = env;
    // Modes 2, 3, 4 and 8 hide the button and return early, so they set no click listener or
    // color. Mode 0 gets the next label and the other modes the finish label.
    switch (model.pickMode) {
      case 2:
      case 3:
      case PICK_MODE_MOVE_EDIT:
      case 4: {
        nextBtn.setVisibility(View.GONE);
        return;
      }
      case 0:
        nextBtn.setText(R.string.next);
        break;
      default:
        nextBtn.setText(R.string.finish);
        break;
    }
    nextBtn.setOnClickListener(
        (view) -> {
          onNextClicked();
        });
    updateNextButtonColor(model.getSelectedCount());
  }

  @Override
  public void onSelectedCountChanged(int count) {
    // A count of 0 gets the dimmed color and any more the enabled list.
    updateNextButtonColor(count);
  }

  /**
   * Reads env.activity, so it must not run before bind has stored env.
   */
  public final void updateNextButtonColor(int selectedCount) {
    Resources resources = env.activity.getResources();
    if (selectedCount > 0) {
      nextBtn.setTextColor(resources.getColorStateList(R.color.media_pick_text_btn_color));
    } else {
      nextBtn.setTextColor(resources.getColor(R.color.color_ffffff_alpha_38));
    }
  }

  @Override
  public void onAlbumReload() {
    // nextBtnHidden records that a reload hid the button; onAlbumClosed clears it.
    nextBtnHidden = true;
    nextBtn.setVisibility(View.GONE);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ActivityOnlyHolder holder) {
    // Events arrive on the main thread; only one carrying this presenter's activity starts
    // publishing, so other picker screens ignore it.
    if (holder.activity == env.activity) {
      publishSelectedMedia();
    }
  }

  @Override
  public void onAlbumClosed() {
    nextBtnHidden = false;
    TalroLiaState model = getModel();
    // Modes 1, 6 and 7 always show the button, and 2, 3, 4 and 8 hide it. Other modes
    // show it only for a current album that is not browse-only. Otherwise visibility is
    // left as it was.
    switch (model.pickMode) {
      case 1: {
        nextBtn.setVisibility(View.VISIBLE);
        break;
      }
      case 2:
      case 3: {
        nextBtn.setVisibility(View.GONE);
        break;
      }
      case 6:
      case 7: {
        nextBtn.setVisibility(View.VISIBLE);
        break;
      }
      case PICK_MODE_MOVE_EDIT:
      case 4:
        nextBtn.setVisibility(View.GONE);
        break;
      default: {
        Album album = model.currentAlbum;
        if (album != null && !album.isBrowseOnly()) {
          nextBtn.setVisibility(View.VISIBLE);
        }
        break;
      }
    }
  }

  @Override
  public void onAlbumSelected(Album album) {
    // Same mode mapping as onAlbumClosed, but nextBtnHidden is left untouched.
    TalroLiaState model = getModel();
    switch (model.pickMode) {
      case 2:
      case 3:
      case PICK_MODE_MOVE_EDIT:
      case 4: {
        nextBtn.setVisibility(View.GONE);
        break;
      }
      case 1:
        nextBtn.setVisibility(View.VISIBLE);
        break;
      case 6:
      case 7: {
        nextBtn.setVisibility(View.VISIBLE);
        break;
      }
      default: {
        Album currentAlbum = model.currentAlbum;
        if (currentAlbum != null && !currentAlbum.isBrowseOnly()) {
          nextBtn.setVisibility(View.VISIBLE);
        }
        break;
      }
    }
  }

  /**
   * The same value 8 is written literally in TalroLiaLogPresenter and SelectedPanelPresenter.
   */
  private static final int PICK_MODE_MOVE_EDIT = 8;

  /**
   * Uses the first prepared item as moveName, preferring its cropped path over the original, so
   * the list must not be empty. The model's selection is cleared before the move screen is
   * launched, and a RESULT_OK from that screen is forwarded before the picker finishes. The import
   * is logged after launch, using the publish source from getModel.
   */
  public final void openPeldaLia(TalroLiaState talroLiaState, ArrayList<PickedMedia> PickedMedias) {
    BaseActivity activity = env.activity;
    TalroLiaState state = getModel();
    PassThroughParams params = state.passThroughParams;
    PeldaLiaParams peldaLiaParams = new PeldaLiaParams();
    peldaLiaParams.passThroughParams = talroLiaState.passThroughParams;
    PickedMedia item = PickedMedias.get(0);
    if (TextUtils.isEmpty(item.mCroppedPath)) {
      peldaLiaParams.moveName = item.mPath;
    } else {
      peldaLiaParams.moveName = item.mCroppedPath;
    }
    talroLiaState.selectedMedia.clear();
    activity.startActivityForCallback(ProxyRegistry.get(PeldaLiaModuleBridge.class)
            .buildPeldaLiaIntent(peldaLiaParams), 771,
        (requestCode, resultCode, data) -> {
          if (resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
          }
        });
    String publishSource = params == null ? "" : params.mPublishSource;
    PickerLogger.logImport(PickedMedias, publishSource);
  }

  /**
   * Exports the video with model.cropX into a file named from the path's hashCode and cropX. For
   * example, hashCode 12345 and cropX 2 give 12345_2 followed by FileNames.SEPARATOR and the
   * extension. An existing file with that name is reused as is. Any exception is reported and the
   * original path returned.
   */
  public String generateEditedVideo(String videoPath) {
    try {
      TalroLiaState model = getModel();
      EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(videoPath);
      File outFile = new File(
              StorageDirs.getFilesDir(), videoPath.hashCode() + "_" + model.cropX + FileNames.SEPARATOR + FileNames.getExtension(videoPath));
      if (outFile.exists()) {
        return outFile.getAbsolutePath();
      }
      MediaUtils.exportWithRatio(outFile, project, model.passThroughParams, model.cropX);
      return outFile.getAbsolutePath();
    } catch (Exception e) {
      ErrorReporter.reportError(e);
    }
    return videoPath;
  }

  /**
   * Videos go through generateEditedVideo when cropX is positive, and through MediaUtils.cropVideo
   * with the item's crop rect otherwise. Images are cropped only when a rect exists whose width or
   * height differs from 1.0. The output is a new JPEG named by the path's MD5 plus the current
   * time, so each call writes a fresh file. Otherwise the original path comes back.
   */
  public final String cropMedia(PickedMedia item) {
    TalroLiaState model = getModel();
    String croppedPath = item.mPath;
    RectF cropInfo = item.mCropInfo;
    if (item.mIsVideo) {
      if (model.cropX > 0) {
        croppedPath = generateEditedVideo(item.mPath);
      } else {
        croppedPath = MediaUtils.cropVideo(croppedPath, cropInfo, model.passThroughParams);
      }
    } else {
      if (cropInfo != null
          && (cropInfo.width() != 1.0f || cropInfo.height() != 1.0f)) {
        String outputPath = new File(StorageDirs.getFilesDir(),
            CryptoUtils.md5String(item.mPath) + System.currentTimeMillis()
                + ".jpeg").getAbsolutePath();
        BitmapUtils.cropImage(
            croppedPath,
            outputPath,
            cropInfo.left,
            cropInfo.top,
            cropInfo.width(),
            cropInfo.height());
        croppedPath = outputPath;
      }
    }

    return croppedPath;
  }

  @Override
  public void onClear() {
    // These listener callbacks hand this presenter to the static PickedMediaActions helpers.
    PickedMediaActions.showPicker(this);
  }

  @Override
  public void onRangeChanged(int min, int max) {
    PickedMediaActions.setRange(this, min, max);
  }

  @Override
  public void onMediaAdded(PickedMedia item, int index) {
    PickedMediaActions.onMediaPicked(this, item, index);
  }

  @Override
  public void onMediaRemoved(PickedMedia item, int index) {
    PickedMediaActions.onMediaUnpicked(this, item, index);
  }

  @Override
  public void onMediaPreviewed(PickedMedia item, int index) {
    PickedMediaActions.onMediaPreview(this, item, index);
  }
}
