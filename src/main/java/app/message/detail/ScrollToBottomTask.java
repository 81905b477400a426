package app.message.detail;

public class ScrollToBottomTask implements Runnable {
    public final MessageDetailPresenter owner;

    public ScrollToBottomTask(MessageDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The fragment is read again when the task runs, so a cleared fragment skips the scroll.
        // As in the input presenter's task, an empty list gives position -1, which scrollToPosition
        // ignores (smoothScrollToPosition threw "Invalid target position").
        if (MessageDetailPresenter.fragmentOf(owner) == null) {
            return;
        }
        MessageDetailPresenter.fragmentOf(owner).getRecyclerView().scrollToPosition(MessageDetailPresenter.fragmentOf(owner).getAdapter().getItemCount() - 1);
    }
}
