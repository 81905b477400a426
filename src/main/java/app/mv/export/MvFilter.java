/*
 * An editor SDK filter that loads an MV template's assets and swaps in the user's pictures. init
 * creates the assets manager once, then calls onAssetsReady, applies the replacements and calls
 * onAssetsApplied, in that order, so subclasses can act before and after the swap. A failure, or
 * releaseFilter, drops the manager, so the next init builds it again. With a texture loader, each
 * frame request also draws the essay text at the request's render position.
 */
package app.mv.export;

import com.kwai.FaceMagic.nativePort.FMAEAssetsManager;
import com.kwai.FaceMagic.nativePort.FMAEExport;
import com.kwai.video.editorsdk2.ExternalFilterInitParams;
import com.kwai.video.editorsdk2.ExternalFilterRequest;
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2;
import com.kwai.video.editorsdk2.ExternalFilterResult;

import app.briledex.build.model.MvProjectData;
import app.editor.media.player.PlayerController;
import app.movie.template.data.TemplateElement;
import app.mv.export2.MvFileLocator;
import app.mv.texture.FrameTextureLoader;

import java.util.List;

/**
 * Renders an MV template over the player's frames: opens the template's assets when the player
 * starts the filter, puts the picked pictures in place of the template's, and draws the essay
 * text frame of each render position during export.
 */
public class MvFilter extends ExternalFilterRequestListenerV2 {
  public final PlayerController player;
  public final MvProjectData data;
  public final FrameTextureLoader textureLoader;
  public FMAEAssetsManager assetsManager;

  public MvFilter(PlayerController player, MvProjectData data) {
    this(player, data, null);
  }

  public MvFilter(PlayerController player, MvProjectData data, FrameTextureLoader textureLoader) {
    this.player = player;
    this.data = data;
    this.textureLoader = textureLoader;
  }

  @Override
  public void init(ExternalFilterInitParams params) {
    // While a manager is held, repeated init calls do nothing.
    if (assetsManager != null) {
      return;
    }
    try {
      assetsManager = new FMAEAssetsManager(MvFileLocator.templateDir(data.mTemplate),
          MvFileLocator.templateVideoFile(data.mTemplate));
      onAssetsReady(assetsManager, assetsManager.getExport(), assetsManager.getAssets());
      applyReplacements();
      onAssetsApplied(assetsManager, assetsManager.getExport(), assetsManager.getAssets());
    } catch (Throwable e) {
      onError(e);
    }
  }

  /**
   * Empty hooks for subclasses; onError's base form only clears the manager.
   */
  public void onAssetsReady(FMAEAssetsManager manager, FMAEExport export, List<FMAEAssetsManager.FMAEAssets> assets) {
  }

  public void onAssetsApplied(FMAEAssetsManager manager, FMAEExport export, List<FMAEAssetsManager.FMAEAssets> assets) {
  }

  public void onError(Throwable err) {
    assetsManager = null;
  }

  public final void applyReplacements() {
    // Does nothing before a successful init or when the project has no elements.
    if (assetsManager == null || data.mTemplateElements == null) {
      return;
    }
    for (TemplateElement element : data.mTemplateElements) {
      // Only elements with a replacement path are swapped; the rest keep the template's own asset.
      if (element.mReplaceFilePath != null) {
        assetsManager.replaceAsset(element.mRefId, element.mReplaceFilePath);
      }
    }
  }

  /**
   * Reapplies the current replacement paths to the loaded assets.
   */
  public void flushRenderer() {
    applyReplacements();
  }

  @Override
  public ExternalFilterResult filterOriginalFrame(ExternalFilterRequest request) {
    if (textureLoader != null) {
      // Draws the text layer at this frame's render position before the base result is returned.
      textureLoader.renderFrame(request.renderPos);
    }
    return super.filterOriginalFrame(request);
  }

  @Override
  public void releaseFilter() {
    // The next init builds a new manager from the template.
    assetsManager = null;
  }
}
