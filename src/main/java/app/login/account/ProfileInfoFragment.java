/*
 * Profile step of the account flow, where the user picks a nickname, a gender and an avatar.
 * bindViews wires the name field to NickNameTextWatcher and NickNameFunctionClickListener. Those
 * helpers read and write this fragment's public views and nameCheckDisposable through the static
 * accessors. The gender buttons change the gender field and redraw both buttons.
 * addVisibilityListener gates leaving the step behind a server name check; buildArgs passes the
 * name and gender on, and onFinish reports the choices to LoginTracker.
 */
package app.login.account;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.phone.widget.MultiFunctionEditLayout;
import com.dalrario.kwik.login.phone.widget.ScrollViewEx;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.login.api.ApiFactory;
import app.login.password.host.AccountHost;
import app.login.stats.LoginTracker;
import app.login.util.ScrollToViewHelper;
import app.network2.SchedulerPools;
import app.ui.drawable.DrawableFactory;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileInfoFragment extends TimedFragment {
  public MultiFunctionEditLayout nickNameLayout;
  public ImageView emojiPrompt;
  public TextView promptText;
  public TextView errorPrompt;

  public View maleButton;
  public View femaleButton;
  public TextView maleLabel;
  public TextView femaleLabel;

  /**
   * Set after a successful check in addVisibilityListener so later calls move on without asking
   * again; bindViews resets it to false each time the view is bound.
   */
  public boolean nickNameChecked;
  /**
   * Holds "M", "F", or whatever Me reported when the view was created, such as "U"; it is sent as
   * user_gender and in the session report.
   */
  public String gender;
  /**
   * Looked up from the activity in onViewCreated and may be null; each use in these files checks
   * for null first.
   */
  public TitleBar profileCallback;

  public ScrollViewEx scrollWrapper;

  /**
   * Pending check started by NickNameTextWatcher; it is disposed and replaced on each non-empty
   * edit.
   */
  public Disposable nameCheckDisposable;

  /**
   * Created in onViewCreated and released in onDestroyView; onFinish reads its upload state and
   * click count.
   */
  public AvatarEditFragment headPicker;

  @Override
  public Bundle buildArgs() {
    // Takes the field as typed, with no validation here, so the name may be empty.
    String userName = nickNameLayout.getText().toString();

    Bundle args = new Bundle();
    args.putString("user_name", userName);
    args.putString("user_gender", gender);
    return args;
  }

  public void selectFemale() {
    // Redraws only on a real change, so tapping the already selected button does nothing.
    if (!"F".equals(gender)) {
      gender = "F";
      updateGenderViews();
    }
  }

  public void selectMale() {
    if (!"M".equals(gender)) {
      gender = "M";
      updateGenderViews();
    }
  }

  /**
   * Both halves run on every call, so switching from M to F also returns the male button to its
   * normal look. Either selected gender enables the right button. Any other value, such as "U",
   * draws both buttons normal and leaves the right button alone.
   */
  public final void updateGenderViews() {
    if ("F".equals(gender)) {
      if (profileCallback != null) {
        profileCallback.setRightEnabled(true);
      }
      //noinspection deprecation
      Drawable background = femaleButton.getBackground();
      // The new drawable takes the old background's bounds before it replaces it, so it is sized
      // like the one it replaces.
      Drawable drawable = getResources().getDrawable(R.drawable.bg_profile_gender_female_selected);
      drawable.setBounds(background.getBounds());
      femaleButton.setBackgroundDrawable(drawable);
      int profileGenderTextSelected = R.color.profile_gender_text_selected;
      femaleLabel.setCompoundDrawablesWithIntrinsicBounds(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_gender_female, profileGenderTextSelected), null, null, null);
      femaleLabel.setTextColor(getResources().getColor(profileGenderTextSelected));
    } else {
      femaleButton.setBackgroundResource(R.drawable.bg_profile_gender_normal);
      int profileGenderFemaleTextNormal = R.color.profile_gender_female_text_normal;
      femaleLabel.setCompoundDrawablesWithIntrinsicBounds(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_gender_female, profileGenderFemaleTextNormal), null, null, null);
      femaleLabel.setTextColor(getResources().getColor(profileGenderFemaleTextNormal));
    }

    if ("M".equals(gender)) {
      if (profileCallback != null) {
        profileCallback.setRightEnabled(true);
      }
      maleButton.setBackgroundResource(R.drawable.bg_profile_gender_male_selected);
      int profileGenderTextSelected = R.color.profile_gender_text_selected;
      maleLabel.setCompoundDrawablesWithIntrinsicBounds(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_gender_male, profileGenderTextSelected), null, null, null);
      maleLabel.setTextColor(getResources().getColor(profileGenderTextSelected));
    } else {
      maleButton.setBackgroundResource(R.drawable.bg_profile_gender_normal);
      int profileGenderMaleTextNormal = R.color.profile_gender_male_text_normal;
      maleLabel.setCompoundDrawablesWithIntrinsicBounds(DrawableFactory.createTintedDrawable(R.drawable.ic_universal_gender_male, profileGenderMaleTextNormal), null, null, null);
      maleLabel.setTextColor(getResources().getColor(profileGenderMaleTextNormal));
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Null if onViewCreated never ran, since that is where headPicker is assigned.
    if (headPicker != null) {
      headPicker.release();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_user_name_account_item, container, false);
    return view;
  }

  @Override
  public void onFinish(int status, boolean success) {
    JSONObject jsonObject;
    // Stays empty if building the JSON fails, and the report is sent either way.
    String session = "";
    AccountHost accountHost = (AccountHost) getActivity();
    try {
      jsonObject = new JSONObject();
      jsonObject.put("gender", gender);
      jsonObject.put("nickName", nickNameLayout.getText().toString());
      // Example: an uploaded avatar tapped twice gives head "T" and clickHead "2"; nickNameAuto is
      // always 0 here.
      jsonObject.put("head", headPicker.isAvatarUploaded() ? "T" : "F");
      jsonObject.put("clickHead", String.valueOf(headPicker.getClickCount()));
      jsonObject.put("nickNameAuto", 0);
      session = jsonObject.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    LoginTracker.logSessionReport(accountHost, 4, success, status, session);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views must be bound before updateGenderViews draws them below.
    bindViews(view);
    new ScrollToViewHelper(scrollWrapper).observeLayoutChanges(errorPrompt);

    // On a first creation profileCallback is still null here, so this first redraw does not touch
    // the right button.
    gender = Me.getInstance().getSex();
    updateGenderViews();

    profileCallback = TitleBar.fromActivity(getActivity());
    if (profileCallback != null) {
      profileCallback.showSkipMode();
      // For any stored gender other than "U", "M" or "F" the right button starts disabled. Typing
      // a name or picking a gender enables it.
      if (!"U".equals(gender) && !"M".equals(gender) && !"F".equals(gender)) {
        profileCallback.setRightEnabled(false);
      }
    }

    // Built fresh for each view and bound with no initial data.
    headPicker = new AvatarEditFragment();
    headPicker.create(view);
    headPicker.bind(null, null);
  }

  /**
   * Returns true to let the flow move on now, false to hold it. An empty name with gender "U"
   * shows a toast and holds; an empty name with any other gender moves on unchecked. A non-empty
   * name not yet checked starts a check behind a loading transformer and holds: success calls
   * callback.proceed, and failure goes to NickNameErrorConsumer. A checked name moves on.
   */
  @SuppressLint("CheckResult")
  @Override
  public boolean addVisibilityListener(StepCallback callback) {
    String userName = nickNameLayout.getText().toString();
    if (TextUtils.isEmpty(userName) && TextUtils.equals(gender, "U")) {
      ToastUtil.error(R.string.please_edit_your_profile);
      return false;
    } else if (TextUtils.isEmpty(userName)) {
      return true;
    }


    if (!TextUtils.isEmpty(userName) && !nickNameChecked) {
      ApiFactory.getUserCheckApi().checkUserName(userName)
              .observeOn(SchedulerPools.MAIN_SCHEDULER)
              .compose(new RxLoadingTransformer<>())
              .subscribe(result -> {
                nickNameChecked = true;
                callback.proceed();
              }, new NickNameErrorConsumer(this));
      return false;
    } else {
      return true;
    }
  }

  /**
   * Must run before anything reads the view fields. The activity is cast to
   * TextView.OnEditorActionListener, so a host that does not implement it throws
   * ClassCastException.
   */
  public final void bindViews(View view) {
    scrollWrapper = view.findViewById(R.id.adjust_wrapper);
    nickNameLayout = view.findViewById(R.id.et_content);
    emojiPrompt = view.findViewById(R.id.prompt_emoji);
    promptText = view.findViewById(R.id.prompt_text);
    errorPrompt = view.findViewById(R.id.error_prompt);

    maleButton = view.findViewById(R.id.gender_male);
    maleLabel = view.findViewById(R.id.gender_male_label);
    femaleButton = view.findViewById(R.id.gender_female);
    femaleLabel = view.findViewById(R.id.gender_female_label);

    maleButton.setOnClickListener(v -> selectMale());
    femaleButton.setOnClickListener(v -> selectFemale());

    nickNameChecked = false;
    emojiPrompt.setImageResource(R.drawable.emoji_smiling);
    promptText.setText(R.string.edit_profile_info);

    nickNameLayout.setHint(R.string.nickname_hint);
    // Starts at function type 0, the same type set when the field is emptied or a check passes.
    nickNameLayout.setFunctionTypes(0);
    nickNameLayout.addTextWatcher(new NickNameTextWatcher(this));
    nickNameLayout.setFunctionClickListener(new NickNameFunctionClickListener(this));
    nickNameLayout.setImeOptions(EditorInfo.IME_ACTION_DONE);
    nickNameLayout.setOnEditorActionListener((TextView.OnEditorActionListener) getActivity());
  }

  /**
   * Static accessors used by NickNameTextWatcher; setNameCheckDisposable returns what it stored so
   * the call can sit inline.
   */
  public static TitleBar getProfileCallback(ProfileInfoFragment fragment) {
    return fragment.profileCallback;
  }

  public static Disposable getNameCheckDisposable(ProfileInfoFragment fragment) {
    return fragment.nameCheckDisposable;
  }

  public static Disposable setNameCheckDisposable(ProfileInfoFragment fragment, Disposable nameCheckDisposable) {
    fragment.nameCheckDisposable = nameCheckDisposable;
    return nameCheckDisposable;
  }
}
