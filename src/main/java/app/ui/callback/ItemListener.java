/*
 * Callbacks that receive the GalleryItem that was removed or selected.
 */
package app.ui.callback;

import app.model.feed.GalleryItem;

public interface ItemListener {
    void onItemRemoved(GalleryItem galleryItem);

    void onItemSelected(GalleryItem galleryItem);
}
