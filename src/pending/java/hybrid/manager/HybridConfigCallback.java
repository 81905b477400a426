package hybrid.manager;

import com.kwai.yoda.hybrid.HybridManagerImpl;
import com.kwai.yoda.model.HybridConfigParams;

import middleware.core.util.ResultCallback;
import yoda.util.Logger;

public class HybridConfigCallback implements ResultCallback<HybridConfigParams> {

  public final HybridManagerImpl manager;

  public HybridConfigCallback(HybridManagerImpl manager) {
    this.manager = manager;
  }

  @Override
  public void onSuccess(HybridConfigParams params) {
    // Package config is handed to HybridManagerImpl for dispatch.
    HybridManagerImpl.dispatchHybridConfig(manager, params);
  }

  @Override
  public void onFailure(Throwable throwable) {
    // Failures are only logged; throwable must not be null here.
    Logger.info("HybridManagerImpl", throwable.getMessage());
  }
}
