/*
 * Maps a numeric share type and its data object to the matching share presenter. A null activity
 * or data, an unknown type, or any exception while casting or constructing returns
 * ShareView.DEFAULT.
 */
package app.share.dispatch;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Video;

import app.activity.BaseActivity;
import share.api.ShareView;
import app.music.model.FeedGroup;
import app.music.model.LinkShareModel;
import app.music.model.MusicInfo2;
import app.music.model.ShareAlbum;
import app.music.model.StringPair;
import app.music.model.StringTriple;

public final class SharePresenterFactory {

    /**
     * Each case casts data to the type its presenter expects, and a mismatch throws a
     * ClassCastException that the catch prints. Types 1 and 6 both build a FeedSharePresenter,
     * while 7 and 8 build the file and photo variants.
     */
    public static ShareView createPresenter(final BaseActivity activity, final Object data, final int type) {
        if (activity == null || data == null) {
            return ShareView.DEFAULT;
        }

        switch (type) {
            // For example, type 1 with a Feed gives a FeedSharePresenter, while type 1 with a
            // QUser fails the cast and ends at the final DEFAULT.
            case 1:
                try {
                    return new FeedSharePresenter(activity, (Feed) data);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 2:
                try {
                    return new ProfileSharePresenter(activity, (QUser) data);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 3:
                try {
                    return new VideoFileShare(activity, (Video) data);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 4:
                try {
                    return new MusicShare(activity, (MusicInfo2) data);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 5:
                try {
                    return new TagShare(activity, (StringTriple) data);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 6:
                try {
                    return new FeedSharePresenter(activity, (Feed) data);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 7:
                try {
                    return new FileSharePresenter(activity, (Feed) data);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 8:
                try {
                    return new PhotoSharePresenter(activity, (Feed) data);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 9:
                try {
                    return new MultiImageShare(activity, (FeedGroup) data);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 10:
                try {
                    return new FeedStatusShare(activity, (FeedGroup) data);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 11:
                try {
                    return new TemplateLinkShare(activity, (StringPair) data);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            // This label sits before cases 12 to 14, but Java matches case labels regardless of
            // their order, so those types still reach their own branches.
            default:
                return ShareView.DEFAULT;
            case 12:
                try {
                    return new ImageShareTask(activity, (ShareAlbum) data);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 13:
                try {
                    return new LinkShare(activity, (LinkShareModel) data);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 14:
                try {
                    return new VideoShareTask(activity, (LinkShareModel) data);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
        }

        // Reached only after one of the catches above has printed its exception.
        return ShareView.DEFAULT;
    }
}
