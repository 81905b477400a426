/*
 * Receives the short link fetched for a copy-link share, puts it on the clipboard and shows a
 * confirmation toast. The success flag and throwable do not change this path, and onStart only
 * reports the start through ShareCallbacks.
 */
package app.share.platform;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.util.ToastUtil;

import app.share.helper.ShareCallbacks;
import app.share.helper.ShareLinkFetcher;
import app.util.ClipboardUtil;

public class CopyLinkCallback implements ShareLinkFetcher.ShareCallback {
  
  public final CopyLinkPlatform platform;

  public CopyLinkCallback(CopyLinkPlatform copyLinkPlatform) {
    this.platform = copyLinkPlatform;
  }

  @Override
  public void onResult(boolean success, Throwable throwable, String shortLink) {
    ClipboardUtil.copy(shortLink);
    ToastUtil.normal(R.string.copyed_to_clipboard);
  }

  @Override
  public void onStart() {
    ShareCallbacks.notifyStart(this);
  }

}
