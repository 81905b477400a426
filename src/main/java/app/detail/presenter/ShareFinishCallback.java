/*
 * Clears the owner's shareTask when a share succeeds, is cancelled or fails. After that,
 * SizeChangeListener no longer pushes size ratios into it.
 */
package app.detail.presenter;

import app.share2.Share;

import java.util.Map;

public class ShareFinishCallback implements Share.ShareCallback {
  public final SharePresenter owner;

  public ShareFinishCallback(SharePresenter owner) {
    this.owner = owner;
  }

  @Override public void onSuccess(int id, Map<String, Object> attrs) {
    owner.shareTask = null;
  }

  @Override public void onCancel(int id, Map<String, Object> attrs) {
    owner.shareTask = null;
  }

  @Override public void onError(Throwable e, Map<String, Object> attrs) {
    owner.shareTask = null;
  }
}
