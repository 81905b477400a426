/*
 * Runs a server nickname check when the edit layout's function button is tapped, whatever function
 * type is passed in. Success is ignored, and a conflict lets NameConflictErrorConsumer replace the
 * text.
 */
package app.login.account;

import android.annotation.SuppressLint;

import com.dalrario.kwik.login.phone.widget.MultiFunctionEditLayout;

import app.login.api.ApiFactory;
import app.network2.SchedulerPools;

import io.reactivex.internal.functions.Functions;

public class NickNameFunctionClickListener implements MultiFunctionEditLayout.FunctionClickListener {

    public final ProfileInfoFragment fragment;

    public NickNameFunctionClickListener(ProfileInfoFragment fragment) {
      this.fragment = fragment;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onFunctionClick(int functionType) {
      // Reads the field at tap time and delivers results on the main scheduler, since the consumer
      // touches views.
      ApiFactory.getUserCheckApi().checkUserName(fragment.nickNameLayout.getText().toString())
              .observeOn(SchedulerPools.MAIN_SCHEDULER)
              .subscribe(Functions.emptyConsumer(), new NameConflictErrorConsumer(this));
    }

  }
