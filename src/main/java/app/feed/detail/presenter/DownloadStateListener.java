/*
 * Mirrors ringtone download events onto the button of one RingtoneDownloadPresenter, and ignores
 * events for any feed other than the one that presenter is bound to. Start shows 0% progress and
 * progress shows a whole percent. Completion and error each switch the view to a final look, all
 * through the presenter's static helpers.
 */
package app.feed.detail.presenter;

import com.dalrario.kwik.model.Feed;

import app.ringtone.RingtoneDownloadManager;
import f.j.d.p.feeditem.FeedItem;

import java.util.Objects;

public class DownloadStateListener implements RingtoneDownloadManager.Listener {
    public final RingtoneDownloadPresenter owner;

    public DownloadStateListener(RingtoneDownloadPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Feed feed) {
        // Objects.equals tolerates a null feed on either side; the cast needs the presenter model
        // to be a FeedItem.
        if (Objects.equals(((FeedItem) RingtoneDownloadPresenter.getFeedModelForComplete(owner)).feed, feed)) {
            RingtoneDownloadPresenter.setPausedOf(owner, true);
        }
    }

    @Override
    public void onError(Feed feed) {
        if (Objects.equals(((FeedItem) RingtoneDownloadPresenter.getFeedModelForError(owner)).feed, feed)) {
            // showSuccessOf ends in progressView.showFailed, so an error puts the button in its
            // failed look.
            RingtoneDownloadPresenter.showSuccessOf(owner);
        }
    }

    @Override
    public void onStart(Feed feed) {
        if (Objects.equals(((FeedItem) RingtoneDownloadPresenter.getFeedModelForStart(owner)).feed, feed)) {
            RingtoneDownloadPresenter.showProgressOf(owner, 0);
        }
    }

    @Override
    public void onProgress(Feed feed, float value) {
        if (Objects.equals(((FeedItem) RingtoneDownloadPresenter.getFeedModelForProgress(owner)).feed, feed)) {
            // The fraction is scaled and truncated, so 0.999 shows as 99 and only 1.0 reaches 100.
            RingtoneDownloadPresenter.showProgressOf(owner, (int) (100 * value));
        }
    }
}
