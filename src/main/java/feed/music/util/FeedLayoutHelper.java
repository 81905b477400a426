package feed.music.util;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.common.ResourceUtils;
import app.util.LayoutSizes;
import app.util.ScreenUtils;
import app.core.bridge.context.AppContext;

import java.util.Locale;

public final class FeedLayoutHelper {

  public static int getVideoHeight() {
    // Gives a 16:9 height from the real screen width; for example, width 1080 gives 607.5, which
    // is truncated to 607.
    return (int) (ScreenUtils.getRealScreenWidth() * 0.5625f);
  }

  public static int getContentHeight() {
    // The real screen height minus the bottom bar dimension.
    return ScreenUtils.getRealScreenHeight() - ResourceUtils.getDimenPx(R.dimen.bottom_bar_height);
  }

  public static int getStatusBarHeight() {
    return LayoutSizes.getToolbarHeight(AppContext.getContext());
  }

  public static String buildPhotoUri(Feed feed, String photoUri) {
    if (feed == null) {
      return "ks://photo" + photoUri;
    }
    Object[] args = {
        feed.mUser.mId,
        feed.mPhoto.mId,
        feed.mPhoto.mType,
        feed.mPassBack.mExpTag,
    };
    return String.format(Locale.US, "ks://photo/%s/%s/%d/%s", args) + photoUri;
  }
  
}
