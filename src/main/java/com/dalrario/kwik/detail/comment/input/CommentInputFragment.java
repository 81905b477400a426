/*
 * Floating comment editor where the user types text with emoji or switches to a voice recorder;
 * finished text goes to an InputListener. createContentView inflates the layout, binds the views,
 * fills the hint and text from the Arguments, and installs a text watcher and a length filter.
 * When sendOnEnter is set, it also adds an Enter handler and a newline-stripping filter. Emoji
 * taps arrive as EmojiClickEvent on the default EventBus while the fragment is registered. The
 * send button and voice recorder swap by whether the text is empty, and three show methods switch
 * between text input, recording and the finished-recording panel.
 */
package com.dalrario.kwik.detail.comment.input;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.app.fragment.FloatWithKeyboardFragment;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.voicerecorder.VoiceCompleteLayout;
import com.dalrario.kwik.voicerecorder.VoiceRecordLayout;
import com.dalrario.widget.BackPressedEditText;

import app.bridge.AppConfigStore;
import sdk.report.base.ReportBuilderBase;
import app.log.event.ActionLogBuilder;
import app.log.event.LogBuilders;
import app.card.base.ItemAdapter;
import app.feed.response.AppConfig;
import app.text.filter.CharLengthFilter;
import app.ui.drawable.DrawableFactory;
import app.util.click.ClickBinder;

