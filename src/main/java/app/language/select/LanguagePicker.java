/*
 * Base fragment for a language list overlay. It loads items from LanguageListProvider and runs
 * optional enter and exit animations supplied by subclasses. It removes itself when the exit
 * animation ends, or at once when there is no exit animation. attachTo hosts the fragment in a
 * full-screen container in the decor view, and that container is removed when the fragment's view
 * leaves the window. The animating flag keeps the enter and exit animations from overlapping, and
 * LanguageChangedEvent reports on resume and on view destruction whether the stored language
 * differs from the one seen at view creation.
 */
package app.language.select;

import android.animation.Animator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.homepage.R;

import app.bridge.AppPreferences;
import app.activity.BackPressCallback;
import app.activity.BaseActivity;
import app.page.BaseRecyclerFragment;
import app.page.controller.LoadingInterceptor;
import app.page.controller.RefreshInterceptor;
import app.page.controller.StateInterceptor;
import app.home.feed.HomeTabLogger;
import app.locale.LanguageSwitcher;
import app.locale.model.Language;
import app.locale.model.LanguageItem;
import language.provider.LanguageListProvider;
import app.core.data.source.DataSource;
import app.util.HandlerUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class LanguagePicker extends BaseRecyclerFragment<LanguageItem> implements BackPressCallback, Animator.AnimatorListener {
  /**
   * Called by OnDetachFromWindowListener when the fragment's view detaches; attachTo registers one
   * that removes its container.
   */
  public List<OnActionListener> listeners = new ArrayList<>();

  /**
   * The language id stored when the view was created, or the default code if none was stored;
   * isLanguageChanged compares against it.
   */
  public String initialLanguage;
  public Animator enterAnimator;
  public Animator exitAnimator;
  public ViewGroup container;
  /**
   * True when no language id was stored at view creation; it is passed as-is to the
   * language-choice log.
   */
  public boolean languageSaved;

  public boolean animating;

  public static boolean hasLanguageChanged(LanguagePicker fragment) {
    return fragment.isLanguageChanged();
  }

  @Override
  public DataSource<?, LanguageItem> createPresenter() {
    return new LanguageListProvider();
  }

  @Override
  public List<RefreshInterceptor> createControllers(Bundle bundle) {
    List<RefreshInterceptor> controllers = new ArrayList<>();
    controllers.add(new StateInterceptor(this));
    controllers.add(new LoadingInterceptor(this));
    return controllers;
  }

  @Override
  public void onActivityCreated(Bundle data) {
    super.onActivityCreated(data);
    BaseActivity activity = (BaseActivity) getActivity();
    activity.addBackPressCallback(this);
    // Found via getId(), which for a fragment added with a container id is that container's id.
    container = (ViewGroup) activity.findViewById(getId());
    HomeTabLogger.logOpenAction();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    String languageId = AppPreferences.getCurrentLanguageId();
    languageSaved = TextUtils.isEmpty(languageId);
    initialLanguage = languageSaved ? Language.DEFAULT.code : languageId;
    view.addOnAttachStateChangeListener(new OnDetachFromWindowListener(this));
    view.getViewTreeObserver().addOnGlobalLayoutListener(new OnFirstLayoutListener(this, view));
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Rotating to landscape removes the picker immediately, without the exit animation.
    // commitAllowingStateLoss avoids an exception if state was already saved.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
      transaction.remove(this);
      transaction.commitAllowingStateLoss();
    }
  }

  public boolean show() {
    return startExitAnimation(false);
  }

  public void dismiss() {
    startExitAnimation(true);
  }

  @Override
  public void onDestroyView() {
    BaseActivity activity = (BaseActivity) getActivity();
    activity.removeBackPressCallback(this);
    super.onDestroyView();
    HomeTabLogger.logStatusAction();
    // If no language was ever stored, the default one is applied as the picker goes away.
    if (TextUtils.isEmpty(AppPreferences.getCurrentLanguageId())) {
      LanguageSwitcher.switchLanguage(Language.DEFAULT);
    }
    LanguageChangedEvent event = new LanguageChangedEvent(false);
    event.changed = isLanguageChanged();
    EventBus.getDefault().post(event);
  }

  @Override
  public void onResume() {
    super.onResume();
    HomeTabLogger.logViewModeSwitch();
    EventBus.getDefault().post(new LanguageChangedEvent(true));
  }

  public final boolean isLanguageChanged() {
    return !TextUtils.equals(initialLanguage, AppPreferences.getCurrentLanguageId());
  }

  // Plays the exit animation if there is one, otherwise removes the fragment right away.
  public final boolean startExitAnimation(boolean withAnimation) {
    // Any running animation, enter included, makes this a no-op that still reports success.
    if (animating) {
      return true;
    }
    // Created once and cached, with this fragment as its listener so that onAnimationEnd can
    // remove the fragment.
    if (exitAnimator == null) {
      exitAnimator = createExitAnimator();
      if (exitAnimator != null) {
        exitAnimator.addListener(this);
      }
    }
    FragmentActivity activity = (BaseActivity) getActivity();
    if (activity == null) {
      return false;
    }
    if (exitAnimator != null) {
      exitAnimator.start();
      animating = true;
    } else {
      FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
      transaction.remove(this);
      transaction.commitAllowingStateLoss();
    }
    return true;
  }

  public Animator createEnterAnimator() {
    return null;
  }

  public Animator createExitAnimator() {
    return null;
  }

  @Override
  public boolean isRefreshEnabled() {
    return false;
  }

  @Override
  public boolean onBackPressed() {
    // Always consumes the back press, starting the exit and logging the choice.
    startExitAnimation(true);
    applySelectedLanguage();
    return true;
  }

  @Override
  public void onAnimationStart(Animator animation) {
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    animating = false;
    // Only the exit animator removes the fragment; the end of the enter animator just clears
    // animating.
    if (animation == exitAnimator) {
      FragmentActivity activity = (BaseActivity) getActivity();
      if (activity == null) {
        return;
      }
      FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
      transaction.remove(this);
      transaction.commitAllowingStateLoss();
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // A cancelled animation is treated as finished, so a cancelled exit still removes the
    // fragment.
    onAnimationEnd(animation);
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  public void applySelectedLanguage() {
    BaseActivity activity = (BaseActivity) getActivity();
    if (activity != null) {
      // Logs only. A missing or unknown id falls back to the default language, and the log records
      // whether the device locale's language matches it.
      Language language = Language.findByCode(AppPreferences.getCurrentLanguageId());
      if (language == null) {
        language = Language.DEFAULT;
      }

      HomeTabLogger.logLanguageChoice(activity.getPageType(),
          activity.getPageUrl(),
          null,
          TextUtils.equals(Locale.getDefault().getLanguage(), language.locale.getLanguage()),
          languageSaved);
    }
  }

  public void addVisibilityListener(LanguagePicker.OnActionListener listener) {
    listeners.add(listener);
  }

  // Adds a full-screen container above the content and hosts this fragment in it.
  public void attachTo(final BaseActivity activity) {
    final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
    // An existing container means the picker is already attached to this window, so a second call
    // does nothing.
    FrameLayout parent = (FrameLayout) decorView.findViewById(R.id.language_fragment_container_adapter_nav_bar);
    if (parent != null) {
      return;
    }

    ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);

    final FrameLayout containerLayout = new FrameLayout(activity);
    containerLayout.setId(R.id.language_fragment_container_adapter_nav_bar);
    // The padding keeps the fragment inside the content area. For example, with content top 0,
    // content bottom 1880 and decor height 2000, top padding is 0 and bottom padding is 120.
    containerLayout.setPadding(0, content.getTop(), 0, decorView.getHeight() - content.getBottom());

    FrameLayout contentContainerLayout = new FrameLayout(activity);
    contentContainerLayout.setId(R.id.language_fragment_container);
    containerLayout.addView(contentContainerLayout, -1, -1);
    decorView.addView(containerLayout, -1, -1);
    addVisibilityListener(new OnActionListener() {
      @Override
      public void onAction(View v, boolean hasLanguageChanged) {
        // Removal is posted rather than done inside the detach callback, so the decor view is not
        // changed while it dispatches the detach.
        HandlerUtils.post(new Runnable() {
          @Override
          public void run() {
            decorView.removeView(containerLayout);
          }
        });
      }
    });

    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.language_fragment_container, this);
    transaction.commitAllowingStateLoss();
  }

  public interface OnActionListener {
    void onAction(View hostView, boolean languageChanged);
  }

  /**
   * initial is true when posted from onResume and false when posted from onDestroyView, where
   * changed carries isLanguageChanged.
   */
  public static class LanguageChangedEvent {
    public LanguageChangedEvent(boolean initial) {
      this.initial = initial;
    }

    public boolean initial;
    public boolean changed;
  }
}
