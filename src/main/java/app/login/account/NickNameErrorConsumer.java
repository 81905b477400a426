/*
 * Handles a failed nickname check made when ProfileInfoFragment is asked to leave its step. A
 * UserUpdateResult body puts the suggested name in the field, cursor at the end, and shows its
 * error message. Any other error goes to the base logger, and focus returns to the name field.
 */
package app.login.account;

import android.text.TextUtils;

import com.dalrario.retrofit.model.KwaiException;

import app.feed.response.UserUpdateResult;
import app.net.handler.ThrowableLogger;

public class NickNameErrorConsumer extends ThrowableLogger {
    public final ProfileInfoFragment fragment;

    public NickNameErrorConsumer(ProfileInfoFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
      if (throwable instanceof KwaiException &&
              ((KwaiException) throwable).response.body() instanceof UserUpdateResult) {
        UserUpdateResult result = (UserUpdateResult) ((KwaiException) throwable).response.body();
        fragment.nickNameLayout.setText(result.mNewUserName);
        if (!TextUtils.isEmpty(result.mNewUserName)) {
          fragment.nickNameLayout.setSelection(result.mNewUserName.length());
        }
        fragment.errorPrompt.setText(result.mErrorMessage);
        return;
      }
      super.accept(throwable);
      fragment.nickNameLayout.requestFocus();
    }
  }