import comment.input.ArgumentsCreator;
import comment.input.CommentInputTextWatcher;
import comment.input.EmojiAdapter;
import comment.input.EmojiClickEvent;
import comment.input.FocusRequestRunnable;
import comment.input.KeyboardVisibilityListener;
import comment.input.VoiceRecordListener;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentInputFragment extends FloatWithKeyboardFragment {

  public KwaiImageView avatarView;
  public RecyclerView emojiRecyclerView;
  public BackPressedEditText editText;
  public ImageView sendButton;
  /**
   * Receives text changes and sends; setChangeListener writes it, and bindContentViews puts a
   * KeyboardVisibilityListener here.
   */
  public CommentInputFragment.InputListener listener;
  public VoiceListener voiceListener;
  public VoiceRecordLayout voiceRecordLayout;
  public VoiceCompleteLayout voiceCompleteLayout;
  public Group textInputGroup;
  /**
   * Root of the inflated layout, null until createContentView runs; every view lookup goes through
   * it.
   */
  public View contentView;

  @Override
  public View getFocusView() {
    return editText;
  }

  public int getLayoutId() {
    return R.layout.comment_editor;
  }

  /**
   * Input filter that removes every newline from typed or pasted text and keeps the rest; it is
   * added only when sendOnEnter is set.
   */
  public static class NewlineFilter implements InputFilter {

    /** Newline characters.  */
    public final char[] newlineChars = {'\n'};

    @Override
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned spanned, int spannedStart, int spannedEnd) {
    // Null tells the framework to accept the source unchanged, which is the result whenever the
    // source has no newline.
    CharSequence result = null;

      // The check covers the whole source, not only sourceStart to sourceEnd; the rebuild below
      // then copies only that range.
      if (containsNewline(source)) {
        SpannableStringBuilder finalString = new SpannableStringBuilder();
        int partStart = sourceStart;

        // Copies each run between newlines, so "ab\ncd" gives "ab" then "cd", that is "abcd"; a
        // source of only "\n" gives an empty result that inserts nothing.
        for (int i = sourceStart; i < sourceEnd; i++) {
          char npc = source.charAt(i);

          if (isNewline(npc)) {
              if (i != partStart) {
              finalString.append(source.subSequence(partStart, i));
            }

            partStart = i + 1;
          }
        }

        // Adds the tail after the last newline; skipped when the source ends with a newline.
        if (partStart < sourceEnd) {
      finalString.append(source.subSequence(partStart, sourceEnd));
        }

        result = finalString;
      }

      return result;
    }

    /**
     * Checks each char in newlineChars without stopping early, so the result is true if any one of
     * them occurs.
     */
    public final boolean containsNewline(CharSequence target) {
      boolean containResult = false;
      final String targetString = target.toString();

      for (char newlineChar : newlineChars) {
        if (targetString.indexOf(newlineChar) >= 0) {
          containResult = true;
        }
      }

      return containResult;
    }

    public final boolean isNewline(char composeChar) {
      boolean isNewLine = false;

      for (char newlineChar : newlineChars) {
        if (newlineChar == composeChar) {
          isNewLine = true;
        }
      }

      return isNewLine;
    }
  }

  /**
   * Launch arguments carried as a Parcelable: the hint, the starting text and whether Enter sends.
   * The setters return this so calls can be chained.
   */
  public static class Arguments extends FloatWithKeyboardFragment.Arguments {

    public static final Parcelable.Creator<CommentInputFragment.Arguments> CREATOR = new ArgumentsCreator();

    public String hint;

    public String text;

    public boolean sendOnEnter;

    public Arguments() {}

    public CommentInputFragment.Arguments setHint(String hint) {
      this.hint = hint;
      return this;
    }

    public CommentInputFragment.Arguments setText(String text) {
      this.text = text;
      return this;
    }

    public CommentInputFragment.Arguments setSendOnEnter(boolean sendOnEnter) {
      this.sendOnEnter = sendOnEnter;
      return this;
    }

    /**
     * Write order must match the Parcel constructor below: base class fields first, then hint,
     * text, and the boolean as byte 1 or 0, read back as byte != 0.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeString(hint);
      out.writeString(text);
      out.writeByte(sendOnEnter ? (byte) 1 : (byte) 0);
    }

    public Arguments(Parcel in) {
      super(in);
      this.hint = in.readString();
      this.text = in.readString();
      this.sendOnEnter = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
      return 0;
    }
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The matching unregister is in onDestroy; onEvent only receives emoji clicks while
    // registered.
    EventBus.getDefault().register(this);
    contentView = inflater.inflate(getLayoutId(), container, false);
    // Must come after the inflate, since it reads every child from contentView; the hint, text and
    // listeners below all use those views.
    bindContentViews();

    // The base class arguments are cast to this Arguments type, so launching with any other type
    // throws ClassCastException here.
    String hint = ((Arguments) (arguments)).hint;
    String text = ((Arguments) (arguments)).text;

    sendButton.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_send,
        R.color.color_000000_alpha_38, R.color.color_ff8000, false));
    editText.setHint(hint);
    editText.setText(text);
    // Sets the first send-button and recorder state from the starting text; null or empty text
    // shows the recorder.
    updateSendButton(text);
    editText.setOnBackPressedListener(() -> dismiss());

    editText.addTextChangedListener(new CommentInputTextWatcher(this));
    // Replaces the filter array with only the length filter; the sendOnEnter branch below extends
    // this array rather than replacing it.
    editText.setFilters(new InputFilter[]{new CharLengthFilter(getMaxLength())});

  if (((Arguments) (arguments)).sendOnEnter) {
      // Acts only on key events for Enter; IME actions with no event and other keys return false
      // so default handling runs.
      editText.setOnEditorActionListener((v, actionId, event) -> {
        if (event == null) {
          return false;
        }

        if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
          return false;
        }

        // Both down and up of Enter are consumed, but only the down sends, so one press sends
        // once.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          sendComment();
        }

        return true;
      });
      final InputFilter[] filters = editText.getFilters();
      // Copies the current filters into an array one longer, so the length filter stays in effect,
      // and puts the NewlineFilter last.
      final InputFilter[] filtersExt = Arrays.copyOf(filters, filters.length + 1);
      filtersExt[filters.length] = new NewlineFilter();
      editText.setFilters(filtersExt);
    }

    voiceRecordLayout.setVoiceRecorderListener(new VoiceRecordListener(this));
    return contentView;
  }

  /**
   * Must run after contentView is inflated, because every lookup and the setup calls below read from
   * it.
   */
  public final void bindContentViews() {
    avatarView = contentView.findViewById(R.id.avatar_view);
    editText = contentView.findViewById(R.id.editor);
    sendButton = contentView.findViewById(R.id.iv_comment_send);
    emojiRecyclerView = contentView.findViewById(R.id.input_emoji_recyclerview);
    voiceRecordLayout = contentView.findViewById(R.id.voice_recorder_layout);
    voiceCompleteLayout = contentView.findViewById(R.id.voice_complete_layout);
    textInputGroup = contentView.findViewById(R.id.text_input_group);
    // The emoji grid, avatar and send click all use the views found above, so they run after the
    // lookups.
    setupEmojiList();
    loadAvatar();
    ClickBinder.bindClick(sendButton, v -> sendComment());
    // The keyboard listener; an InputListener set before is kept in its own field.
    setChangeListener(new KeyboardVisibilityListener(this));
  }


  public final void loadAvatar() {
    Me me = Me.getInstance();
    avatarView.setQUserAvatar(me, 60);

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sends one action log with this label each time the fragment is created.
    ReportBuilderBase logBuilder = LogBuilders.newActionBuilder();
    logBuilder.setLabel("SHOW_COMMENT_EDIT");
    ((ActionLogBuilder) logBuilder).send();
  }

  public final void setupEmojiList() {
    // Eight emoji per row; the items come from the app config store.
    emojiRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
    ItemAdapter<AppConfig.CommentItem> adapter = new EmojiAdapter();
    emojiRecyclerView.setAdapter(adapter);
    adapter.setItems(AppConfigStore.getEmojiList());
  }

  public InputListener getListener() {
    return listener;
  }

  public void sendComment() {
    Editable txtEditable = editText.getText();

    // Null or empty text returns here and leaves the field as it is.
    if (txtEditable == null) {
      return;
    }

    String txt = txtEditable.toString();

    if (TextUtils.isEmpty(txt)) {
      return;
    }

    // Uses whatever InputListener the field holds now: the KeyboardVisibilityListener from
    // bindContentViews unless a later setChangeListener replaced it.
    InputListener listener = getListener();

    // Whitespace-only text is not sent, and nothing is sent with no listener; in both cases the
    // field is still cleared below.
    if (listener != null && txt.trim().length() > 0) {
      listener.onSend(txt);
    }

    editText.setText("");
  }

  /**
   * Hides text input and the recorder and shows only the finished-recording panel.
   */
  public final void showVoiceCompleteView() {
    textInputGroup.setVisibility(View.GONE);
    voiceRecordLayout.setVisibility(View.GONE);
    voiceCompleteLayout.setVisibility(View.VISIBLE);
  }

  public final void showVoiceRecord() {
    textInputGroup.setVisibility(View.GONE);
    voiceRecordLayout.setVisibility(View.VISIBLE);
    voiceCompleteLayout.setVisibility(View.GONE);
    // Moves focus from the edit field to the root view while recording.
    editText.clearFocus();
    contentView.requestFocus();
  }

  public final void showInputView() {
    textInputGroup.setVisibility(View.VISIBLE);
    // The recorder shows again beside the text input; updateSendButton hides it once text is
    // present.
    voiceRecordLayout.setVisibility(View.VISIBLE);
    voiceCompleteLayout.setVisibility(View.GONE);
    contentView.clearFocus();
    // Focus is requested through a runnable posted 200 ms later, not at once.
    editText.postDelayed(new FocusRequestRunnable(this), 200);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EmojiClickEvent event) {
    // Inserts the emoji at the cursor start; EventBus delivers this on the main thread, where view
    // changes must happen.
    int index = editText.getSelectionStart();
    Editable edit = editText.getText();  // 获取EditText的文字
    edit.insert(index, event.emoji.mEmoji);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Empty text shows the recorder and hides, disables and deselects send; any text, even spaces,
   * does the reverse. Example: "" shows the recorder, " " shows send.
   */
  public final void updateSendButton(String content) {

    boolean hasContent = !TextUtils.isEmpty(content);

    if (!hasContent) {
      voiceRecordLayout.setVisibility(View.VISIBLE);
      sendButton.setVisibility(View.GONE);
      sendButton.setEnabled(false);
      sendButton.setSelected(false);
    } else {
      voiceRecordLayout.setVisibility(View.GONE);
      sendButton.setVisibility(View.VISIBLE);
      sendButton.setEnabled(true);
      sendButton.setSelected(true);
    }
  }

  public void setChangeListener(InputListener listener) {
    this.listener = listener;
  }

  public void setVoiceListener(VoiceListener listener) {
    this.voiceListener = listener;
  }

  /**
   * Callbacks for text edits and sends; onSend receives the untrimmed text.
   */
  public interface InputListener {

    void onTextChanged(String content);

    void onSend(String content);
  }

  public interface VoiceListener {

    void onVoiceRecorded(String filename, int durationInSeconds);
  }

  /**
   * Limit handed to CharLengthFilter in createContentView; a subclass can override it.
   */
  public int getMaxLength() {
      return 255;
  }

  /**
   * This and the static methods below forward to the instance show and update methods, taking the
   * fragment as a parameter.
   */
  public static void switchToVoiceRecord(CommentInputFragment dialog) {
    dialog.showVoiceRecord();
  }

  public static void switchToInput(CommentInputFragment dialog) {
    dialog.showInputView();
  }


  public static void refreshSendButton(CommentInputFragment dialog, String content) {
    dialog.updateSendButton(content);
  }

  public static void switchToVoiceComplete(CommentInputFragment dialog) {
    dialog.showVoiceCompleteView();
  }
}
