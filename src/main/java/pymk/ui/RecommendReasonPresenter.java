/*
 * Shows a recommended user's reason on a single line of text. onBind first shows the user text at
 * once, or hides the view when that text is empty. It then builds a reason string off the main
 * thread. Back on the main scheduler, it puts that string in place of the text if it is non-empty
 * and the view's tag still holds this user's id.
 */
package pymk.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.pymk.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.LoadingRequest;
import app.network2.SchedulerPools;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

public class RecommendReasonPresenter extends BaseViewHolder<QUser> {

    public TextView reasonText;

    @Override
    public void bindViews() {
        super.bindViews();
        reasonText = (TextView) getView().findViewById(R.id.text);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBind(final QUser model, PresenterViewHolder.HolderState state) {
        super.onBind(model, state);

        reasonText.setSingleLine();
        if(TextUtils.isEmpty(model.getUserText())){
            this.reasonText.setVisibility(View.GONE);
            this.reasonText.setText("");
        } else {
            this.reasonText.setVisibility(View.VISIBLE);
            // Runs of whitespace collapse to one space, so "a\n\tb" shows as "a b" on the single
            // line.
            this.reasonText.setText(model.getUserText().replaceAll("\\s+", " "));
        }

        // The tag records which user the view shows now; the subscriber compares it to drop a
        // result left from an earlier bind.
        reasonText.setTag(model.getUserId());
        Observable.fromCallable(() -> {
            String result = "";
            if (model.getExtraInfo() != null) {
                result = model.getExtraInfo().mRecommendReason;
                if (!TextUtils.isEmpty(model.getExtraInfo().mOpenUserName)) {
                    String name = LoadingRequest.formatOpenUserName(model.getExtraInfo().mOpenUserName);
                    if (!TextUtils.isEmpty(name)) {
                        // A reason "R" and a name "N" give "R  N", two spaces apart; with a null
                        // reason only "N" is used.
                        result = result == null ? name : result + "  " + name;
                    }
                }
            }
            return result;
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(name -> {
                    // The view may have been rebound to another user meanwhile
                    if (!TextUtils.isEmpty(name)
                            && TextUtils.equals(String.valueOf(reasonText.getTag()), model.getUserId())) {
                        reasonText.setVisibility(View.VISIBLE);
                        reasonText.setText(name);
                    }
                }, Functions.emptyConsumer());
    }
}
