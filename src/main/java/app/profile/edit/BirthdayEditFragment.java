/*
 * Shows the user's birthday and lets them pick a new one in a date dialog, holding the choice in
 * pendingBirthday until saveBirthday sends it. The birthday is stored as a string of seconds since
 * the epoch: it is turned into milliseconds for display and for the dialog, and back into seconds
 * when a date is picked. bindData shows any cached profile and then fetches a fresh one, which
 * replaces userProfile and redraws the text. After a successful save, a cache flag is set and a
 * new FileHolder is posted to the default EventBus.
 */
package app.profile.edit;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.R;

import app.net.api.ApiClient;
import app.activity.BaseActivity;
import app.common.ErrorHandler;
import app.data.model.FileHolder;
import profile.api.ProfileApiProvider;
import app.feed.report.LogUtils;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.util.DialogUtils;
import app.util.ObjectCache;
import app.util.ViewUtils;
import app.core.util.reflect.ReflectUtils;

import io.reactivex.internal.functions.Functions;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class BirthdayEditFragment extends ProfileEditItemFragment {

    public TextView birthdayView;
    public String pendingBirthday;

    public UserProfile userProfile;

    @Override
    public void onBind() {
        super.onBind();
        birthdayView = (TextView) getRootView().findViewById(R.id.birthday_tv);

        getRootView().setOnClickListener(v -> {
            // 展示目前已设置的值
            Calendar calendar = Calendar.getInstance();

            // Without a stored birthday the dialog opens on today's date.
            if (userProfile != null && !TextUtils.isEmpty(userProfile.mBirthday)) {
                // Turns seconds into milliseconds, e.g. "1000" becomes 1000000.
                calendar.setTimeInMillis(Long.valueOf(userProfile.mBirthday) * 1000);
            }
            Context context = getActivity();
            DatePickerDialog dialog =
                    new DatePickerDialog(
                            context,
                            R.style.DatePickerDialogTheme,
                            (view, year, month, dayOfMonth) -> {
                                // 格式
                                Calendar time = Calendar.getInstance();
                                // The Calendar starts from the current time, so the hour, minute
                                // and second are those of the moment of picking, and the stored
                                // seconds carry that time of day.
                                time.set(Calendar.YEAR, year);
                                // 应该是从0开始的
                                time.set(Calendar.MONTH, month);
                                time.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                birthdayView.setText(formatDate(time.getTimeInMillis()));
                                // The value is only remembered here; nothing is sent until
                                // saveBirthday, and dividing by 1000 drops the milliseconds.
                                pendingBirthday = String.valueOf(time.getTimeInMillis() / 1000);
                            },
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
            // 不能超出当前
            dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            DialogUtils.showDialog((BaseActivity) getActivity(), dialog);

            // After each layout, reflection finds every view of that framework class in the dialog
            // and rewrites %d to %s in its mItemIsSelectedText field, so the format takes a string
            // argument; the listener is never removed, and later passes find no %d left to
            // replace.
            dialog.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                for (View indicatorView : ViewUtils.findChildrenByClassName(
                        dialog.getWindow().getDecorView(), "android.widget.TextViewWithCircularIndicator")) {
                    String selectedText = (String) ReflectUtils.getField(indicatorView, "mItemIsSelectedText");
                    if (!TextUtils.isEmpty(selectedText)) {
                        ReflectUtils.setField(indicatorView, "mItemIsSelectedText", selectedText.replace("%d", "%s"));
                    }
                }
            });
        });
    }

    /**
     * Only a non-empty pending value counts; with no profile loaded the old value is taken as
     * empty, so any picked date counts as a change.
     */
    public boolean hasBirthdayChanged() {
        boolean changed = false;
        if (!TextUtils.isEmpty(pendingBirthday)) {
            String oldBirthday = userProfile == null ? "" : userProfile.mBirthday;
            changed = !TextUtils.equals(pendingBirthday, oldBirthday);
        }
        return changed;
    }

    /**
     * Sets the cache entry and posts a new FileHolder, which AvatarEditFragment.onEvent also
     * receives while it is registered.
     */
    public final void notifyProfileChanged() {
        // 放一个标志位
        ObjectCache.put(0, 1);
        EventBus.getDefault().post(new FileHolder());
    }

    @SuppressLint("CheckResult")
    public void saveBirthday() {

        // 保存birthday，如果有修改的话
        if (!TextUtils.isEmpty(pendingBirthday)) {
            String oldBirthday = userProfile == null ? "" : userProfile.mBirthday;
            if (!TextUtils.equals(pendingBirthday, oldBirthday)) {
                try {
                    // blockingFirst waits on the calling thread for the first response, and the
                    // notification runs only if the call returns without throwing.
                    ApiClient.getApiService().modifyBirthday(pendingBirthday).blockingFirst();
                    notifyProfileChanged();
                } catch (Throwable e) {
                    // On failure the error is logged and handed to ErrorHandler, and
                    // pendingBirthday keeps the picked value.
                    LogUtils.logError("birthdayTs", e);
                    ErrorHandler.handleError(e);
                }
            }
        }
    }

    public final void refreshBirthdayText() {
        // A null profile leaves the text untouched, while an empty birthday clears it.
        if (userProfile != null) {
            if (!TextUtils.isEmpty(userProfile.mBirthday)) {
                long birthdayTs = Long.valueOf(userProfile.mBirthday) * 1000;
                birthdayView.setText(formatDate(birthdayTs));
            } else {
                birthdayView.setText("");
            }
        }
    }

    /**
     * Formats local calendar fields as year-month-day with zero-padded month and day, e.g. month
     * index 2 and day 5 give "-03-05"; Calendar months start at 0, hence the +1.
     */
    public final String formatDate(long ts) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(ts);
        // year/month/day
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("-");
        if (month >= 10) {
            sb.append(month);
        } else {
            sb.append("0").append(month);
        }
        sb.append("-");
        if (day >= 10) {
            sb.append(day);
        } else {
            sb.append("0").append(day);
        }
        return sb.toString();
    }

    @SuppressLint("CheckResult")
    @Override
    public void bindData(Object model, Object callerContext) {
        super.bindData(model, callerContext);

        refreshBirthdayText();

        // The profile is fetched on every bind and handled on the main thread; errors are dropped
        // silently, which keeps the previous profile.
        ProfileApiProvider.getApi()
                .getUserProfile(Me.getInstance().getUserId())
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(response -> {
                    userProfile = response.mUserProfile;
                    refreshBirthdayText();
                }, Functions.emptyConsumer());
    }
}
