/*
 * Verification code step of the phone account flow. When the activity is created, it shows the
 * host's secret and token in the prompt. On the first creation it also sends a code through
 * SmsCodeSender, whose countdown updates the verify button via ResendCallback. An SMS retriever
 * receiver is registered in onCreateView and removed in onDestroyView. addVisibilityListener
 * checks the typed code with the server before the flow moves on, buildArgs passes the code and
 * account type forward, and onFinish reports resend, auto-fill and input statistics.
 */
package app.login.account;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.phone.PhoneAccountActivity;
import com.dalrario.kwik.login.phone.widget.ScrollViewEx;
import com.dalrario.kwik.login.phone.widget.VerificationCodeLayout;
import com.dalrario.kwik.util.TextChecker;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.bridge.AppConfigStore;
import app.common.ResourceUtils;
import app.confirm.ConfirmStateListener;
import com.app.main.login.phone.flow.SmsCodeSender;
import app.login.api.ApiFactory;
import app.login.password.host.AccountHost;
import app.login.password.host.SessionAccountHost;
import app.login.stats.LoginTracker;
import app.login.stats.PasswordEventLogger;
import app.login.util.ExtraPaddingSpan;
import app.login.util.GmsChecker;
import app.login.util.ScrollToViewHelper;
import app.network2.SchedulerPools;
import app.util.DensityUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeFragment extends TimedFragment implements View.OnClickListener {

  public VerificationCodeLayout codeLayout;
  public TextView verifyButton;
  public TextView promptText;

  public ScrollViewEx scrollWrapper;

  /**
   * True until the first sendCode from onActivityCreated; after that, a recreated view offers the
   * resend button instead of sending, and each send counts as a resend.
   */
  public boolean isFirstSend = true;
  /**
   * The code that was typed when verification was last tried; it is written back into the field on
   * activity creation, so input survives view recreation.
   */
  public String presetCode;
  /**
   * Taken from the host on activity creation; a successful check for host account type 12 changes
   * it to 8, and buildArgs passes it on.
   */
  public int accountType;
  /**
   * Once true, addVisibilityListener moves on without a new server check; onViewCreated resets it
   * to false.
   */
  public boolean codeVerified;
  public SmsCodeSender codeSender;

  public int resendCount = 0;
  public int autoFillCount = 0;
  /**
   * Elapsed-realtime bounds for auto-fill. The start is stamped when the SMS retriever starts and
   * the end is set through setAutoSendEndTime; onFinish reports their difference.
   */
  public long autoSendStartTime;
  public long autoSendEndTime;
  /**
   * Reported as "input": false gives "T" and true gives "F".
   */
  public boolean manualInput = false;

  /**
   * Created with the fragment and registered in onCreateView for SMS-retrieved broadcasts.
   */
  public BroadcastReceiver smsReceiver = new SmsRetrieverReceiver(VerifyCodeFragment.this);

  @Override
  public Bundle buildArgs() throws TextChecker.InvalidTextException {
    String code = codeLayout.getText().toString();
    // checkText may throw InvalidTextException, which goes to the caller before any Bundle is
    // built.
    TextChecker.checkText(code, R.string.verification_code_empty_prompt);

    Bundle args = new Bundle();
    args.putString("verify_code", code);
    args.putInt("account_type", accountType);
    return args;
  }

  @SuppressLint("CheckResult")
  public void sendCode() {
    // The host activity must implement SessionAccountHost; its secret is the number the code is
    // requested for.
    String phoneNumber = ((SessionAccountHost) getActivity()).getSecret();
    String token = ((SessionAccountHost) getActivity()).getSessionToken();

    codeSender.requestSmsCode(phoneNumber, token, PhoneAccountActivity.registerMode).subscribe(response -> {
      //启动自动短信检测
      try {
        // The retriever starts only on a supported Play services version. Any exception there is
        // printed and swallowed, so the countdown still starts.
        if (GmsChecker.isGmsVersionSupported()) {
          autoSendStartTime = SystemClock.elapsedRealtime();
          //启动短信验证服务
          SmsRetriever.getClient(getActivity()).startSmsRetriever();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // The button stays disabled for the countdown, whose length comes from the app config;
      // ResendCallback enables it at the end.
      verifyButton.setEnabled(false);
      codeSender.start(AppConfigStore.getPhonecodeInterval(), new ResendCallback(VerifyCodeFragment.this));
    }, new ResendErrorHandler(VerifyCodeFragment.this));

    // Runs at once, before the reply: the old code is cleared and the button disabled, so a second
    // tap cannot send again while the request is pending.
    codeLayout.setText("");
    verifyButton.setEnabled(false);

    // Example: the first automatic send plus two taps leave resendCount at 2, because
    // onActivityCreated clears isFirstSend only after its first sendCode returns.
    if (!isFirstSend) {
      //不是第一次才算重发
      resendCount++;
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.verify_button) {
      sendCode();
    }
  }

  @Override
  public void onDestroyView() {
    // unregisterReceiver throws if the receiver was never registered, for example when getContext
    // was null in onCreateView, and the catch absorbs that. Stopping the sender afterwards keeps
    // ResendCallback from writing to a button that is going away.
    try {
      if (getContext() != null) {
        //取消短信监听
        getContext().unregisterReceiver(smsReceiver);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    //停止验证码计时
    codeSender.stop();
    super.onDestroyView();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The host must implement SessionAccountHost, ConfirmStateListener and
    // TextView.OnEditorActionListener, since all three casts are made below.
    accountType = ((SessionAccountHost) getActivity()).getAccountType();

    // The account text begins with a newline, so it sits on its own line. startIndex finds it; the
    // size, padding and colour spans run from there to the end, and the text before it is bold.
    String account = "\n" + ((SessionAccountHost) getActivity()).getSecret()
            + " "
            + ((SessionAccountHost) getActivity()).getSessionToken();
    String tip = ResourceUtils.getFormattedString(R.string.pro_input_verification_code_prompt, account);
    SpannableString spannableString = new SpannableString(tip);
    int startIndex = tip.indexOf(account);
    int endIndex = tip.length();
    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(14)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ExtraPaddingSpan(DensityUtils.spToPx(5)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_000000_alpha_38)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    promptText.setText(spannableString);

    // The field takes 4 digits; a restored preset code longer than 4 characters confirms the step
    // at once through the host.
    codeLayout.setVerificationCodeCount(4);
    codeLayout.setText(presetCode);
    codeLayout.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    codeLayout.setOnEditorActionListener((TextView.OnEditorActionListener) getActivity());
    codeLayout.setOnFieldStateChangeListener((ConfirmStateListener) getActivity());
    if (!TextUtils.isEmpty(presetCode) && presetCode.length() > 4) {
      ((ConfirmStateListener) getActivity()).onConfirm();
    }
    // Only the first creation sends a code; later ones show the resend label with the button
    // enabled, so nothing is sent without a tap.
    if (isFirstSend) {
      sendCode();
      isFirstSend = false;
    } else {
      verifyButton.setText(R.string.pro_resend);
      verifyButton.setEnabled(true);
    }
    new ScrollToViewHelper(scrollWrapper).observeLayoutChanges(verifyButton);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    //注册短信监听
    if (getContext() != null) {
      // Registered with SmsRetriever.SEND_PERMISSION, so only senders holding that permission can
      // deliver to the receiver, and before the view is inflated.
      getContext().registerReceiver(smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
              SmsRetriever.SEND_PERMISSION, null);
    }
    View view = inflater.inflate(R.layout.fragment_phone_verify_account_item, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);

    // Reset on each new view, so coming back to this step verifies again; the sender is new per
    // view, and onDestroyView stops it.
    codeVerified = false;
    codeSender = new SmsCodeSender();
  }

  @Override
  public void onFinish(int status, boolean success) {
    // Stays empty if the JSON build fails, and the report still goes out.
    String session = "";
    AccountHost accountHost = (AccountHost) getActivity();
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("input", manualInput ? "F" : "T");
      jsonObject.put("resend", resendCount);
      jsonObject.put("auto", autoFillCount);
      // With neither time set, auto_cost is 0.
      jsonObject.put("auto_cost", autoSendEndTime - autoSendStartTime);
      session = jsonObject.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    LoginTracker.logSessionReport(accountHost, 2, success, status, session);
  }

  /**
   * Returns false while an unverified code is being checked, after saving the typed code to
   * presetCode; success sets codeVerified and calls callback.proceed. Returns true once the code
   * is verified.
   */
  @SuppressLint("CheckResult")
  @Override
  public boolean addVisibilityListener(StepCallback callback) {
    if (!codeVerified) {
      presetCode = codeLayout.getText().toString();
      String accountId = ((SessionAccountHost) getActivity()).getSecret();
      String token = ((SessionAccountHost) getActivity()).getSessionToken();
      // Host account type 12 takes a branch where success changes accountType to 8 before
      // proceeding, and errors go to VerifyErrorHandler with the callback. Other types log
      // password step 104 with 7 after proceeding, and errors go to FocusErrorHandler.
      if (((SessionAccountHost) getActivity()).getAccountType() == 12) {
        ApiFactory.getUserCheckApi().checkMobileCode(accountId, token, presetCode, PhoneAccountActivity.registerMode)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .compose(new RxLoadingTransformer<>())
                .subscribe(result -> {
                  codeVerified = true;
                  accountType = 8;
                  callback.proceed();
                }, new VerifyErrorHandler(VerifyCodeFragment.this, callback));
      } else {
        ApiFactory.getUserCheckApi().checkMobileCode(accountId, token, presetCode, PhoneAccountActivity.registerMode)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .compose(new RxLoadingTransformer<>())
                .subscribe(result -> {
                  codeVerified = true;
                  callback.proceed();
                  PasswordEventLogger.logPasswordStep104(7);
                }, new FocusErrorHandler(VerifyCodeFragment.this));
      }
      return false;
    }
    return true;
  }

  public final void bindViews(View view) {
    codeLayout = view.findViewById(R.id.verify_code_layout);
    verifyButton = view.findViewById(R.id.verify_button);
    promptText = view.findViewById(R.id.prompt_text);

    scrollWrapper = view.findViewById(R.id.adjust_wrapper);

    verifyButton.setOnClickListener(this);
  }

  /**
   * Post-increment returns the count before adding one, so a count of 0 returns 0 and leaves 1.
   */
  public static int incrementAutoFillCount(VerifyCodeFragment fragment) {
    return fragment.autoFillCount++;
  }

  /**
   * Static accessors for the step's helper classes; each setter returns the value it stored.
   */
  public static VerificationCodeLayout getCodeLayout(VerifyCodeFragment fragment) {
    return fragment.codeLayout;
  }

  public static TextView getVerifyButton(VerifyCodeFragment fragment) {
    return fragment.verifyButton;
  }

  public static boolean setManualInput(VerifyCodeFragment fragment, boolean manualInput) {
    fragment.manualInput = manualInput;
    return manualInput;
  }

  public static boolean setCodeVerified(VerifyCodeFragment fragment, boolean codeVerified) {
    fragment.codeVerified = codeVerified;
    return codeVerified;
  }

  public static long setAutoSendEndTime(VerifyCodeFragment fragment, long autoSendEndTime) {
    fragment.autoSendEndTime = autoSendEndTime;
    return autoSendEndTime;
  }

  public static int setAccountType(VerifyCodeFragment fragment, int accountType) {
    fragment.accountType = accountType;
    return accountType;
  }

}
