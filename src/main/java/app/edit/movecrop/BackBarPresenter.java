/*
 * Handles the editor's back control. The back-press callback shows an exit dialog, and confirming
 * sets exitRequested and then routes the exit. Routing reads the session's draft id and publish
 * source: for a draft from camera, mv or move it opens that module's screen and registers a
 * callback that calls exitEditor when an activity next resumes; otherwise it calls exitEditor at
 * once. exitEditor may delete the sticker directory on the IO pool, then calls onBackPressed
 * again. At init the back label is chosen from the same source values.
 */
package app.edit.movecrop;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.module.impl.move.PeldaLiaModuleBridge;
import com.dalrario.kwik.module.impl.move.PeldaLiaParams;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexIntentParams;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexModuleBridge;
import com.dalrario.kwik.module.impl.record.RecordIntentParams;
import com.dalrario.kwik.module.impl.record.RecordModuleBridge;

import app.core.bridge.context.AppContext;
import app.edit.duration.placeholder.EditReporter;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.project.StickerAssetUtils;
import app.proxy.ProxyRegistry;
import app.text.PrefixChecker;
import app.ui.dialog.DesignAlertDialog;
import f.j.d.theme.view.ThemeViews;
import app.util.DialogUtils;
import app.util.ThreadPools;
import app.util.TouchFeedback;
import app.util.file.FileUtils2;

import java.io.File;

public final class BackBarPresenter extends BasePresenter {
   /**
    * Set only by the dialog's exit button. Once true, the back-press callback returns false
    * instead of showing the dialog again.
    */
   public boolean exitRequested;
   public TextView backTextView;
   public ImageView backIconView;
   public ViewGroup titleBackLayout;

   @Override
   public void bindViews() {
      super.bindViews();
      this.backTextView = (TextView)this.findViewById(R.id.back_view);
      this.backIconView = (ImageView)this.findViewById(R.id.back_icon_view);
      this.titleBackLayout = (ViewGroup)this.findViewById(R.id.title_back_layout);
   }

   /**
    * Cancel has no listener. Exit sets exitRequested before routing, because exitEditor calls
    * onBackPressed right away and would otherwise reopen this dialog.
    */
   public void showExitDialog() {
      DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
      builder.setNegativeTextColor(R.color.color_177fe2);
      builder.setPositiveTextColor(R.color.color_e52556);
      builder.setMessage(R.string.edit_exit_prompt);
      builder.setNegativeButton(R.string.cancel, null);
      builder.setPositiveButton(R.string.exit, dialog -> {
       this.exitRequested = true;
       this.exitWithDraftRouting();
    });
      DialogUtils.showDialog(activity, builder.build());
   }

   /**
    * The sticker directory is deleted only when it exists and the session has no draft id, so a
    * session with a draft keeps it.
    */
   public final void exitEditor() {
      File file = StickerAssetUtils.getStickerDir(this.getSession());
      if (file.exists() && TextUtils.isEmpty(this.getSession().mDraftId)) {
         // Deletion runs on the IO executor, and onBackPressed does not wait for it to finish.
         ThreadPools.IO_EXECUTOR.submit(() -> FileUtils2.delete(file));
      }

      activity.onBackPressed();
   }

