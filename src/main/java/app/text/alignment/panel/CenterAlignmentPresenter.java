/*
 * Drives the center-alignment icon: onCreate finds the view, and bind gives it its drawable, marks
 * it selected through the page data's selector when the bound alignment is ALIGN_CENTER, and sets
 * a click handler that selects it.
 */
package app.text.alignment.panel;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.widget.ImageView;

import com.dalrario.kwik.sticker.R;

import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;

public class CenterAlignmentPresenter extends BasePresenter<Layout.Alignment, AlignmentPageData> {

    public ImageView icon;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before bind, which dereferences icon.
        icon = findViewById(R.id.center_alignment_view);
    }

    public void applyCenterAlignment() {
        // Reports ALIGN_CENTER; the selector ignores the tap if this icon is already selected.
        getCallerContext().selector.selectView(icon, Layout.Alignment.ALIGN_CENTER);
    }

    @Override
    public void bind(Layout.Alignment alignment, AlignmentPageData pageData) {
        super.bind(alignment, pageData);
        Drawable drawable = DrawableFactory.createProgressRingDrawableAltered(R.drawable.ic_produce_edit_text_center_normal, R.color.color_ff6000, false);
        icon.setImageDrawable(drawable);
        if (alignment == Layout.Alignment.ALIGN_CENTER) {
            pageData.selector.selectView(icon, alignment);
        }
        icon.setOnClickListener(v -> applyCenterAlignment());
    }
}
