/*
 * Renders the tail row after each result section. The row shows a fixed see-all text, a tinted
 * right arrow and a white background. Clicking it posts a SearchWord carrying the section name
 * over the default EventBus.
 */
package app.search.result.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ResourceUtils;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import f.j.d.fa.model.SearchWord;
import search.holders.typed.NameHolder;
import app.ui.drawable.DrawableFactory;

import com.dalrario.kwik.search.R;

import org.greenrobot.eventbus.EventBus;

public class SeeAllViewHolder extends BaseViewHolder<NameHolder> {

    public View rootView;
    public TextView extraText;
    public ImageView arrowView;

    @Override
    public void initViews() {
        super.initViews();
        rootView = findView(R.id.item_root);
        extraText = (TextView) findView(R.id.item_extra);
        arrowView = (ImageView) findView(R.id.item_arrow);

        // The arrow and background do not depend on the bound item, so they are set once when the
        // views are created.
        arrowView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable
                .ic_universal_arrow_right, R.color.color_000000_alpha_54));
        rootView.setBackground(DrawableFactory.createArcDrawableBasic(android.R.color.white, 0));
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
    }

    @Override
    public void bindData(NameHolder data, PresenterViewHolder.HolderState state) {
        super.bindData(data, state);
        extraText.setText(ResourceUtils.getFormattedString(R.string.search_result_see_all));
        // The listener is replaced on every bind, so a recycled row posts the name of the section
        // it currently shows, such as the video label for the video tail.
        rootView.setOnClickListener(v -> EventBus.getDefault().post(new SearchWord(data.value)));
    }
}
