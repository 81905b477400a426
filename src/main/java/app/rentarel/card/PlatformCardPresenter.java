/*
 * Draws a third-party platform card from a FriendInfo, showing its name, icon, description and
 * button text. A tap on the card opens the item, and a tap on the X posts a removal event.
 * Backgrounds and the X drawable are built once in onCreate, while text and listeners are set on
 * each bind. While alive, the presenter listens for Marker events, which change the button text to
 * a see-more string.
 */
package app.rentarel.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.pymk.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.model.FriendInfo;
import app.data.model.Marker;
import app.common.ResourceUtils;
import app.core.bridge.context.AppContext;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlatformCardPresenter extends BaseViewHolder<FriendInfo> {
    private View itemRoot;
    private TextView platformDesc, platformName;
    private ImageView platformIcon;
    private TextView goButton;
    private ImageView closeButton;

    // 供点击监听读取当前绑定的卡片
    @Override
    public FriendInfo getItem() {
        return super.getItem();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 注册 eventbus 订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        platformIcon = findViewById(R.id.platform_icon);
        platformName = findViewById(R.id.platform_name);
        platformDesc = findViewById(R.id.platform_desc);
        goButton = findViewById(R.id.platform_go);
        itemRoot = findViewById(R.id.item_root);
        closeButton = findViewById(R.id.item_close);

        // 【设置X】
        closeButton.setImageDrawable(DrawableFactory.createProgressRingDrawable(
                R.drawable.ic_common_close,
                R.color.color_000000_alpha_32, 0, false));

        // 设置背景色 【白（ffffff）】
        itemRoot.setBackground(DrawableFactory.createArcDrawableBasic(
                android.R.color.white,
                AppContext.getContext().getResources().getDimensionPixelOffset(R.dimen.radius_4))
        );
        // 设置背景色 【蓝（177fe2）】
        goButton.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_177fe2,
                DensityUtils.dpToPx(4.0F)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解除订阅
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Marker marker) {
        // The event's contents are not read, so any Marker replaces the button text, and the next
        // bind sets it back to the item's buttonText.
        goButton.setText(ResourceUtils.getFormattedString(R.string.see_more));
    }

    @Override
    public void onBind(FriendInfo item, PresenterViewHolder.HolderState holderState) {
        // Listeners are created on each bind, so the X listener carries this bind's item and
        // replaces the listener from the previous bind.
        super.onBind(item, holderState);

        // 设置标签 >  名字 + 图标 + 描述文字 + 按钮文字
        platformName.setText(getItem().name);
        platformIcon.setImageDrawable(ResourceUtils.getDrawableRes(item.iconRes));
        platformDesc.setText(getItem().description);
        goButton.setText(getItem().buttonText);

        // 点击卡片
        getView().setOnClickListener(new PlatformCardClickListener(this));
        // 点击卡片的X
        closeButton.setOnClickListener(new PlatformCloseListener(this, item));
    }
}
