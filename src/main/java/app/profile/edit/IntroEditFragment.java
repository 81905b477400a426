/*
 * Edits the user's intro text. Binding fills the field from Me, attaches an IntroLengthWatcher
 * that limits its length, and focuses the field with the keyboard when the launching intent asks
 * for it. For verified users, focusing the field instead shows a dialog whose positive button can
 * open a feedback web page, and the field loses focus. saveIntro sends a changed intro
 * synchronously, updates Me, and then signals the change through a cache flag and a posted
 * FileHolder.
 */
package app.profile.edit;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;
import com.dalrario.kwik.profile.R;

import app.net.api.ApiClient;
import app.net.handler.ThrowableLogger;
import app.net.api.url.ActivityStack;
import app.net.api.url.UrlBuilder2;
import app.activity.BaseActivity;
import app.common.ErrorHandler;
import app.common.ResourceUtils;
import app.feed.response.ContactsUserResponse;
import app.data.model.FileHolder;
import app.proxy.ProxyRegistry;
import profile.api.ProfileApiProvider;
import app.feed.report.LogUtils;
import app.ui.dialog.DesignAlertDialog;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.util.DialogUtils;
import app.util.KeyboardUtils;
import app.util.ObjectCache;
import app.util.StringUtils2;

import org.greenrobot.eventbus.EventBus;

public class IntroEditFragment extends ProfileEditItemFragment {

    public EditText introEditText;

    /**
     * Static access for IntroLengthWatcher, which reads and rewrites this field.
     */
    public static EditText getEditText(IntroEditFragment fragment) {
        return fragment.introEditText;
    }

    @Override
    public void onBind() {
        super.onBind();
        introEditText = (EditText) getRootView().findViewById(R.id.intro_text);
        addLengthWatcher();
        introEditText.setOnFocusChangeListener((view, hasFocus) -> {
            // Clearing focus right after showing the dialog keeps a verified user from typing, and
            // the dialog appears again on each new focus.
            if (Me.getInstance().isVerified() && hasFocus) {
                showEditTipDialog("normal");
                introEditText.clearFocus();
            }
        });
    }

    public boolean hasIntroChanged() {
        // TextUtils.equals compares the Editable with the stored String by content.
        return !TextUtils.equals(introEditText.getText(), Me.getInstance().getUserText());
    }

    public final void notifyProfileChanged() {
        // 放一个标志位
        ObjectCache.put(0, 1);
        EventBus.getDefault().post(new FileHolder());
    }

    public void saveIntro() {
        // Turns the text into a String, empty if null, before comparing and sending.
        String intro = StringUtils2.emptyIfNull(introEditText.getText());
        if (!TextUtils.equals(intro, Me.getInstance().getUserText())) {
            try {
                // Sends under the key user_text and blocks until the first response; Me takes the
                // sent text, not a server value, and only if no exception occurs.
                ApiClient.getApiService().modifyUserText("user_text", intro).blockingFirst();
                Me.getInstance().setUserText(intro);
                notifyProfileChanged();
            } catch (Throwable e) {
                // On failure the error is logged and handed to ErrorHandler, Me keeps its old
                // text, and no change is signalled.
                LogUtils.logError("updateusertext", e);
                ErrorHandler.handleError(e);
            }
        }
    }

    public final void addLengthWatcher() {
        introEditText.addTextChangedListener(new IntroLengthWatcher(this));
    }

    @Override
    public void bindData(Object model, Object callerContext) {
        super.bindData(model, callerContext);
        introEditText.setText(Me.getInstance().getUserText());

        Intent intent = ((BaseActivity) getActivity()).getIntent();
        // The extra defaults to false, so only launches that set it get focus and the keyboard.
        if (intent.getBooleanExtra("focus_desc_edit_text", false)) {
            // Focusability is set first because requestFocus does nothing on a view that cannot
            // take focus.
            introEditText.setFocusable(true);
            introEditText.setFocusableInTouchMode(true);
            introEditText.requestFocus();
            KeyboardUtils.showSoftInput(introEditText, 250);
        }
    }

    /**
     * Builds a new dialog on each call, and cancel only dismisses it.
     */
    public void showEditTipDialog(final String type) {
        DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
        builder.setMessage(ResourceUtils.getFormattedString(R.string.v_user_edit_tip));
        builder.setNegativeButton(
                ResourceUtils.getFormattedString(R.string.cancel),
                DesignAlertDialog::dismiss);
        builder.setPositiveButton(
                ResourceUtils.getFormattedString(R.string.contact_us), (dialog) -> {
                    dialog.dismiss();
                    // The positive button dismisses first and then fetches user infos; the
                    // feedback page opens only when the response has at least one item, and fetch
                    // errors go to ThrowableLogger.
                    ProfileApiProvider.getApi()
                            .getUserInfos("90041")
                            .map(new ResponseMapper<>())
                            .observeOn(SchedulerPools.MAIN_SCHEDULER)
                            .subscribe((ContactsUserResponse response) -> {
                                if (response.getItems() != null && !response.getItems().isEmpty()) {
                                    WebViewIntentParams params = new WebViewIntentParams(
                                            UrlBuilder2.buildUrl(ActivityStack.FEEDBACK_URL, 5),
                                            "ks://feedback");
                                    // The web view intent comes from the bridge registered in
                                    // ProxyRegistry.
                                    getActivity().startActivity(ProxyRegistry.get(WebViewModuleBridge.class)
                                            .buildIntent(params));
                                }
                            }, new ThrowableLogger());
                });
        DesignAlertDialog dialog = builder.build();
        DialogUtils.showFragment((BaseActivity) getActivity(), dialog);
    }
}
