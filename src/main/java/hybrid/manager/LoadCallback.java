/*
 * Base load callback whose two hooks do nothing, so subclasses override only the outcome they care
 * about.
 */
package hybrid.manager;

import com.kwai.yoda.logger.ResultType;

public class LoadCallback {

  public void onFinish(long fileSize) {
  }

  public void onError(ResultType errorType, String message) {
  }
}
