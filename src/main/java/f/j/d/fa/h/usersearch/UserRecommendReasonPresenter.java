/*
 * Fills a row's secondary text line in two stages. The user text is shown at once. A recommend
 * reason is then built from extra info on a background scheduler and applied on the main thread.
 * It replaces the first text only if it is non-empty and the view still belongs to the same user.
 */
package f.j.d.fa.h.usersearch;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;

import app.common.LoadingRequest;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.network2.SchedulerPools;

import io.reactivex.internal.functions.Functions;

public class UserRecommendReasonPresenter extends BaseViewHolder<QUser> {

  public TextView recommendReasonView;

  @Override
  public void onInitViews() {
    super.onInitViews();

    // Looks the view up directly on the item view, using the app-wide R class rather than the
    // search module's.
    recommendReasonView = (TextView) getItemView().findViewById(R.id.text);
  }

  @SuppressLint("CheckResult")
  @Override
  public void onBind(QUser item, PresenterViewHolder.HolderState state) {
    super.onBind(item, state);

    recommendReasonView.setSingleLine();

    if (TextUtils.isEmpty(item.getUserText())) {
      recommendReasonView.setVisibility(View.GONE);
      recommendReasonView.setText("");
    } else {
      recommendReasonView.setVisibility(View.VISIBLE);
      // Runs of whitespace collapse to one space, e.g. "hi\n  there" becomes "hi there", keeping
      // the single-line view on one line.
      recommendReasonView.setText(item.getUserText().replaceAll("\\s+", " "));
    }

    // The tag lets the async result check that the view still shows this user
    recommendReasonView.setTag(item.getUserId());
    // The subscription is not kept, so it is not cancelled when the row is rebound; the tag
    // comparison below stops a stale result from writing to a reused view.
    io.reactivex.Observable.fromCallable(() -> {
      String recommendReason = "";
      // Without extra info the result is "", which the subscriber ignores, leaving the user text
      // in place.
      if (item.getExtraInfo() != null) {
        recommendReason = item.getExtraInfo().mRecommendReason;
        if (!TextUtils.isEmpty(item.getExtraInfo().mOpenUserName)) {
          String openUserName = LoadingRequest.formatOpenUserName(item.getExtraInfo().mOpenUserName);
          if (!TextUtils.isEmpty(openUserName)) {
            // Example: reason "Friend" and a formatted name "Ann" give "Friend  Ann", with two
            // spaces. A null reason gives just "Ann".
            recommendReason = recommendReason == null ? openUserName : recommendReason + "  " + openUserName;
          }
        }
      }
      // A null result makes fromCallable signal an error. The empty error consumer drops it, so
      // the view keeps its earlier text.
      return recommendReason;
    })
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(reason -> {
          if (!TextUtils.isEmpty(reason) && TextUtils.equals(String.valueOf(recommendReasonView.getTag()), item.getUserId())) {
            recommendReasonView.setVisibility(View.VISIBLE);
            recommendReasonView.setText(reason);
          }
        }, Functions.emptyConsumer());
  }
}
