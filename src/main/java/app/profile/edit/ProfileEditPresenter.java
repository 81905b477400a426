/*
 * Runs the profile edit screen by registering one handler per editable row and wiring the action
 * bar's confirm and back buttons. The constructor registers the handlers, onAttach caches the host
 * activity, and bindData then builds the action bar, so onAttach must run before any button is
 * pressed. Confirm saves the nickname first on a background scheduler and saves the remaining
 * fields only if that succeeds. Back closes the screen directly when nothing changed, or asks
 * through a dialog before discarding edits.
 */
package app.profile.edit;

import android.annotation.SuppressLint;

import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.util.ToastUtil;

import app.presenter.BasePresenter;
import app.activity.BaseActivity;
import app.network2.SchedulerPools;
import app.ui.dialog.DesignAlertDialog;
import app.common.ResourceUtils;
import app.util.DialogUtils;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

public class ProfileEditPresenter extends BasePresenter {
  public AvatarEditFragment mTitleHandler = new AvatarEditFragment();
  public NicknameEditFragment mNicknameHandler = new NicknameEditFragment();
  public UserIdEditFragment mCopyIdHandler = new UserIdEditFragment();
  public GenderEditFragment mGenderHandler = new GenderEditFragment();
  public BirthdayEditFragment mBirthdayHandler = new BirthdayEditFragment();
  public IntroEditFragment mIntroHandler = new IntroEditFragment();
  public BaseActivity mActivity;

  public ProfileEditPresenter() {
    // The avatar handler is registered under id 0, while every other handler is keyed by its row's
    // layout id.
    add(0, mTitleHandler);
    add(R.id.nickname_layout, mNicknameHandler);
    add(R.id.copy_id_layout, mCopyIdHandler);
    add(R.id.gender_layout, mGenderHandler);
    add(R.id.birthday_layout, mBirthdayHandler);
    add(R.id.intro_layout, mIntroHandler);
  }

  @Override
  public void onAttach() {
    super.onAttach();
    // Every later finish and dialog call goes through this cached activity, so it stays null until
    // the presenter is attached.
    mActivity = (BaseActivity) getActivity();
  }

  public final void setupActionBar() {
    // Runs from bindData, after the base binding, because it needs the inflated view to find the
    // action bar.
    DesignActionBar actionBar = getView().findViewById(R.id.design_actionbar);
    actionBar.setTitleRes(R.string.user_settings)
        .setRightDrawable(R.drawable.ic_titlebar_confirm)
        .setRightClickListener($ -> saveChanges())
        .setLeftClickListener($ -> {
          if (hasChanges()) {
            showDiscardDialog();
          } else {
            mActivity.finish();
          }
        });
  }

  /**
   * Only the nickname, gender, intro and birthday handlers are compared, so avatar or id rows
   * never trigger the discard dialog.
   */
  public boolean hasChanges() {
    return mNicknameHandler.hasNicknameChanged() || mGenderHandler.hasGenderChanged()
        || mIntroHandler.hasIntroChanged() || mBirthdayHandler.hasBirthdayChanged();
  }

  /**
   * The subscribe result is deliberately dropped, which the CheckResult lint would otherwise flag.
   */
  @SuppressLint("CheckResult")
  public final void saveChanges() {
    // An empty nickname stops the save with a toast, before anything is logged or written.
    if (mNicknameHandler.isNicknameEmpty()) {
      ToastUtil.error(R.string.nickname_empty_prompt);
      return;
    }

    app.profile.save.ProfileSaver.logProfileEdit();

    // saveNickname runs on ASYNC_SCHEDULER because of subscribeOn. A false result leaves the
    // screen open and skips every other save.
    Observable.fromCallable(() -> mNicknameHandler.saveNickname())
        .doOnNext(isSuccess -> {
          if (isSuccess) {
            // Finishing is posted to the UI thread, while the three saves below keep running on
            // the background thread.
            mActivity.runOnUiThread(() -> mActivity.finish());
            // save changes
            mGenderHandler.saveGender();
            mIntroHandler.saveIntro();
            mBirthdayHandler.saveBirthday();
          }
        })
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
  }

  public void showDiscardDialog() {
    DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
    builder.setMessage(ResourceUtils.getFormattedString(R.string.discard_all_changes));
    builder.setNegativeTextColor(R.color.color_177fe2);
    // Cancel only closes the dialog and leaves the edits in place.
    builder.setNegativeButton(ResourceUtils.getFormattedString(R.string.cancel),
        dialog -> dialog.dismiss());
    builder.setPositiveTextColor(R.color.color_e52556);
    builder.setPositiveButton(ResourceUtils.getFormattedString(R.string.discard),
        dialog -> {
          dialog.dismiss();
          mActivity.finish();
        });

    DialogUtils.showDialog(mActivity, builder.build());
  }

  @Override
  public void bindData(Object model, Object args) {
    super.bindData(model, args);
    setupActionBar();
  }
}
