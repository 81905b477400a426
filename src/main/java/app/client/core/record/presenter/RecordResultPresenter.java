/*
 * Keeps the saved record project in step with the session. It saves on fragment pause via
 * RecordFragmentCallback and saves or clears on recorder callbacks via SegmentStateListener. It
 * also clears the project when the result for request code 50 is a draft or a post. The three
 * static getHostFor methods all return the same bound model for those helpers.
 */
package app.client.core.record.presenter;

import app.publish.intent.PublishIntentHelper;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import app.core.main.record.helper.RecordRecovery;

public final class RecordResultPresenter extends RecordPanelBase {
  /**
   * 供监听器读取录制模型.
   */
  public static Object getHostForResult(RecordResultPresenter presenter) {
    return presenter.getModel();
  }

  /**
   * 获取数据宿主对象
   */
  public static Object getHostForSegments(RecordResultPresenter presenter) {
    return presenter.getModel();
  }

  public static Object getHostForMusic(RecordResultPresenter presenter) {
    return presenter.getModel();
  }

  @Override
  public void onBind(Draft2 model, RecordContext rc) {
    super.onBind(model, rc);

    addFragmentCallback(new RecordFragmentCallback(this));

    recordDelegate.addListener(new SegmentStateListener(this, this));

    // 请求码 50 的结果为草稿或发布时清除保存的录制工程
    activity.addActivityResultListener((requestCode, resultCode, data) -> {
      if (requestCode == 50) {
        if (PublishIntentHelper.isDraftOrPost(data)) {
          RecordRecovery.clearSavedProject();
        }
      }
    });
  }
}
