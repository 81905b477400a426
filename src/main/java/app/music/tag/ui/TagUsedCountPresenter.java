/*
 * Shows the usage count as text formatted from xx_user_used. bindParams draws it from the bound
 * params. Each TagResponseEvent, delivered on the main thread while the presenter is registered
 * between onCreate and onDestroy, stores response.mCount in sourceType and redraws the text.
 */
package app.music.tag.ui;

import android.widget.TextView;

import app.common.ResourceUtils;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.TagPageHolder;
import app.tag.event.TagResponseEvent;

import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.tag.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class TagUsedCountPresenter extends BaseTagPresenter<MusicTagIntentParams> {
  @Override
  public void onCreate() {
    super.onCreate();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TagResponseEvent event) {
    MusicTagIntentParams params = getModel();

    // The count is written into the model, so later redraws from the same params show the updated
    // value.
    params.sourceType = event.response.mCount;
    updateUsedCount(params);
  }

  @Override
  public void bindParams(MusicTagIntentParams params, TagPageHolder pageHolder) {
    super.bindParams(params, pageHolder);
    updateUsedCount(params);
  }

  public final void updateUsedCount(MusicTagIntentParams params) {
    ((TextView) getView()).setText(ResourceUtils.getFormattedString(R.string.xx_user_used, params.sourceType));
  }
}
