/*
 * Shared state handed to each photo detail presenter: the hosting list fragment and the page
 * params.
 */
package app.photodetail.presenters;

import app.page.BaseRecyclerFragment;
import app.player.page.PhotoPageParams;

public class PhotoDetailState {
    public BaseRecyclerFragment detailController;
    public PhotoPageParams detailParams;
}
