package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A presenter over one view: created once on its view, then bound to a model and a caller
 * context any number of times. Child presenters, added with the id of the view they take
 * (0 for this presenter's own view), are created, bound, unbound and destroyed with it.
 *
 * @param <T> the model
 * @param <C> the caller context handed down from the owner
 */
public class BasePresenter<T, C> {

  private final List<BasePresenter> children = new ArrayList<>();
  private final List<Integer> childViewIds = new ArrayList<>();
  private View view;
  private T model;
  private C callerContext;
  private boolean created;
  private boolean bound;
  private boolean bindDone;
  private boolean hasParent;
  private int bindCount;
  private boolean destroyed;

  public BasePresenter add(int viewId, BasePresenter child) {
    child.hasParent = true;
    children.add(child);
    childViewIds.add(viewId);
    if (created) {
      createChild(viewId, child);
    }
    return this;
  }

  public BasePresenter addPresenter(int viewId, BasePresenter child) {
    return add(viewId, child);
  }

  public BasePresenter addChild(int viewId, BasePresenter child) {
    return add(viewId, child);
  }

  public List<BasePresenter> getChildren() {
    return children;
  }

  public final void create(View view) {
    this.view = view;
    created = true;
    bindViews();
    findViews();
    initViews();
    onInitViews();
    onInitView();
    onCreateView();
    onAttach();
    onInit();
    onViewCreated();
    onCreate();
    for (int i = 0; i < children.size(); i++) {
      createChild(childViewIds.get(i), children.get(i));
    }
  }

  private void createChild(int viewId, BasePresenter child) {
    View childView = viewId == 0 ? view : view.findViewById(viewId);
    // A child whose view is missing from this layout is left out.
    if (childView != null) {
      child.create(childView);
    }
  }

  @SuppressWarnings("unchecked")
  public void bind(T model, C callerContext) {
    if (!created || destroyed) {
      return;
    }
    if (bound) {
      unbind();
    }
    this.model = model;
    this.callerContext = callerContext;
    bound = true;
    bindCount++;
    if (bindCount == 1) {
      onInit(model, callerContext);
    }
    onBind(model, callerContext);
    bindModel(model, callerContext);
    bindData(model, callerContext);
    bindItem(model, callerContext);
    onBindData(model, callerContext);
    if (bindCount == 1) {
      onFirstBind(model, callerContext);
    }
    // A child's bind is done once its caller, the parent, gets it back: a child that overrides
    // bind itself still sees isBound() false after super.bind on its first bind.
    if (!hasParent) {
      bindDone = true;
    }
    for (BasePresenter child : children) {
      child.bind(model, callerContext);
      child.bindDone = child.bindCount > 0;
    }
  }

  public void unbind() {
    if (!bound) {
      return;
    }
    for (BasePresenter child : children) {
      child.unbind();
    }
    onUnbind();
    bound = false;
  }

  /**
   * Tears the presenter down once: the release hooks run first, while it is still bound, then it
   * is unbound, its children are destroyed and {@link #onDestroy()} runs.
   */
  public final void destroy() {
    if (destroyed) {
      return;
    }
    destroyed = true;
    release();
    onRelease();
    onDetach();
    unbindViews();
    releaseViews();
    onDestroyView();
    if (bound) {
      unbind();
    }
    for (BasePresenter child : children) {
      child.destroy();
    }
    onDestroy();
  }

  /** Destroys the presenter when called by its owner; as a hook it runs first in {@link #destroy()}. */
  public void release() {
    destroy();
  }

  /** Looks up the presenter's views; runs on create, before {@link #onCreate()}. */
  public void bindViews() {
  }

  public void findViews() {
  }

  protected void initViews() {
  }

  public void onInitViews() {
  }

  public void onInitView() {
  }

  public void onCreateView() {
  }

  public void onAttach() {
  }

  public void onInit() {
  }

  public void onViewCreated() {
  }

  public void onCreate() {
  }

  /** Runs on the first bind only, before the other bind hooks. */
  public void onInit(T model, C callerContext) {
  }

  public void onBind(T model, C callerContext) {
    onBind();
  }

  public void onBind() {
  }

  public void bindModel(T model, C callerContext) {
  }

  public void bindData(T model, C callerContext) {
  }

  protected void bindItem(T model, C callerContext) {
  }

  public void onBindData(T model, C callerContext) {
  }

  /** Runs after the other bind hooks on the first bind only. */
  public void onFirstBind(T model, C callerContext) {
  }

  protected void onUnbind() {
  }

  public void onRelease() {
  }

  public void onDetach() {
  }

  public void unbindViews() {
  }

  public void releaseViews() {
  }

  public void onDestroyView() {
  }

  public void onDestroy() {
  }

  public T getModel() {
    return model;
  }

  public C getCallerContext() {
    return callerContext;
  }

  public C getState() {
    return callerContext;
  }

  public C getHolder() {
    return callerContext;
  }

  public C getEditContext() {
    return callerContext;
  }

  public View getView() {
    return view;
  }

  public View getRootView() {
    return view;
  }

  public Context getContext() {
    return view == null ? null : view.getContext();
  }

  /** The activity that hosts the view, or null when it is not a {@link FragmentActivity}. */
  public FragmentActivity getActivity() {
    Context context = getContext();
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return context instanceof FragmentActivity ? (FragmentActivity) context : null;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  public <V extends View> V findView(int id) {
    return view == null ? null : (V) view.findViewById(id);
  }

  public <V extends View> V findViewById(int id) {
    return findView(id);
  }

  /**
   * False until a bind has run its hooks (for a child, until its parent got its bind back), so
   * {@code if (!isBound())} in a bind hook, or after super.bind in a bind override, is one-time setup.
   */
  public boolean isBound() {
    return bindDone;
  }

  /** True from the second bind on, when the views already hold what the first bind set up. */
  public boolean isRestored() {
    return bindCount > 1;
  }

  public boolean isDestroyed() {
    return destroyed;
  }

  public boolean isReleased() {
    return destroyed;
  }

  public boolean isDetached() {
    return destroyed;
  }

  public boolean isUnbound() {
    return !bound;
  }

  /** True when the presenter was bound before the current bind. */
  public boolean isRebind() {
    return bindCount > 1;
  }

  public boolean wasBound() {
    return isRebind();
  }

  public boolean isCreated() {
    return created;
  }

  public boolean isInitialized() {
    return isRebind();
  }

  public boolean isHidden() {
    return isRebind();
  }

  public C getPageContext() {
    return callerContext;
  }

  public boolean isFirstBind() {
    return bindCount == 1;
  }
}
