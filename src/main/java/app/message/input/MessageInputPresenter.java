/*
 * Runs the text side of the chat input: the editor, the send and add buttons, the panel container
 * and the voice recorder view. onCreate registers with the EventBus and starts with the recorder
 * shown and send hidden. onBind styles the views and wires up this package's helper listeners, and
 * it attaches the keyboard listener and the text watcher only on the first bind. Typing flows from
 * EditorTextWatcher into updateSendEnabled and switchVoiceSend, and a send click flows through
 * SendTextConsumer into postTextMessage. onDestroy removes the EventBus registration and detaches
 * the keyboard listener.
 */
package app.message.input;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.voicerecorder.VoiceRecordLayout;
import com.dalrario.widget.BackPressedEditText;
import com.kwai.imsdk.msg.TextMsg;

import app.common.ResourceUtils;
import message.detail.state.MessageStateFlags;
import app.page.BaseRecyclerFragment;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;
import app.util.click.ClickBinder;
import f.l.i.message.ChatMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageInputPresenter extends BasePresenter<PresenterRoot, PresenterState> {

    public KPSwitchPanelRelativeLayout panelLayout;
    public BackPressedEditText editText;
    public ImageView sendButton;
    public ImageView addButton;
    public VoiceRecordLayout voiceRecordLayout;
    /**
     * The activity and listener are kept together so onDestroy can detach the listener from the
     * same activity it was attached to. Both are null while nothing is attached.
     */
    private Activity keyboardActivity;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        editText = (BackPressedEditText) findViewById(R.id.editor);
        panelLayout = (KPSwitchPanelRelativeLayout) findViewById(R.id.input_key_board_container);
        sendButton = (ImageView) findViewById(R.id.iv_comment_send);
        addButton = (ImageView) findViewById(R.id.input_add);
        voiceRecordLayout = (VoiceRecordLayout) findViewById(R.id.voice_recorder_layout);
        sendButton.setVisibility(View.GONE);
        voiceRecordLayout.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageStateFlags flags) {
        // Events arrive on the main thread. A self message takes focus away from the editor, and
        // any other state gives the editor focus.
        boolean isSelfMessage = flags.selfMessage;
        if (isSelfMessage) {
            editText.clearFocus();
        } else {
            editText.requestFocus();
        }
    }

    @Override
    public void onBind(PresenterRoot root, PresenterState state) {
        super.onBind(root, state);
        editText.setHint(ResourceUtils.getFormattedString(R.string.type_message_hear));
        addButton.setBackground(DrawableFactory.createProgressRingDrawable(R.drawable.icon_messagebar_more,
                R.color.color_757575, R.color.color_757575, false));

        sendButton.setImageDrawable(DrawableFactory.createDualLayerDrawable(ResourceUtils.getDrawableRes(R.drawable.ic_massagebar_release_ash), ResourceUtils.getDrawableRes(R.drawable.ic_massagebar_release_nor)));
        editText.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_f4f3f3, 8));
        editText.setOnBackPressedListener(new EditorBackPressListener(this));
        ClickBinder.bindClick(sendButton, new SendTextConsumer(this));
        // Like the watcher below, the keyboard listener is attached on the first bind only, and
        // its activity is saved for the detach in onDestroy.
        if (!isBound()) {
            keyboardActivity = getState().activity;
            keyboardListener = KeyboardUtil.attach(keyboardActivity, panelLayout, new ScrollToBottomListener(this));
        }
        KPSwitchConflictUtil.attach(panelLayout, addButton, editText, new KeyboardStateListener(this));
        // setOnTouchListener replaces any earlier listener, so rebinding does not stack touch
        // handlers on the list.
        getMessageList().getRecyclerView().setOnTouchListener(new PanelTouchListener(this));
        // addTextChangedListener accumulates, so the watcher is added on the first bind only.
        if (!isBound()) {
            editText.addTextChangedListener(new EditorTextWatcher(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check covers a presenter destroyed before its first bind. Clearing both fields
        // makes any later call do nothing.
        if (keyboardListener != null) {
            KeyboardUtil.detach(keyboardActivity, keyboardListener);
            keyboardListener = null;
            keyboardActivity = null;
        }
    }

    public final BaseRecyclerFragment<ChatMessage> getMessageList() {
        return getState().adapter;
    }

    /**
     * Receives whitespace-stripped text. An empty or null string disables and deselects the
     * button, and any other text enables and selects it.
     */
    public final void updateSendEnabled(String free) {
        if (TextUtils.isEmpty(free)) {
            sendButton.setEnabled(false);
            sendButton.setSelected(false);
        } else {
            sendButton.setEnabled(true);
            sendButton.setSelected(true);
        }
    }

    /**
     * Exactly one of the recorder and the send button is visible: non-empty text shows send and
     * empty text shows the recorder, which matches the start state set in onCreate.
     */
    public final void switchVoiceSend(String text) {
        if (!TextUtils.isEmpty(text)) {
            voiceRecordLayout.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            voiceRecordLayout.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }
    }

    public final void postTextMessage(String uid, String text) {
        // Each send builds a fresh detail-package MessageDetailPresenter over the shared list
        // fragment and message store, then hands it the TextMsg addressed to the given uid.
        TextMsg msg = new TextMsg(0, uid, text);
        new app.message.detail.MessageDetailPresenter(getMessageList(), getState().messageStore).sendMessage(msg);
    }
}
