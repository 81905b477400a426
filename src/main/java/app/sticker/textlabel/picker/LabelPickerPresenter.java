/*
 * Sets up the horizontal label picker and links its taps to the color panel's label selection.
 * Binding sets the layout manager, the spacing and a new adapter, and sends each tap to the
 * panel's selectLabel. It then registers a LabelSelectListener that writes the chosen label onto
 * the edited sticker and refreshes the affected rows. Last, it pushes the sticker's current label
 * index into the panel. releaseViews frees the adapter's presenters and then detaches the adapter.
 */
package app.sticker.textlabel.picker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.text.edit.label.TextLabel;

import app.presenter.BasePresenter;
import app.card.base.ItemAdapter;
import f.j.d.ka.text.TextSticker;
import app.sticker.label.model.TextLabelUtil;
import app.sticker.text.panel.TextEditContext;
import app.sticker.textlabel.data.LabelClipData;
import app.text.edit.select.EffectClickListener;
import app.ui.decoration.SpacingDecoration;
import app.util.DensityUtils;

public class LabelPickerPresenter extends BasePresenter<LabelClipData, TextEditContext> {

    public RecyclerView recyclerView;
    public static final int spacing = DensityUtils.dpToPx(8);

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) findView(R.id.text_label_recycler_view);
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        // Presenters are released first, because after setAdapter(null) the adapter can no longer
        // be reached from the list.
        if (recyclerView.getAdapter() instanceof ItemAdapter) {
            ((ItemAdapter) recyclerView.getAdapter()).releasePresenters();
        }
        recyclerView.setAdapter(null);
    }

    /**
     * Positions index the shared static list; a position outside it throws.
     */
    public final TextLabel getLabel(int position) {
        return TextLabelUtil.labels.get(position);
    }

    @Override
    public void bindData(LabelClipData data, TextEditContext context) {
        super.bindData(data, context);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpacingDecoration(0, spacing, spacing * 2));

        // The color panel is both the selection source for tile highlighting and the target of
        // taps.
        final LabelEffectAdapter adapter = new LabelEffectAdapter(context.colorPanel);
        adapter.setSelectListener(new EffectClickListener() {
            @Override
            public void onEffectClick(int position) {
                context.colorPanel.selectLabel(position);
            }
        });
        recyclerView.setAdapter(adapter);

        // The listener holds this presenter, the clip data and the adapter, so a selection change
        // can update the sticker and rebind rows.
        context.colorPanel.addListener(new LabelSelectListener(this, data, adapter));

        scrollToSelected(data.editClip, context);
    }

    public final void scrollToSelected(TextSticker editSticker, TextEditContext editContext) {
        // A sticker with no label maps to index 0, which LabelSelectListener treats as "no label".
        // A label that is not in the list gives -1 from indexOf.
        int selected = editSticker.getLabel() == null ? 0 :
                TextLabelUtil.labels.indexOf(editSticker.getLabel());
        editContext.colorPanel.setLabelIndex(selected);
    }
}
