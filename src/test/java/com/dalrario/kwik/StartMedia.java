package com.dalrario.kwik;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The device's storage and media for the start command: the shared storage mounted, with the device's media store
 * (Robolectric's media provider, answering as the platform's: {@link Store}, {@link Volumes}), and the device's own
 * media ({@code media:PATH}, a file or a folder of files): each picture,
 * video or sound is put on the device storage through the media store (Robolectric's media provider, each
 * collection keeping to its kind), as a camera
 * or a download puts it there, with its size, dimensions and length read from the file (pictures by their bounds,
 * MP4/MOV/3GP/M4A by their movie and track headers, WAV by its header, MP3 by its first frame's bit rate). The
 * platform's probes (MediaMetadataRetriever, MediaPlayer) are told what each stored file holds.
 * {@code media:PATH@FOLDER} copies them into that folder of the device storage instead, as another app keeps its
 * own files out of the media store (e.g. {@code WhatsApp/Media/.Statuses}). What the device's recorder records
 * ({@link Recorder}) is a file too.
 */
public final class StartMedia {

    private StartMedia() {
    }

    /** The device's shared storage is mounted (Robolectric reports it removed), its public folders in it, and its media store answers. */
    public static void mount(Context context) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Its public folders (Movies, ...) lie in that storage, as the file provider's external root expects.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Store store = new Store(ShadowContentResolver.getProvider(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        store.attachInfo(context, info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
    }

    public static void put(Context context, String path) throws IOException {
        String folder = path.contains("@") ? path.substring(path.indexOf('@') + 1) : null;
        File given = new File(folder == null ? path : path.substring(0, path.indexOf('@')));
        File[] files = given.isDirectory() ? given.listFiles(File::isFile) : new File[]{given};
        if (!given.exists() || files == null) {
            System.out.println("== media: no file " + given.getAbsolutePath());
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (folder != null) {
                putInFolder(file, new File(Environment.getExternalStorageDirectory(), folder));
            } else {
                put(context, file, given.isDirectory() ? given.getName() : "Camera");
            }
        }
    }

    /** A file another app wrote to its own folder of the storage: the probes read it, the media store has no row. */
    private static void putInFolder(File file, File folder) throws IOException {
        File stored = new File(folder, file.getName());
        folder.mkdirs();
        Files.copy(file.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
        String mime = mime(file.getName());
        if (mime != null && !mime.startsWith("image/")) {
            describe(stored.getPath(), mime, probe(file, mime));
        }
        System.out.println("== media: " + file.getName() + " (" + mime + ", " + file.length() + " bytes) on the device at " + stored);
    }

    private static void put(Context context, File file, String album) throws IOException {
        String name = file.getName();
        String mime = mime(name);
        String kind = mime == null ? "" : mime.substring(0, mime.indexOf('/'));
        Uri collection = kind.equals("image") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : kind.equals("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : kind.equals("audio") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
        if (collection == null) {
            System.out.println("== media: " + file + " is no picture, video or sound: left out");
            return;
        }
        long[] info = probe(file, mime);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, kind.equals("audio") ? "Music/" : "DCIM/" + album + "/");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // the device's own media, which no app owns (the app may not delete it)
        values.putNull(MediaStore.MediaColumns.OWNER_PACKAGE_NAME);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
        values.put(MediaStore.MediaColumns.WIDTH, info[1]);
        values.put(MediaStore.MediaColumns.HEIGHT, info[2]);
        values.put(MediaStore.MediaColumns.ORIENTATION, info[3]);
        if (!kind.equals("image")) {
            values.put(MediaStore.MediaColumns.DURATION, info[0]);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(collection, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Files.copy(file.toPath(), out);
        }
        String stored;
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            stored = cursor.getString(0);
        }
        if (!kind.equals("image")) {
            describe(stored, mime, info);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stored), new ShadowMediaPlayer.MediaInfo((int) info[0], 0));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo((int) info[0], 0));
        }
        System.out.println("== media: " + name + " (" + mime + ", " + file.length() + " bytes"
                + (kind.equals("audio") ? "" : ", " + info[1] + "x" + info[2]) + (info[3] != 0 ? " turned " + info[3] : "")
                + (kind.equals("image") ? "" : ", " + info[0] + " ms")
                + ") on the device at " + stored + " (" + uri + ")");
    }

    private static String mime(String name) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
    }

    /** What a file holds, read from it: duration (ms), width, height, rotation, has video, has audio. */
    private static long[] probe(File file, String mime) throws IOException {
        long[] info = new long[6];
        if (mime.startsWith("image/")) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            info[1] = bounds.outWidth;
            info[2] = bounds.outHeight;
        } else if (mime.equals("audio/x-wav") || mime.equals("audio/wav")) {
            wav(file, info);
        } else if (mime.equals("audio/mpeg")) {
            mp3(file, info);
        } else {
            mp4(file, info);
        }
        return info;
    }

    /** Tells the platform's metadata probe what the video or sound file at the path holds. */
    private static void describe(String path, String mime, long[] info) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(info[0]));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, mime);
        if (info[4] != 0) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(info[1]));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(info[2]));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, String.valueOf(info[3]));
        }
        if (info[5] != 0) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
    }

    /**
     * The platform's metadata probe, as a device's: it reads the video or sound file it is given (a copy the app
     * made, an export), not only the files put on the device.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            File file = new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
            String mime = mime(file.getName());
            if (file.isFile() && mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                try {
                    describe(path, mime, probe(file, mime));
                } catch (IOException e) {
                    // what cannot be read is reported as Robolectric reports an unknown source
                }
            }
            super.setDataSource(path);
        }

        /** A device decodes a frame of any video track; the files here carry no pictures, so it is a blank one of the track's size. */
        @Implementation
        @Override
        protected Bitmap getFrameAtTime(long time, int option) {
            Bitmap frame = super.getFrameAtTime(time, option);
            if (frame == null && "yes".equals(extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                frame = Bitmap.createBitmap(Integer.parseInt(extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                        Integer.parseInt(extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)), Bitmap.Config.ARGB_8888);
            }
            return frame;
        }
    }

    /**
     * The platform's media player, as a device's: it plays the video or sound file it is given (one the app
     * downloaded), its length read from the file, not only the files put on the device or recorded.
     */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void setDataSource(String path) throws IOException {
            File file = new File(path);
            String mime = mime(file.getName());
            if (file.isFile() && mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) probe(file, mime)[0], 0));
            }
            super.setDataSource(path);
        }
    }

    /**
     * The device's sound recorder: the file it records is written at its output path, the probes told what it holds,
     * as for the media put on the device. The microphone here hears silence, so it holds silent AAC (8 kHz mono, the
     * platform's defaults) for as long as the recording ran on the clock, in the platform's default container (3GP).
     */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            long millis = SystemClock.uptimeMillis() - started;
            int frames = (int) Math.max(1, millis * 8000 / 1024 / 1000);
            try (OutputStream out = Files.newOutputStream(new File(getOutputPath()).toPath())) {
                out.write(silent3gp(frames));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            long[] info = new long[6];
            info[0] = frames * 1024L * 1000 / 8000;
            info[5] = 1;
            describe(getOutputPath(), "audio/3gpp", info);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getOutputPath()), new ShadowMediaPlayer.MediaInfo((int) info[0], 0));
        }
    }

    /** A 3GP file of silent AAC frames (1024 samples at 8 kHz each): its movie header, one sound track, its samples. */
    private static byte[] silent3gp(int frames) throws IOException {
        byte[] ftyp = box("ftyp", "3gp4".getBytes("ISO-8859-1"), ints(0), "isom3gp4".getBytes("ISO-8859-1"));
        ByteArrayOutputStream samples = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            // a raw AAC frame of one channel element with no spectral data, then the end element: silence
            samples.write(new byte[]{0x01, 0x40, 0x20, 0x07});
        }
        byte[] mdat = box("mdat", samples.toByteArray());
        int length = frames * 1024;
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 8000, length, 0x10000, 0x01000000, 0, 0), matrix, new byte[24], ints(2));
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, length, 0, 0, 0, 0x01000000), matrix, ints(0, 0));
        byte[] mdhd = box("mdhd", ints(0, 0, 0, 8000, length, 0x55c40000));
        byte[] hdlr = box("hdlr", ints(0, 0), "soun".getBytes("ISO-8859-1"), new byte[12], "SoundHandle\0".getBytes("ISO-8859-1"));
        // AAC LC, 8 kHz, one channel (object type 2, frequency index 11, channel configuration 1)
        byte[] esds = box("esds", ints(0), new byte[]{0x03, 25, 0, 1, 0, 0x04, 17, 0x40, 0x15, 0, 0x03, 0},
                ints(12200, 12200), new byte[]{0x05, 2, 0x15, (byte) 0x88, 0x06, 1, 0x02});
        byte[] mp4a = box("mp4a", new byte[6], new byte[]{0, 1}, new byte[8], new byte[]{0, 1, 0, 16, 0, 0, 0, 0}, ints(8000 << 16), esds);
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), mp4a), box("stts", ints(0, 1, frames, 1024)),
                box("stsc", ints(0, 1, 1, frames, 1)), box("stsz", ints(0, 4, frames)),
                box("stco", ints(0, 1, ftyp.length + 8)));
        byte[] minf = box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        byte[] moov = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)));
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(ftyp);
        file.write(mdat);
        file.write(moov);
        return file.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part);
        }
        ByteArrayOutputStream box = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(box);
        out.writeInt(body.size() + 8);
        out.writeBytes(type);
        body.writeTo(out);
        return box.toByteArray();
    }

    private static byte[] ints(int... values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int value : values) {
            out.writeInt(value);
        }
        return bytes.toByteArray();
    }

    /**
     * The media store's volumes, as a device names them: the shared storage (Robolectric's folder, where a device has
     * /storage/emulated/0) is the primary external volume, so a file the app keeps there goes to the external tables.
     */
    @Implements(MediaStore.class)
    public static class Volumes extends ShadowMediaStore {
        @Implementation
        protected static String getVolumeName(File path) {
            if (path.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator)) {
                return MediaStore.VOLUME_EXTERNAL_PRIMARY;
            }
            return reflector(Platform.class).getVolumeName(path);
        }

        @ForType(MediaStore.class)
        interface Platform {
            @Static
            @Direct
            String getVolumeName(File path);
        }
    }

    /**
     * The device's media store: Robolectric's media provider, with each collection (images, video, audio) holding only
     * its own kind of file, as the platform's does (the provider answers a collection with every file it has).
     */
    static final class Store extends ContentProvider {
        private final ContentProvider files;

        Store(ContentProvider files) {
            this.files = files;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return files.query(uri, projection, ownKind(uri, selection), args, sortOrder);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
            Bundle own = queryArgs == null ? new Bundle() : new Bundle(queryArgs);
            own.putString(ContentResolver.QUERY_ARG_SQL_SELECTION,
                    ownKind(uri, own.getString(ContentResolver.QUERY_ARG_SQL_SELECTION)));
            return files.query(uri, projection, own, signal);
        }

        private static String ownKind(Uri uri, String selection) {
            List<String> path = uri.getPathSegments();
            if (path.size() != 3 || !path.get(2).equals("media")) {
                return selection;
            }
            String kind = MediaStore.MediaColumns.MIME_TYPE + " LIKE '"
                    + (path.get(1).equals("images") ? "image" : path.get(1)) + "/%'";
            return selection == null ? kind : "(" + selection + ") AND " + kind;
        }

        @Override
        public String getType(Uri uri) {
            return files.getType(uri);
        }

        /**
         * A file the app wrote on the storage and names by its path is stored as the folder and name it has there, of
         * the type its name tells (as the platform's scanner reads it; an app may give a wildcard such as audio/*).
         * Robolectric's provider gives each row a file name of its own making: that name is linked to the app's file,
         * so the row opens the file the app wrote. A row the app inserts is its own, as on a device.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (!values.containsKey(MediaStore.MediaColumns.OWNER_PACKAGE_NAME)) {
                values = new ContentValues(values);
                values.put(MediaStore.MediaColumns.OWNER_PACKAGE_NAME, getContext().getPackageName());
            }
            String path = values.getAsString(MediaStore.MediaColumns.DATA);
            String root = Environment.getExternalStorageDirectory().getPath() + File.separator;
            if (path != null && path.startsWith(root)) {
                values = new ContentValues(values);
                values.remove(MediaStore.MediaColumns.DATA);
                File file = new File(path);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, file.getParent().substring(root.length()) + File.separator);
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                values.put(MediaStore.MediaColumns.MIME_TYPE, mime(file.getName()));
            }
            Uri stored = files.insert(uri, values);
            if (path != null && path.startsWith(root) && stored != null) {
                try (Cursor row = files.query(stored, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                    row.moveToFirst();
                    File named = new File(row.getString(0));
                    named.getParentFile().mkdirs();
                    Files.deleteIfExists(named.toPath());
                    Files.createLink(named.toPath(), new File(path).toPath());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return stored;
        }

        /**
         * A delete removes the matched rows the app owns (those it put in the store), as a device's; the others stay
         * and nothing is thrown (Robolectric's provider deletes one row by its id only, else throws).
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<String> own = new java.util.ArrayList<>(args == null ? List.of() : Arrays.asList(args));
            own.add(getContext().getPackageName());
            int deleted = 0;
            try (Cursor matched = query(uri, new String[]{MediaStore.MediaColumns._ID}, (selection == null ? "" : "(" + selection + ") AND ")
                    + MediaStore.MediaColumns.OWNER_PACKAGE_NAME + "=?", own.toArray(new String[0]), null)) {
                while (matched.moveToNext()) {
                    deleted += files.delete(MediaStore.Files.getContentUri(uri.getPathSegments().get(0), matched.getLong(0)), null, null);
                }
            }
            return deleted;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return files.update(uri, values, selection, args);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return files.openFile(uri, mode);
        }
    }

    /** Reads the movie header's length and the video track's size and turn (MP4 family: MP4, MOV, 3GP, M4A). */
    private static void mp4(File file, long[] info) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            boxes(in, 0, in.length(), info, new long[3]);
        }
    }

    private static void boxes(RandomAccessFile in, long at, long end, long[] info, long[] track) throws IOException {
        while (at + 8 <= end) {
            in.seek(at);
            long size = in.readInt() & 0xffffffffL;
            byte[] type = new byte[4];
            in.readFully(type);
            long body = at + 8;
            if (size == 1) {
                size = in.readLong();
                body += 8;
            } else if (size == 0) {
                size = end - at;
            }
            if (size < body - at) {
                return;
            }
            String name = new String(type, "ISO-8859-1");
            if (name.equals("moov") || name.equals("trak") || name.equals("mdia")) {
                boxes(in, body, at + size, info, track);
            } else if (name.equals("mvhd")) {
                boolean wide = in.readInt() >>> 24 == 1;
                in.skipBytes(wide ? 16 : 8);
                long scale = in.readInt() & 0xffffffffL;
                long length = wide ? in.readLong() : in.readInt() & 0xffffffffL;
                info[0] = scale == 0 ? 0 : length * 1000 / scale;
            } else if (name.equals("tkhd")) {
                in.skipBytes((in.readInt() >>> 24 == 1 ? 32 : 20) + 16);
                int a = in.readInt();
                int b = in.readInt();
                in.skipBytes(28);
                track[0] = in.readInt() >>> 16;
                track[1] = in.readInt() >>> 16;
                track[2] = a == 0 && b == 0x10000 ? 90 : a == 0 && b == -0x10000 ? 270 : a == -0x10000 ? 180 : 0;
            } else if (name.equals("hdlr")) {
                in.skipBytes(8);
                byte[] handler = new byte[4];
                in.readFully(handler);
                if (new String(handler, "ISO-8859-1").equals("vide")) {
                    info[1] = track[0];
                    info[2] = track[1];
                    info[3] = track[2];
                    info[4] = 1;
                } else if (new String(handler, "ISO-8859-1").equals("soun")) {
                    info[5] = 1;
                }
            }
            at += size;
        }
    }

    /** Reads the length of a RIFF WAVE file from its byte rate and data size. */
    private static void wav(File file, long[] info) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long byteRate = 0;
            for (long at = 12; at + 8 <= in.length(); ) {
                in.seek(at);
                byte[] id = new byte[4];
                in.readFully(id);
                long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                if (new String(id, "ISO-8859-1").equals("fmt ")) {
                    in.skipBytes(8);
                    byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                } else if (new String(id, "ISO-8859-1").equals("data") && byteRate > 0) {
                    info[0] = size * 1000 / byteRate;
                }
                at += 8 + size + (size & 1);
            }
            info[5] = 1;
        }
    }

    /** Reads the length of an MP3 file from the bit rate of its first frame (as for a constant bit rate). */
    private static void mp3(File file, long[] info) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        int at = 0;
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            at = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        while (at + 2 < data.length && !((data[at] & 0xff) == 0xff && (data[at + 1] & 0xe0) == 0xe0)) {
            at++;
        }
        if (at + 2 >= data.length) {
            return;
        }
        boolean first = (data[at + 1] & 0x18) == 0x18;
        int index = (data[at + 2] & 0xf0) >> 4;
        int[] rates = first ? new int[]{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}
                : new int[]{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        if (index > 0 && index < rates.length) {
            info[0] = (data.length - at) * 8L / rates[index];
        }
        info[5] = 1;
    }
}
