/*
 * Runs the phone sign-up and sign-in wizard: one TimedFragment per step in R.id.container, with a
 * shared Next button moving forward and Back moving backward. Step 1 always collects the phone and
 * country and an account type, which picks the flow's fragments and finishStep. On the steps
 * before finishStep, onNext advances. At finishStep it either signs in with a password or
 * registers a new account. After registration a profile step follows, and the name and gender from
 * it are saved before the activity finishes. Every exit sets a result carrying accountType through
 * finishWithResult, which callers must follow with finish themselves.
 */
package com.dalrario.kwik.login.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.response.RegisterUserResponse;
import com.dalrario.kwik.util.TextChecker;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.bridge.AppPreferences;
import app.bridge.DeviceConfig;
import app.net.api.ApiClient;
import app.net.api.JsonUtils;
import app.confirm.ConfirmStateListener;
import app.activity.BaseActivity;
import app.common.ErrorHandler;
import app.feed.response.UserModifyResponse;
import app.login.account.PasswordAccountFragment;
import app.login.account.PhoneAccountErrorHandler;
import app.login.account.PhoneNumberFragment;
import app.login.account.ProfileInfoFragment;
import app.login.account.TimedFragment;
import app.login.account.TitleBar;
import app.login.account.VerifyCodeFragment;
import app.login.password.host.SessionAccountHost;
import com.app.main.login.phone.flow.PasswordLoginRequests;
import app.feed.report.LogUtils;
import app.network2.response.ApiResponse;
import app.network2.SchedulerPools;

import io.reactivex.Observable;

import java.util.List;

import org.security.crypto.digest.util.hash.PasswordEncoder;

public class PhoneAccountActivity extends BaseActivity implements SessionAccountHost, TextView.OnEditorActionListener, ConfirmStateListener {
    /**
     * Sent as the last argument of registerByMobile and chosen only by the release flag.
     */
    public static final int registerMode = DeviceConfig.isRelease ? 116 : 185;
    /**
     * Caches fragments by step number, so going back shows the same instance with its input
     * intact.
     */
    public final SparseArrayCompat<TimedFragment> fragments = new SparseArrayCompat<>();
    /**
     * Integer.MAX_VALUE until step 1 sets an account type, so no earlier step can count as final.
     */
    public int finishStep = Integer.MAX_VALUE;
    public RelativeLayout titleRoot;
    public TextView nextButton;
    public TitleBar titleBar;
    /**
     * Starts at 0; onCreate's goToNextStep moves it to 1.
     */
    public int step;
    public String phone;
    public String countryName;
    public String countryCode;
    public String verifyCode;
    public String password;
    public String userGender;
    public String userName;
    /**
     * Decides the flow in getFragmentForStep: 1 is phone, 2 is email, 8 is the eighth flow, and
     * any other value, including 0, 4 and 12, is the third flow.
     */
    public int accountType = 0;
    /**
     * Handed to the current fragment in collectStepInput, and any call to proceed re-enters
     * onNext.
     */
    public final TimedFragment.StepCallback nextCallback = new TimedFragment.StepCallback() {
        @Override
        public void proceed() {
            PhoneAccountActivity.this.onNext();
        }
    };

    public static void startAccountRequest(PhoneAccountActivity activity, boolean isPhone) {
        activity.sendAccountRequest(isPhone);
    }

    public static String phoneOf(PhoneAccountActivity activity) {
        return activity.phone;
    }

    public static String countryCodeOf(PhoneAccountActivity activity) {
        return activity.countryCode;
    }

