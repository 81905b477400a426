/*
 * Handles a failed nickname check started by NickNameTextWatcher. If the error carries a
 * UserUpdateResult body, it shows the formatted used-name message for the typed name and sets the
 * edit layout to function type 2. Any other error resets the type to 0 and goes to the base
 * ThrowableLogger.
 */
package app.login.account;

import com.dalrario.kwik.login.R;
import com.dalrario.retrofit.model.KwaiException;

import app.common.ResourceUtils;
import app.net.handler.ThrowableLogger;
import app.feed.response.UserUpdateResult;

public class AccountUsedErrorConsumer extends ThrowableLogger {
  public final String typedString;
  public final NickNameTextWatcher watcher;

  public AccountUsedErrorConsumer(NickNameTextWatcher watcher,String typedString) {
    this.watcher = watcher;
    this.typedString = typedString;
  }

  @Override
  public void accept(Throwable throwable) {
    if (throwable instanceof KwaiException &&
            ((KwaiException) throwable).response.body() instanceof UserUpdateResult) {
      watcher.fragment.errorPrompt.setText(ResourceUtils.getFormattedString(R.string.xx_has_been_used, typedString));
      watcher.fragment.nickNameLayout.setFunctionTypes(2);
      return;
    }
    watcher.fragment.nickNameLayout.setFunctionTypes(0);
    super.accept(throwable);
  }
}
