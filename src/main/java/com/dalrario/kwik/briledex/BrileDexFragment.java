/*
 * Reads the parcelable params from the activity's intent and either builds a new project or loads
 * a stored one. It then fills a build context with the activity, itself as state holder, a fresh
 * event bus and a player set up from the project's pass-through params. Last it creates the
 * presenter registry on the view and binds the project and the context to it. onDestroyView
 * destroys that registry.
 */
package com.dalrario.kwik.briledex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexIntentParams;

import app.activity.BaseActivity;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.core.main.event.bus.EventBus;
import app.editor.media.player.PlayerController;
import app.movie.template.edit.BrileDexPresenterRegistry;
import app.mv.export2.MvProjectStore;
import app.sheet.ListeningBaseFragment;

import java.util.ArrayList;

/**
 * The MV edit page: a new project from the chosen template and pictures, or the MV draft whose id
 * the intent carries, bound to the edit presenters.
 */
public class BrileDexFragment extends ListeningBaseFragment {
  public MvProjectData data;
  public MvBuildContext buildContext;
  public BrileDexPresenterRegistry presenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.mv_edit_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    BrileDexIntentParams params = requireActivity().getIntent().getParcelableExtra("key_intent_params");
    // A non-null template means a new project from the picked media. Otherwise templateId is the
    // key for MvProjectStore.loadProject.
    data = params.template != null ? newProject(params) : MvProjectStore.loadProject(params.templateId);

    buildContext = new MvBuildContext();
    buildContext.activity = (BaseActivity) requireActivity();
    buildContext.stateHolder = this;
    buildContext.eventSource = new EventBus<>();
    // The player needs data.mPassThroughParams, so data must be set before this line.
    buildContext.player = new PlayerController(buildContext.activity, data.mPassThroughParams);
    buildContext.player.setupPlayer();

    presenter = new BrileDexPresenterRegistry();
    // create(view) runs before bind, so the presenters have their views before they get the
    // project and the context.
    presenter.create(view);
    presenter.bind(data, buildContext);
  }

  /**
   * Also reachable statically. A null pickedMedia becomes an empty list, and each new project
   * starts with a fresh VolumeInfo.
   */
  public static MvProjectData newProject(BrileDexIntentParams params) {
    MvProjectData data = new MvProjectData();
    data.mTemplate = params.template;
    data.mPickedMedias = params.pickedMedia != null ? params.pickedMedia : new ArrayList<>();
    data.mPassThroughParams = params.passThroughParams;
    data.mVolumeInfo = new VolumeInfo();
    return data;
  }

  @Override
  public void onDestroyView() {
    // The registry is null if onViewCreated never ran.
    if (presenter != null) {
      presenter.destroy();
    }
    super.onDestroyView();
  }
}
