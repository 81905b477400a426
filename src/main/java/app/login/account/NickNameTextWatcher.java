/*
 * Rechecks the nickname after every edit. Each non-empty name enables the title bar's right button
 * and starts a server check. The pending check's disposable is kept on the fragment so the next
 * edit can cancel it. Success clears the error and resets the function type; errors go to
 * AccountUsedErrorConsumer.
 */
package app.login.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.login.api.ApiFactory;
import app.network2.SchedulerPools;

public class NickNameTextWatcher implements TextWatcher {
  public final ProfileInfoFragment fragment;

  public NickNameTextWatcher(ProfileInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    String userName = s.toString();
    // An empty field clears the prompt and starts no check, and the right button is left as it
    // was.
    if (TextUtils.isEmpty(userName)) {
      fragment.errorPrompt.setText("");
      fragment.nickNameLayout.setFunctionTypes(0);
      return;
    }

    if (ProfileInfoFragment.getProfileCallback(fragment) != null) {
      //输入内容，允许跳转
      ProfileInfoFragment.getProfileCallback(fragment).setRightEnabled(true);
    }

    //检测昵称
    if (ProfileInfoFragment.getNameCheckDisposable(fragment) != null && !ProfileInfoFragment.getNameCheckDisposable(fragment).isDisposed()) {
      // Disposing first stops a slow reply for an older name, such as "ab" after "abc" was typed,
      // from overwriting the newer result.
      ProfileInfoFragment.getNameCheckDisposable(fragment).dispose();
    }
    ProfileInfoFragment.setNameCheckDisposable(fragment, ApiFactory.getUserCheckApi().checkUserName(userName)
            .observeOn(SchedulerPools.MAIN_SCHEDULER)
            .subscribe(result -> {
              fragment.errorPrompt.setText("");
              fragment.nickNameLayout.setFunctionTypes(0);
            }, new AccountUsedErrorConsumer(this,userName)));
  }
}
