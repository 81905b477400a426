/*
 * Toast action for the download-start toast; every click opens the My Downloads screen through
 * DownloadActions.
 */
package app.feed.download;

import android.view.View;

import app.util.BaseClickListener;

public class DownloadClickListener extends BaseClickListener {
  public final DownloadActions.DownloadToastFactory factory;

  public DownloadClickListener(DownloadActions.DownloadToastFactory factory) {
    this.factory = factory;
  }

  @Override
  public void onClick(View view) {
    DownloadActions.openMyDownloads();
  }
}
