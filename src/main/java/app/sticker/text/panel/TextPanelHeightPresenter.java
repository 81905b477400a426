/*
 * Reports to the edit listener the height of the area from the bottom layout's top down to the
 * root's bottom. bind attaches a keyboard listener through KeyboardUtil and unbind detaches it. On
 * the first keyboard show while the panel host is not dismissing, it may report once, then hooks a
 * layout-change listener on the bottom layout that reports again on every layout change.
 */
package app.sticker.text.panel;

import android.view.View;
import android.view.ViewTreeObserver;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.dalrario.kwik.sticker.R;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import app.presenter.BasePresenter;
import app.sticker.textlabel.data.LabelClipData;

public class TextPanelHeightPresenter extends BasePresenter<LabelClipData, TextEditContext> {
  public KPSwitchFSPanelFrameLayout panelLayout;
  public View bottomLayout;

  public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

  public View.OnLayoutChangeListener bottomLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
    if (getEditContext().editListener != null) {
      // top is the bottom layout's new top, so the reported value is the root height minus that
      // top. For example, a 2000 px root with the layout at 1400 gives 600.
      getEditContext().editListener.onPanelHeightChanged(getRootView().getHeight() - top);
    }
  };

  public boolean firstLayoutPending = true;

  @Override
  public void bindViews() {
    super.bindViews();

    panelLayout = findView(R.id.text_panel_layout);
    bottomLayout = findView(R.id.text_edit_bottom_layout);
  }

  @Override
  public void unbind() {
    super.unbind();

    KeyboardUtil.detach(getEditContext().session, globalLayoutListener);
  }

  @Override
  public void bind(LabelClipData model, TextEditContext editContext) {
    super.bind(model, editContext);

    globalLayoutListener = KeyboardUtil.attach(getEditContext().session, panelLayout, shown -> {
      if (!shown) {
        return;
      }
      if (!firstLayoutPending) {
        return;
      }
      if (editContext.panelHost.isDismissing()) {
        return;
      }
      int height = getRootView().getHeight() - bottomLayout.getTop();
      // Reported only when the root has been measured and the gap reaches the value from KeyboardUtil.a.
      // The layout listener is attached either way.
      if (getRootView().getHeight() > 0 && height >= KeyboardUtil.getKeyboardHeight(getContext())) {
        if (getEditContext().editListener != null) {
          getEditContext().editListener.onPanelHeightChanged(getRootView().getHeight() - bottomLayout.getTop());
        }
      }

      bottomLayout.addOnLayoutChangeListener(bottomLayoutChangeListener);
      // Clearing firstLayoutPending makes later keyboard shows return early. The field starts true
      // and is not reset in bind, so the layout listener is added once per presenter instance.
      firstLayoutPending = false;
    });

    if (!isBound()) {
      getEditContext().panelHost.addHideListener(e -> bottomLayout.removeOnLayoutChangeListener(bottomLayoutChangeListener));
    }
  }
}
