/*
 * Opens the music tag page for a feed by filling MusicTagIntentParams and starting the intent
 * built by the TagModuleBridge proxy. The params always carry a PrePhotoInfo made from the feed's
 * photo id, user id and track key. Feeds with a UGC sound use the UGC intent with a UgcMusic
 * description, and other feeds use the plain tag intent with the feed's Music.
 */
package app.music;

import android.text.TextUtils;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.PrePhotoInfo;
import com.dalrario.kwik.model.RateUrlItem;
import com.dalrario.kwik.model.UgcMusic;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;

import app.activity.BaseActivity;
import app.feed.user.FeedUtils;
import app.proxy.ProxyRegistry;
import app.util.CollectionUtils;

import java.io.File;
import java.util.List;

public final class MusicTagNavigator {

    public static void openMusicTag(BaseActivity activity, Feed feed) {
        PrePhotoInfo prePhotoInfo = new PrePhotoInfo(FeedUtils.getPhotoId(feed), FeedUtils.getUserId(feed),
                FeedUtils.getPhotoTrackKey(feed));
        Music music = feed.mPhoto.mMusic;
        if (FeedUtils.hasUgcSound(feed)) {
            // A UGC sound whose Music already has a URL sends both the UgcMusic and that Music;
            // otherwise the sound is described by its source video instead.
            if (music != null && !TextUtils.isEmpty(music.mUrl)) {
                UgcMusic ugcMusic = new UgcMusic();
                ugcMusic.mSoundPhotoId = FeedUtils.getUgcSoundId(feed);
                ugcMusic.mSoundAuthorName = FeedUtils.getUgcAuthorName(feed);
                ugcMusic.mUgcMusicCover = FeedUtils.getMusicAvatarUrl(feed);
                MusicTagIntentParams params = new MusicTagIntentParams();
                params.mUgcMusic = ugcMusic;
                params.mMusic = feed.mPhoto.mMusic;
                params.mPrePhotoInfo = prePhotoInfo;
                activity.startActivity(ProxyRegistry.get(TagModuleBridge.class).buildUgcTagMusicIntent(params));
            } else {
                // Without a Music URL, the UgcMusic points at the video: the cached local file
                // when one exists, and always the first CDN URL of the first rate item.
                File videoFile = FeedUtils.getCachedVideoFile(feed);

                List<RateUrlItem> rateItems = FeedUtils.getVideoRateItems(feed);
                RateUrlItem rateItem = rateItems.get(0);

                List<CDNUrl> cdns = rateItem.mUrls;
                // An empty CDN list leaves the photo URL as an empty string rather than null.
                String url = CollectionUtils.isEmpty(cdns) ? "" : cdns.get(0).mUrl;
                UgcMusic ugcMusic = new UgcMusic();
                ugcMusic.mSoundPhotoId = FeedUtils.getUgcSoundId(feed);
                ugcMusic.mSoundAuthorName = FeedUtils.getUgcAuthorName(feed);
                // mIsLocalVideo and mLocalVideoPath agree: true goes with the absolute path, and
                // false goes with an empty path.
                ugcMusic.mIsLocalVideo = videoFile != null;
                ugcMusic.mPhotoUrl = url;
                ugcMusic.mLocalVideoPath = videoFile == null ? "" : videoFile.getAbsolutePath();
                ugcMusic.mUgcMusicCover = FeedUtils.getMusicAvatarUrl(feed);
                MusicTagIntentParams params = new MusicTagIntentParams();
                params.mUgcMusic = ugcMusic;
                params.mPrePhotoInfo = prePhotoInfo;
                activity.startActivity(ProxyRegistry.get(TagModuleBridge.class).buildUgcTagMusicIntent(params));
            }
        } else {
            if (music != null) {
                // music is the feed's own Music object, so this sets the avatar on the feed itself
                // before it is passed on.
                music.mAvatarUrl = FeedUtils.getMusicAvatarUrl(feed);
            }
            MusicTagIntentParams params = new MusicTagIntentParams();
            params.mMusic = feed.mPhoto.mMusic;
            params.mPrePhotoInfo = prePhotoInfo;
            activity.startActivity(ProxyRegistry.get(TagModuleBridge.class).buildTagMusicIntent(params));
        }
    }
}
