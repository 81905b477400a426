/*
 * Drives the drafts row. Each bind gives the tv_draft text view a white background, a 24 dp
 * storage icon on the left and a 16 dp arrow on the right. It also sets a click that logs a stats
 * event and opens the drafts screen. The drafts intent comes from the DraftModuleBridge looked up
 * in ProxyRegistry.
 */
package app.profile.card.download;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.proxy.ProxyRegistry;
import app.presenter.BasePresenter;
import app.event.stats.ProfileStats;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import com.dalrario.kwik.module.impl.draft.DraftModuleBridge;
import com.dalrario.kwik.profile.R;

public class DraftEntryPresenter extends BasePresenter {

  /**
   * Both sizes are converted from dp to pixels once, when the class is loaded.
   */
  public static final int largeIconSize = DensityUtils.dpToPx(24);
  public static final int smallIconSize = DensityUtils.dpToPx(16);
  public TextView draftView;

  @Override
  public void onInit() {
    super.onInit();
    draftView = (TextView) getView().findViewById(R.id.tv_draft);
  }

  public final void bindDraft() {
    Drawable backgroundDrawable = DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0);
    draftView.setBackground(backgroundDrawable);
    Drawable drawableRight = DrawableFactory.createTintedDrawable(R.drawable.ic_universal_arrow_right,
        R.color.color_000000_alpha_38);
    // setCompoundDrawables uses each drawable's own bounds, so every icon is given a square size
    // first.
    drawableRight.setBounds(0, 0, smallIconSize, smallIconSize);
    Drawable drawableLeft = DrawableFactory.createTintedDrawable(R.drawable.ic_download_storage,
        R.color.color_000000_alpha_54);
    drawableLeft.setBounds(0, 0, largeIconSize, largeIconSize);
    draftView.setCompoundDrawables(drawableLeft, null, drawableRight, null);
    draftView.setOnClickListener(v -> {
      ProfileStats.logDraftClick();
      openDrafts();
    });
  }

  public void openDrafts() {
    Intent intent = ProxyRegistry.get(DraftModuleBridge.class).buildDraftIntent();
    getActivity().startActivity(intent);
  }

  @Override
  public void onBind(Object model, Object bridge) {
    super.onBind(model, bridge);
    bindDraft();
  }

}
