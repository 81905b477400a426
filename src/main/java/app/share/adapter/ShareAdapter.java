/*
 * Lists share platforms in a RecyclerView and keeps at most one selected. The constructor fixes
 * five platforms, lets SharePlatformOrder apply recent-use ordering, and converts them to items.
 * Each row shows the selected or normal icon by comparing its platform id with selectedId. Tapping
 * an installed platform toggles the selection, reports the new id to the listener, redraws every
 * row, then scrolls to the tapped row.
 */
package app.share.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.model.SharePlatformItem;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.share.helper.SharePlatformOrder;
import app.share2.ShareStateListener;
import share.intent.PlatformFactory;
import app.ui.drawable.DrawableFactory;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class ShareAdapter  extends ItemAdapter<SharePlatformItem> {
  /**
   * Zero means nothing is selected; shared by all rows and changed only by row clicks.
   */
  public int selectedId;
  public final ShareStateListener listener;

  public ShareAdapter(int selectedId, ShareStateListener listener) {
    this.selectedId = selectedId;
    this.listener = listener;
    List<Integer> order = new ArrayList<>();
    order.add(R.id.platform_id_whatsapp);
    order.add(R.id.platform_id_facebook);
    order.add(R.id.platform_id_messenger);
    order.add(R.id.platform_id_shareit);
    order.add(R.id.platform_id_instagram);
    // The list is handed to SharePlatformOrder before conversion, so any reordering it applies
    // sets the displayed order.
    SharePlatformOrder.applyRecentOrder(order);
    setItems(SharePlatformOrder.toPlatformItems(order));
  }

  @Override
  public View createItemView(ViewGroup parent, int viewType) {
    return ViewUtils.inflate(parent, R.layout.publish_share_list_item);
  }

  @Override
  public BaseViewHolder<SharePlatformItem> createPresenter(int viewType) {
    return new ShareViewHolder();
  }

  private class ShareViewHolder extends BaseViewHolder<SharePlatformItem> {

    public ImageView iconView;
    public TextView nameView;

    @Override
    public void onCreate() {
      super.onCreate();
      iconView = (ImageView)getView().findViewById(R.id.platform_icon);
      nameView = (TextView)getView().findViewById(R.id.platform_name);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBind(SharePlatformItem item, PresenterViewHolder.HolderState state) {
      super.onBind(item, state);
      Drawable drawable =
            DrawableFactory.createProgressRingDrawableBasic(
                selectedId == item.platformId ? item.selectedIconRes : item.iconRes);
      iconView.setImageDrawable(drawable);
      nameView.setText(item.name);
      getView().setOnClickListener(v -> {
        // A platform that reports unavailable only shows a toast; the selection and listener stay
        // untouched.
        if (!PlatformFactory.createPlatform(item.platformId, (BaseActivity) getContext()).isAvailable()) {
          ToastUtil.error(R.string.share_not_install);
          return;
        }
        // Tapping the selected row clears the selection to 0; tapping another moves it there.
        if (selectedId == item.platformId) {
          selectedId = 0;
        } else {
          selectedId = item.platformId;
        }
        if (null != listener) {
          listener.onStateChanged(selectedId);
        }
        // A full refresh is needed because the previously selected row, possibly elsewhere, must
        // switch back to its normal icon.
        notifyDataSetChanged();
        final RecyclerView parent = (RecyclerView)getView().getParent();
        // Posting defers the scroll until after the refresh; getPosition returns -1 when the
        // holder is no longer bound, and then no scroll happens.
        parent.post(()->{
          final int newIndex = getPosition();
          if (newIndex != -1) {
            parent.smoothScrollToPosition(newIndex);
          }
        });
      });
    }
  }
}
