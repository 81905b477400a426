/*
 * Handles the X button on a recommended-user card. Each tap reports the click, posts an
 * EventHolder wrapping the user on the default EventBus, and then asks the server to delete the
 * recommendation. Both the result and any error of that request are discarded, so the local
 * removal does not depend on the request succeeding.
 */
package app.rentarel.card;

import android.widget.ImageView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.pymk.R;

import app.net.api.ApiClient;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.cache.RecommendReporter;
import app.cache.entry.EventHolder;
import app.ui.drawable.DrawableFactory;

import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;

public class CloseButtonPresenter extends BaseViewHolder<QUser> {
    /**
     * sourceId and sourceTag come from the group's origin and module arguments and are sent
     * unchanged with every delete request.
     */
    private final int sourceId;
    private final String sourceTag;
    private ImageView closeButton;
    private final RecommendReporter callback;

    public CloseButtonPresenter(int sourceId, String sourceTag, RecommendReporter callback) {
        this.sourceId = sourceId;
        this.sourceTag = sourceTag;
        this.callback = callback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        closeButton = findViewById(R.id.item_close);
        // 【设置X】
        closeButton.setImageDrawable(DrawableFactory.createProgressRingDrawable(
                R.drawable.ic_common_close,
                R.color.color_000000_alpha_32, 0, false));
    }

    @Override
    public void onBind(QUser item, PresenterViewHolder.HolderState holderState) {
        super.onBind(item, holderState);
        // 点击X - 统计 + 从卡片列表中删除当前卡片的事件
        closeButton.setOnClickListener(v -> {
            // Reporting and the removal event run before the request starts, so neither waits on
            // the network.
            callback.reportClick(item);
            EventBus.getDefault().post(new EventHolder(item));

            ApiClient.getApiService().deleteRecommendUser(sourceId, item.getUserId(), sourceTag)
                    .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        });
    }
}
