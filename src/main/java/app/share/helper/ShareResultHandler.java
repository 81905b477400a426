/*
 * Turns share progress callbacks into step numbers, timing marks and failure reports on a
 * ShareEventLog. The step set at download start depends on the share type: VIDEO gets 5 and every
 * other type gets 2, and a GIF share also records the format "gif". Watermarking sets step 3 and
 * starting sets step 1.
 */
package app.share.helper;

import com.dalrario.kwik.share.util.ShareItem;

import app.media.url.PlayUrl;
import share.log.ShareEventLog;

/**
 * Records the progress of a share on its event log:
 * <ul>
 *   <li>when start sharing</li>
 *   <li>when downloading start</li>
 *   <li>when watermark start</li>
 *   <li>when downloading end</li>
 *   <li>when watermark end</li>
 *   <li>when the share gets cancelled</li>
 *   <li>when shortening url end</li>
 * </ul>
 */
public class ShareResultHandler implements ShareStateListener{

    public final ShareEventLog shareView;
    public final int shareType;

    public ShareResultHandler(ShareEventLog shareView, int shareType) {
        this.shareView = shareView;
        this.shareType = shareType;
    }

    @Override
    public void onSharePrepareEnd(boolean shortenUrlSuccess, String shareUrl) {

    }

    @Override
    public void onResult(boolean result, Throwable throwable,
                                String url) {
        // The failure reason is recorded only on failure, but the end mark and the url, long or
        // short, are always set.
        if(!result){
            shareView.setChangeFailReason(ShareErrorUtil.describeError(throwable));
        }
        shareView.markShortenUrlEnd();
        shareView.setUrl(url);
    }

    @Override
    public void onDownloadStart() {
        if(shareType == ShareItem.VIDEO.mValueId){
            shareView.setStep(5);
        }else {
            shareView.setStep(2);
        }
        shareView.setShareTarget("false");
        if(shareType == ShareItem.GIF.mValueId){
            shareView.setVideoFormat("gif");
        }
        if(shareType == ShareItem.VIDEO.mValueId){
            shareView.setStep(5);
        }else {
            shareView.setStep(2);
        }
        shareView.markDownloadStart();
    }

    @Override
    public void onWatermarkStart() {
        shareView.setStep(3);
        shareView.markWatermarkStart();
    }

    @Override
    public void onStart() {
        shareView.setStep(1);
        shareView.markStarted();
    }

    @Override
    public void onDownloadEnd(boolean success, Throwable throwable, PlayUrl photo) {
        if(success){
            shareView.markDownloadEnd();
        }else {
            shareView.reportOther(throwable.getMessage());
        }
    }

    @Override
    public void onWatermarkEnd(boolean success, Throwable throwable) {
        if(success){
            shareView.markWatermarkEnd();
        }else {
            shareView.reportOther(throwable.getMessage());
        }
    }

    @Override
    public void onCanceled() {
        shareView.reportCancelled();
    }


}