   /**
    * Each branch needs a non-empty draft id. The camera and mv branches also need the prefix check
    * to pass, but move does not. A matched branch opens that module's screen and defers exitEditor
    * to a one-shot lifecycle callback. With no match it exits at once, and the back click is
    * reported in every case.
    */
   public final void exitWithDraftRouting() {
      if (!TextUtils.isEmpty(this.getSession().mDraftId) && TextUtils.equals(this.getSession().mPassThroughParams.mPublishSource, "camera") && PrefixChecker.hasTextPrefix(this.activity, "ks://post")) {
         RecordIntentParams params = new RecordIntentParams(this.getSession().mPassThroughParams.mRecordSource);
         params.extraInfo = this.getSession().mDraftId;
         RecordModuleBridge recordBridge = ProxyRegistry.get(RecordModuleBridge.class);
         this.activity.startActivity(recordBridge.buildRecordIntent(params));
         this.activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_right);
         // The callback unregisters itself on the first activity resume, then calls exitEditor, so
         // the editor closes only after the record screen opens.
         AppContext.getInstance().registerActivityLifecycleCallbacks(new RecordReturnCallback(this));
      } else if (!TextUtils.isEmpty(this.getSession().mDraftId) && TextUtils.equals(this.getSession().mPassThroughParams.mPublishSource, "mv") && PrefixChecker.hasTextPrefix(this.activity, "ks://post")) {
         BrileDexModuleBridge mvBridge = ProxyRegistry.get(BrileDexModuleBridge.class);
         this.activity.startActivity(mvBridge.buildBrileDexIntent(new BrileDexIntentParams(this.getSession().mDraftId)));
         this.activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_right);
         AppContext.getInstance().registerActivityLifecycleCallbacks(new MvReturnCallback(this));
      } else if (!TextUtils.isEmpty(this.getSession().mDraftId) && TextUtils.equals(this.getSession().mPassThroughParams.mPublishSource, "move")) {
         PeldaLiaModuleBridge moveBridge = ProxyRegistry.get(PeldaLiaModuleBridge.class);
         this.activity.startActivity(moveBridge.buildPeldaLiaIntent(new PeldaLiaParams(this.getSession().mDraftId)));
         this.activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_to_right);
         AppContext.getInstance().registerActivityLifecycleCallbacks(new MoveReturnCallback(this));
      } else {
         this.exitEditor();
      }

      EditReporter.reportClickBack();
   }

   @Override
   public void onInit(EditSessionState session, PeldaLiaContext context) {
      super.onInit(session, context);
      // Back presses show the exit dialog until the user has confirmed leaving.
      this.activity.addBackPressCallback(() -> {
       if (this.exitRequested) {
         return false;
      } else {
         this.showExitDialog();
         return true;
      }
    });
      this.actionDispatcher.register(new BackBarEventListener(this));
      int textRes;
      // The label changes only when there is a draft id and the prefix check passes; otherwise the
      // layout's text stays. Unlike exit routing, move here also needs the prefix check.
      if (!TextUtils.isEmpty(this.getSession().mDraftId) && PrefixChecker.hasTextPrefix(this.activity, "ks://post")) {
         byte sourceIndex;
         // Maps the source to an index: camera 0, mv 1, move 2. Any other string falls through to
         // -1.
         matchSource: {
            String publishSource = session.mPassThroughParams.mPublishSource;
            switch(publishSource.hashCode()) {
            case 3357649:
               if (publishSource.equals("move")) {
                  sourceIndex = 2;
                  break matchSource;
               }
               break;
            case 3497:
               if (publishSource.equals("mv")) {
                  sourceIndex = 1;
                  break matchSource;
               }
               break;
            case -1367751899:
               if (publishSource.equals("camera")) {
                  sourceIndex = 0;
                  break matchSource;
               }
            }

            sourceIndex = -1;
         }

         // 0 gives back to record, 1 back to mv, 2 back to move edit, and -1 back to draft. For
         // example, source "reedit" gives -1 and the draft label.
         if (sourceIndex != 0) {
            if (sourceIndex != 1) {
               if (sourceIndex != 2) {
                  textRes = R.string.back_to_draft;
               } else {
                  textRes = R.string.back_to_move_edit;
               }
            } else {
               textRes = R.string.back_to_mv;
            }
         } else {
            textRes = R.string.back_to_record;
         }

         ThemeViews.applyThemedTextRes(2, this.backTextView, textRes);
      }

      ThemeViews.applyImage(2, this.backIconView);
      // A click goes through onBackPressed, so it meets the same callback and dialog as the system
      // back press.
      this.titleBackLayout.setOnClickListener(view -> this.activity.onBackPressed());
      TouchFeedback.setPressScale(this.titleBackLayout);
   }
}
