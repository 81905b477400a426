/*
 * Shows the tag's participation count and keeps it current from two event types. onBind shows the
 * count from the intent params but skips a zero. A TagEvent replaces the count with the detail's
 * photo count and shows it even when zero. A TagRefreshEvent moves the count up or down by one, at
 * most once per two seconds. The count is written back into the shared params object, so later
 * readers of mTagCount see the new value.
 */
package f.j.d.la.c.presenter;

import android.os.SystemClock;
import android.widget.TextView;

import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.tag.R;

import app.common.ResourceUtils;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import f.j.d.la.c.event.TagEvent;
import f.j.d.tag.event.TagRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class TagCountPresenter extends BaseTagPresenter<HashTagIntentParams> {
    public TextView countView;
    /**
     * Elapsed-realtime millis of the last accepted TagRefreshEvent; starting at zero lets the
     * first event through.
     */
    public long lastUpdateTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        this.countView = findViewById(R.id.tag_participate_count);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind(HashTagIntentParams params, TagPageHolder holder) {
        super.onBind(params, holder);
        this.setCount(params.mTagCount, true);
    }

    /**
     * With ignoreZero set, a count of zero or below leaves the previous text in place; without it,
     * any value is written.
     */
    public final void setCount(int count, boolean ignoreZero) {
        if (!ignoreZero) {
            countView.setText(ResourceUtils.getFormattedString(R.string.tag_result_number, count));
        } else if (ignoreZero && count > 0) {
            countView.setText(ResourceUtils.getFormattedString(R.string.tag_result_number, count));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagEvent event) {
        if (event != null
                && event.tagInfo != null
                && event.tagInfo.mTagState != null) {
            getParams().mTagCount = event.tagInfo.mTagState.mPhotoCount;
            setCount(getParams().mTagCount, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagRefreshEvent event) {
        if (event == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Example: events at 10000 ms and 11500 ms; the second is dropped because 1500 < 2000, and
        // lastUpdateTime stays 10000.
        if (now - lastUpdateTime < 2000) {
            return;
        }
        lastUpdateTime = now;

        int currentCount = getParams().mTagCount;
        if (event.enabled) {
            currentCount += 1;
        } else {
            currentCount -= 1;
        }
        // Clamped so a decrement from 0 stores and shows 0, not -1.
        getParams().mTagCount = currentCount > 0 ? currentCount : 0;
        setCount(getParams().mTagCount, false);
    }
}
