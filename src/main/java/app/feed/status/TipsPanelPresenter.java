/*
 * Binds the tips card, which has a white rounded panel and a green WhatsApp button. The button
 * runs the same share flow as the setup guide card: it posts a FriendsStatusSection on EventBus
 * when the share result comes back, and it reports the connect click. The views are looked up in
 * onCreate, and their backgrounds are built on the first bind only.
 */
package app.feed.status;

import android.view.View;

import com.dalrario.kwik.status.R;

import app.ui.drawable.DrawableFactory;
import app.friendstatus.model.FriendsStatusSection;
import app.feed.model2.FeedItem;
import app.friendstatus.report.FriendsStatusReporter;
import app.upload.share.WhatsAppSharer;
import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;

public class TipsPanelPresenter extends BaseViewHolder<FeedItem> {

    /**
     * Corner radii of 4 dp and 14 dp, converted to pixels once when the class is initialised.
     */
    public static final int RADIUS_SMALL = DensityUtils.dpToPx(4.0F);
    public static final int RADIUS_LARGE = DensityUtils.dpToPx(14.0F);

    public View tipsPanel;
    public View actionButton;


    @Override
    public void onCreate() {
        super.onCreate();
        tipsPanel = findViewById(R.id.tips_panel);
        actionButton = findViewById(R.id.btn);
    }

    @Override
    public void onBind(FeedItem entity, PresenterViewHolder.HolderState holderState) {
        super.onBind(entity, holderState);
        // Backgrounds are only built on the first bind.
        if (isFirstBind()) {
            tipsPanel.setBackground(DrawableFactory.createRoundRectFromColorRes(R.color.color_ffffff, RADIUS_SMALL));
            // Two colour resources, with the same 14 dp radius passed for each of the four corner
            // arguments.
            actionButton.setBackground(DrawableFactory.createArcDrawableDetailed(R.color.color_25D366,
                    R.color.color_21BD5B, RADIUS_LARGE, RADIUS_LARGE, RADIUS_LARGE, RADIUS_LARGE, true, true));
        }
        // Unlike the backgrounds, the click listener is set again on every bind.
        actionButton.setOnClickListener(v -> {
            // FriendsStatusSection is posted regardless of request or result code.
            WhatsAppSharer.shareToWhatsApp((BaseActivity) getActivity(), (requestCode, resultCode, data) ->
                    EventBus.getDefault().post(new FriendsStatusSection()));
            // The report is sent once shareToWhatsApp returns, without waiting for the result
            // callback.
            FriendsStatusReporter.reportWhatsAppConnect();
        });
    }

}
