/*
 * Declares an empty subclass of PhotoDetailState that adds nothing.
 */
package app.detail.card;

import app.photodetail.presenters.PhotoDetailState;

public class DetailCardBase extends PhotoDetailState {

}
