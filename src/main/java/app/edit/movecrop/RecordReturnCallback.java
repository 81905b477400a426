/*
 * One-shot lifecycle callback registered after the record screen opens. On the first resume of any
 * activity it unregisters itself, then calls exitEditor, which closes the editor.
 */
package app.edit.movecrop;

import android.app.Activity;

import app.activity.callback.ActivityLifecycleAdapter;
import app.core.bridge.context.AppContext;

public class RecordReturnCallback extends ActivityLifecycleAdapter {
   public final BackBarPresenter backBar;

   public RecordReturnCallback(BackBarPresenter backBar) {
      this.backBar = backBar;
   }

   @Override
   public void onActivityResumed(Activity activity) {
      super.onActivityResumed(activity);
      AppContext.getInstance().unregisterActivityLifecycleCallbacks(this);
      this.backBar.exitEditor();
   }
}
