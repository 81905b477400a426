/*
 * Launches an installed app by its package name with FLAG_ACTIVITY_CLEAR_TASK and routes its
 * result to the given listener with request code 0. If the package is absent, an error toast is
 * shown; a null launch intent or any exception just ends the call.
 */
package app.upload.share;

import android.content.Intent;

import com.dalrario.kwik.status.base.R;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.activity.callback.ActivityResultListener;
import app.util.AppChecker;

public final class WhatsAppSharer {

  public static void shareToWhatsApp(BaseActivity activity, ActivityResultListener listener) {
    if (!AppChecker.isPackageInstalled("com.whatsapp")) {
      ToastUtil.error(R.string.connect_whatsapp_fail);
      return;
    }
    try {
      Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
      if (intent != null) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivityForCallback(intent, 0, listener);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
