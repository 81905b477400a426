/*
 * Ties the beauty button to recorder callbacks. After the base adapter's own handling, handleStep
 * hides the button and handleFrame shows it again, both with animation.
 */
package app.client.core.record.presenter;

import android.view.View;

import f.j.d.da.c.GuardedProgressAdapter;
import app.util.ViewUtils;
import camera.proto.MediaFileInfo;

/**
 * 根据录制状态显示或隐藏美颜按钮。
 */
public class BeautyListener extends GuardedProgressAdapter {
	public final BeautyPresenter beautyPresenter;

	public BeautyListener(BeautyPresenter beautyPresenter, RecordPanelBase panelBase) {
		// The panel goes to the guarded base adapter, while the presenter is kept separately for
		// its beautyView.
		super(panelBase);

		this.beautyPresenter = beautyPresenter;
	}

	@Override
	public void handleFrame(int len, MediaFileInfo mediaFileInfo, boolean configChanged) {
		super.handleFrame(len, mediaFileInfo, configChanged);
		ViewUtils.setVisibilityAnimated(beautyPresenter.beautyView, View.VISIBLE, true);
	}

	@Override
	public void handleStep(int progress) {
		super.handleStep(progress);
		ViewUtils.setVisibilityAnimated(beautyPresenter.beautyView, View.INVISIBLE, true);
	}
}
