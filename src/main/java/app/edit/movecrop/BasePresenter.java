/*
 * Base class for the edit presenters, typed with the edit session state as model and
 * PeldaLiaContext as caller context. onInit copies the activity, the action event bus and the
 * player controller from the context, so subclasses must call super.onInit before using those
 * fields. The source checks compare the pass-through publish source with fixed strings, and the
 * image checks read the session's image paths. Two helpers post player-state and progress events
 * in a fixed order.
 */
package app.edit.movecrop;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.edit.video.VideoEditActivity;

import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.movecrop.event.PeldaLiaProgressEvent;
import app.edit.movecrop.PlayerStateEvent;
import app.editor.media.player.PlayerController;
import app.core.main.event.bus.EventBus;
import app.core.main.event.bus.Subscriber;
import app.presenter.PageFragmentCallbacks;
import app.util.CollectionUtils;

public abstract class BasePresenter extends app.presenter.BasePresenter<EditSessionState, PeldaLiaContext> {
   public VideoEditActivity activity;
   public EventBus<Subscriber<?>> actionDispatcher;
   public PlayerController playerController;

   /**
    * getSession, getSessionState and getEditState all return the same model; getCaller and
    * getPeldaLiaContext both return the caller context.
    */
   public EditSessionState getSession() {
      return getModel();
   }

   public EditSessionState getSessionState() {
      return getModel();
   }

   public EditSessionState getEditState() {
      return getModel();
   }

   public PeldaLiaContext getCaller() {
      return getCallerContext();
   }

   public PeldaLiaContext getPeldaLiaContext() {
      return getCallerContext();
   }

   public final boolean isMvSource() {
      return TextUtils.equals(getSession().mPassThroughParams.mPublishSource, "mv");
   }

   /**
    * False for null or empty paths; true only with two or more paths.
    */
   public final boolean hasMultipleImages() {
      return !CollectionUtils.isEmpty((Object)this.getSession().mImagePaths) && this.getSession().mImagePaths.length > 1;
   }

   public final boolean isCameraSource() {
      return TextUtils.equals(getSession().mPassThroughParams.mPublishSource, "camera");
   }

   public final boolean isReeditSource() {
      return TextUtils.equals(getSession().mPassThroughParams.mPublishSource, "reedit");
   }

   /**
    * True only for exactly one path, so this and hasMultipleImages are never both true.
    */
   public final boolean hasSingleImage() {
      return !CollectionUtils.isEmpty((Object)this.getSession().mImagePaths) && this.getSession().mImagePaths.length == 1;
   }

   /**
    * Unlike the image checks, no count is inspected: any non-empty array gives true.
    */
   public final boolean hasVideoPaths() {
      return !CollectionUtils.isEmpty((Object)this.getSession().mVideoPaths);
   }

   @Override
   public void onInit(EditSessionState session, PeldaLiaContext context) {
      super.onInit(session, context);
      // These three fields stay null until onInit runs.
      this.activity = context.activity;
      this.actionDispatcher = context.actionBus;
      this.playerController = context.pageState;
   }

   /**
    * Passing false registers the callbacks on this fragment manager only, not on nested child
    * managers.
    */
   public final void addFragmentCallback(FragmentManager.FragmentLifecycleCallbacks callback) {
      // Only the edit page's own fragment drives the presenters; the loading dialog and sheets over it don't.
      this.activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
              new PageFragmentCallbacks(FragmentManager.findFragment(this.getView()), callback), false);
   }

   /**
    * Posts status 1 with the player height and offset, then progress event 4, in that order.
    */
   public final void dispatchTrimEvent(int height, int translationY, int duration) {
      this.getState().actionBus.post(new PlayerStateEvent(1, height, translationY, duration));
      this.getState().actionBus.post(new PeldaLiaProgressEvent(4));
   }

   /**
    * Posts progress 0 before status 2. Integer.MAX_VALUE and 0 take the height and translationY
    * positions used by dispatchTrimEvent.
    */
   public final void resetTimeline(int duration) {
      this.actionDispatcher.post(new PeldaLiaProgressEvent(0));
      // VideoPlayerPresenter.applyState enables the player view only when the event status is 2.
      this.actionDispatcher.post(new PlayerStateEvent(2, Integer.MAX_VALUE, 0, duration));
   }
}
