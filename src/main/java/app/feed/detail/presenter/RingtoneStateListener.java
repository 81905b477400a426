/*
 * Routes ringtone setting events to a RingtonePresenter and acts only for the presenter's own
 * feed, with one exception. A success for another feed returns this presenter to its default
 * state, since only one feed can hold the ringtone.
 */
package app.feed.detail.presenter;

import com.dalrario.kwik.model.Feed;

import app.ringtone.RingtoneSettingManager;
import f.j.d.p.feeditem.FeedItem;

import java.util.Objects;

public class RingtoneStateListener implements RingtoneSettingManager.Listener {
    public final RingtonePresenter owner;

    public RingtoneStateListener(RingtonePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Feed feed) {
        if (Objects.equals(owner.getModel().feed, feed)) {
            owner.showProgress(0);
        }
    }

    @Override
    public void onCancel(Feed feed) {
        if (Objects.equals(owner.getModel().feed, feed)) {
            owner.showDefaultState();
        }
    }

    @Override
    public void onSuccess(Feed feed) {
        if (Objects.equals(owner.getModel().feed, feed)) {
            owner.setLoading(true);
        } else {
            owner.showDefaultState();
        }
    }

    @Override
    public void onError(Feed feed) {
        if (Objects.equals(owner.getModel().feed, feed)) {
            owner.showLoadingState();
        }
    }

    @Override
    public void onProgress(Feed feed, float value) {
        if (Objects.equals(owner.getModel().feed, feed)) {
            // The fraction becomes a truncated percentage; for example, 0.42 gives 42.
            owner.showProgress((int) (100 * value));
        }
    }
}
