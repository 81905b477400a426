package app.message.detail;

public class ScrollToBottomTask implements Runnable {
    public final MessageDetailPresenter owner;

    public ScrollToBottomTask(MessageDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The fragment is read again when the task runs, so a cleared fragment skips the scroll.
        if (MessageDetailPresenter.fragmentOf(owner) == null) {
            return;
        }
        MessageDetailPresenter.fragmentOf(owner).getRecyclerView().smoothScrollToPosition(MessageDetailPresenter.fragmentOf(owner).getAdapter().getItemCount() - 1);
    }
}
