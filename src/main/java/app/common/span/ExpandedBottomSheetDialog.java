/*
 * Bottom sheet dialog that opens fully expanded. Each setContentView overload first lets the base
 * class build the sheet, then caches the BottomSheetBehavior of the design_bottom_sheet container.
 * onStart uses that behavior to expand the sheet and skip the collapsed state, so content must be
 * set before the dialog is shown.
 */
package app.common.span;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 *
 * 打开时直接展开的 BottomSheet Dialog 类
 *
 */
public class ExpandedBottomSheetDialog extends BottomSheetDialog {

    /**
     * Stays null until a setContentView overload runs, and in that case onStart leaves the sheet
     * in its default state.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    public ExpandedBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initBehavior();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initBehavior();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initBehavior();
    }

    public final void initBehavior() {
        // The container with this id exists only after the base setContentView has run, which is
        // why each overload calls super first.
        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Skipping the collapsed state means that dragging the sheet down hides it directly
            // instead of stopping at the peek height.
            bottomSheetBehavior.setSkipCollapsed(true);
        }
    }
}
