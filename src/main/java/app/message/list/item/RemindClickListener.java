/*
 * Handles a tap on a message list row by hiding that row's remind marker and then opening the
 * detail screen for the row's conversation, using the presenter's context. RemindPresenter creates
 * one instance per bind, holding the presenter and the item that was bound.
 */
package app.message.list.item;

import android.view.View;

import com.dalrario.kwik.message.detail.MessageDetailActivity;
import com.dalrario.kwik.message.list.pagelist.MessageListInfo;

public class RemindClickListener implements View.OnClickListener {
    public final RemindPresenter presenter;
    public final MessageListInfo info;

    public RemindClickListener(final RemindPresenter presenter, final MessageListInfo info) {
        this.presenter = presenter;
        this.info = info;
    }

    @Override
    public void onClick(final View v) {
        // The remind marker is hidden before the conversation opens.
        RemindPresenter.getRemindView(presenter).setVisibility(View.GONE);
        // The conversation's target is passed to createIntent to pick the conversation to open.
        presenter.getContext().startActivity(
                MessageDetailActivity.createIntent(presenter.getContext(), info.mKwaiConversation.getTarget())
        );
    }
}
