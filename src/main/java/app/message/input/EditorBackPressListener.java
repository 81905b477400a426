/*
 * Handles the editor's back key by closing both the extra panel and the soft keyboard of the
 * owning input presenter's panel layout in one call.
 */
package app.message.input;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

import com.dalrario.widget.BackPressedEditText;

public class EditorBackPressListener implements BackPressedEditText.OnBackPressedListener {
    public final MessageInputPresenter panel;

    public EditorBackPressListener(MessageInputPresenter panel) {
        this.panel = panel;
    }

    @Override
    public void onBackPressed() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(panel.panelLayout);
    }
}
