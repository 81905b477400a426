/*
 * Reacts to the panel/keyboard switch. When the panel becomes visible the editor gives up focus,
 * and otherwise it takes focus back. In both cases the list jumps to its last item.
 */
package app.message.input;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

public class KeyboardStateListener implements KPSwitchConflictUtil.SwitchClickListener {
    public final MessageInputPresenter owner;

    public KeyboardStateListener(MessageInputPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClickSwitch(android.view.View view, boolean visible) {
        if (visible) {
            owner.editText.clearFocus();
        } else {
            owner.editText.requestFocus();
        }
        // The last index is the item count minus one, so for 5 messages this is position 4.
        owner.getMessageList().getRecyclerView().scrollToPosition(owner.getMessageList().getAdapter().getItemCount() - 1);
    }
}
