/*
 * A bottom sheet that inflates the music effect panel and hands its views to a presenter group
 * bound to the preset and the listener. Both fields must be set before the content is built, as
 * LanvaRoPicker.Builder does.
 */
package kwik.lanvaro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.lanvaro.R;

import app.sheet.BottomSheetFragment;
import kwik.lanvaro.preset.PresetItem;
import kwik.lanvaro.ui.EffectSelectCallback;
import kwik.lanvaro.ui.PanelPresenterGroup;
import kwik.lanvaro.ui.context.PanelContext;
import kwik.lanvaro.ui.model.PanelModel;

/**
 * Bottom panel listing the music effects, the current one marked; a tap hands the effect to the
 * listener.
 */
public class LanvaRoFragment extends BottomSheetFragment {
  public PresetItem preset;
  public EffectSelectCallback listener;
  public PanelPresenterGroup presenter;
  public View rootLayout;

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container) {
    return inflater.inflate(R.layout.music_effect_panel, container, false);
  }

  @Override
  public void onContentReady(View view) {
    // Must be set before expandPanel runs, because expandPanel slides this view back to its place.
    rootLayout = view.findViewById(R.id.root_layout);
    PanelModel model = new PanelModel();
    model.setPreset(preset);
    PanelContext context = new PanelContext();
    context.mFragment = this;
    context.setListener(listener);
    presenter = new PanelPresenterGroup();
    // The presenter finds its views before it is bound to the model and context.
    presenter.create(view);
    presenter.bind(model, context);
  }

  public void expandPanel() {
    rootLayout.animate().translationY(0).start();
  }

  @Override
  public void onDestroyView() {
    // The presenter is null when the content never got ready.
    if (presenter != null) {
      presenter.destroy();
    }
    super.onDestroyView();
  }
}
