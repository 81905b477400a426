/*
 * Completes a private-message share after the user picker returns. On an OK result it reads the
 * picked users and text from the result Intent and hands them, with the stored request and
 * listener, to the platform's sendToAtUsers. Only after that does it unregister itself from the
 * activity.
 */
package app.share.platform;

import android.app.Activity;
import android.content.Intent;

import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.AtUserResult;

import app.activity.callback.ActivityResultListener;
import share.intent.ShareTargetBase.ShareListener;
import share.intent.ShareTargetBase.ShareRequest;
import app.util.CollectionUtils;

import java.util.List;

public class AtUserResultListener implements ActivityResultListener {

  public final PrivateMessagePlatform platform;
  public final ShareRequest request;
  public final ShareListener listener;

  public AtUserResultListener(PrivateMessagePlatform platform,
          ShareRequest request,
          ShareListener listener) {
    this.platform = platform;
    this.request = request;
    this.listener = listener;
  }

  @Override
  public void handleActivityResult(int requestCode, int resultCode, Intent result) {
    if (resultCode != Activity.RESULT_OK)
      return;
    AtUserResult atUserResult = result.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
    List<AtUserInfo> users = atUserResult.users;
    String text = atUserResult.text;
    // An OK result with no users ends here without sending and without unregistering, so this
    // listener stays attached to the activity.
    if (CollectionUtils.isEmpty(users))
      return;
    platform.sendToAtUsers(request, listener, users, text);
    platform.mContext.removeActivityResultListener(this);
  }

}
