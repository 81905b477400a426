/*
 * Drives the left icon, which stands for ALIGN_NORMAL: the text-start side, left for left-to-right
 * text but right for right-to-left text. bind sets the drawable, selects the icon when that
 * alignment is bound, and wires its click.
 */
package app.text.alignment.panel;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.widget.ImageView;

import com.dalrario.kwik.sticker.R;

import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;

public class LeftAlignmentPresenter extends BasePresenter<Layout.Alignment, AlignmentPageData> {

    public ImageView icon;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before bind, which dereferences icon.
        icon = findViewById(R.id.left_alignment_view);

    }

    public void applyLeftAlignment() {
        // A repeat tap on the already selected icon fires no second notification.
        getCallerContext().selector.selectView(icon, Layout.Alignment.ALIGN_NORMAL);
    }

    @Override
    public void bind(Layout.Alignment alignment, AlignmentPageData pageData) {
        super.bind(alignment, pageData);
        Drawable drawable = DrawableFactory.createProgressRingDrawableAltered(R.drawable.ic_produce_edit_text_left_normal, R.color.color_ff6000, false);
        icon.setImageDrawable(drawable);
        if (alignment == Layout.Alignment.ALIGN_NORMAL) {
            pageData.selector.selectView(icon, alignment);
        }
        icon.setOnClickListener(v -> applyLeftAlignment());
    }
}
