package app.feed.detail.presenter;

import com.dalrario.kwik.model.Feed;

import app.ringtone.RingtoneSettingManager;
import f.j.d.p.feeditem.FeedItem;

import java.util.Objects;

/**
 * Updates the bound feed's ringtone button. Success on any other feed returns this one to idle.
 */
public class RingtoneStateListener implements RingtoneSettingManager.Listener {
    public final RingtonePresenter owner;

    public RingtoneStateListener(RingtonePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Feed feed) {
        if (Objects.equals(((FeedItem) RingtonePresenter.getFeedModel(owner)).feed, feed)) {
            RingtonePresenter.setIndeterminate(owner, 0);
        }
    }

    @Override
    public void onCancel(Feed feed) {
        if (Objects.equals(((FeedItem) RingtonePresenter.getFeedModelForRing(owner)).feed, feed)) {
            RingtonePresenter.showIdle(owner);
        }
    }

    @Override
    public void onSuccess(Feed feed) {
        if (Objects.equals(((FeedItem) RingtonePresenter.getFeedModelForSave(owner)).feed, feed)) {
            RingtonePresenter.setPaused(owner, true);
        } else {
            RingtonePresenter.showIdle(owner);
        }
    }

    @Override
    public void onError(Feed feed) {
        if (Objects.equals(((FeedItem) RingtonePresenter.getFeedModelForShare(owner)).feed, feed)) {
            RingtonePresenter.setupPaused(owner);
        }
    }

    @Override
    public void onProgress(Feed feed, float value) {
        if (Objects.equals(((FeedItem) RingtonePresenter.getFeedModelForPlay(owner)).feed, feed)) {
            // Truncated percent, for example 0.5 -> 50.
            RingtonePresenter.setIndeterminate(owner, (int) (100 * value));
        }
    }
}
