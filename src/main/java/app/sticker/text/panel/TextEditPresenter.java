/*
 * Wires a text-edit sheet's input field and keyboard panel to the sheet: bind installs a
 * back-press handler, a fragment lifecycle callback and a hide listener, and unbind hides the soft
 * input and removes the callback and back handler. Every use of the field goes through
 * getEditText, so the context's override, when it is a BackPressedEditText, replaces the inflated
 * view.
 */
package app.sticker.text.panel;

import android.view.View;

import app.sheet.BottomSheetFragment;
import app.presenter.BasePresenter;
import app.sticker.textlabel.data.LabelClipData;
import app.util.KeyboardUtils;

import androidx.fragment.app.FragmentManager;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.dalrario.kwik.sticker.R;
import com.dalrario.widget.BackPressedEditText;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

public class TextEditPresenter extends BasePresenter<LabelClipData, TextEditContext> {
    public BackPressedEditText editText;
    public KPSwitchFSPanelFrameLayout panelLayout;

    @Override
    public void findViews() {
        super.findViews();
        editText = (BackPressedEditText) findView(R.id.text_edit);
        panelLayout = (KPSwitchFSPanelFrameLayout) findView(R.id.text_panel_layout);

    }

    @Override
    public void unbind() {
        super.unbind();
        KeyboardUtils.hideSoftInput(getCallerContext().session);
        getCallerContext().panelHost.getParentFragmentManager().unregisterFragmentLifecycleCallbacks(keyboardListener);
        getEditText().setOnBackPressedListener(null);
    }

    /**
     * Resolved on each call, so unbind clears the back handler on whichever field the context
     * points to at that moment.
     */
    public BackPressedEditText getEditText() {
        if (getCallerContext().overrideEditText instanceof BackPressedEditText) {
            return (BackPressedEditText) getCallerContext().overrideEditText;
        }
        return editText;
    }

    @Override
    public void bind(LabelClipData labelClipData, TextEditContext textEditContext) {
        super.bind(labelClipData, textEditContext);
        getEditText().setOnBackPressedListener(() -> {
            // panel is hidden, close the keyboard
            if (panelLayout.getVisibility() != View.VISIBLE) {
                KeyboardUtils.hideSoftInput(getCallerContext().session);
                // The rest waits for a later message so it runs after the back event; if the sheet
                // has started dismissing by then, the panel and alignment selection are left as
                // they are.
                panelLayout.post(() -> {
                    if (getCallerContext().panelHost.isDismissing()) {
                        return;
                    }

                    KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout);
                    getCallerContext().alignmentPanel.selectView(null);
                });
            } else {
                // panel is shown, dismiss the sheet
                getCallerContext().panelHost.dismiss();
            }
        });
        // The false flag limits the callback to fragments of this manager, not their children;
        // unbind removes it from the same manager.
        textEditContext.panelHost.getParentFragmentManager().registerFragmentLifecycleCallbacks(keyboardListener, false);
        textEditContext.panelHost.addHideListener((BottomSheetFragment.HideListener) hideEvent -> KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout));
    }


    public FragmentManager.FragmentLifecycleCallbacks keyboardListener = new FragmentFocusCallback(this);
}
