package app.common.main.base.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.R;

import app.activity.BaseActivity;

/**
 * An activity that shows one fragment, made by {@link #createFragment()}, in its container; a fragment
 * made without arguments gets the intent's extras (an empty bundle when a link brings none). After a
 * restore the fragment the system brought back is kept.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

  private Fragment fragment;

  public abstract Fragment createFragment();

  /** The layout holding the container; 0 puts the container alone on the screen. */
  public int getLayoutResId() {
    return 0;
  }

  public int getFragmentContainerId() {
    return R.id.fragment_container;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getLayoutResId() != 0) {
      setContentView(getLayoutResId());
    } else {
      FrameLayout container = new FrameLayout(this);
      container.setId(getFragmentContainerId());
      setContentView(container);
    }
    fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
    if (fragment == null) {
      fragment = createFragment();
      if (fragment != null) {
        if (fragment.getArguments() == null) {
          fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        }
        getSupportFragmentManager().beginTransaction()
            .replace(getFragmentContainerId(), fragment)
            .commitAllowingStateLoss();
      }
    }
  }

  public Fragment getFragment() {
    return fragment;
  }
}
