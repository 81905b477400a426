/*
 * Shows a preview of a font in its row, the app name string drawn in that font at its default
 * size, only when the font is a system font or its cache file exists. Other rows hide the preview;
 * CoverHolder shows the cover in exactly those other rows.
 */
package app.sticker.font.ui;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.sticker.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.common.ResourceUtils;
import app.sticker.font.model.FontItem;
import sticker.font.util.FontFileUtils;
import sticker.font.util.TypefaceLoader;

public class FontNameHolder extends BaseViewHolder<FontItem> {

    public TextView nameView;

    @Override
    public void onInit() {
        super.onInit();
        nameView = (TextView) getView();
    }

    @Override
    public void bind(final FontItem item, HolderState helper) {
        super.bind(item, helper);
        final String uri = item.font.mUri;
        if (FontFileUtils.isSystemUri(uri)
                || FontFileUtils.getCacheFile(uri).exists()) {
            nameView.setVisibility(View.VISIBLE);
            // The typeface is loaded by font name from the cache URI derived from the font URI.
            nameView.setTypeface(TypefaceLoader.loadTypeface(item.font.mFontName,
                    FontFileUtils.getCacheUri(uri)));
            nameView.setText(ResourceUtils.getTextRes(R.string.kwai_go_app_name));
            nameView.setTextSize(item.font.mDefaultTextSize);
        } else {
            nameView.setVisibility(View.GONE);
        }
    }
}
