/*
 * Hosts one chat: a refreshable list of ChatMessage loaded by ChatRepository for targetUserId,
 * with the presenters of MessageDetailPresenterGroup attached. Order matters. onCreate reads the
 * target id and registers for events; onViewCreated builds the presenter group on the inflated
 * view; onActivityCreated fills the shared PresenterState and binds the group. The Conversation
 * cached in userInfo is fetched through MessageLoadSource, and every subscription passes it to
 * DetailSaveConsumer. That happens after binding, on each KeyedItem for this user, and again when
 * the view is destroyed.
 */
package message.detail.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.message.detail.widget.SmoothScrollLayoutManager;

import app.activity.BaseActivity;
import app.chat.decoration.SpacingItemDecoration;
import app.card.base.ItemAdapter;
import app.chat.load.ChatPage;
import app.chat.load.ChatRepository;
import app.core.data.source.DataSource;
import app.im2.Conversation;
import f.l.i.message.ChatMessage;
import app.message.detail.MessageErrorHandler;
import app.message.input.MessageDetailPresenterGroup;
import app.message.input.PresenterRoot;
import app.message.input.PresenterState;
import app.message.list.RefreshableListFragment;
import message.report.MessageReportLogger;

import io.reactivex.Observable;

import message.model.KeyedItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageDetailFragment extends RefreshableListFragment<ChatMessage> {

    public MessageErrorHandler messageStore = new MessageErrorHandler();

    public String targetUserId;

    /**
     * One instance is shared by reference with all the bound presenters.
     */
    public PresenterState presenterState = new PresenterState();

    public MessageDetailPresenterGroup presenterGroup;

    /**
     * Set by MessageLoadObserver on the first successful lookup, then reused by MessageLoadSource.
     */
    public Conversation userInfo;

    public SpacingItemDecoration adapter2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments that hold the target_user string.
        targetUserId = getArguments().getString("target_user");
        resetMessageStore();
        // Tied to the fragment's lifetime, not its view's, and undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Adds item spacing and the default item animations.
     */
    private void setupRecyclerView() {
        this.adapter2 = new SpacingItemDecoration();
        getRecyclerView().addItemDecoration(this.adapter2);
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public DataSource<ChatPage, ChatMessage> createPresenter() {
        return new ChatRepository(targetUserId);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new SmoothScrollLayoutManager(getContext());
    }

    @Override
    public ItemAdapter<ChatMessage> createAdapter() {
        MessageListAdapter adapter = new MessageListAdapter();
        // The message store is handed to the adapter under extra key 10.
        adapter.putExtra(10, messageStore);
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is gone, the conversation is pushed once more and stored errors are
        // cleared. The presenter group is destroyed last.
        subscribeUserInfo();
        resetMessageStore();
        this.presenterGroup.destroy();
    }

    @Override
    public boolean hasOptionalController() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KeyedItem keyedItem) {
        // TextUtils.equals also copes with a null key or id; only events for this chat's user
        // trigger the subscription.
        if (TextUtils.equals(keyedItem.key, this.targetUserId)) {
            subscribeUserInfo();
        }
    }

    public final void resetMessageStore() {
        messageStore.clearErrors();
    }

    public final Observable<Conversation> createUserInfoObservable() {
        // Each subscription runs MessageLoadSource again, which reuses userInfo once it is set.
        return Observable.create(new MessageLoadSource(this));
    }

    public final void subscribeUserInfo() {
        createUserInfoObservable().subscribe(new DetailSaveConsumer(this));
    }

    public static Conversation getUserInfo(MessageDetailFragment fragment) {
        return fragment.userInfo;
    }

    /**
     * Returns the stored value so the caller can use it directly.
     */
    public static Conversation setUserInfo(MessageDetailFragment fragment, Conversation userInfo) {
        fragment.userInfo = userInfo;
        return fragment.userInfo;
    }

    public static String getTargetUserId(MessageDetailFragment fragment) {
        return fragment.targetUserId;
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        PresenterRoot presenterRoot = new PresenterRoot();
        this.presenterState.activity = (BaseActivity) getActivity();
        // The fragment itself acts as the list "adapter" that the presenters use.
        this.presenterState.adapter = this;
        PresenterState tempPresenterState = this.presenterState;
        // Chained assignment: the same id is stored in the state and kept for the log call below.
        String temp = tempPresenterState.targetUserId = this.targetUserId;
        tempPresenterState.messageStore = this.messageStore;
        MessageReportLogger.reportShowMessage(temp);
        // Binds only after all four state fields are set, because presenters read them in onBind;
        // for example, MessageDetailPresenter loads targetUserId there.
        this.presenterGroup.bind(presenterRoot, this.presenterState);
        subscribeUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.message_detail_fragment_layout, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupRecyclerView();
        // Created here rather than in onCreate because create needs the inflated view;
        // onActivityCreated binds it later.
        this.presenterGroup = new MessageDetailPresenterGroup();
        this.presenterGroup.create(view);
    }
}
