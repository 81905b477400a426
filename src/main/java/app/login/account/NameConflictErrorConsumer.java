/*
 * Handles errors from the check run when the nickname function button is tapped. A
 * UserUpdateResult error body supplies a replacement name. That name goes into the field with the
 * cursor at its end, and the function type is reset to 0. Other errors go to the base logger.
 */
package app.login.account;

import android.text.TextUtils;

import com.dalrario.retrofit.model.KwaiException;

import app.feed.response.UserUpdateResult;
import app.net.handler.ThrowableLogger;

public class NameConflictErrorConsumer extends ThrowableLogger {

    public final NickNameFunctionClickListener listener;

    public NameConflictErrorConsumer(NickNameFunctionClickListener listener) {
      this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) {
      if (throwable instanceof KwaiException &&
              ((KwaiException) throwable).response.body() instanceof UserUpdateResult) {

        UserUpdateResult result = (UserUpdateResult) ((KwaiException) throwable).response.body();
        listener.fragment.nickNameLayout.setText(result.mNewUserName);
        // TextUtils.isEmpty is also true for null, so length() is never called on a missing name.
        if (!TextUtils.isEmpty(result.mNewUserName)) {
          listener.fragment.nickNameLayout.setSelection(result.mNewUserName.length());
        }
        listener.fragment.nickNameLayout.setFunctionTypes(0);
        return;
      }
      super.accept(throwable);
    }
  }
