/*
 * Keeps the chat list in step with message events posted on the EventBus. It registers when views
 * are bound and unregisters on destroy. Each ItemsPage event is filtered down to messages for the
 * current targetUserId, then added, removed or updated according to its position code. Every
 * change is applied to both the fragment's data source and its adapter, so the two lists keep
 * matching indexes. A new message either scrolls the list to the bottom after a delay or vibrates.
 * Each new message is also re-posted as a KeyedItem keyed by the user id.
 */
package app.message.input;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.support.CollectionUtils;
import f.l.i.message.ChatMessage;
import app.message.detail.MessageListUtil;
import app.page.BaseRecyclerFragment;
import app.presenter.BasePresenter;
import app.util.HandlerUtils;

import message.model.ItemsPage;
import message.model.KeyedItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class MessagePresenter extends BasePresenter<PresenterRoot, PresenterState> {

    public static BaseRecyclerFragment getMessageAdapterOf(MessagePresenter presenter) {
        return presenter.getMessageAdapter();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Paired with the unregister call in onDestroy; without it, events would stop arriving, or
        // would keep arriving after the presenter is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBind(PresenterRoot presenterRoot, PresenterState presenterState) {
        super.onBind(presenterRoot, presenterState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so view changes are allowed here. Events with no items, or
     * arriving after destroy, are dropped. The items are passed to the filter as a copy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemsPage itemsPage) {
        if (!CollectionUtils.isEmpty(itemsPage.items) && !isDestroyed()) {
            List<ChatMessage> filterByTarget = MessageListUtil.filterByTarget(CollectionUtils.copyOf(itemsPage.items), ((PresenterState) getCallerContext()).targetUserId);
            if (!CollectionUtils.isEmpty(filterByTarget)) {
                ChatMessage chatMessage = filterByTarget.get(0);
                Log.i("MessageDetailFragment", "ONEVENT:type: " + itemsPage.position);
                Log.i("MessageDetailFragment", "ONEVENT: ---------   text: " + chatMessage.getText() + "   seq:  " + chatMessage.getCreatedTime() + "   id: " + chatMessage.getId() + "   mState:  " + chatMessage.getUploadStatus() + "   time: " + chatMessage.getSentTime());
                // Position 1 adds and 3 removes; every other value, such as 0 or 2, is treated as
                // an update. Example: position 3 with two matching messages removes both rows.
                int type = itemsPage.position;
                if (type == 1) {
                    addMessages(filterByTarget);
                } else if (type == 3) {
                    removeMessages(filterByTarget);
                } else {
                    updateMessages(filterByTarget);
                }
            }
        }
    }

    /**
     * Replaces rows already shown, matched by MessageListUtil.indexOf. A message that is not found
     * (index -1) is skipped, so an update never inserts a row.
     */
    public final void updateMessages(List<ChatMessage> chatMessages) {
        MessageListUtil.sortByTime(chatMessages);
        for (ChatMessage chatMessage : chatMessages) {
            int indexOf = MessageListUtil.indexOf(getMessageAdapter().getPresenter().getItems(), chatMessage);
            Log.i("MessageDetailFragment", "UPDATE:   index: " + indexOf);
            Log.i("MessageDetailFragment", "UPDATE: ---------   text: " + chatMessage.getText() + "   seq:  " + chatMessage.getCreatedTime() + "   id: " + chatMessage.getId() + "   state:  " + chatMessage.getUploadStatus() + "   time: " + chatMessage.getSentTime());
            if (indexOf != -1) {
                // The data source list and the adapter are changed at the same index to keep them
                // aligned.
                getMessageAdapter().getPresenter().getItems().set(indexOf, chatMessage);
                getMessageAdapter().getAdapter().setItem(indexOf, chatMessage);
            }
            // Runs on every pass, even for skipped messages, so item spacing is recomputed.
            getMessageAdapter().getRecyclerView().invalidateItemDecorations();
        }
    }

    public final void addMessages(List<ChatMessage> chatMessages) {
        // Sorted first, so several new messages are appended in time order.
        MessageListUtil.sortByTime(chatMessages);
        for (ChatMessage chatMessage : chatMessages) {
            Log.i("MessageDetailFragment", "NEW: ---------   text: " + chatMessage.getText() + "   seq:  " + chatMessage.getCreatedTime() + "   id: " + chatMessage.getId() + "   mState:  " + chatMessage.getUploadStatus() + "   time: " + chatMessage.getSentTime());
            // Uses the list's contains check, so a repeated event does not add a second row for
            // the same message.
            if (!getMessageAdapter().getPresenter().getItems().contains(chatMessage)) {
                // When the list is still empty, the empty and loading views are hidden before the
                // first row goes in.
                if (getMessageAdapter().getPresenter().getCount() == 0) {
                    getMessageAdapter().getStateView().hideEmpty();
                    getMessageAdapter().getStateView().hideLoading();
                }
                getMessageAdapter().getPresenter().add(chatMessage);
                getMessageAdapter().getAdapter().addItem(chatMessage);
                getMessageAdapter().getRecyclerView().invalidateItemDecorations();
                // Own messages, or messages arriving near the bottom, scroll there after 300 ms;
                // any other message vibrates the device for 200 ms and leaves the view where it
                // is.
                if (shouldAutoScroll(chatMessage)) {
                    HandlerUtils.postDelayed(new ScrollToBottomTask(this), 300L);
                } else {
                    vibrate(((PresenterState) getCallerContext()).activity, 200L);
                }
                // Announces the new message for this target user; the fragment listens for this
                // event to refresh its conversation.
                EventBus.getDefault().post(new KeyedItem(((PresenterState) getCallerContext()).targetUserId, chatMessage));
            }
        }
    }

    /**
     * Returns true for any message sent by the current user, or when the last visible position is
     * within 10 of the item count. Example: with 50 items and position 42 visible the gap is 8, so
     * the list scrolls; with position 30 the gap is 20, and only an own message scrolls.
     */
    public final boolean shouldAutoScroll(ChatMessage chatMessage) {
        int itemCount = getMessageAdapter().getRecyclerView().getAdapter().getItemCount();
        int lastPosition = ((LinearLayoutManager) getMessageAdapter().getRecyclerView().getLayoutManager()).findLastVisibleItemPosition();
        boolean isMine = MessageListUtil.isMine(chatMessage);
        if (isMine || itemCount - lastPosition <= 10) {
            return true;
        }
        return false;
    }

    /**
     * Each message is removed from both the data source and the adapter so the two stay aligned.
     */
    public final void removeMessages(List<ChatMessage> chatMessages) {
        MessageListUtil.sortByTime(chatMessages);
        for (ChatMessage chatMessage : chatMessages) {
            getMessageAdapter().getPresenter().remove(chatMessage);
            getMessageAdapter().getAdapter().removeItem(chatMessage);
            getMessageAdapter().getRecyclerView().invalidateItemDecorations();
        }
    }

    /**
     * PresenterState's adapter is the fragment itself, which supplies the data source, adapter,
     * state view and recycler view.
     */
    public final BaseRecyclerFragment<ChatMessage> getMessageAdapter() {
        return ((PresenterState) getCallerContext()).adapter;
    }

    /**
     * Android's vibrate call needs the VIBRATE permission; millis is the length of the buzz.
     */
    public final void vibrate(Activity activity, long millis) {
        ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
    }
}
