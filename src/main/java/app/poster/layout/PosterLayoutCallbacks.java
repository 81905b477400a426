/*
 * Static hooks, one per kind of view event in a poster layout, each taking the layout's
 * PosterListener plus the view and usually its PosterInfo and PosterNode. Every body is empty, so
 * calling any of them has no effect and never reaches the listener.
 */
package app.poster.layout;

import android.view.View;

import com.dalrario.kwik.poster.widget.PosterLayout;

import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterNode;

public final class PosterLayoutCallbacks {

  public static void onViewActivated(PosterLayout.PosterListener listener, View view,
                                 PosterInfo posterInfo, PosterNode node) {
  }

  public static void onBackgroundViewUpdated(PosterLayout.PosterListener listener, View view,
                                    PosterInfo posterInfo, PosterNode node, int x, boolean y) {
  }


  public static void onViewAdded(PosterLayout.PosterListener listener, View view, PosterInfo info,
                                   PosterNode node, int targetIndex) {
  }

  /**
   * positionX and positionY are accepted and ignored, as are all arguments here.
   */
  public static void onViewReordered(PosterLayout.PosterListener listener, View view, int positionX, int positionY, PosterInfo info, PosterNode node) {
  }

  public static void onViewEditStart(PosterLayout.PosterListener listener, View view, PosterInfo info,
                                  PosterNode node, int event) {
  }

  /**
   * The only hook without a PosterInfo argument; it also does nothing.
   */
  public static void onViewDetached(PosterLayout.PosterListener listener, View view, PosterNode node) {
  }

  public static void onViewDeleting(PosterLayout.PosterListener listener, View view, PosterInfo info,
                                   PosterNode node) {
  }

  public static void onViewTransformed(PosterLayout.PosterListener listener, View view,
                                   PosterInfo info,
                                   PosterNode node, int event) {
  }

}
