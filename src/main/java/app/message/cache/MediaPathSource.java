/*
 * Turns a file download into an RxJava source: each subscription asks FileLoader to fetch the
 * message's source URL and hands the emitter to a PathCallback.
 */
package app.message.cache;

import f.l.i.message.FileMessage;
import app.im2.session.download.FileLoader;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class MediaPathSource implements ObservableOnSubscribe<String> {
    public final FileMessage media;

    public MediaPathSource(FileMessage media) {
        this.media = media;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        FileLoader.getInstance().load(media, media.getSourceUrl(), true, true, new PathCallback(this, emitter));
    }
}
