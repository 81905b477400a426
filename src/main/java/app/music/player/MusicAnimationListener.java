/*
 * Animation listener that, when the animation ends, removes the given page fragment from the music
 * activity by calling MusicActivity.removeFragment with the supplied FragmentTransaction; start
 * and repeat events do nothing.
 */
package app.music.player;

import android.view.animation.Animation;

import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.music.MusicActivity;

import app.sheet.ListeningBaseFragment;

public class MusicAnimationListener implements Animation.AnimationListener {
  public final MusicActivity activity;
  public final ListeningBaseFragment pageInfo;
  public final FragmentTransaction fragmentManager;

  public MusicAnimationListener(MusicActivity activity, ListeningBaseFragment pageInfo,
                                FragmentTransaction fragmentManager) {
    this.activity = activity;
    this.pageInfo = pageInfo;
    this.fragmentManager = fragmentManager;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  /**
   * The removal waits for the animation to end, so the fragment stays in place while the animation
   * plays.
   */
  @Override
  public void onAnimationEnd(Animation animation) {
    MusicActivity.removeFragment(activity, pageInfo, fragmentManager);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
