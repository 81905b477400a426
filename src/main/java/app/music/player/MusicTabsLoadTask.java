/*
 * AsyncTask that reads the cached tab metadata off the main thread, shows the cached tabs at once
 * if there are any, and then has the fragment fetch fresh channels.
 */
package app.music.player;

import android.os.AsyncTask;

import com.dalrario.kwik.app.fragment.recycler.tips.TipsType;

import app.diskcache.JsonDiskCache;
import app.feed.response.MusicMetaResponse;
import app.page.empty.EmptyViewHelper;

public class MusicTabsLoadTask extends AsyncTask<Void, Void, MusicMetaResponse> {
  public final MusicTabsFragment fragment;

  public MusicTabsLoadTask(MusicTabsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public MusicMetaResponse doInBackground(Void... voids) {
    return (MusicMetaResponse) JsonDiskCache.get(fragment.getCacheKey(), MusicMetaResponse.class);
  }

  @Override
  public void onPostExecute(MusicMetaResponse result) {
    // The fragment may have been detached while the disk read ran; in that case nothing is done,
    // not even the fetch.
    if (!fragment.isAdded()) {
      return;
    }
    // Only a cached response with tabs replaces channelResult and hides the loading tip; otherwise
    // the loading tip is left as it is.
    if (result != null && result.mTabs != null) {
      fragment.channelResult = result;
      EmptyViewHelper.hideTips(fragment.tabsContainer, new TipsType[]{TipsType.LOADING});
      fragment.setupTabs(fragment.channelResult);
    }
    fragment.fetchChannels();
  }
}
