/*
 * Translates between share-platform R.id values and the other names a platform goes by: internal
 * keys, share keys, package names, display names, icon resources and progress-ring drawables. Each
 * lookup is an if chain or a switch, and every miss returns 0, an empty string or null. The id is
 * the hub: getPackageNameByKey goes from key to id to package, and getPlatformIdByPackage inverts
 * getPackageName.
 */
package app.share2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dalrario.kwik.module.R;

import app.core.bridge.context.AppContext;
import app.ui.drawable.DrawableFactory;

public final class PlatformIds {
  /**
   * These key spellings, such as "instgram" and "messager", must match getPlatformIdByKey exactly,
   * since the two methods invert each other over the six ids both cover.
   */
  public static String getPlatformKey(int platformId) {
    if (platformId == R.id.platform_id_facebook) {
      return "facebook";
    }
    if (platformId == R.id.platform_id_whatsapp) {
      return "whatsapp";
    }
    if(platformId == R.id.platform_id_instagram) {
      return "instgram";
    }
    if (platformId == R.id.platform_id_shareit) {
      return "share_it";
    }
    if (platformId == R.id.platform_id_messenger) {
      return "messager";
    }
    if (platformId == R.id.platform_id_copylink) {
      return "copylink";
    }
    // Ids without a key, such as platform_id_more and platform_id_google, give an empty string.
    return "";
  }

  /**
   * Scores share-key names, the spelling getPlatformIdByShareKey also reads, such as
   * "facebook_kwik" and "instagram", rather than the keys from getPlatformKey.
   */
  public static int getShareTypeByName(String platformName) {
    // Returning here keeps null away from the switch, which would throw on a null String.
    if (TextUtils.isEmpty(platformName)) {
      return 0;
    }

    switch (platformName) {
      case "facebook_kwik":
        return 8;
      case "messenger":
        return 11;
      case "google":
        return 21;
      case "whatsapp":
        return 10;
      case "instagram":
        return 16;
      case "share_it":
        return 35;
      case "share_copylink":
        return 23;
      case "kwai_im":
        return 24;
      case "more":
        return 28;
    }
    // Unlisted names, compared case-sensitively, also give 0, so 0 means no known type;
    // "whatsapp", for example, gives 10.
    return 0;
  }

  /**
   * Inverse of getPackageName over its six platforms; "copy_link" is a marker rather than a real
   * package. Comparisons put the constant first, so null input gives 0 instead of throwing.
   */
  public static int getPlatformIdByPackage(String packageName) {
    if("com.facebook.katana".equals(packageName)) {
      return R.id.platform_id_facebook;
    }

    if("com.whatsapp".equals(packageName)) {
      return R.id.platform_id_whatsapp;
    }

    if ("com.instagram.android".equals(packageName)) {
      return R.id.platform_id_instagram;
    }

    if ("com.lenovo.anyshare.gps".equals(packageName)) {
      return R.id.platform_id_shareit;
    }

    if("com.facebook.orca".equals(packageName)) {
      return R.id.platform_id_messenger;
    }

    if("copy_link".equals(packageName)){
      return R.id.platform_id_copylink;
    }

    return 0;

  }

  /**
   * Reads the keys getPlatformKey produces, plus "more"; getPackageNameByKey depends on it, and
   * null or unknown keys give 0.
   */
  public static int getPlatformIdByKey(String platformKey) {
    if("facebook".equals(platformKey)) {
      return R.id.platform_id_facebook;
    }

    if("whatsapp".equals(platformKey)) {
      return R.id.platform_id_whatsapp;
    }

    if("instgram".equals(platformKey)){
      return R.id.platform_id_instagram;
    }

    if ("share_it".equals(platformKey)) {
      return R.id.platform_id_shareit;
    }

    if("messager".equals(platformKey)) {
      return R.id.platform_id_messenger;
    }

    if("copylink".equals(platformKey)){
      return R.id.platform_id_copylink;
    }

    if("more".equals(platformKey)){
      return R.id.platform_id_more;
    }

    return 0;
  }


  /**
   * Resolves share-key names to ids; unlike getPlatformIdByKey it knows "google" but no copy-link
   * name. Example: "facebook_kwik" gives platform_id_facebook, while "facebook" gives 0.
   */
  public static int getPlatformIdByShareKey(String platformKey) {
    if ("facebook_kwik".equals(platformKey)) {
      return R.id.platform_id_facebook;
    }

    if ("whatsapp".equals(platformKey)) {
      return R.id.platform_id_whatsapp;
    }

    if ("instagram".equals(platformKey)) {
      return R.id.platform_id_instagram;
    }

    if ("google".equals(platformKey)) {
      return R.id.platform_id_google;
    }

    if ("share_it".equals(platformKey)) {
      return R.id.platform_id_shareit;
    }

    if ("messenger".equals(platformKey)) {
      return R.id.platform_id_messenger;
    }

    if ("more".equals(platformKey)) {
      return R.id.platform_id_more;
    }
    return 0;
  }

