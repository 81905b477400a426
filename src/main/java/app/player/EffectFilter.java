/*
 * Wraps a CGEMoveEffectWrapper renderer as an editor SDK external filter. Settings wait in the
 * Builder until init creates the renderer from the mesh flag, the size and any points. After that,
 * filterOriginalFrame draws the effect from the request's first frame texture into the request's
 * target framebuffer while the filter is enabled. Points set before init are kept and applied
 * there, and points set later also go straight to the live renderer.
 */
package app.player;

import com.kwai.video.editorsdk2.ExternalFilterFrameData;
import com.kwai.video.editorsdk2.ExternalFilterInitParams;
import com.kwai.video.editorsdk2.ExternalFilterRequest;
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2;
import com.kwai.video.editorsdk2.ExternalFilterResult;

import org.wysaid.nativePort.CGEMoveEffectWrapper;

import java.util.List;

/** The move-image effect as a filter: draws over each frame while it is enabled. */
public class EffectFilter extends ExternalFilterRequestListenerV2 {
  private final Builder builder;
  private CGEMoveEffectWrapper renderer;
  private boolean enabled = true;

  public EffectFilter(Builder builder) {
    // A null builder becomes one with default fields (no mesh, size 0x0, no points), so builder is
    // never null afterwards.
    this.builder = builder != null ? builder : new Builder();
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setPoints(List<CGEMoveEffectWrapper.Point> points) {
    builder.points = points;
    // Before init there is no renderer yet, so the points only wait in the builder until init
    // applies them.
    if (renderer != null) {
      renderer.setMovePoint(points);
    }
  }

  public void setFrameTime(long frameTime) {
    builder.frameTime = frameTime;
  }

  @Override
  public void init(ExternalFilterInitParams params) {
    // Each init builds a new renderer, replacing any previous one.
    renderer = new CGEMoveEffectWrapper();
    renderer.setMeshEnable(builder.moveMesh);
    renderer.setSize(builder.width, builder.height);
    if (builder.points != null) {
      renderer.setMovePoint(builder.points);
    }
    super.init(params);
  }

  @Override
  public ExternalFilterResult filterOriginalFrame(ExternalFilterRequest request) {
    // Nothing is drawn while disabled, before init, or when the request carries no frame data, and
    // only the first frame is used.
    if (enabled && renderer != null && request.frameData.length > 0) {
      ExternalFilterFrameData frame = request.frameData[0];
      renderer.render(request.renderPos, frame.texture, 0, request.targetFbo);
    }
    // The base class result is returned whether or not the effect drew.
    return super.filterOriginalFrame(request);
  }

  public static class Builder {
    public boolean moveMesh;
    public int width;
    public int height;
    public List<CGEMoveEffectWrapper.Point> points;
    public long frameTime;
  }
}
