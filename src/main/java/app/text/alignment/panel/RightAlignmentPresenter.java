/*
 * Drives the right icon, which stands for ALIGN_OPPOSITE: the text-end side, right for
 * left-to-right text but left for right-to-left text. bind sets the drawable, selects the icon
 * when that alignment is bound, and wires its click.
 */
package app.text.alignment.panel;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.widget.ImageView;

import com.dalrario.kwik.sticker.R;

import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;

public class RightAlignmentPresenter extends BasePresenter<Layout.Alignment, AlignmentPageData> {

    public ImageView icon;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before bind, which dereferences icon.
        icon = findViewById(R.id.right_alignment_view);
    }

    public void applyRightAlignment() {
        getCallerContext().selector.selectView(icon, Layout.Alignment.ALIGN_OPPOSITE);
    }

    @Override
    public void bind(Layout.Alignment alignment, AlignmentPageData pageData) {
        super.bind(alignment, pageData);
        Drawable drawable = DrawableFactory.createProgressRingDrawableAltered(R.drawable.ic_produce_edit_text_right_normal, R.color.color_ff6000, false);
        icon.setImageDrawable(drawable);
        // Selecting during bind also notifies the listener, since the new selector has no view
        // selected yet.
        if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
            pageData.selector.selectView(icon, alignment);
        }
        icon.setOnClickListener(v -> applyRightAlignment());
    }
}