  /**
   * Wraps the resource getIconRes returns for the same id in a progress-ring drawable, except that
   * platform_id_report gets no drawable here and so gives null.
   */
  public static Drawable getIconDrawable(int platformId) {
    if (platformId == R.id.platform_id_facebook) {
      return DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_social_facebook_normal);
    } else if (platformId == R.id.platform_id_whatsapp) {
      return DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_social_whatsapp_normal);
    } else if (platformId == R.id.platform_id_shareit) {
      return DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_social_shareit_normal);
    } else if (platformId == R.id.platform_id_messenger) {
      return DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_social_messenger_normal);
    } else if (platformId == R.id.platform_id_more) {
      return DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_social_more_normal);
    } else if (platformId == R.id.platform_id_copylink) {
      return DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_social_link_normal);
    } else if (platformId == R.id.platform_id_instagram) {
      return DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_social_instagram_normal);
    } else if (platformId == R.id.platform_id_block) {
      return DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_social_block_normal);
    } else if (platformId == R.id.platform_id_unblock) {
      return DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_social_unblock_normal);
    } else if (platformId == R.id.platform_id_kwai_im) {
      return DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_profile_share);
    }
   return null;
  }

  /**
   * Unlisted ids such as platform_id_google give 0; platform_id_kwai_im uses the profile share
   * icon.
   */
  public static int getIconRes(int platformId) {
    if (platformId == R.id.platform_id_facebook) {
      return R.drawable.ic_social_facebook_normal;
    } else if (platformId == R.id.platform_id_whatsapp) {
      return R.drawable.ic_social_whatsapp_normal;
    } else if (platformId == R.id.platform_id_shareit) {
      return R.drawable.ic_social_shareit_normal;
    } else if (platformId == R.id.platform_id_messenger) {
      return R.drawable.ic_social_messenger_normal;
    } else if (platformId == R.id.platform_id_more) {
      return R.drawable.ic_social_more_normal;
    } else if (platformId == R.id.platform_id_copylink) {
      return R.drawable.ic_social_link_normal;
    } else if (platformId == R.id.platform_id_report) {
      return R.drawable.ic_social_report_normal;
    } else if (platformId == R.id.platform_id_instagram) {
      return R.drawable.ic_social_instagram_normal;
    } else if (platformId == R.id.platform_id_block) {
      return R.drawable.ic_social_block_normal;
    } else if (platformId == R.id.platform_id_unblock) {
      return R.drawable.ic_social_unblock_normal;
    } else if (platformId == R.id.platform_id_kwai_im) {
      return R.drawable.ic_profile_share;
    }
    return 0;
  }

  /**
   * The five app platforms get fixed brand strings, while the action entries are read from string
   * resources through the app context on each call, so they follow the current locale.
   */
  public static String getPlatformName(int platformId) {
    if (platformId == R.id.platform_id_facebook) {
      return "Facebook";
    }else if (platformId == R.id.platform_id_whatsapp) {
      return "WhatsApp";
    }else if (platformId == R.id.platform_id_instagram) {
      return "Instagram";
    }else if (platformId == R.id.platform_id_shareit) {
      return "Shareit";
    }else if (platformId == R.id.platform_id_messenger) {
      return "Messenger";
    }else if (platformId == R.id.platform_id_more) {
      return AppContext.getContext().getString(R.string.more);
    }else if (platformId == R.id.platform_id_copylink) {
      return AppContext.getContext().getString(R.string.copy_link);
    }else if (platformId == R.id.platform_id_report) {
      return AppContext.getContext().getString(R.string.report);
    }else if (platformId == R.id.platform_id_block) {
      return AppContext.getContext().getString(R.string.black_add);
    }else if (platformId == R.id.platform_id_unblock) {
      return AppContext.getContext().getString(R.string.unblock);
    }else if (platformId == R.id.platform_id_kwai_im) {
      return AppContext.getContext().getString(R.string.message_share_to_friend);
    }

    return "";
  }

  /**
   * Gives the package names that ShareFactory checks for installation; copy-link yields the marker
   * "copy_link", and more, google or the action ids give an empty string.
   */
  public static String getPackageName(int platformId) {
    if (platformId == R.id.platform_id_facebook) {
      return "com.facebook.katana";
    }else if (platformId == R.id.platform_id_whatsapp) {
      return "com.whatsapp";
    }else if (platformId == R.id.platform_id_instagram) {
      return "com.instagram.android";
    }else if (platformId == R.id.platform_id_shareit) {
      return "com.lenovo.anyshare.gps";
    }else if (platformId == R.id.platform_id_messenger) {
      return "com.facebook.orca";
    }else if (platformId == R.id.platform_id_copylink) {
      return "copy_link";
    }

    return "";
  }


  /**
   * Example: "whatsapp" resolves to platform_id_whatsapp and then "com.whatsapp"; an unknown key
   * resolves to id 0 and so to an empty string.
   */
  public static String getPackageNameByKey(String platformKey) {
    return getPackageName(getPlatformIdByKey(platformKey));
  }

  /**
   * Black-and-white icons exist only for the five app platforms; copy-link, more and the action
   * ids give 0.
   */
  public static int getGrayIconRes(int platformId) {
    if (platformId == R.id.platform_id_facebook) {
      return R.drawable.ic_social_facebook_bw_normal;
    }else if (platformId == R.id.platform_id_whatsapp) {
      return R.drawable.ic_social_whatsapp_bw_normal;
    }else if (platformId == R.id.platform_id_shareit) {
      return R.drawable.ic_social_shareit_bw_normal;
    }else if (platformId == R.id.platform_id_messenger) {
      return R.drawable.ic_social_messenger_bw_normal;
    }else if (platformId == R.id.platform_id_instagram) {
      return R.drawable.ic_social_ins_bw_normal;
    }

    return 0;
  }
}
