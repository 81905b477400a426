/*
 * Fills a single-line text view with a recommended user's reason. The user text is shown at once
 * with whitespace runs collapsed. A reason built from the extra info on a background scheduler
 * then replaces it on the main thread if non-empty. The view's tag holds the bound user id, so a
 * late result is dropped once the view is rebound to another user.
 */
package app.rentarel.card;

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
    private TextView reasonView;

    @Override
    public void onCreate() {
        super.onCreate();
        reasonView = getView().findViewById(R.id.text);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBind(QUser item, PresenterViewHolder.HolderState holderState) {
        super.onBind(item, holderState);

        (reasonView).setSingleLine();

        if (TextUtils.isEmpty(item.getUserText())) {
            reasonView.setVisibility(View.GONE);
            // Clearing the text keeps a reused view from showing the previous user's text.
            reasonView.setText("");
        } else {
            reasonView.setVisibility(View.VISIBLE);
            reasonView.setText(item.getUserText().replaceAll("\\s+", " "));
        }
        reasonView.setTag(item.getUserId());

        Observable.fromCallable(() -> {
            String recommendReason;
            if (item.getExtraInfo() != null) {
                recommendReason = item.getExtraInfo().mRecommendReason;
                if (!TextUtils.isEmpty(item.getExtraInfo().mOpenUserName)) {
                    String openNameText = LoadingRequest.formatOpenUserName(item.getExtraInfo().mOpenUserName);
                    if (!TextUtils.isEmpty(openNameText)) {
                        // With reason "A" and formatted open name "B" the result is "A  B" with
                        // two spaces, and a null reason gives just "B".
                        recommendReason = recommendReason == null ? openNameText : recommendReason + "  " + openNameText;
                    }
                }
            } else {
                recommendReason = "";
            }
            return recommendReason;
        })
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(s -> {
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    // The tag still matches only if the view has not been rebound to another user
                    // while the reason was being built.
                    if (TextUtils.equals(String.valueOf(reasonView.getTag()), item.getUserId())) {
                        reasonView.setVisibility(View.VISIBLE);
                        reasonView.setText(s);
                    }
                }, Functions.emptyConsumer());
    }
}
