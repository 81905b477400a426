/*
 * Share target that copies a link. Its share result string is treated as the URL, shortened by
 * ShareLinkFetcher, and copied by CopyLinkCallback.
 */
package app.share.platform;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dalrario.kwik.share.R;

import app.activity.BaseActivity;
import share.api.ShareTarget;
import app.share.helper.ShareLinkFetcher;
import share.intent.CallbackPlatform;
import io.reactivex.internal.functions.Functions;

public class CopyLinkPlatform extends CallbackPlatform {

  public CopyLinkPlatform(BaseActivity context) {
    super(context);
  }

  @Override
  public void configure(ShareTarget.ShareOptionsBuilder builder) {
    builder.setLabel("share_copylink");
    builder.setPackage("share_copylink");
    builder.setUrl("share_copylink");
    builder.setIconRes(R.id.platform_id_copylink);
    builder.setEditable(true);
  }

  @Override
  public void onShareResult(int requestCode, String url, Object result) {
    // A null or empty URL ends the share without fetching anything.
    if (TextUtils.isEmpty(url))
      return;
    copyLink(url);
  }

  @SuppressLint("CheckResult")
  public final void copyLink(String url) {
    // Values emitted by the subscription are dropped and errors are only printed; the clipboard
    // and toast work happens in the callback.
    ShareLinkFetcher.fetchShortLink(url, new CopyLinkCallback(this))
    .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
  }

}
