/*
 * Limits the title view's width to the name layout's measured width minus the avatar size, then
 * asks for a new layout.
 */
package app.message.input;

public class MaxWidthUpdater implements Runnable {

    public final MessageDetailPresenter host;

    public MaxWidthUpdater(MessageDetailPresenter host) {
        this.host = host;
    }

    @Override
    public void run() {

        // The name layout must already be measured; a measured width of 300 and an AVATAR_SIZE of
        // 40 give a max width of 260.
        MessageDetailPresenter.getTitleView(host).setMaxWidth(MessageDetailPresenter.getNameLayout(host).getMeasuredWidth()
                - MessageDetailPresenter.AVATAR_SIZE);
        MessageDetailPresenter.getTitleView(host).requestLayout();
    }
}
