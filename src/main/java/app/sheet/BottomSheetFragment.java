package app.sheet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.core.bridge.context.AppContext;
import app.activity.BackPressCallback;
import app.activity.BaseActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public abstract class BottomSheetFragment extends ListeningBaseFragment {

  /**
   * Static, so it is shared by every sheet in the process; showInContainer pushes and onDestroyView removes,
   * and only for sheets whose usesStack() is true.
   */
  public static final Stack<BottomSheetFragment> backStack = new Stack<>();
  public boolean dismissing;
  public final List<ShowListener> showListeners = new ArrayList<>();
  public final List<HideListener> hideListeners = new ArrayList<>();
  public final List<CancelListener> cancelListeners = new ArrayList<>();
  /**
   * Always reports the back press as handled. While dismissing it does nothing, and when
   * onBackPressed() returns true the cancel listeners are skipped and the sheet stays.
   */
  public BackPressCallback backPressHandler = () -> {
    if (dismissing) return true;
    if (onBackPressed()) return true;
    for (CancelListener listener : cancelListeners) {
      listener.onCancel(this);
    }
    dismiss();
    return true;
  };
  /**
   * Whether touching outside the sheet dismisses it.
   */
  public boolean cancelOnOutsideTouch = true;
  /**
   * Whether to perform animation on show.
   */
  public boolean animateOnShow = true;
  /**
   * Whether to perform animation on hide.
   */
  public boolean animateOnHide = true;
  public boolean preserveState = true;

  public static boolean shouldAnimateOnShow(BottomSheetFragment sheet) {
    return sheet.animateOnShow;
  }

  public final void attachLayoutListener() {
    View view = getSheetView();
    if (view == null) return;
    ViewTreeObserver observer = view.getViewTreeObserver();
    SheetLayoutListener listener = new SheetLayoutListener(this, view);
    observer.addOnGlobalLayoutListener(listener);
  }

  public void dismiss() {
    // Does nothing unless isAdded() is true and isRemoving() is false. Only the first call proceeds; dismissing
    // stays set until showInContainer clears it.
    if (!isAdded() || isRemoving()) return;
    if (dismissing) return;
    dismissing = true;
    if (animateOnHide && getSheetView() != null) {
      // A running show animation is cancelled first, so the slide-out starts from the current
      // position. It moves one measured height down over 300 ms, then removes the sheet.
      getSheetView().animate().cancel();
      getSheetView().animate().translationY(getSheetView().getMeasuredHeight()).setDuration(300).setInterpolator(
          new FastOutSlowInInterpolator()).setListener(new SheetAnimationListener(this)).start();
    } else {
      finishDismiss();
    }

    // Hide listeners run as soon as the dismissal starts, before the animation ends and before the
    // fragment is removed.
    for (HideListener listener : hideListeners) {
      listener.onHide(this);
    }
  }

  @Override public void onActivityCreated(Bundle savedState) {
    super.onActivityCreated(savedState);
    // When restoration is declined, the restored sheet dismisses itself instead of running
    // onAfterRestore.
    if (savedState != null && !shouldRestore()) {
      dismiss();
    } else {
      onAfterRestore();
    }
  }

  /**
   * Repeats the dismiss guard because this runs later, from the animation end. Transaction
   * failures are printed, not thrown.
   */
  public void finishDismiss() {
    if (!isAdded() || isRemoving()) return;
    try {
      FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
      transaction.remove(this);
      transaction.commitAllowingStateLoss();
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  public View getSheetView() {
    return getView();
  }

  public int getEnterOffset() {
    return 0;
  }

  public boolean isDismissing() {
    return dismissing;
  }

  /**
   * Enables use of default bottom sheet animation on show.
   */
  public void setAnimateOnShow(boolean enabled) {
    animateOnShow = enabled;
  }

  public void setCancelOnOutsideTouch(boolean shouldCancel) {
    cancelOnOutsideTouch = shouldCancel;
  }

  @Override public void onDestroyView() {
    // Stacked sheets remove themselves from the shared stack as their view is torn down.
    if (usesStack()) {
      if (!backStack.isEmpty()) {
        backStack.remove(this);
      }
    }

    //Remove the dialog container once no sheet shows in it (the sheet's view has already left it)
    ViewGroup parent = getId() == R.id.dialog_container ? getActivity().findViewById(getId()) : null;
    if (parent != null && parent.getChildCount() == 0) {
      ((ViewGroup) parent.getParent()).removeView(parent);
    }

    // Removes the handler added in onViewCreated; if the context is not a BaseActivity it was
    // never added, and the case is reported.
    if (getView().getContext() instanceof BaseActivity) {
      ((BaseActivity) getView().getContext()).removeBackPressCallback(backPressHandler);
    } else {
      Bugly.postCaughtException(new Exception("BottomSheetBaseFragment: view context is " + getView().getContext()));
    }
    // The superclass runs last because the cleanup above still needs getView().
    super.onDestroyView();
  }

  @Override public void onViewCreated(View view, Bundle savedState) {
    super.onViewCreated(view, savedState);

    if (savedState != null && !shouldRestore()) {
      //If we don't want to restore the fragment state, dismiss instantly
      dismiss();
    } else {
      // The sheet always sits at the bottom; params that are not FrameLayout params are replaced
      // with full-width, wrap-height ones.
      if (view.getLayoutParams() != null && view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
      } else {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        view.setLayoutParams(params);
      }

      if (view.getContext() instanceof BaseActivity) {
        ((BaseActivity) view.getContext()).addBackPressCallback(backPressHandler);
      } else {
        Bugly.postCaughtException(new Exception("BottomSheetBaseFragment: view context is " + view.getContext()));
      }

      // Attached after the layout params are set, so the first global layout triggers the show
      // listeners and the enter animation.
      attachLayoutListener();
      onContentReady(view);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    //Dismiss right away when the state should not be restored
    if (savedState != null && !shouldRestore()) {
      dismiss();
      // A view must still be returned, so an empty FrameLayout is used, with the application
      // context when no activity is current.
      if (AppContext.getCurrentActivity() != null) {
        return new FrameLayout(AppContext.getCurrentActivity());
      }
      Bugly.postCaughtException(new Exception("BottomSheetBaseFragment: activity is " + AppContext.getCurrentActivity()));
      return new FrameLayout(AppContext.getAppContext());
    } else {
      return createContentView(inflater, container);
    }
  }

  /**
   * The full-screen container is created when none is there; sheets shown while one shows in it
   * reuse it along with its click listener.
   */
  public void showIn(final BaseActivity activity) {

    try {
      ViewGroup content = activity.findViewById(android.R.id.content);
      FrameLayout container = content.findViewById(R.id.dialog_container);
      if (container == null) {
        //Add container for fragment to dismiss upon outside touch
        container = new FrameLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        container.setId(R.id.dialog_container);
        content.addView(container);

        container.setOnClickListener(view -> {
          //If using a stack, always dismiss the top sheet
          final Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.dialog_container);
          final BottomSheetFragment activeSheet = backStack.isEmpty() || !usesStack()
              ? (current instanceof BottomSheetFragment ? (BottomSheetFragment) current : BottomSheetFragment.this)
              : backStack.peek();
          if (!activeSheet.cancelOnOutsideTouch) return;

          for (CancelListener listener : activeSheet.cancelListeners) {
            listener.onCancel(activeSheet);
          }

          //Dismiss the active dialog
          activeSheet.dismiss();
        });
      }
      // Any failure while showing is printed and swallowed, so the caller gets no error.
      showInContainer(activity.getSupportFragmentManager(), R.id.dialog_container);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  public void showInContainer(androidx.fragment.app.FragmentManager manager, int containerId) {
    // Cleared so a sheet that was dismissed can be shown again.
    dismissing = false;
    // A container id of 0 shows nothing and leaves the stack unchanged.
    if (containerId != 0) {
      try {
        // Stacked sheets are added on top of the existing ones; otherwise the sheet replaces the
        // container's content. Both pass 0 for the two animations where finishDismiss passes slide
        // animations.
        if (usesStack()) {
          FragmentTransaction transaction = manager.beginTransaction();
          transaction.setCustomAnimations(0, 0);
          transaction.add(containerId, this);
          transaction.commitAllowingStateLoss();
          // Pushed only after the commit call returns; if it throws, the stack is unchanged.
          backStack.push(this);
        } else {
          FragmentTransaction transaction = manager.beginTransaction();
          transaction.setCustomAnimations(0, 0);
          transaction.replace(containerId, this);
          transaction.commitAllowingStateLoss();
        }
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }
  }

  /**
   * Null listeners are ignored. Duplicates are not checked, so a listener added twice is called
   * twice.
   */
  public void addHideListener(HideListener listener) {
    if (listener == null) return;
    hideListeners.add(listener);
  }

  public void addShowListener(ShowListener listener) {
    if (listener == null) return;
    showListeners.add(listener);
  }

  public void addCancelListener(CancelListener listener) {
    if (listener == null) return;
    cancelListeners.add(listener);
  }

  public View createContentView(LayoutInflater inflater, ViewGroup container) {
    return null;
  }

  public void onContentReady(View view) {
  }

  public boolean usesStack() {
    return true;
  }

  public void onAfterRestore() {
  }

  public boolean shouldRestore() {
    return true;
  }

  public boolean onBackPressed() {
    return false;
  }

  public interface ShowListener {
    void onShow(BottomSheetFragment bottomSheet);
  }

  public interface HideListener {
    void onHide(BottomSheetFragment bottomSheet);
  }

  public interface CancelListener {
    void onCancel(BottomSheetFragment bottomSheet);
  }
}
