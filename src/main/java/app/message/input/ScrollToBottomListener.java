/*
 * Keyboard visibility callback that scrolls the message list to its last item each time the
 * keyboard appears. When the keyboard hides, it does nothing.
 */
package app.message.input;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

public class ScrollToBottomListener implements KeyboardUtil.OnKeyboardShowingListener {
    public final MessageInputPresenter owner;

    public ScrollToBottomListener(MessageInputPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyboardShowing(boolean visible) {
        if (visible) {
            // With an empty list the computed index is -1.
            owner.getMessageList().getRecyclerView().scrollToPosition(owner.getMessageList().getAdapter().getItemCount() - 1);
        }
    }
}
