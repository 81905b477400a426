/*
 * Wires the tap behavior of a message list row. The root view and the remind marker are looked up
 * once in onInitView. Each bind installs a fresh RemindClickListener that captures the current
 * item, replacing the listener from any earlier bind of a recycled row.
 */
package app.message.list.item;

import android.view.View;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.message.list.pagelist.MessageListInfo;

public class RemindPresenter extends BaseViewHolder<MessageListInfo> {
    public View rootView;
    public View remindView;

    @Override
    public void onInitView() {
        super.onInitView();
        rootView = getItemView();
        remindView = findViewById(R.id.remind);
    }

    /**
     * Static accessor that RemindClickListener uses to reach the marker view it hides.
     */
    public static View getRemindView(RemindPresenter presenter) {
        return presenter.remindView;
    }

    @Override
    public void onBind(final MessageListInfo modle, final PresenterViewHolder.HolderState state) {
        super.onBind(modle, state);
        rootView.setOnClickListener(new RemindClickListener(this, modle));
    }
}
