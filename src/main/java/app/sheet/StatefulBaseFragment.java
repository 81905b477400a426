package app.sheet;

import app.feed.report.PositionProvider;

/**
 * A {@link ListeningBaseFragment} that remembers its last non-zero position
 * and reports it again on resume.
 */
public class StatefulBaseFragment extends ListeningBaseFragment implements PositionProvider {

  public int currentState;

  @Override public void onPageSelected(int currentPosition) {
    // Position 0 is neither stored nor forwarded, so getPosition keeps the last non-zero value.
    if (currentPosition == 0) return;
    currentState = currentPosition;
    super.onPageSelected(currentPosition);
  }

  @Override public int getPosition() {
    return currentState;
  }

  @Override public void onPause() {
    super.onPause();
    onPageUnselected();
  }

  @Override public void onResume() {
    super.onResume();
    // Re-reports the remembered position on resume; nothing is sent if no non-zero position was
    // ever selected.
    if (currentState != 0) {
      onPageSelected(currentState);
    }
  }
}
