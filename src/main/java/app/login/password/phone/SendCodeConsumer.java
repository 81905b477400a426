/*
 * On a successful SMS request, keeps the fragment's get-code button disabled and starts loginApi's
 * countdown for the configured phone-code interval, with each tick reported to CountdownListener.
 */
package app.login.password.phone;

import app.bridge.AppConfigStore;
import app.feed.response.EmptyResult;

import io.reactivex.functions.Consumer;

public class SendCodeConsumer implements Consumer<EmptyResult> {
  public final RetrievePhoneFragment fragment;

  public SendCodeConsumer(RetrievePhoneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(EmptyResult result) {
    fragment.getCodeButton.setEnabled(false);
    fragment.loginApi.start(AppConfigStore.getPhonecodeInterval(), new CountdownListener(this));
  }
}