    /**
     * Copies the current step's input from the fragment's buildArgs into the fields and returns
     * whether onNext may act. An InvalidTextException from the fragment returns false, so the step
     * stays put.
     */
    public final boolean collectStepInput() {
        boolean proceed;
        TimedFragment fragment = (TimedFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        try {
            Bundle arg = fragment.buildArgs();
            switch (step) {
                case 1:
                    phone = arg.getString("phone");
                    countryName = arg.getString("country_name");
                    countryCode = arg.getString("country_code");
                    accountType = arg.getInt("account_type");
                    AppPreferences.setLastUserCountryCode(countryCode);
                    AppPreferences.setLastUserCountryName(countryName);
                    AppPreferences.setLastUserPhone(phone);
                    // Example: type 1 gives finishStep 2 (number, then password), type 2 gives 3
                    // (number, code, password), and any other type keeps MAX_VALUE until step 2
                    // sets it.
                    finishStep = accountType == 1 ? 2 : accountType == 2 ? 3 : Integer.MAX_VALUE;
                    // drop the fragments cached for the steps after the first one
                    fragments.removeAtRange(1, fragments.size() - 1);
                    break;
                case 2:
                    // Types with bit 4 or 8 set, such as 4, 8 or 12, take a new type from the code
                    // step and end at step 3, so submitFinal can then sign in (type 4) or
                    // register.
                    if ((accountType & 12) != 0) {
                        accountType = arg.getInt("account_type");
                        verifyCode = arg.getString("verify_code");
                        finishStep = 3;
                        break;
                    } else if (accountType == 2) {
                        verifyCode = arg.getString("verify_code");
                        break;
                    } else {
                        password = arg.getString("password");
                        break;
                    }
                case 3:
                    password = arg.getString("password");
                    break;
                case 4:
                    userGender = arg.getString("user_gender");
                    userName = arg.getString("user_name");
                    break;
            }
            // The fragment's answer decides the return value; a step whose input was read still
            // does not advance if this returns false.
            proceed = fragment.addVisibilityListener(nextCallback);
        } catch (TextChecker.InvalidTextException e) {
            e.printStackTrace();
            proceed = false;
        }
        return proceed;
    }

    public final void adjustAccountType() {
        if (step == 2) {
            // Going back from step 2 collapses any type with bit 4 or 8 to 12, so step 1 is served
            // by the third flow, whose step 1 is the same cached PhoneNumberFragment.
            accountType = (accountType & 12) != 0 ? 12 : accountType;
        }
    }

    /**
     * Example for type 2: steps 1 and 2 advance, step 3 equals finishStep and registers,
     * registration moves to step 4, and Next on step 4 (step > finishStep) saves the profile.
     */
    public void onNext() {
        if (collectStepInput()) {
            if (step > finishStep) {
                loginUser();
            } else if (step == finishStep) {
                submitFinal();
            } else {
                goToNextStep();
            }
        }
    }

    public final void submitFinal() {
        // Types 1 and 4 already have an account and sign in with the password; every other type
        // registers.
        if (accountType == 1 || accountType == 4) {
            sendAccountRequest(false);
        } else {
            registerUser();
        }
    }

    public final void goToNextStep() {
        step++;
        FragmentTransaction transaction;
        // The first step is shown without a slide; later steps slide in from the right.
        if (step == 1) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, getFragmentForStep(step).setReportOnExit(false));
            transaction.commit();
        } else {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            transaction.replace(R.id.container, getFragmentForStep(step).setReportOnExit(false));
            transaction.commit();
        }
        // Re-enabled on every step change, even after the previous fragment turned it off through
        // onConfirmDisabled.
        nextButton.setEnabled(true);
        updateNextButtonText();
    }

    public final void goToPreviousStep() {
        step--;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        transaction.replace(R.id.container, getFragmentForStep(step).setReportOnExit(true));
        transaction.commit();
        nextButton.setEnabled(true);
        updateNextButtonText();
    }

    @SuppressLint({"CheckResult"})
    public void registerUser() {
        AppPreferences.setLastUserCountryCode(countryCode);
        AppPreferences.setLastUserCountryName(countryName);
        AppPreferences.setLastUserPhone(phone);
        // The network call blocks, so it runs on the async scheduler and the UI result is handled
        // on the main one.
        Observable.fromCallable(() -> {
            // Only the encoded password is sent; the plain value stays in the password field.
            String pwdSHA256Base64 = PasswordEncoder.encode(password);
            RegisterUserResponse response = (RegisterUserResponse) ((ApiResponse) ApiClient.getAccountService().registerByMobile("", countryCode, phone, verifyCode, pwdSHA256Base64, "U", null, registerMode).blockingFirst()).getData();
            Me me = Me.getInstance().prepareEdit().setServiceToken(response.mServiceToken).setRefreshToken(response.mRefreshToken).setTokenSecurity(response.mTokenSecurity).setSid(response.mSid).setUserId(response.mUserInfo.mId).setUserName(response.mUserInfo.mName).setSex(response.mUserInfo.mSex).setHeadUrl(response.mUserInfo.mHeadUrl);
            List<CDNUrl> headUrls = response.mUserInfo.mHeadUrls;
            // The avatar and background URL lists are stored as Gson JSON, or as null when the
            // response has none.
            me = me.setAvatars(headUrls == null ? null : JsonUtils.GSON.toJson(headUrls)).setBackground(response.mUserInfo.mProfileBgUrl);
            List<CDNUrl> profileBgUrls = response.mUserInfo.mProfileBgUrls;
            me.setBackgrounds(profileBgUrls != null ? JsonUtils.GSON.toJson(profileBgUrls) : null).commitEdits();
            return true;
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER).observeOn(SchedulerPools.MAIN_SCHEDULER).compose(new RxLoadingTransformer<>())
                .subscribe(result -> goToNextStep(), throwable -> {
                    throwable.printStackTrace();
                    LogUtils.logErrorFormatted(getPageName() + "signuperror", throwable, "email", phone);
                    ErrorHandler.handleError(throwable);
                });
    }

    @SuppressLint({"CheckResult"})
    public final void loginUser() {
        Observable.fromCallable(() -> {
            UserModifyResponse profile = (UserModifyResponse) ((ApiResponse) ApiClient.getApiService().modifyUser(userName, userGender, true).blockingFirst()).getData();
            Me.getInstance().prepareEdit().setSex(profile.mUserSex).setUserName(profile.mUserName).commitEdits();
            return true;
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER).observeOn(SchedulerPools.MAIN_SCHEDULER).compose(new RxLoadingTransformer<>())
                .subscribe(result -> {
                    // finishWithResult only sets the result, so finish is called next.
                    finishWithResult(true);
                    finish();
                }, throwable -> {
                    throwable.printStackTrace();
                    LogUtils.logErrorFormatted(getPageName() + "signuperror", throwable, "email", phone);
                    ErrorHandler.handleError(throwable);
                });
    }

    public final void updateNextButtonText() {
        // Shows "finish" only on the step that submits, and "next" otherwise.
        nextButton.setText(step == finishStep ? R.string.finish : R.string.next);
    }

    /**
     * Each of the four flow methods creates a fragment for a step the first time it is asked and
     * caches it; a step its switch does not cover returns null, for example step 3 in this phone
     * flow.
     */
    public final TimedFragment getPhoneFlowFragment(int step) {
        if (fragments.get(step) == null) {
            switch (step) {
                case 1:
                    fragments.put(step, new PhoneNumberFragment());
                    break;
                case 2:
                    fragments.put(step, new PasswordAccountFragment());
                    break;
            }
        }
        return fragments.get(step);
    }

    public final TimedFragment getEmailFlowFragment(int step) {
        if (fragments.get(step) == null) {
            switch (step) {
                case 1:
                    fragments.put(step, new PhoneNumberFragment());
                    break;
                case 2:
                    fragments.put(step, new VerifyCodeFragment());
                    break;
                case 3:
                    fragments.put(step, new PasswordAccountFragment());
                    break;
                case 4:
                    fragments.put(step, new ProfileInfoFragment());
                    break;
                default:
                    break;
            }
        }
        return fragments.get(step);
    }

    public final TimedFragment getThirdFlowFragment(int step) {
        if (fragments.get(step) == null) {
            switch (step) {
                case 1:
                    fragments.put(step, new PhoneNumberFragment());
                    break;
                case 2:
                    fragments.put(step, new VerifyCodeFragment());
                    break;
                case 3:
                    fragments.put(step, new PasswordAccountFragment());
                    break;
            }
        }
        return fragments.get(step);
    }

    public final TimedFragment getEighthFlowFragment(int step) {
        if (fragments.get(step) == null) {
            switch (step) {
                case 1:
                    fragments.put(step, new PhoneNumberFragment());
                    break;
                case 2:
                    fragments.put(step, new VerifyCodeFragment());
                    break;
                case 3:
                    fragments.put(step, new PasswordAccountFragment());
                    break;
                case 4:
                    fragments.put(step, new ProfileInfoFragment());
                    break;
                default:
                    break;
            }
        }
        return fragments.get(step);
    }

    @Override
    public void onConfirm() {
        nextButton.setEnabled(true);
        // A confirmation enables Next and then acts as a Next press.
        onNext();
    }

    @Override
    public void onConfirmDisabled() {
        nextButton.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Backing out of step 1 cancels; past finishStep the account already exists, so Back
        // finishes with success instead of going back to the password step.
        if (step == 1) {
            finishWithResult(false);
            super.onBackPressed();
        } else if (step > finishStep) {
            finishWithResult(true);
            finish();
        } else {
            adjustAccountType();
            goToPreviousStep();
        }
    }

    @Override
    public int getPageStatus() {
        return 2;
    }

    @Override
    public String getPageName() {
        return "ks://overseaLogin/signupPhone";
    }

    public String getPageKey() {
        return "PHONE_ACCOUNT";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        nextButton = (TextView) findViewById(R.id.right_tv);
        titleRoot = (RelativeLayout) findViewById(R.id.title_root);
        titleBar = new TitleBar(this, titleRoot);
        titleBar.showBackMode();
        goToNextStep();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Editor actions do nothing while Next is disabled.
        if (nextButton.isEnabled()) {
            // Other actions are not consumed.
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                if (actionId != EditorInfo.IME_ACTION_NEXT) {
                    return false;
                }
            }
            // Done and Next on the keyboard act as a Next press and are consumed.
            onNext();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Me.getInstance().isLoggedIn()) {
            // Marks success when the user is already logged in, but does not finish the activity.
            finishWithResult(true);
        }
    }

    public final void finishWithResult(boolean success) {
        Intent resultData = new Intent();
        // The caller receives accountType.
        resultData.putExtra(Intent.EXTRA_RETURN_RESULT, accountType);
        if (success) {
            setResult(RESULT_OK, resultData);
        } else {
            setResult(RESULT_CANCELED, resultData);
        }
    }

    @Override
    public String getSecret() {
        // Returns the country code entered at step 1, not a stored secret.
        return countryCode;
    }

    @Override
    public String getSessionToken() {
        // Returns the phone entered at step 1.
        return phone;
    }

    @Override
    public int getAccountType() {
        return accountType;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, PhoneAccountActivity.class);
    }

    @SuppressLint({"CheckResult"})
    public final void sendAccountRequest(boolean isPhone) {
        // The last country and phone are saved before the request, so they remain even when the
        // sign-in fails.
        AppPreferences.setLastUserCountryCode(countryCode);
        AppPreferences.setLastUserCountryName(countryName);
        AppPreferences.setLastUserPhone(phone);
        PasswordLoginRequests.login(isPhone, countryCode, phone, password).compose(new RxLoadingTransformer<>()).subscribe(response -> {
            finishWithResult(true);
            finish();
        }, new PhoneAccountErrorHandler(this));
    }

    public final TimedFragment getFragmentForStep(int step) {
        // The flow is chosen again on every call, so the type read at step 1 or step 2 changes
        // which fragments later steps get.
        if (accountType == 1) {
            return getPhoneFlowFragment(step);
        }
        if (accountType == 2) {
            return getEmailFlowFragment(step);
        }
        if (accountType == 8) {
            return getEighthFlowFragment(step);
        }
        return getThirdFlowFragment(step);
    }
}
