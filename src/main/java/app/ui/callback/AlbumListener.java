/*
 * Callbacks for an album view: closed, reload, or a specific album selected.
 */
package app.ui.callback;

import com.dalrario.kwik.model.Album;

public interface AlbumListener {
    public void onAlbumClosed();

    public void onAlbumReload();

    public void onAlbumSelected(Album album);
}
