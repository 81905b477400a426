/*
 * Opens the music tag screen for a detail feed's music. Three cases pick the intent. A UGC photo
 * with no music URL builds a UgcMusic from its own video. A UGC photo with a music URL sends both
 * a UgcMusic and the Music. Any other photo sends the Music alone through buildTagMusicIntent.
 * Every case carries a PrePhotoInfo made from the feed's photo id, user id and exp tag, and the
 * resulting intent is started from the given activity.
 */
package app.detail.helpers;

import android.content.Intent;
import android.text.TextUtils;

import app.activity.BaseActivity;
import app.feed.user.FeedUtils;
import app.proxy.ProxyRegistry;
import app.util.CollectionUtils;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.PrePhotoInfo;
import com.dalrario.kwik.model.UgcMusic;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;

import java.io.File;
import java.util.List;

public final class TagMusicLauncher {
    public static void launchTagMusic(BaseActivity activity, DetailFeed feed) {
        String localVideoPath = "";
        Intent intent;
        PrePhotoInfo prePhotoInfo = new PrePhotoInfo(feed.getPhotoId(), feed.getUserId(), feed.getExpTag());
        Music currentMusic = feed.getMusic();
        if (feed.isUgcPhoto()) {
            // A missing Music and an empty URL both count as having no music file, so the sound
            // has to come from the video itself.
            if (currentMusic == null || TextUtils.isEmpty(currentMusic.mUrl)) {
                String photoUrl;
                File localVideoFile = FeedUtils.getCachedVideoFile(feed.getFeed());
                // The network URL is the first CDN address of the first video rate item.
                List<CDNUrl> list = FeedUtils.getVideoRateItems(feed.getFeed()).get(0).mUrls;
                if (!CollectionUtils.isEmpty(list)) {
                    photoUrl = list.get(0).mUrl;
                } else {
                    photoUrl = localVideoPath;
                }
                UgcMusic ugcMusic = new UgcMusic();
                ugcMusic.mSoundPhotoId = feed.getUgcSoundId();
                ugcMusic.mSoundAuthorName = feed.getUgcAuthorName();
                // mIsLocalVideo is true only when a cached video file exists, and the local path
                // below is filled from that same file.
                ugcMusic.mIsLocalVideo = localVideoFile != null;
                ugcMusic.mPhotoUrl = photoUrl;
                if (localVideoFile != null) {
                    localVideoPath = localVideoFile.getAbsolutePath();
                }
                ugcMusic.mLocalVideoPath = localVideoPath;
                ugcMusic.mUgcMusicCover = feed.getAvatarUrl();
                MusicTagIntentParams intentParams = new MusicTagIntentParams();
                intentParams.mUgcMusic = ugcMusic;
                intentParams.mPrePhotoInfo = prePhotoInfo;
                intent = ProxyRegistry.get(TagModuleBridge.class).buildUgcTagMusicIntent(intentParams);
            } else {
                // Here the UgcMusic carries only the sound id, author name and cover; the playable
                // source comes from the Music set on mMusic.
                UgcMusic ugcMusic = new UgcMusic();
                ugcMusic.mSoundPhotoId = feed.getUgcSoundId();
                ugcMusic.mSoundAuthorName = feed.getUgcAuthorName();
                ugcMusic.mUgcMusicCover = feed.getAvatarUrl();
                MusicTagIntentParams intentParams = new MusicTagIntentParams();
                intentParams.mUgcMusic = ugcMusic;
                intentParams.mMusic = feed.getMusic();
                intentParams.mPrePhotoInfo = prePhotoInfo;
                intent = ProxyRegistry.get(TagModuleBridge.class).buildUgcTagMusicIntent(intentParams);
            }
        } else {
            if (currentMusic != null) {
                // The feed's avatar is copied onto the music before the intent is built, and only
                // when a Music exists.
                currentMusic.mAvatarUrl = feed.getAvatarUrl();
            }
            MusicTagIntentParams intentParams = new MusicTagIntentParams();
            intentParams.mMusic = feed.getMusic();
            intentParams.mPrePhotoInfo = prePhotoInfo;
            intent = ProxyRegistry.get(TagModuleBridge.class).buildTagMusicIntent(intentParams);
        }
        activity.startActivity(intent);
    }
}
