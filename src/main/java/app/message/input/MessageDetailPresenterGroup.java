/*
 * Groups the five child presenters of the chat screen so the fragment can create, bind and destroy
 * them as one unit.
 */
package app.message.input;

import app.presenter.BasePresenter;

public class MessageDetailPresenterGroup extends BasePresenter<PresenterRoot, PresenterState> {
    public MessageDetailPresenterGroup() {
        add(0, new PicturePickPresenter());
        add(0, new MessageInputPresenter());
        add(0, new InputPanelPresenter());
        add(0, new MessagePresenter());
        add(0, new MessageDetailPresenter());
    }
}
