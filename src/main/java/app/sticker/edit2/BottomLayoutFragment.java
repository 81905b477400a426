/*
 * Keeps the host listener told the current pixel height of the bottom layout. It reports once on
 * each layout change, and once more when the sheet turns invisible while the layout still has a
 * height. Both listeners are removed when the sheet hides.
 */
package app.sticker.edit2;

import android.view.View;

import com.dalrario.kwik.sticker.R;

import app.sheet.BottomSheetFragment;
import app.sheet.ListeningBaseFragment;
import app.sticker.state2.StickerEditState;

public class BottomLayoutFragment extends BaseStickerFragment {

    public View bottomLayout;

    @Override
    public void onViewsBound() {
        super.onViewsBound();
        bottomLayout = findView(R.id.bottom_layout);
    }

    @Override
    public void onDataBound(StickerEditState data, StickerFragmentContext context) {
        super.onDataBound(data, context);

        // Held in a local so the exact same instance can be passed to removeOnLayoutChangeListener
        // in the hide listener; a fresh lambda would not match it.
        View.OnLayoutChangeListener onLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> notifyPageChanged(bottomLayout.getHeight());

        bottomLayout.addOnLayoutChangeListener(onLayoutChangeListener);

        ListeningBaseFragment.VisibilityListener listener = isVisibleToUser -> {
            // A height of zero means the layout has no size yet, so nothing is sent.
            if (!isVisibleToUser && bottomLayout.getHeight() > 0) {
                notifyPageChanged(bottomLayout.getHeight());
            }
        };

        context.fragment.addVisibilityListener(listener);

        // Unhooks both listeners on hide, so later layout passes no longer report to the closed
        // sheet.
        context.fragment.addHideListener((BottomSheetFragment.HideListener) fragment -> {
            bottomLayout.removeOnLayoutChangeListener(onLayoutChangeListener);
            context.fragment.removeVisibilityListener(listener);
        });
    }
}
