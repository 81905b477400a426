/*
 * Traffic listener whose pause and resume notifications are both ignored. It keeps a prefetcher
 * reference but never uses it.
 */
package app.prefetch2;

import com.kwai.hodor.SF2020HodorTrafficListener;

public class NoopTrafficListener
    implements SF2020HodorTrafficListener {

    public final KsPrefetcher prefetcher;

  public NoopTrafficListener(final KsPrefetcher pPrefetcher) {
    this.prefetcher = pPrefetcher;
  }

  @Override
  public void onPausePreloadTask() {

  }

  @Override
  public void onResumePreloadTask() {

  }
}
