/*
 * Password step of an account login or sign-up flow, hosted by an activity that must implement
 * AccountHost and TextView.OnEditorActionListener. onViewCreated binds the views and adapts them
 * to the mode reported by isSignup: sign-up hides the forgotten-password link and uses a Next key,
 * while login shows it and uses Done. buildArgs validates the typed password and returns it in a
 * Bundle under "password". Taps on the link open the phone password retrieval screen and are
 * counted, and onFinish sends that count, plus whether input was seen, to the login tracker.
 */
package app.login.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.phone.password.RetrievePhonePasswordActivity;
import com.dalrario.kwik.login.phone.widget.MultiFunctionEditLayout;
import com.dalrario.kwik.login.phone.widget.ScrollViewEx;
import com.dalrario.kwik.util.TextChecker;

import app.activity.BaseActivity;
import app.feed.report.LogManager;
import app.login.password.host.AccountHost;
import app.login.stats.LoginTracker;
import app.login.util.ScrollToViewHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordAccountFragment extends TimedFragment {
  public MultiFunctionEditLayout passwordInput;
  public ScrollViewEx scrollWrapper;
  public ImageView promptEmoji;
  public TextView promptText;
  public TextView forgetPasswordButton;

  /**
   * Incremented on each forgotten-password tap and sent as "forgetPassword" in the onFinish
   * report.
   */
  public int forgetPasswordCount = 0;
  /**
   * Reported as "T" when true and "F" otherwise in onFinish.
   */
  public boolean hasInput;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    return inflater.inflate(R.layout.fragment_password_account_item, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
    // In sign-up the link is GONE, so the password field is followed instead.
    new ScrollToViewHelper(scrollWrapper)
            .observeLayoutChanges(isSignup() ? passwordInput : forgetPasswordButton);
  }

  @Override
  public Bundle buildArgs() throws TextChecker.InvalidTextException {
    // Empty text fails first with the empty prompt, and only non-empty text reaches the length
    // rule in CodeLengthChecker; either failure throws InvalidTextException and no Bundle is
    // built.
    String psw = passwordInput.getText().toString();
    TextChecker.checkText(psw, R.string.password_empty_prompt);
    TextChecker.checkWith(new CodeLengthChecker(this), psw.length(),
        R.string.pro_check_password_illegal_prompt);
    Bundle args = new Bundle();
    args.putString("password", passwordInput.getText().toString());
    return args;
  }

  public final void bindViews(View view) {
    scrollWrapper = view.findViewById(R.id.adjust_wrapper);
    passwordInput = view.findViewById(R.id.et_content);
    promptEmoji = view.findViewById(R.id.prompt_emoji);
    promptText = view.findViewById(R.id.prompt_text);
    forgetPasswordButton = view.findViewById(R.id.forget_password_button);
    forgetPasswordButton.setOnClickListener(v -> openForgetPassword());

    LogManager.getInstance().postKeyValue("email_login_custom_log", "UserPasswordAccountItemFragment onViewCreated\nisSignup " + isSignup());

    forgetPasswordButton.setVisibility(isSignup() ? View.GONE : View.VISIBLE);
    promptText.setText(isSignup() ? R.string.pro_create_password_prompt: R.string.pro_enter_password_prompt);
    passwordInput.setHint(R.string.input_password_hint);
    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    passwordInput.setFunctionTypes(5);
    passwordInput.setImeOptions(isSignup() ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
    // Both Next and Done go to the host activity, which must implement OnEditorActionListener or
    // this cast throws ClassCastException.
    passwordInput.setOnEditorActionListener((TextView.OnEditorActionListener) getActivity());
    passwordInput.setFunctionClickListener(type -> {
      // Function type 4 flips the emoji's selected state on each click; other types are ignored
      // here.
      if (type == 4) {
        promptEmoji.setSelected(!promptEmoji.isSelected());
      }
    });
    passwordInput.addTextWatcher(new InputChangeWatcher(this));
  }

  public final boolean isSignup() {
    // A detached fragment or a finishing activity yields false, so the login layout is used;
    // otherwise the host must implement AccountHost.
    if (getActivity() == null || getActivity().isFinishing()) {
      return false;
    }
    int accountType = ((AccountHost) getActivity()).getAccountType();
    // account types 2 and 8 are the sign-up flows
    return accountType == 2
        || accountType == 8;
  }

  public void openForgetPassword() {
    // Starts retrieval with request code 1; if it returns RESULT_OK, the host also finishes with
    // RESULT_OK, which ends this flow too. The counter below rises on every tap, whatever the
    // outcome.
    RetrievePhonePasswordActivity.start((BaseActivity) getActivity(), 1, (requestCode, resultCode, data) -> {
      if (resultCode == Activity.RESULT_OK) {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
      }
    });
    forgetPasswordCount++;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    LogManager.getInstance().postKeyValue("email_login_custom_log", "UserPasswordAccountItemFragment onDestroyView");
  }

  @Override
  public void onFinish(int result, boolean success) {
    // Details start empty, so a JSONException still sends a report with an empty string. Example:
    // input seen and two link taps give {"input":"T","forgetPassword":2}, reported with the
    // constant 3.
    String details = "";
    try {
      JSONObject json = new JSONObject();
      json.put("input", hasInput ? "T" : "F");
      json.put("forgetPassword", forgetPasswordCount);
      details = json.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    AccountHost host = (AccountHost) getActivity();
    LoginTracker.logSessionReport(host, 3, success, result, details);
  }
}
