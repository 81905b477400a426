/*
 * Wraps View.OnClickListener so a click reaches onAvoidFastDoubleClick only when
 * FastOperationJudgmentManager.isFastDoubleClick returns false, using one static timestamp shared
 * by every such listener.
 */
package com.kwai.chat.components.clogic.customlistener;

import android.view.View;

import com.kwai.chat.components.clogic.manager.FastOperationJudgmentManager;

public abstract class AvoidFastDoubleClickViewOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (FastOperationJudgmentManager.isFastDoubleClick()) {
            return;
        }

        onAvoidFastDoubleClick(v);

    }


    public abstract void onAvoidFastDoubleClick(View v);
}
