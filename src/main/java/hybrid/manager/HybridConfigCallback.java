/*
 * Network callback for the hybrid package config. A successful result goes straight to the
 * manager's handleHybridConfig, and a failure only logs the throwable's message under the
 * manager's log tag.
 */
package hybrid.manager;

import com.kwai.yoda.hybrid.HybridManagerImpl;
import com.kwai.yoda.model.HybridConfigParams;

import libs.vendor.analytics.hub.network.ResultCallback;
import yoda.util.Logger2;

public class HybridConfigCallback implements ResultCallback<HybridConfigParams> {

  public final HybridManagerImpl manager;

  public HybridConfigCallback(HybridManagerImpl manager) {
    this.manager = manager;
  }

  @Override
  public void onSuccess(HybridConfigParams params) {
    manager.handleHybridConfig(params);
  }

  @Override
  public void onFailure(Throwable throwable) {
    Logger2.info("HybridManagerImpl", throwable.getMessage());
  }
}
