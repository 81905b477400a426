/*
 * Binds the re-edit toggle, whose selected state mirrors the allow-reedit flag. The flag is loaded
 * from PublishPrefs on bind, and each click inverts it, writes it back to prefs and tracks it.
 */
package app.publish.presenter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.publish.R;

import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;
import app.bridge.PublishPrefs;
import app.publish.tracking.PublishTracker;
import app.util.DensityUtils;
import publish.draft.PublishDraft;
import publish.location.context.PublishCallerContext;

public final class ReEditPresenter extends PublishBasePresenter {
    /**
     * 24dp in pixels, computed once when the class loads; both compound drawables get these square
     * bounds.
     */
    public static final int iconSize = DensityUtils.dpToPx(24.0F);
    public TextView reEditView;

    @Override
    public void initViews() {
        super.initViews();
        reEditView = findViewById(R.id.re_edit_view);
    }

    @Override
    public void bindData(PublishDraft data, PublishCallerContext context) {
        super.bindData(data, context);
        reEditView.setOnClickListener(view -> {
            // The new value is the inverse of the bound draft's flag, read at click time.
            boolean allowReedit = !data.mAllowReedit;
            setAllowReedit(allowReedit);
            PublishPrefs.setAllowReedit(allowReedit);
            PublishTracker.trackReedit(allowReedit);
        });
        reEditView.setBackground(DrawableFactory.createArcDrawableBasic(
                R.color.color_ffffff, 0));

        Drawable selected = DrawableFactory.createTintedDrawable(
                R.drawable.ic_details_edit, R.color.color_000000_alpha_54);
        selected.setBounds(0, 0, iconSize, iconSize);
        Drawable normal = DrawableFactory.createDualLayerDrawableFlagged(DrawableFactory.createTintedDrawable(
                R.drawable.ic_universal_unchecked_24, R.color.color_000000_alpha_54),
                ResourceUtils.getDrawableRes(R.drawable.ic_universal_checked_24), false, false);
        normal.setBounds(0, 0, iconSize, iconSize);
        // The left slot holds the edit icon and the right slot the unchecked/checked pair.
        // setCompoundDrawables needs the bounds set above.
        reEditView.setCompoundDrawables(selected, null, normal, null);

        // The stored preference replaces whatever flag the draft arrived with.
        setAllowReedit(PublishPrefs.getAllowReedit());
    }

    /**
     * Keeps the model flag, the view's selected state and the video context flag in step.
     * submitPublishTask later copies the model flag into the upload params.
     */
    public void setAllowReedit(boolean value) {
        getModel().mAllowReedit = value;
        reEditView.setSelected(value);
        getModel().mVideoContext.mAllowReedit = value;
    }
}
