/*
 * Turns the bar's progress times the frame count into a frame index, and asks the fragment for a
 * new preview only when that index changes.
 */
package publish.cover.preview;

import com.dalrario.kwik.publish.cover.widget.PublishCoverSeekBar;

public class CoverSeekListener implements PublishCoverSeekBar.SeekListener {
  public final CoverFragment fragment;
  public int lastProgress;

  public CoverSeekListener(CoverFragment fragment) {
    this.fragment = fragment;
    // -1 matches no index, so the first change always loads.
    this.lastProgress = -1;
  }

  @Override
  public void onSeekStart() {

  }

  @Override
  public void onSeekEnd() {

  }

  @Override
  public void onProgressChanged(float progress) {
    // With 20 frames, 0.42 gives round(8.4) = 8 and 0.44 gives 9, which triggers a load; an index
    // past the end is clamped by getFrameTime.
    int index = Math.round(progress * fragment.thumbnails.getFrameCount());
    if (lastProgress != index) {
      lastProgress = index;
      fragment.loadPreview(index);
    }
  }
}
