/*
 * Delayed task that scrolls the chat list to its last adapter item, but only if the presenter was
 * not destroyed during the delay.
 */
package app.message.input;

public class ScrollToBottomTask implements Runnable {
    public final MessagePresenter fragment;

    public ScrollToBottomTask(MessagePresenter messagePresenter) {
        this.fragment = messagePresenter;
    }

    @Override
    public void run() {
        if (!this.fragment.isDestroyed()) {
            MessagePresenter.getMessageAdapterOf(this.fragment).getRecyclerView().scrollToPosition(MessagePresenter.getMessageAdapterOf(this.fragment).getAdapter().getItemCount() - 1);
        }
    }
}
