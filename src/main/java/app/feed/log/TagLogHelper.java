/*
 * Builds and sends logs for tag screens: a task log listing the photos shown, and action logs for
 * music audition, music download and the join-topic button. Each method builds its payload, wraps
 * it in a RootMessage where one is needed, and sends it through a fresh builder from LogBuilders,
 * so the calls share no state.
 */
package app.feed.log;

import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.log.event.TaskLogBuilder;
import app.tag.ui.FeedPosition;
import app.util.CollectionUtils;
import app.util.StringUtils2;
import app.wire.message.ClickPhotoInfo;
import app.report.client.proto.content.packages.model.MusicPackage;
import app.report.client.proto.content.packages.model.PhotoListPackage;
import app.wire.message.RootMessage;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;

import java.util.List;

public final class TagLogHelper {
    public static void logPhotoTags(List<FeedPosition> feeds) {
        // A null or empty list sends nothing.
        if (CollectionUtils.isEmpty(feeds)) {
            return;
        }

        // The array keeps the input's indices, so an entry skipped below leaves its slot null.
        ClickPhotoInfo[] infoList = new ClickPhotoInfo[feeds.size()];
        for (int i = 0; i < feeds.size(); i++) {
            Feed feed = feeds.get(i).feed;
            // Entries without a feed or a user are skipped rather than logged.
            if (feed == null || feed.mUser == null) {
                continue;
            }
            ClickPhotoInfo clickPhoto = new ClickPhotoInfo();
            clickPhoto.extra = StringUtils2.emptyIfNull(clickPhoto.extra);

            // The user id goes through Long.valueOf and back to a decimal string, so an id of 42
            // is written as "42".
            clickPhoto.userId = String.valueOf(Long.valueOf(feed.mUser.mId));
            clickPhoto.type = 1;
            clickPhoto.photoId = StringUtils2.emptyIfNull(feed.mPhoto.mId);

            clickPhoto.passBack = StringUtils2.emptyIfNull(feed.mPassBack.value);
            // The position comes from the FeedPosition entry, not from the loop index.
            clickPhoto.position = feeds.get(i).position;
            infoList[i] = clickPhoto;
        }
        PhotoListPackage photoListPackage = new PhotoListPackage();
        photoListPackage.photos = infoList;

        RootMessage msg = new RootMessage();
        msg.photoListPackage = photoListPackage;

        // Sent as a task log with unit "tag_photos_show", and with both version and type set to
        // 804.
        TaskLogBuilder logBuilder = LogBuilders.newTaskBuilder();
        logBuilder.setOrder(1);
        logBuilder.setUnit("tag_photos_show");
        logBuilder.setVersion(804);
        logBuilder.setType(804);
        logBuilder.setPolicy(msg);
        logBuilder.send();
    }

    /**
     * music is read without a null check, so callers must pass one.
     */
    public static void logMusicAudition(boolean open, Music music) {
        MusicPackage musicPb = new MusicPackage();
        musicPb.id = StringUtils2.emptyIfNull(music.mId);
        musicPb.name = StringUtils2.emptyIfNull(music.mName);
        musicPb.type = 1;

        RootMessage msg = new RootMessage();
        msg.musicPackage = musicPb;

        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder();
        // open gives unit "open" and type 904, and closing gives "close" and 906; these are the
        // same codes that ElementLogger.logAudition uses.
        logBuilder.setUnit(open ? "open" : "close");
        logBuilder.setType(open ? 904 : 906);
        logBuilder.setVersion(1);
        logBuilder.setPolicy(msg);
        logBuilder.send();
    }

    /**
     * Carries only a unit and a version, with no type or payload.
     */
    public static void logMusicDownload() {
        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder();
        logBuilder.setUnit("music_download");
        logBuilder.setVersion(1);
        logBuilder.send();
    }

    /**
     * Uses the same 842 code and "join_topic_button" name as ElementLogger.logJoinTopicClick, but
     * as the unit and type of an action log without the login label.
     */
    public static void logJoinTopic() {
        ActionLogBuilder logBuilder = LogBuilders.newActionBuilder();
        logBuilder.setUnit("join_topic_button");
        logBuilder.setType(842);
        logBuilder.setVersion(1);
        logBuilder.send();
    }
}
