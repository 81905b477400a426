/*
 * Binds the conversation user's name into the row on every bind. The item view itself is the
 * TextView, so no child lookup is needed.
 */
package app.message.list.item;

import android.widget.TextView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import com.dalrario.kwik.message.list.pagelist.MessageListInfo;

public class NicknamePresenter extends BaseViewHolder<MessageListInfo> {
    public TextView nameView;

    @Override
    public void onInitView() {
        super.onInitView();
        nameView = (TextView) getItemView();
    }

    @Override
    public void onBind(MessageListInfo modle, PresenterViewHolder.HolderState state) {
        super.onBind(modle, state);
        nameView.setText(modle.mUser.mName);
    }
}
