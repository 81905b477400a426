/*
 * Presenter base that, on bind, stores the host activity from the holder and then calls
 * bindParams, which does nothing unless overridden; getParams returns the bound model.
 */
package app.tag.ui;

import app.presenter.BasePresenter;

public abstract class BaseTagPresenter<T> extends BasePresenter<T, TagPageHolder> {
  public TagBaseActivity activity;

  @Override
  public void onBind(T tagDetail, TagPageHolder tagPageHolder) {
    super.onBind(tagDetail,tagPageHolder);
    this.activity = tagPageHolder.activity;
    bindParams(tagDetail, tagPageHolder);
  }

  public void bindParams(T params, TagPageHolder holder) {
  }

  public T getParams() {
    return getModel();
  }
}
