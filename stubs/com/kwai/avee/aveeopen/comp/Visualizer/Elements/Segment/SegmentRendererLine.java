// Stand-in for the vendor music-visualiser engine's line segment renderer
// (com.kwai.avee.aveeopen...SegmentRendererLine): draws each bar as a thin line quad.
package com.kwai.avee.aveeopen.comp.Visualizer.Elements.Segment;

import android.graphics.PointF;

import app.draw.stroke.decor.Painter;
import app.math.Vector2;
import app.render.postfx.GlRenderContext;

public class SegmentRendererLine implements Painter {
  public enum SideType {
    SIDE_TYPE_A,
    SIDE_TYPE_B
  }

  private SideType sideType = SideType.SIDE_TYPE_B;

  public void setSideType(SideType sideType) {
    this.sideType = sideType;
  }

  /** A bar of the given length from the anchor along the direction; side B also draws it backwards. */
  @Override
  public void paint(GlRenderContext gl, int index, int total, float length, float value, float pathLength,
      PointF anchor, PointF unused1, PointF unused2, PointF direction, PointF normal, int c1, int c2) {
    float half = Math.max(1f, pathLength / Math.max(1, total) * 0.25f);
    float px = -direction.y * half;
    float py = direction.x * half;
    float back = sideType == SideType.SIDE_TYPE_A ? 0f : value;
    float sx = anchor.x - direction.x * back;
    float sy = anchor.y - direction.y * back;
    float ex = anchor.x + direction.x * value;
    float ey = anchor.y + direction.y * value;
    gl.resources.getRenderer().drawQuad(gl, sx - px, sy - py, sx + px, sy + py, ex - px, ey - py, ex + px, ey + py,
        0, c1, c2, Vector2.UV_MIN, Vector2.UV_MAX, gl.resources.getParticleRectSlot());
  }
}
