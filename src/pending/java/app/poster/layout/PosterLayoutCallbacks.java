package app.poster.layout;

import android.view.View;

import com.dalrario.kwik.poster.widget.PosterLayout;

import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterNode;

/**
 * Every hook here has an empty body. Calling one has no effect, and its listener, view, poster and
 * node arguments are ignored.
 */
public final class PosterLayoutCallbacks {

  public static void onNodeBound(PosterLayout.PosterListener listener, View view,
                                 PosterInfo posterInfo, PosterNode node) {
  }

  public static void onNodeSelected(PosterLayout.PosterListener listener, View view,
                                    PosterInfo posterInfo, PosterNode node, int x, boolean y) {
  }


  public static void onNodeRemoved(PosterLayout.PosterListener listener, View view, PosterInfo info,
                                   PosterNode node, int targetIndex) {
  }

  public static void onNodeMeasured(PosterLayout.PosterListener listener, View view, int positionX, int positionY, PosterInfo info, PosterNode node) {
  }

  public static void onNodeScaled(PosterLayout.PosterListener listener, View view, PosterInfo info,
                                  PosterNode node, int event) {
  }

  public static void onNodeReset(PosterLayout.PosterListener listener, View view, PosterNode node) {
  }

  public static void onNodeDragged(PosterLayout.PosterListener listener, View view, PosterInfo info,
                                   PosterNode node) {
  }

  public static void onNodeRotated(PosterLayout.PosterListener listener, View view,
                                   PosterInfo info,
                                   PosterNode node, int event) {
  }

}
