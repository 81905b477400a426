/*
 * Share source constants with no fields or methods. Declaration order fixes each ordinal: UNKNOWN1
 * is 0 and BATCH_PHOTO_SHARE is 27, so inserting a constant mid-list shifts every later ordinal.
 */
package com.dalrario.kwik.share.log;

public enum ShareEvent$Source {
    UNKNOWN1,
    PUBLISH,
    PHOTO_DETAIL,
    UPLOAD_FINISH_REMIND_SHARE,
    LIVE,
    LIVE_ENTRY,
    LOCAL_ALBUM,
    PERSON_PROFILE,
    DOWNLOAD_VIDEO_SHARE,
    MUSIC_TAG,
    SINGLE_FEED_SHARE,
    SINGLE_FEED_PHOTO_DETAIL_SHARE,
    LIVE_SCREEN_SHOT,
    BEFORE_UPLOAD_REMIND_SHARE,
    FULLSCREEN_PLAY,
    HOME,
    LIVE_PLAY,
    LIVE_PUSH,
    PERSONAL_DATA_INVENTORY,
    PHOTO_REDPACKET,
    PIC_SHARE,
    SPRFES_MAIN,
    SPRFES_MAIN_INVITATION,
    STATUS_LIST_SHARE,
    STATUS_DETAIL_SHARE,
    MUSIC_STATION,
    BATCH_USER_SHARE,
    BATCH_PHOTO_SHARE
}
