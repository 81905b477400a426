package com.dalrario.kwik.draft;

import androidx.fragment.app.Fragment;

import app.common.main.base.activity.SingleFragmentActivity;
import app.draft.DraftFragment;

public final class DraftActivity extends SingleFragmentActivity {
  @Override public String getPageName() {
    return "DRAFT_DETAIL";
  }

  @Override public Fragment createFragment() {
    return new DraftFragment();
  }

  @Override public String getUrl() {
    return "ks://draft";
  }
}
