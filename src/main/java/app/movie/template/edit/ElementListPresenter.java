/*
 * Builds the editor project's animated sub-assets from the template elements and the user's picked
 * media, and shows the elements in a horizontal list. buildAnimatedSubAssets turns each visible
 * time range of each element into one sub-asset and then snapshots the result into
 * mSourceAnimatedSubAssets. It reruns when the adapter's listener fires and when a BuildStepSaved
 * event arrives. A BuildStepFinished event only refreshes replace paths and the list. Both
 * subscribers are registered in onEnter.
 */
package app.movie.template.edit;

import android.graphics.RectF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.briledex.R;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.pagestats.ErrorReporter;
import app.card.base.ItemAdapter;
import f.j.d.mvtemplate.TemplateAdapter;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.briledex.build.state.BuildStepFailed;
import app.movie.template.data.TemplateElement;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.util.MediaPatterns;
import app.ui.decoration.SpacingDecoration;

import java.util.List;

/**
 * <p>
 * 元素区
 */
public class ElementListPresenter extends EditPresenterBase {

  /**
   * 16 dp, passed as both spacing arguments of the list's SpacingDecoration.
   */
  public static final int itemSpacing = DensityUtils.dpToPx(16);

  public RecyclerView recyclerView;

  @Override
  public void bindViews() {
    super.bindViews();
    recyclerView = findView(R.id.recycler_view);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Item presenters are released while the adapter can still be reached from the view, before it
    // is detached.
    if (recyclerView.getAdapter() instanceof ItemAdapter) {
      ((ItemAdapter) recyclerView.getAdapter()).releasePresenters();
    }
    recyclerView.setAdapter(null);
  }

  /*
   * 计算需要 build 的分段总次数
   */
  public final int countVisibleTimes() {
    // One sub-asset is built per range, so elements holding 2 and 3 ranges give 5.
    List<TemplateElement> elements = model().mTemplateElements;
    int totalElements = 0;
    for (int index = 0; index < elements.size(); index++) {
      totalElements += elements.get(index).mVisibleTimes.size();
    }
    return totalElements;
  }


