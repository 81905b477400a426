/*
 * Binds a feed card with a green rounded button. Tapping it opens a WhatsApp share from the host
 * activity and reports the connect click. When the share flow hands back its result, a
 * FriendsStatusSection is posted on EventBus for other subscribers.
 */
package app.feed.status;

import android.view.View;

import com.dalrario.kwik.status.R;

import app.ui.drawable.DrawableFactory;
import app.common.ResourceUtils;
import app.friendstatus.model.FriendsStatusSection;
import app.feed.model2.FeedItem;
import app.friendstatus.report.FriendsStatusReporter;
import app.upload.share.WhatsAppSharer;
import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

import org.greenrobot.eventbus.EventBus;

public class SetupGuidePresenter extends BaseViewHolder<FeedItem> {

    public View guideButton;


    @Override
    public void onCreate() {
        super.onCreate();
        guideButton = findViewById(R.id.btn);
        // The background is built once per view in onCreate rather than on each bind.
        guideButton.setBackground(DrawableFactory.createArcDrawable(R.color.color_20c659,
                ResourceUtils.getDimenPx(R.dimen.radius_4), true));
    }


    @Override
    public void onBind(FeedItem entity, PresenterViewHolder.HolderState holderState) {
        super.onBind(entity, holderState);
        // The result callback posts FriendsStatusSection whatever the request and result codes are.
        guideButton.setOnClickListener(v -> {
            // The cast needs the host activity to be a BaseActivity, and the listener is set again
            // on every bind.
            WhatsAppSharer.shareToWhatsApp((BaseActivity) getActivity(), (requestCode, resultCode, data) ->
                    EventBus.getDefault().post(new FriendsStatusSection()));
            // The report is sent right after shareToWhatsApp returns, apart from the result
            // callback.
            FriendsStatusReporter.reportWhatsAppConnect();
        });
    }

}
