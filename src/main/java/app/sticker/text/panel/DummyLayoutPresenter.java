/*
 * Finds the dummy sticker layout and, on each bind, attaches a DummyLayoutCallback that reads this
 * presenter's edit context and model through the static accessors.
 */
package app.sticker.text.panel;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.text.widget.DummyStickerLayout;

import app.presenter.BasePresenter;
import app.sticker.textlabel.data.LabelClipData;

public class DummyLayoutPresenter extends BasePresenter<LabelClipData, TextEditContext> {
  public DummyStickerLayout dummyLayout;

  // Accessors used by DummyLayoutCallback.
  public static Object getHostContext(DummyLayoutPresenter presenter) {
    // Each accessor returns Object. getHostContext, getHostEditor, getHostState and
    // getHostCallbacks all return the same edit context, and getHostModel returns the model, so
    // callers must cast to TextEditContext or LabelClipData.
    return presenter.getEditContext();
  }

  public static Object getHostEditor(DummyLayoutPresenter presenter) {
    return presenter.getEditContext();
  }

  public static Object getHostModel(DummyLayoutPresenter presenter) {
    return presenter.getModel();
  }

  public static Object getHostState(DummyLayoutPresenter presenter) {
    return presenter.getEditContext();
  }

  public static Object getHostCallbacks(DummyLayoutPresenter presenter) {
    return presenter.getEditContext();
  }

  @Override
  public void bindViews() {
    super.bindViews();

    dummyLayout = findView(R.id.dummy_sticker_layout);
  }

  @Override
  public void bind(LabelClipData model, TextEditContext editContext) {
    super.bind(model, editContext);

    dummyLayout.addStickerListener(new DummyLayoutCallback(this));
  }
}
