/*
 * Shows a rating dialog whose title and content come from the remote rating config, with string
 * resources as the fallback. The positive button stays disabled until the RatingBar reports a
 * rating. Clicking it sends low ratings to a web feedback page and higher ones to the Play Store,
 * marks rating as done, logs the star and reports it. The close icon cancels the dialog, which
 * increments the stored cancel count, logs the close and reports it to the server.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalrario.kwik.R;
import com.dalrario.kwik.experiment.rating.RatingBar;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;

import app.bridge.AppConfigStore;
import app.bridge.AppPreferences;
import app.feed.response.AppConfig;
import app.net.api.ApiClient;
import app.proxy.ProxyRegistry;
import app.common.ResourceUtils;
import app.util.AppChecker;
import app.util.DensityUtils;
import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.net.api.url.ActivityStack;
import app.net.api.url.UrlBuilder2;
import app.ui.drawable.DrawableFactory;

import io.reactivex.internal.functions.Functions;

/**
 * 评分弹窗
 */

public class RatingDialog extends DialogFragment {
    /**
     * Computed once when the class loads and shared by every dialog, for the positive button's
     * rounded background.
     */
    public static final int cornerRadiusPx = DensityUtils.dpToPx(4);

    /**
     * Read once per dialog instance. It may be null, so every use checks it before reading a
     * field.
     */
    public final AppConfig.RatingDialogConfig config = AppConfigStore.getRatingDialogConfig();

    public TextView titleView;
    public TextView contentView;
    public RatingBar ratingBar;
    public View positiveButton;
    public ImageView closeView;
    /**
     * The caller assigns both listeners and may leave either unset. A null listener is simply
     * skipped.
     */
    public RatingListener ratingListener;
    public CancelListener cancelListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rating, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setShowsDialog(true);
        // With cancel disabled, back presses and outside taps do not close the dialog. The close
        // icon's explicit cancel() is the only shown path to onCancel.
        setCancelable(false);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, used here with a translucent theme.
        setStyle(1, R.style.Design_Widget_Dialog_Translucent);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        recordCancel();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.title_tv);
        contentView = view.findViewById(R.id.content_tv);
        ratingBar = view.findViewById(R.id.rating_bar);
        positiveButton = view.findViewById(R.id.positive_btn);
        closeView = view.findViewById(R.id.close_iv);

        if (config != null && !TextUtils.isEmpty(config.mRatingTitle)) {
            titleView.setText(config.mRatingTitle);
        } else {
            titleView.setText(ResourceUtils.getFormattedString(R.string.rating_title));
        }
        if (config != null && !TextUtils.isEmpty(config.mRatingContent)) {
            contentView.setText(config.mRatingContent);
        } else {
            contentView.setText(ResourceUtils.getFormattedString(R.string.rating_content));
        }

        // Any reported rating enables submit. The star value is read from the bar again when the
        // button is clicked.
        ratingBar.setOnRatingListener(star -> positiveButton.setEnabled(true));

        Drawable positiveBg = DrawableFactory.createArcDrawable(R.color.color_ff8000, cornerRadiusPx, true);
        positiveButton.setBackground(positiveBg);
        positiveButton.setEnabled(false);
        positiveButton.setOnClickListener(v -> {
            submitRating(ratingBar.getRatingStar());
            if (ratingListener != null) {
                ratingListener.onRatingChanged(ratingBar.getRatingStar());
            }
            // dismiss() does not go through onCancel, so submitting a rating never increments the
            // cancel count.
            dismiss();
        });

        Drawable closeDrawable = DrawableFactory.createProgressRingDrawable(R.drawable.ic_common_close, R.color.color_000000_alpha_24, 0, false);
        closeView.setImageDrawable(closeDrawable);
        closeView.setOnClickListener(v -> getDialog().cancel());
    }

    public void recordCancel() {
        AppPreferences.setCancelRatingCount(AppPreferences.getCancelRatingCount() + 1);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        RatingTracker.logCloseEvent(((BaseActivity) getActivity()).getPageSource());
        // A cancel reports (1, 0) and a submit reports (0, star). The response is ignored and
        // errors are only printed.
        ApiClient.getApiService().ratingGuideFeedback(1, 0)
                .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
    }

    public void submitRating(int star) {
        // A missing config or a threshold of zero or less falls back to 4. With that default, a
        // 3-star rating opens web feedback and 4 or 5 stars open the store.
        int ratingThreshold = config != null && config.mRatingThreshold > 0 ? config.mRatingThreshold : 4;
        if (star < ratingThreshold) {
            openWebFeedback(getActivity());
        } else {
            openStore(getActivity());
        }
        // Set whichever destination was opened, so checkAndShow and canShowForSource refuse the
        // dialog from then on.
        AppPreferences.setHasRatingSuccess(true);
        RatingTracker.logSubmitEvent(((BaseActivity) getActivity()).getPageSource(), star);
        ApiClient.getApiService().ratingGuideFeedback(0, star)
                .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
    }

    public final void openStore(Activity activity) {
        try {
            // When the Play Store app is installed, the market URI is bound to it. Otherwise the
            // https store page goes to any handler that resolves it, and a missing handler is
            // caught and printed.
            if (AppChecker.isPackageInstalled("com.android.vending")) {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + AppContext.getContext().getPackageName()));
                intent.setPackage("com.android.vending");
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=" + AppContext.getContext().getPackageName())));
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void openWebFeedback(Activity activity) {
        String url = UrlBuilder2.buildUrl(ActivityStack.FEEDBACK_URL, 1);
        WebViewIntentParams intentParams = new WebViewIntentParams(url);
        Intent webIntent = ProxyRegistry.get(WebViewModuleBridge.class)
                .buildIntent(intentParams);
        // Unlike openStore, this method does not catch a failure to start the intent.
        activity.startActivity(webIntent);
    }

    public interface RatingListener {
        void onRatingChanged(int star);
    }

    public interface CancelListener {
        void onCancel();
    }
}
