/*
 * Header presenter for sharing: it shows an image taken from the category label and an input
 * field, and returns the selected users plus the typed text. The send bar starts hidden and
 * appears only through updateSendLayout, which runs on each AtUserRefreshEvent, while the button
 * label also updates at bind. Keyboard and panel switching come from the kpswitch utilities; their
 * layout listener is detached before re-attaching on rebind and again in onDestroy, so only one
 * stays attached.
 */
package app.atuser.ui.listener;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.AtUserResult;

import app.atuser.event.AtUserRefreshEvent;
import app.atuser.item.holder.AtUserParams2;
import app.atuser.item.info.CategoryInfo;
import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.presenter.BasePresenter;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AtUserTextShareFragment extends BasePresenter<CategoryInfo, AtUserParams2> {
  public EditText editText;
  public KPSwitchFSPanelFrameLayout panelLayout;
  public KwaiImageView imageView;
  public View sendLayout;
  public TextView sendButton;
  private BaseActivity keyboardActivity;
  private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

  public static EditText getEditText(AtUserTextShareFragment fragment) {
    return fragment.editText;
  }

  @Subscribe(threadMode= ThreadMode.MAIN)
  public void onEvent(AtUserRefreshEvent event) {
    updateSendButton();
    updateSendLayout();
  }

  @Override
  public void onCreate() {
    super.onCreate();

    panelLayout = (KPSwitchFSPanelFrameLayout) findViewById(R.id.text_panel_layout);
    editText = (EditText) findViewById(R.id.share_text);
    imageView = (KwaiImageView) findViewById(R.id.share_image);
    sendLayout = findViewById(R.id.send_layout);
    sendButton = (TextView) findViewById(R.id.done);

    // Hidden until the first refresh event reports a selection, since onBind does not call
    // updateSendLayout.
    sendLayout.setVisibility(View.GONE);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if(keyboardListener != null) {
      cn.dreamtobe.kpswitch.util.KeyboardUtil.detach(keyboardActivity, keyboardListener);
      keyboardListener = null;
      keyboardActivity = null;
    }
    // Unregisters only when isBound() is true, matching the register call made while it was false.
    if(isBound()) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onBind(CategoryInfo category, AtUserParams2 state) {
    super.onBind(category, state);

    if(!isBound()) {
      EventBus.getDefault().register(this);
    }
    // The label comes from the keyword argument that the list fragment copies into the model.
    imageView.setImageUrl(category.label);
    sendButton.setOnClickListener(view -> {
        BaseActivity activity = state.presenter;
        Intent data = new Intent();
        AtUserResult atUserResult = new AtUserResult();
        atUserResult.users = new ArrayList<>(state.items);
        // Unlike the done presenter, the result also carries the text typed in the input field.
        atUserResult.text = editText.getText().toString();
        data.putExtra(Intent.EXTRA_RETURN_RESULT, atUserResult);
        activity.setResult(android.app.Activity.RESULT_OK, data);
        activity.finish();
    });
    // Detaching the old listener first keeps repeated binds from stacking layout listeners on the
    // activity.
    if(keyboardListener != null) {
      cn.dreamtobe.kpswitch.util.KeyboardUtil.detach(keyboardActivity, keyboardListener);
    }
    keyboardActivity = getCallerContext().presenter;
    // The activity is stored with the listener so the same pair can be detached later.
    keyboardListener = cn.dreamtobe.kpswitch.util.KeyboardUtil.attach(keyboardActivity, panelLayout, new EmptyKeyboardListener(this));
    cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil.attach(panelLayout, null, editText, new EditFocusListener(this));
    editText.setOnLongClickListener(new LongClickFocusListener(this));
    updateSendButton();
  }

  // The send bar is only shown once someone is selected
  public final void updateSendLayout() {
    List<AtUserInfo> selected = getCallerContext().items;
    int count = CollectionUtils.isEmpty(selected) ? 0 : selected.size();

    sendLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
  }

  // Shows the selected count against the limit of 10
  public final void updateSendButton() {
    List<AtUserInfo> selected = getCallerContext().items;
    StringBuilder builder =
        new StringBuilder(ResourceUtils.getFormattedString(R.string.send, new Object[0]));
    int count = 0;
    if(!CollectionUtils.isEmpty(selected)) {
      count = selected.size();
    }
    // Same arithmetic as the done button: code 1 with 2 selected reads "(3/10)"; sending is
    // enabled only when the selection is non-empty.
    builder.append("(").append(getModel().code + count).append("/").append(10).append(")");
    sendButton.setText(builder.toString());
    sendButton.setEnabled(count > 0);
  }
}
