/*
 * Reads photo or video rows from the media store and turns them into Media items, then groups
 * those items into one album per parent folder. queryMedia filters the rows by an optional path
 * pattern and an optional exact folder. groupByFolder keeps the input order, so each folder's
 * cover is its first item, which is its newest. The folders are listed in order of their newest
 * item, after the album of everything.
 */
package app.common;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Album;
import com.dalrario.kwik.model.Media;

import app.core.bridge.context.AppContext;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The device's photos and videos from the media store, newest first, and the albums (folders)
 * they are in. The first album of a list holds everything of its kind; its path is null.
 */
public final class AlbumRepository {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    public static Album createVideoAlbum() {
        return new Album(ResourceUtils.getFormattedString(R.string.all_videos), null, TYPE_VIDEO);
    }

    public static Album createImageAlbum() {
        return new Album(ResourceUtils.getFormattedString(R.string.all_photos), null, TYPE_IMAGE);
    }

    /**
     * Builds a new album on each call, so callers never share or change one instance.
     */
    public static Album getVideoAlbum() {
        return createVideoAlbum();
    }

    public static Album getPhotoAlbum() {
        return createImageAlbum();
    }

    /**
     * fromCallable puts off the media query until subscription and runs it on whatever scheduler
     * the subscriber picks.
     */
    public static Observable<List<Album>> loadVideoAlbums(Pattern pattern) {
        return Observable.fromCallable(() -> groupByFolder(queryMedia(TYPE_VIDEO, null, pattern), createVideoAlbum()));
    }

    public static Observable<List<Album>> loadImageAlbums(Pattern pattern) {
        return Observable.fromCallable(() -> groupByFolder(queryMedia(TYPE_IMAGE, null, pattern), createImageAlbum()));
    }

    /** The media of one kind in {@code folder} (everywhere when null) whose path matches {@code pattern} (any when null). */
    public static List<Media> queryMedia(int type, String folder, Pattern pattern) {
        Uri uri = type == TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = type == TYPE_VIDEO
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED};
        // LIKE also matches files in subfolders, and an underscore in the folder name matches any
        // character.
        String selection = folder == null ? null : MediaStore.MediaColumns.DATA + " LIKE ?";
        String[] args = folder == null ? null : new String[]{folder + File.separator + "%"};
        List<Media> medias = new ArrayList<>();
        ContentResolver resolver = AppContext.getAppContext().getContentResolver();
        try (Cursor cursor = resolver.query(uri, projection, selection, args, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // The exact parent check keeps only files directly in the folder: for folder
                // /sdcard/DCIM, /sdcard/DCIM/Camera/a.jpg passes LIKE but is skipped here.
                if (TextUtils.isEmpty(path) || (pattern != null && !pattern.matcher(path).matches())
                        || (folder != null && !folder.equals(new File(path).getParent()))) {
                    continue;
                }
                // Column 2 exists only in the video projection, so images get 0.
                long duration = type == TYPE_VIDEO ? cursor.getLong(2) : 0;
                // DATE_MODIFIED is in seconds; 1500 becomes 1,500,000 ms.
                medias.add(new Media(path, duration, cursor.getLong(1) * 1000, type));
            }
        }
        return medias;
    }

    static List<Album> groupByFolder(List<Media> medias, Album all) {
        Map<String, Album> folders = new LinkedHashMap<>();
        for (Media media : medias) {
            File parent = new File(media.mPath).getParentFile();
            // A path with no parent goes under the key "", and that album is named "".
            String path = parent == null ? "" : parent.getAbsolutePath();
            Album album = folders.get(path);
            if (album == null) {
                album = new Album(parent == null ? path : parent.getName(), path, all.getType());
                album.setCoverMedia(media);
                folders.put(path, album);
            }
            album.setMediaCount(album.getMediaCount() + 1);
        }
        // The all album's count is the total number of items. With no media its cover stays unset.
        all.setMediaCount(medias.size());
        if (!medias.isEmpty()) {
            all.setCoverMedia(medias.get(0));
        }
        List<Album> albums = new ArrayList<>();
        albums.add(all);
        albums.addAll(folders.values());
        return albums;
    }
}
