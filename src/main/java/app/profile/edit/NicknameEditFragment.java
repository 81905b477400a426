/*
 * Edits the user's nickname in an EditText filled from Me on bind. Tapping the row with an empty
 * field shows a prompt, and for verified users it shows a dialog whose positive button can open a
 * feedback web page. saveNickname sends a changed name synchronously, stores the name from the
 * response in Me, shows any success message, and then sets a cache flag and posts a FileHolder; it
 * returns false only when the call fails.
 */
package app.profile.edit;

import android.text.TextUtils;
import android.widget.EditText;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;
import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.util.ToastUtil;

import app.net.api.ApiClient;
import app.net.handler.ThrowableLogger;
import app.net.api.url.ActivityStack;
import app.net.api.url.UrlBuilder2;
import app.activity.BaseActivity;
import app.common.ErrorHandler;
import app.common.ResourceUtils;
import app.feed.response.ContactsUserResponse;
import app.feed.response.UserModifyResponse;
import app.data.model.FileHolder;
import app.proxy.ProxyRegistry;
import profile.api.ProfileApiProvider;
import app.feed.report.LogUtils;
import app.ui.dialog.DesignAlertDialog;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.util.DialogUtils;
import app.util.ObjectCache;

import org.greenrobot.eventbus.EventBus;

public class NicknameEditFragment extends ProfileEditItemFragment {
    public EditText nicknameView;

    @Override
    public void onBind() {
        super.onBind();
        nicknameView = (EditText) getRootView().findViewById(R.id.nickname);
        getRootView().setOnClickListener(v -> {
            // The empty check runs first, so a verified user with an empty field sees only the
            // prompt.
            if (TextUtils.isEmpty(nicknameView.getText())) {
                ToastUtil.normal(R.string.nickname_empty_prompt);
                return;
            }
            if (Me.getInstance().isVerified()) {
                showEditTipDialog("nickname");
            }
        });
    }

    public boolean isNicknameEmpty() {
        // Converts to a String first; an empty field returns true.
        return TextUtils.isEmpty(nicknameView.getText().toString());
    }

    public boolean hasNicknameChanged() {
        // Compares the Editable with Me's stored name by content.
        return !TextUtils.equals(nicknameView.getText(), Me.getInstance().getUserName());
    }

    public final void notifyProfileChanged() {
        // 放一个标志位
        ObjectCache.put(0, 1);
        EventBus.getDefault().post(new FileHolder());
    }

    /**
     * Returns true both when nothing changed and when the save succeeded, so false means only that
     * the request failed.
     */
    public boolean saveNickname() {
        if (hasNicknameChanged()) {
            try {
                // blockingFirst keeps the calling thread waiting until the server answers.
                UserModifyResponse response = ApiClient.getApiService()
                        .modifyUserName(nicknameView.getText().toString())
                        .blockingFirst().getData();
                // Me takes the name from the response rather than the text in the field.
                Me.getInstance().prepareEdit().setUserName(response.mUserName).commitEdits();
                // 如果昵称修改成功，则提示后台返回的信息
                String messages = response.mSuccessMessage;
                // An empty or null message shows no toast.
                if (!TextUtils.isEmpty(messages)) {
                    ToastUtil.normal(messages);
                }
                notifyProfileChanged();
            } catch (Throwable e) {
                LogUtils.logError("updateusertext", e);
                ErrorHandler.handleError(e);
                // On failure Me is left unchanged and no change is signalled.
                return false;
            }
        }
        return true;
    }

    @Override
    public void bindData(Object model, Object callerContext) {
        super.bindData(model, callerContext);
        nicknameView.setText(Me.getInstance().getUserName());
    }

    /**
     * Cancel only dismisses; contact us dismisses, fetches user infos, and opens the feedback page
     * only when the response lists at least one item, with errors sent to ThrowableLogger.
     */
    public void showEditTipDialog(final String type) {
        DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
        builder.setMessage(ResourceUtils.getFormattedString(R.string.v_user_edit_tip));
        builder.setNegativeButton(ResourceUtils.getFormattedString(R.string.cancel),
                DesignAlertDialog::dismiss);
        builder.setPositiveButton(ResourceUtils.getFormattedString(R.string.contact_us), (dialog) -> {
            dialog.dismiss();
            ProfileApiProvider.getApi()
                    .getUserInfos("90041")
                    .map(new ResponseMapper<>())
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .subscribe((ContactsUserResponse response) -> {
                        if (response.getItems() != null && !response.getItems().isEmpty()) {
                            WebViewIntentParams params = new WebViewIntentParams(
                                    UrlBuilder2.buildUrl(ActivityStack.FEEDBACK_URL, 5), "ks://feedback");
                            getActivity().startActivity(
                                    ProxyRegistry.get(WebViewModuleBridge.class).buildIntent(params));
                        }
                    }, new ThrowableLogger());
        });
        DesignAlertDialog dialog = builder.build();
        DialogUtils.showFragment((BaseActivity) getActivity(), dialog);
    }
}
