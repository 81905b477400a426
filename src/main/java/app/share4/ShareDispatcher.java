/*
 * Turns web share parameters into a ShareAlbum of image URL, description and site URL, and hands
 * it to ShareFactory with the caller's callback wrapped in ShareCallbackAdapter. The two entry
 * points differ only in how the platform id is chosen, and both end in shareContent.
 */
package app.share4;

import com.dalrario.kwik.webview.R;

import app.activity.BaseActivity;
import app.music.model.ShareAlbum;
import app.share2.PlatformIds;
import app.share2.ShareFactory;
import app.core.main.webview.handler.model.feature.ShareParams;

public final class ShareDispatcher {

    public static void shareByPlatform(BaseActivity activity, ShareParams shareParams, ShareCallback shareCallback) {
        // The platform id is resolved from the package name given in the params.
        int platform = PlatformIds.getPlatformIdByPackage(shareParams.mParam.mPlatform);
        ShareAlbum shareAlbum = new ShareAlbum(platform,
                shareParams.mParam.mImgUrl,
                shareParams.mParam.mDescription,
                shareParams.mParam.mSiteUrl);
        shareContent(activity, shareAlbum, shareCallback);
    }

    public static void shareToMore(BaseActivity activity, ShareParams shareParams, ShareCallback shareCallback) {
        // Uses the fixed "more" platform resource id instead of a package lookup.
        ShareAlbum shareAlbum = new ShareAlbum(R.id.platform_id_more,
                shareParams.mParam.mImgUrl,
                shareParams.mParam.mDescription,
                shareParams.mParam.mSiteUrl);
        shareContent(activity, shareAlbum, shareCallback);
    }

    public static void shareContent(BaseActivity activity, ShareAlbum shareAlbum, final ShareCallback shareCallback) {
        ShareFactory.shareAlbum(activity, shareAlbum,
                new ShareCallbackAdapter(shareCallback, activity));
    }

    public interface ShareCallback {
        void onSuccess();

        void onError(int code, String errormsg);
    }
}
