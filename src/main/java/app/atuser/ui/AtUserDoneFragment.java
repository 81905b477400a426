/*
 * Header presenter with a done button that returns the selected users to the caller. It registers
 * on the default EventBus on first bind and redraws its label on each AtUserRefreshEvent;
 * onDestroy unregisters only when isBound() is true, matching that registration.
 */
package app.atuser.ui;

import android.content.Intent;
import android.widget.TextView;

import com.dalrario.kwik.atuser.R;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.AtUserResult;

import app.atuser.event.AtUserRefreshEvent;
import app.atuser.item.holder.AtUserParams2;
import app.atuser.item.info.CategoryInfo;
import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.presenter.BasePresenter;
import app.ui.color.ColorStateUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AtUserDoneFragment extends BasePresenter<CategoryInfo, AtUserParams2> {
  public TextView doneButton;

  // Shows the selected count against the limit of 10
  public final void updateDoneButton() {
    List<AtUserInfo> selected = getCallerContext().items;
    StringBuilder builder =
        new StringBuilder(ResourceUtils.getFormattedString(R.string.finish, new Object[0]));
    int count = 0;
    if(!CollectionUtils.isEmpty(selected)) {
      count = selected.size();
    }
    // The shown number is the model's code plus the selection size, so code 2 with 3 selected
    // reads "(5/10)"; the button is enabled only when something is selected, whatever the code.
    builder.append("(").append(getModel().code + count).append("/").append(10).append(")");
    doneButton.setText(builder.toString());
    doneButton.setEnabled(count > 0);
  }

  @Subscribe(threadMode= ThreadMode.MAIN)
  public void onEvent(AtUserRefreshEvent event) {
    updateDoneButton();
  }

  @Override
  public void onCreate() {
    super.onCreate();

    doneButton = (TextView) findViewById(R.id.done);
  }

  @Override
  public void onBind(CategoryInfo category, AtUserParams2 state) {
    super.onBind(category, state);

    if(!isBound()) {
      EventBus.getDefault().register(this);
      doneButton.setTextColor(ColorStateUtils.loadStateList(R.color.color_ff6000, true));
    }
    doneButton.setOnClickListener(view -> {
      BaseActivity activity = state.presenter;
      Intent data = new Intent();
      AtUserResult atUserResult = new AtUserResult();
      // Copies the selected users into a new list so the result stays unchanged by later edits to
      // state.items.
      atUserResult.users = new ArrayList<>(state.items);
      data.putExtra(Intent.EXTRA_RETURN_RESULT, atUserResult);
      activity.setResult(android.app.Activity.RESULT_OK, data);
      activity.finish();
    });
    // Draws the label once at bind time, because refresh events only arrive after a selection
    // changes.
    updateDoneButton();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if(isBound()) {
      EventBus.getDefault().unregister(this);
    }
  }
}