  /**
   * Fills the project's animatedSubAssets with one sub-asset per visible range. The index progress
   * is a running count across elements, so slots follow element order and then range order. An
   * exception is reported and ends the build, and in that case the snapshot and applyEditorProject
   * are skipped.
   */
  public final void buildAnimatedSubAssets() {
    // 尚未生成模板项目，退出
    if (model().mEditorProject == null) {
      return;
    }
    try {

      EditorSdk2.VideoEditorProject project = model().mEditorProject;
      int totalElements = countVisibleTimes();
      // A fresh array sized by countVisibleTimes is made only when the project has none. A
      // non-empty existing array is overwritten in place.
      if (CollectionUtils.isNullOrEmpty((Object) project.animatedSubAssets)) {
        project.animatedSubAssets = new EditorSdk2.AnimatedSubAsset[totalElements];
      }

      List<TemplateElement> elements = model().mTemplateElements;
      // Replace paths are copied onto the elements first. The loop below reads paths from the
      // picked media directly.
      assignReplacePaths(elements);

      int progress = 0;
      for (int index = 0; index < elements.size(); index++) {

        // With 5 elements and 3 picked media, the modulo gives elements 3 and 4 picks 0 and 1.
        TemplateElement element = elements.get(index);
        // 数量不够模板元素会复用
        PickedMedia picked = model().mPickedMedias.get(index % model().mPickedMedias.size());

        // 每个分段设置一个 EditorSdk2.AnimatedSubAsset
        if (!CollectionUtils.isNullOrEmpty(element.mVisibleTimes)) {
          for (int i = 0; i < element.mVisibleTimes.size(); i++) {

            project.animatedSubAssets[progress] = EditorSdk2Utils.openAnimatedSubAsset(picked.mPath);
            project.animatedSubAssets[progress].renderType = 1;
            // The range starts at the first value and lasts end minus start, so [1.5, 4.0] starts
            // at 1.5 and lasts 2.5.
            project.animatedSubAssets[progress].displayRange = EditorSdk2Utils.createTimeRange(
                element.mVisibleTimes.get(i)[0],
                element.mVisibleTimes.get(i)[1] - element.mVisibleTimes.get(i)[0]);
            // externalAssetId ties the sub-asset back to its template element. dataId comes from
            // the hash of the picked path.
            project.animatedSubAssets[progress].externalAssetId = element.mRefId;
            project.animatedSubAssets[progress].dataId = picked.mPath.hashCode();
            // fileType is 1 when the path matches the video pattern and 2 otherwise.
            project.animatedSubAssets[progress].fileType = MediaPatterns.getVideoPattern()
                .matcher(picked.mPath).find()
                ? 1 :
                2;
            // A crop failure, such as a null mCropInfo, is reported without stopping the build.
            // The sub-asset then has no crop options but still gets its keyframe below.
            try {
              RectF localCropInfo = picked.mCropInfo;

              float mediaWidth = (float) EditorSdk2Utils
                  .getAnimatedSubAssetWidth(project.animatedSubAssets[progress]);
              float mediaHeight = (float) EditorSdk2Utils
                  .getAnimatedSubAssetHeight(project.animatedSubAssets[progress]);

              float cropWidth = mediaWidth * localCropInfo.width();
              float cropHeight = mediaHeight * localCropInfo.height();
              // Crop edges are fractions of the media size. On 1000-wide media, left 0.1 and right
              // 0.9 give a centre term of 1000 × (1 − 0.9 − 0.1) = 0, so the offset is 0.5 and
              // positionX is 50. Left 0 and right 0.5 give 500 over a cropWidth of 500, so the
              // offset is 1.0 and positionX is 100.
              float cropRegionCenterX = mediaWidth * (1.F - localCropInfo.right - localCropInfo.left);
              float cropRegionCenterY = mediaHeight * (1.F - localCropInfo.bottom - localCropInfo.top);
              float offsetXPercentage = cropRegionCenterX / cropWidth / 2.0f + .5f;
              float offsetYPercentage = cropRegionCenterY / cropHeight / 2.0f + .5f;
              float scaleWidth = mediaWidth / cropWidth;
              float scaleHeight = mediaHeight / cropHeight;
              // The smaller ratio is used on both axes. For 1000 × 800 media with a 0.8 × 0.5
              // crop, the ratios are 1.25 and 2, so the scale is 125 and the crop size becomes
              // 1000 × 500.
              float scaleToFill = Math.min(scaleWidth, scaleHeight);

              EditorSdk2.AssetTransform transform = EditorSdk2Utils.createIdentityTransform();
              transform.positionX = offsetXPercentage * 100.0;
              transform.positionY = offsetYPercentage * 100.0;
              transform.scaleX = scaleToFill * 100.0;
              transform.scaleY = scaleToFill * 100.0;
              transform.rotate = 0f;
              project.animatedSubAssets[progress].cropOptions = new EditorSdk2.CropOptions();
              project.animatedSubAssets[progress].cropOptions.transform = transform;
              project.animatedSubAssets[progress].cropOptions.width = (int) (cropWidth * scaleToFill);
              project.animatedSubAssets[progress].cropOptions.height = (int) (cropHeight * scaleToFill);
            } catch (Throwable e) {
              ErrorReporter.reportError(e);
            }

            // The size is read again after the crop step, whether or not that step succeeded.
            double elementWidth = EditorSdk2Utils
                .getAnimatedSubAssetWidth(project.animatedSubAssets[progress]);
            double elementHeight = EditorSdk2Utils
                .getAnimatedSubAssetHeight(project.animatedSubAssets[progress]);
            final EditorSdk2.SubAssetAnimationKeyFrame motionKeyFrame = new EditorSdk2.SubAssetAnimationKeyFrame();
            motionKeyFrame.assetTransformation = EditorSdk2Utils.createIdentityTransform();
            // Scales the asset to the element's template size in percent: an element width of 540
            // on a 1080-wide asset gives 50.
            motionKeyFrame.assetTransformation.scaleX = element.mWidth / elementWidth * 100;
            motionKeyFrame.assetTransformation.scaleY = element.mHeight / elementHeight * 100;

            // The single keyframe spans the whole visible range.
            motionKeyFrame.duration = element.mVisibleTimes.get(i)[1] - element.mVisibleTimes.get(i)[0];

            project.animatedSubAssets[progress].keyFrames = new EditorSdk2.SubAssetAnimationKeyFrame[1];
            project.animatedSubAssets[progress].keyFrames[0] = motionKeyFrame;
            ++progress;
          }
        }
      }

      // 记录原始模板元素
      model().mSourceAnimatedSubAssets = new EditorSdk2.AnimatedSubAsset[totalElements];
      // System.arraycopy copies references, so the snapshot shares its sub-asset objects with the
      // project array.
      System.arraycopy(project.animatedSubAssets, 0, model().mSourceAnimatedSubAssets, 0, totalElements);
      applyEditorProject();
    } catch (Exception e) {
      ErrorReporter.reportError(e);
    }
  }

  /**
   * Sets element i's replace path to picked media i for as many indices as there are picked media.
   * Elements past that count keep their previous replace path.
   */
  public final void assignReplacePaths(List<TemplateElement> elements) {
    for (int index = 0; index < model().mPickedMedias.size(); index++) {
      elements.get(index).mReplaceFilePath =
          model().mPickedMedias.get(index).mPath;
    }
  }

  @Override
  public void onEnter(MvProjectData model, MvBuildContext context) {
    super.onEnter(model, context);

    recyclerView.setLayoutManager(new LinearLayoutManager(context.activity,
        LinearLayoutManager.HORIZONTAL, false));
    TemplateAdapter adapter = new TemplateAdapter(model);
    // Unless the presenter is released, an adapter change rebuilds the sub-assets, seeks the
    // player to 0 and posts BuildStepFailed.
    adapter.setListener(() -> {
      if (!isReleased()) {
        buildAnimatedSubAssets();
        context().player.seekTo(0);
        context().eventSource.post(new BuildStepFailed());
      }
    });
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(
        new SpacingDecoration(0, itemSpacing, itemSpacing));

    // BuildStepFinished refreshes replace paths and the list. BuildStepSaved rebuilds the
    // sub-assets.
    context.eventSource.register(new ElementsUpdateListener(this, adapter));
    context.eventSource.register(new ElementRefreshListener(this));
  }

}
