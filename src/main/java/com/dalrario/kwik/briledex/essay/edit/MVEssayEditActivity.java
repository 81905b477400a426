/*
 * Puts the template, the current essay items and the default essay items into the intent under
 * "template", "essay_items" and "default_essay_items". SingleFragmentActivity hosts the
 * EssayEditFragment that createFragment returns.
 */
package com.dalrario.kwik.briledex.essay.edit;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.briledex.essay.edit.model.MVEssayItem;
import com.dalrario.kwik.module.impl.mv.model.MVTemplate;

import app.common.main.base.activity.SingleFragmentActivity;
import app.core.bridge.context.AppContext;
import essay.edit.EssayEditFragment;

import java.util.ArrayList;

/**
 * Page where the MV's essay texts are edited; the edited items come back as its result.
 */
public class MVEssayEditActivity extends SingleFragmentActivity {

  public static Intent buildMVEssayEditIntent(MVTemplate template, ArrayList<MVEssayItem> essayItems,
      ArrayList<MVEssayItem> defaultEssayItems) {
    Intent intent = new Intent(AppContext.getContext(), MVEssayEditActivity.class);
    intent.putExtra("template", template);
    // Items travel as parcelables, so the receiving page gets copies and not the caller's objects.
    intent.putParcelableArrayListExtra("essay_items", essayItems);
    intent.putParcelableArrayListExtra("default_essay_items", defaultEssayItems);
    return intent;
  }

  @Override
  public Fragment createFragment() {
    return new EssayEditFragment();
  }
}
