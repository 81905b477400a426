/*
 * Helpers for music files and local audio. They derive cache and storage file names from a Music's
 * id and type, serialise a Music to JSON, and turn MediaStore rows or MediaFinder items into Music
 * objects of type 6 and back. findMusicByPath queries MediaStore through queryAudio and builds its
 * result with buildMusic. loadMusicObservable runs a MediaFinder and converts its items with
 * toMusicList.
 */
package app.music;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.model.Music;

import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.diskcache.JsonDiskCache;
import app.editor.media.MediaScanner;
import app.util.MediaFinder;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class MusicUtils {

    /**
     * Reads the lyrics stored in the JSON disk cache under lyricsFileName, the same name that
     * lyricsFile resolves to a file.
     */
    public static Lyrics loadLyrics(Music music) {
        return JsonDiskCache.get(lyricsFileName(music), Lyrics.class);
    }

    public static File lyricsFile(Music music) {
        return JsonDiskCache.getFile(fileName(music) + ".trcx");
    }

    /**
     *  获取音乐文件路径
     */
    public static File musicFile(Music music) {
        return new File(StorageDirs.getHiddenMusicDir(),
                fileName(music));
    }

    /**
     *  获取音乐文件名
     */
    public static String fileName(Music music) {
        // The name joins id and type with a fixed separator and suffix, so two Music objects with
        // the same id and type share one downloaded file.
        return music.mId + "_._" + music.mType + "_._08432hdp2dhfwe322hd90kkdewkd.m4a";
    }

    public static String lyricsFileName(Music music) {
        return fileName(music) + ".trcx";
    }

    public static JSONObject toJson(Music music) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", music.mId);
            jsonObject.put("name", music.mName);
            jsonObject.put("url", music.mUrl);
            jsonObject.put("artist", music.mArtist);
            jsonObject.put("type", music.mType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * A song counts as downloaded as soon as its file in the hidden music directory exists; its
     * size and contents are not checked.
     */
    public static boolean isDownloaded(Music music) {
        File file =  musicFile(music);
        if ( file.exists()){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the id, path, title, artist, album id and duration columns, newest modified first;
     * selection and selectionArgs go to the resolver unchanged.
     */
    public static Cursor queryAudio(boolean isInternal, String selection, String[] selectionArgs) {
        Uri uri = isInternal ? MediaStore.Audio.Media.INTERNAL_CONTENT_URI :
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        String[] columns = new String[]{
                MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                MediaStore.Audio.AudioColumns.DURATION
        };

        String sort = MediaStore.Audio.AudioColumns.DATE_MODIFIED + " desc";

        // Any failure is logged and turns into null, so callers must check for null.
        try {
            return AppContext.get().getContentResolver()
                    .query(uri, columns, selection, selectionArgs, sort);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<Music> toMusicList(List<MediaFinder.MediaItem> items) {
        if (items == null) {
            return null;
        }

        List<Music> musics = new ArrayList<>();
        for (MediaFinder.MediaItem item : items) {
            musics.add(buildMusic(item.id, item.path, item.name, item.artist, item.albumArt, item.duration));
        }

        return musics;
    }

    /**
     * Matches the external store's DATA column exactly against path and uses only the first row;
     * the cursor is closed in every case.
     */
    public static Music findMusicByPath(String path) {
        Cursor c = queryAudio(false, MediaStore.Audio.AudioColumns.DATA + "=?",
                new String[]{path});

        try {
            if (c != null && c.moveToNext()) {
                int index = c.getColumnIndex(MediaStore.Audio.AudioColumns._ID);
                String id = c.getString(index);

                index = c.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
                String name = c.getString(index);

                index = c.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
                String artist = c.getString(index);

                index = c.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID);
                long albumId = c.getLong(index);

                index = c.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION);
                long duration = c.getLong(index);

                String albumArt;
                // A negative album id falls back to a per-track album art URI built from the media
                // id, or to null when the id is empty.
                if (albumId < 0) {
                    albumArt = TextUtils.isEmpty(id) ? null :
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + id + "/albumart";
                } else {
                    albumArt = "content://media/external/audio/albumart/" + albumId;
                }

                return buildMusic(id, path, name, artist, albumArt, duration);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return null;
    }

    /**
     * Every built Music gets type 6, which MusicSourceType names LOCAL, and keeps the path in both
     * mUrl and mExtra.
     */
    public static Music buildMusic(String id, String path, String name, String artist, String album, long duration) {
        Music music = new Music();
        music.mId = id;
        music.mType = 6;
        music.mName = name;
        // Artists that are empty or contain <unknown> are stored as an empty string.
        music.mArtist = TextUtils.isEmpty(artist) || artist.contains("<unknown>") ? "" : artist;
        // Duration is converted from milliseconds to whole seconds by truncation, so 215999 ms
        // becomes 215.
        music.mDuration = duration / 1000;
        music.mUrl = path;
        music.mExtra = path;
        music.mAvatarUrl = album;
        return music;
    }

    /**
     * Reverses toMusicList using mExtra as the path. Seconds go back to milliseconds, so 215 s
     * becomes 215000 ms and the truncated part is lost. The modified time comes from the file and
     * is 0 when the file does not exist.
     */
    public static List<MediaFinder.MediaItem> toSoundList(List<Music> musics) {
        if (musics == null) {
            return null;
        }

        List<MediaFinder.MediaItem> items = new ArrayList<>();
        for (Music music : musics) {
            items.add(new MediaFinder.MediaItem(
                    music.mId,
                    music.mExtra,
                    music.mName,
                    music.mArtist,
                    music.mAvatarUrl,
                    1000L * music.mDuration,
                    new File(music.mExtra).lastModified(),
                    2));
        }

        return items;
    }

    /**
     * Builds a MediaFinder in mode 2 that also takes the scanned music list from MediaScanner,
     * then maps each emitted item list to Music objects.
     */
    public static Observable<List<Music>> loadMusicObservable() {
        MediaFinder.Builder builder = new MediaFinder.Builder();
        builder.setContext(AppContext.get());
        builder.setMode(2);
        builder.setScannedAudios(MediaScanner::loadScannedMusics);
        MediaFinder finder = builder.build();

        return finder.loadByMode().map(MusicUtils::toMusicList);
    }
}
