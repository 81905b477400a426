/*
 * Maps a platform resource id to a share target bound to the given activity, creating a fresh
 * instance on every call.
 */
package share.intent;

import com.dalrario.kwik.share.R;

import app.activity.BaseActivity;
import app.share.platform.BlockPlatform;
import app.share.platform.CopyLinkPlatform;
import app.share.platform.FacebookPlatform;
import app.share.platform.InstagramPlatform;
import app.share.platform.PrivateMessagePlatform;
import app.share.platform.MessengerPlatform;
import app.share.platform.MorePlatform;
import app.share.platform.ReportUserPlatform;
import app.share.platform.ShareItPlatform;
import app.share.platform.WhatsAppPlatform;

public final class PlatformFactory {
  public static ShareTargetBase createPlatform(int platformId, BaseActivity activity) {
    // Each branch builds a new instance. Both the block and unblock ids yield BlockPlatform, which
    // picks block or unblock from the user's current blocked state.
    if (platformId == R.id.platform_id_facebook)
      return new FacebookPlatform(activity);
    else if (platformId == R.id.platform_id_kwai_im)
      return new PrivateMessagePlatform(activity);
    else if (platformId == R.id.platform_id_whatsapp)
      return new WhatsAppPlatform(activity);
    else if (platformId == R.id.platform_id_instagram)
      return new InstagramPlatform(activity);
    else if (platformId == R.id.platform_id_more)
      return new MorePlatform(activity);
    else if (platformId == R.id.platform_id_shareit)
      return new ShareItPlatform(activity);
    else if (platformId == R.id.platform_id_messenger)
      return new MessengerPlatform(activity);
    else if (platformId == R.id.platform_id_copylink)
      return new CopyLinkPlatform(activity);
    else if (platformId == R.id.platform_id_report)
      return new ReportUserPlatform(activity);
    else if (platformId == R.id.platform_id_block
            || platformId == R.id.platform_id_unblock)
      return new BlockPlatform(activity);
    // Any unlisted id returns null, so callers must check the result before using it.
    return null;
  }
}
