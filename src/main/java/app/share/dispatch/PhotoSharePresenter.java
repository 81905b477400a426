/*
 * Same file-sharing behavior as FileSharePresenter, except that it reports platform type 11
 * instead of 10.
 */
package app.share.dispatch;

import com.dalrario.kwik.model.Feed;

import app.activity.BaseActivity;

public class PhotoSharePresenter extends FileSharePresenter {

    public PhotoSharePresenter(BaseActivity baseActivity, Feed feed) {
        super(baseActivity, feed);
    }

    @Override
    public int getPlatformType() {
        return 11;
    }
}
