/*
 * Shows the toast that announces a feed download has started and lets the user open the My
 * Downloads screen from it. The toast maker adds an arrow icon and a click action. That action
 * calls openMyDownloads, which asks the profile module bridge for the intent and starts it from
 * the current activity.
 */
package app.feed.download;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.R;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.core.bridge.context.AppContext;
import app.proxy.ProxyRegistry;
import kwik.design.toast.DesignToast;

public final class DownloadActions {
  public static void showDownloadStartToast(Context context) {
    ToastUtil.normal(R.string.feed_download_start, new DownloadToastFactory());
  }

  public static class DownloadToastFactory implements ToastUtil.ToastMaker {
    @Override
    public DesignToast makeToast(Context context, CharSequence message, int icon, int duration) {
      DesignToast toast = DesignToast.makeText(context, message, icon, duration);
      toast.setIconResource(R.drawable.ic_universal_arrow_right);
      toast.setAction(new DownloadClickListener(this));
      return toast;
    }
  }

  public static void openMyDownloads() {
    Intent intent = ProxyRegistry.get(ProfileModuleBridge.class).buildMyDownLoadIntent();
    BaseActivity activity = AppContext.getCurrentActivity();
    // With no current activity the intent is dropped and nothing opens.
    if (activity != null) {
      activity.startActivity(intent);
    }
  }
}
