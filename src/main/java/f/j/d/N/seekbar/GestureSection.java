/*
 * Makes the panel swipeable. The gesture layout gets a SwipeHelper whose GestureListener slides
 * rootLayout. rootLayout gets a translucent rounded background with two radius_8 corners and two
 * square ones, and it swallows touches.
 */
package f.j.d.N.seekbar;

import android.view.ViewGroup;

import com.dalrario.kwik.musicvolume.R;
import com.dalrario.util.gesture.GestureFrameLayout;

import f.j.d.N.seekbar.media.MediaSelection;
import f.j.d.N.seekbar.state.EditorState;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;
import ui.swipe.SwipeHelper;

public final class GestureSection extends PanelSection {

  public GestureFrameLayout gestureLayout;

  public ViewGroup rootLayout;

  // Lets the separate listener classes reach the protected state getter.
  public static EditorState stateOf(GestureSection section) {
    return section.getState();
  }

  @Override
  public void bindViews() {
    super.bindViews();
    gestureLayout = findView(R.id.gesture_layout);
    rootLayout = findView(R.id.root_layout);
  }

  @Override
  public void onBind(MediaSelection media, EditorState state) {
    super.onBind(media, state);
    gestureLayout.setCanScrollVertically(true);
    SwipeHelper.attach(gestureLayout, new GestureListener(this));
    rootLayout.setBackground(DrawableFactory.createColorRoundRectFromRes(R.color.color_000000_alpha_72,
      ResourceUtils.getDimenPx(R.dimen.radius_8), ResourceUtils.getDimenPx(R.dimen.radius_8), 0, 0));
    // Returning true consumes every touch on the panel body, so the view's own handling never runs
    // and the event is not passed up as unhandled.
    rootLayout.setOnTouchListener((v, event) -> true);
  }
}
