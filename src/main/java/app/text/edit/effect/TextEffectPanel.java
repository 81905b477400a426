/*
 * Presents the effect list for one clip and connects it to the shared selection controller held as
 * the context's colorPanel. A click asks the controller to select that position; once the
 * controller commits the change, the registered EffectSelectionListener writes the effect onto the
 * clip and refreshes the rows. unbind detaches the listener and adapter so a later bind starts
 * fresh.
 */
package app.text.edit.effect;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.base.ItemAdapter;
import app.presenter.BasePresenter;
import app.sticker.text.panel.TextEditContext;
import app.sticker.textlabel.data.LabelClipData;
import app.util.DensityUtils;
import app.ui.decoration.SpacingDecoration;

import com.dalrario.kwik.sticker.R;

public class TextEffectPanel extends BasePresenter<LabelClipData, TextEditContext> {

    public static final int ITEM_SPACING = DensityUtils.dpToPx(8.0F);
    public RecyclerView recyclerView;
    public EffectSelectionListener selectionListener;

    @Override
    public void findViews() {
        super.findViews();
        recyclerView = (RecyclerView) findView(R.id.text_animation_recycler_view);
    }

    @Override
    public void unbind() {
        super.unbind();
        // The clip's listener leaves the shared controller, so picks after a rebind reach only
        // the newly bound clip.
        if (selectionListener != null)
            getCallerContext().colorPanel.listeners.remove(selectionListener);
        if (recyclerView.getAdapter() instanceof ItemAdapter)
            ((ItemAdapter<?>) recyclerView.getAdapter()).releasePresenters();
        recyclerView.setAdapter(null);
    }

    @Override
    public void bind(LabelClipData o, TextEditContext context) {
        super.bind(o, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Decorations persist on the RecyclerView across rebinds, so the spacing is added only
        // once instead of stacking.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new SpacingDecoration(0, ITEM_SPACING, ITEM_SPACING * 2));
        TextEffectAdapter adapter = new TextEffectAdapter(context.colorPanel);
        adapter.setListener(pos -> context.colorPanel.selectAnimation(pos));
        recyclerView.setAdapter(adapter);
        selectionListener = new EffectSelectionListener(this, adapter, o);
        context.colorPanel.addListener(selectionListener);
        // Seeds the controller with the clip's current effect directly, bypassing listeners, so
        // the matching row is highlighted without writing the clip back.
        int effectIndex = adapter.indexOf2(o.editClip.getEffectType());
        context.colorPanel.setAnimationIndex(effectIndex);
    }
}
