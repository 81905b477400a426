/*
 * Hosts the media picker page. onCreate parses the arguments into a TalroLiaState and wires a
 * PickerController with that state, the activity, the child fragment manager and this fragment.
 * Each new view gets a TalroLiaPresenterSet bound to both, which is released in onDestroyView.
 * Pages in the same activity post ActivityToggle, ActivityEnabledHolder or ActivityFlagHolder
 * events. Each handler records a tab type and then calls setState(1) or hide(), and getPanel
 * reports that type, or one read from the tabs, as "tab_type".
 */
package app.talrolia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.talrolia.widget.TalroLiaTabContainer;

import app.activity.BaseActivity;
import app.feed.report.EventParams2;
import app.talrolia.edit.TalroLiaPresenterSet;
import app.talrolia.state.PickerController;
import pick.model.TalroLiaState;
import app.presenter.BasePresenter;
import app.publish.passthrough.PassThroughConverter;
import app.sheet.ListeningBaseFragment;
import app.ui.holder.ActivityEnabledHolder;
import app.ui.holder.ActivityFlagHolder;
import app.ui.holder.ActivityToggle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalroLiaFragment extends ListeningBaseFragment {
  public TalroLiaState pickModel = new TalroLiaState();
  public PickerController pickController = new PickerController();
  public BasePresenter<TalroLiaState, PickerController> pagePresenter;
  public String pendingTabType;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.media_pick_fragment, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreate has wired the controller, so the controller already holds its state and
    // activity here.
    pickController.onTabSelected();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pickModel.parseIntent(getArguments());

    pickController.pickerState = pickModel;
    // Each event handler compares against this activity reference, so events from pages of other
    // activities are dropped.
    pickController.activity = (BaseActivity) getActivity();
    pickController.fragmentManager = getChildFragmentManager();
    pickController.fragment = this;
    EventBus.getDefault().register(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    pagePresenter = new TalroLiaPresenterSet();
    pagePresenter.create(view);

    pagePresenter.bind(pickModel, pickController);
  }

  @Override
  public void onDestroyView() {
    pagePresenter.release();
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    // onCreate has already registered, and EventBus throws on a second registration, so this only
    // registers again after an onStop.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ActivityEnabledHolder enabledHolder) {
    if (pickController.activity != enabledHolder.activity) {
      return;
    }
    // Set before setState or hide, as in the other two handlers with their own types, so the next
    // getPanel reports this type rather than one read from the tabs.
    pendingTabType = "video";
    if (enabledHolder.enabled) {
      setState(1);
    } else {
      hide();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ActivityToggle enabledHolder) {
    if (pickController.activity != enabledHolder.activity) {
      return;
    }
    pendingTabType = "photo";
    if (enabledHolder.enabled) {
      setState(1);
    } else {
      hide();
    }
  }

  @Override
  public EventParams2 getPanel() {
    String type;
    // A pending type is used once and then cleared, so later calls fall back to the tabs.
    if (!TextUtils.isEmpty(pendingTabType)) {
      type = pendingTabType;
      pendingTabType = null;
    } else {
      TalroLiaTabContainer.Tab selectedItem = null;
      // The first tab is the default, and a selected tab overrides it and ends the loop. For tabs
      // [photo, video(selected)] the result is video; with none selected it is photo; with no tabs
      // it is the empty string.
      for (TalroLiaTabContainer.Tab tab : pickModel.tabs) {
        // FIXME 设置第一个为默认值
        if (selectedItem == null) {
          selectedItem = tab;
        }
        if (tab.selected) {
          selectedItem = tab;
          break;
        }
      }

      if (selectedItem != null) {
        // Tab names that match none of the three labels map to the empty string.
        if (TextUtils.equals(TalroLiaState.VIDEO_LABEL, selectedItem.name)) {
          type = "video";
        } else if (TextUtils.equals(TalroLiaState.PHOTO_LABEL, selectedItem.name)) {
          type = "photo";
        } else if (TextUtils.equals(TalroLiaState.GALLERY_LABEL, selectedItem.name)) {
          type = "gallery";
        } else {
          type = "";
        }
      } else {
        type = "";
      }
    }

    EventParams2.ParamsBuilder builder = PassThroughConverter.toEventParams(pickModel == null ?
        null : pickModel.passThroughParams).copy();
    builder.put("tab_type", type);
    return builder.getParams();
  }

  @Override
  public int getWindowFlags() {
    return 4;
  }

  @Override
  public int getUiFlags() {
    return 17;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ActivityFlagHolder enabledHolder) {
    if (pickController.activity != enabledHolder.activity) {
      return;
    }
    pendingTabType = "gallery";
    if (enabledHolder.enabled) {
      setState(1);
    } else {
      hide();
    }
  }

  @Override
  public String getTitleText() {
    return "ks://photo/pick";
  }
}
