/*
 * Static helpers that take an AlbumListener; attachAlbum additionally takes an Album.
 */
package app.ui.callback;

import com.dalrario.kwik.model.Album;

public final class AlbumActions {
    public static void attach(AlbumListener albumListener) {
    }

    public static void attachAlbum(AlbumListener albumListener, Album album) {
    }

    public static void detach(AlbumListener albumListener) {
    }
}
