/*
 * Shows the account's ID on a profile row and copies it to the clipboard when the row is tapped,
 * with a toast on success. When the app config flag is on, bindData either shows a prompt to get
 * the other ID or shows that ID in place of the user ID.
 */
package app.profile.edit;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.util.ToastUtil;

import app.bridge.AppConfigStore;
import app.common.ResourceUtils;

public class UserIdEditFragment extends ProfileEditItemFragment {
    public TextView userIdView;
    public TextView changeInfoView;
    public TextView userIdTipView;

    @Override
    public void onBind() {
        super.onBind();
        changeInfoView = (TextView) getRootView().findViewById(R.id.change_user_info);
        userIdTipView = (TextView) getRootView().findViewById(R.id.user_id_tip);
        userIdView = (TextView) getRootView().findViewById(R.id.user_id_tv);
        getRootView().setOnClickListener(v -> {
            try {
                ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE))
                        .setText(Me.getInstance().getUserId());
                ToastUtil.normal(ResourceUtils.getFormattedString(R.string.user_id_copied));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void bindData(Object model, Object callerContext) {
        super.bindData(model, callerContext);
        userIdView.setText(Me.getInstance().getUserId());
        // With the flag off, only the user ID text is set and the other two views keep their
        // layout text.
        if (AppConfigStore.isEnableKwaiId()) {
            if (TextUtils.isEmpty(Me.getInstance().getKwaiId())) {
                // An empty other ID keeps the user ID on screen and shows only the update prompt.
                changeInfoView.setText(R.string.update_to_kwai_id);
            } else {
                userIdTipView.setText(R.string.kwai_identity);
                userIdView.setText(Me.getInstance().getKwaiId());
                changeInfoView.setText(R.string.click_to_copy);
            }
        }
    }
}
