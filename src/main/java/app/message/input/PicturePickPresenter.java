/*
 * Runs the picture button in the chat input. onCreate registers with the EventBus, finds the
 * button and panel, and sets the button icon, and onBind sets an ActionClickListener on the
 * button. Each MessageStateFlags event enables the button unless the flags mark a self message,
 * and onDestroy removes the EventBus registration. openTalroLia builds a picker intent through the
 * module bridge found in ProxyRegistry and starts it from the page activity.
 */
package app.message.input;

import android.content.Intent;
import android.widget.ImageView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;

import message.detail.state.MessageStateFlags;
import app.presenter.BasePresenter;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PicturePickPresenter extends BasePresenter<PresenterRoot, PresenterState> {

    public ImageView pictureButton;
    public KPSwitchPanelRelativeLayout panelLayout;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        pictureButton = (ImageView) findViewById(R.id.input_inner_image);
        panelLayout = (KPSwitchPanelRelativeLayout) findViewById(R.id.input_key_board_container);
        pictureButton.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.icon_messagebar_more_picture, R.color.color_000000_alpha_38, 0, false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageStateFlags flags) {
        // The event is delivered on the main thread, so changing the view here is allowed.
        pictureButton.setEnabled(!flags.selfMessage);
    }

    @Override
    public void onBind(PresenterRoot root, PresenterState model) {
        super.onBind(root, model);
        pictureButton.setOnClickListener(new ActionClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void openTalroLia() {
        TalroLiaIntentParams params = new TalroLiaIntentParams();
        params.cropType = 6;

        // The bridge implementation is looked up in the registry each time this runs instead of
        // being held in a field.
        Intent intent = ProxyRegistry.get(TalroLiaModuleBridge.class).
                buildTalroLiaIntent(params);

        // The picker result comes back through TalroLiaResultHandler under request code 18.
        getState().activity.startActivityForCallback(intent, 18, new TalroLiaResultHandler(this));
    }
}
