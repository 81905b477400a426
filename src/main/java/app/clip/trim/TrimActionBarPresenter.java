/*
 * Sets up the trim screen's action bar and decides what confirming or backing out does. In a
 * re-edit session, confirm returns the clip result straight to the caller; otherwise it builds an
 * intent for the next editing step off the main thread and waits for that screen's result.
 * openTime, set in onCreate, gives the elapsed time in each trim-result report, and the back-press
 * callback deletes any output file before reporting the cancel.
 */
package app.clip.trim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.module.impl.edit.EditModuleBridge;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import clip.trim.report.TrimReporter;
import app.edit.holder.EditHolder;
import app.edit.session.EditSessionState;
import app.activity.BaseActivity;
import app.proxy.ProxyRegistry;
import app.util.file.FileUtils2;
import io.reactivex.Observable;
import app.network2.SchedulerPools;

import java.io.File;

public final class TrimActionBarPresenter extends ClipBasePresenter {
    public DesignActionBar actionBar;
    public int reportPage;
    public long openTime;
    public int reportSource;

    @Override
    public void onCreate() {
        super.onCreate();

        openTime = SystemClock.elapsedRealtime();
        actionBar = findViewById(R.id.design_actionbar);
    }

    @SuppressLint("CheckResult")
    public void onConfirm() {

        TrimReporter.reportNextClick();
        final EditSessionState sessionState = getModel();
        BaseActivity activity = getCallerContext().activity;
        if (sessionState.reedit) {
            VideoClipResult clipResult = sessionState.clipResult;
            // A re-edit clip shorter than 1000 ms is refused, e.g. 999 ms shows a toast while 1000
            // ms passes; the two branches report different result codes, and only the refusal
            // carries an error message.
            if (clipResult.getDuration() < 1000) {
                ToastUtil.normal(R.string.fail_to_clip_video);
                TrimReporter.reportTrimResult(8,
                        sessionState, reportSource, reportPage, SystemClock.elapsedRealtime() - openTime, "code: -1, msg: clip too short");
            } else {
                TrimReporter.reportTrimResult(7,
                        sessionState, reportSource, reportPage, SystemClock.elapsedRealtime() - openTime, null);
                Intent intent = new Intent();
                // Hands the clip result itself back to the caller and closes the trim screen.
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, clipResult);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else {
            // The intent is built inside fromCallable on the async scheduler with a loading
            // transformer applied, then handled on the main scheduler; a failure only shows the
            // failure toast and leaves the screen open.
            Observable.fromCallable(() -> ProxyRegistry.get(EditModuleBridge.class).buildVideoEditIntent(sessionState.draftPath, sessionState.passThroughParams, sessionState.clipResult))
                    .compose(new RxLoadingTransformer<>())
                    .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .subscribe(intent -> {
                        // Whatever the next screen returns, this activity finishes; the result
                        // data is forwarded only for RESULT_OK.
                        activity.startActivityForCallback(intent, 0, (requestCode, resultCode, resultData) -> {
                            if (resultCode == Activity.RESULT_OK)
                                activity.setResult(Activity.RESULT_OK, resultData);
                            activity.finish();
                        });
                    }, throwable -> ToastUtil.normal(R.string.fail_to_clip_video));
        }
    }

    @Override
    public void onBind(EditSessionState editSessionState, EditHolder editHolder) {
        super.onBind(editSessionState, editHolder);

        // The left icon is a close icon for a re-edit session and a back icon otherwise; the right
        // icon runs onConfirm.
        actionBar.setMode(1)
                .setTitleRes(R.string.trim)
                .setLeftDrawable(editSessionState.reedit ? R.drawable.ic_titlebar_close : R.drawable.ic_titlebar_back)
                .setRightDrawable(R.drawable.ic_titlebar_confirm_shadow)
                .setRightClickListener(v -> onConfirm());

        // Reads getModel() when back is pressed, deletes the output file only when a path is set,
        // reports the cancel with its message, and returns false.
        editHolder.activity.addBackPressCallback(() -> {
            if (!TextUtils.isEmpty(getModel().outputPath)) {
                FileUtils2.delete(new File(getModel().outputPath));
            }
            TrimReporter.reportTrimResult(9,
                    getModel(), reportSource, reportPage, SystemClock.elapsedRealtime() - openTime, "code: -2, msg: user canceled");
            return false;
        });
    }

}
