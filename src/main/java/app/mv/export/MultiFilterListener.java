/*
 * Fans the editor SDK's filter callbacks out to a list of listeners, in list order. init and
 * releaseFilter reach every listener. Each frame request is passed to all of them, and only the
 * last result is returned. The list is held by reference, so changes the caller makes to it later
 * take effect here.
 */
package app.mv.export;

import com.kwai.video.editorsdk2.ExternalFilterInitParams;
import com.kwai.video.editorsdk2.ExternalFilterRequest;
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2;
import com.kwai.video.editorsdk2.ExternalFilterResult;

import java.util.List;

/**
 * Hands every filter call to each listener in turn; the frame result is the last listener's.
 */
public class MultiFilterListener extends ExternalFilterRequestListenerV2 {
  public final List<ExternalFilterRequestListenerV2> listeners;

  public MultiFilterListener(List<ExternalFilterRequestListenerV2> listeners) {
    this.listeners = listeners;
  }

  @Override
  public void init(ExternalFilterInitParams params) {
    for (ExternalFilterRequestListenerV2 listener : listeners) {
      listener.init(params);
    }
  }

  @Override
  public ExternalFilterResult filterOriginalFrame(ExternalFilterRequest request) {
    // The base class's default result is returned only when the list is empty.
    ExternalFilterResult result = super.filterOriginalFrame(request);
    for (ExternalFilterRequestListenerV2 listener : listeners) {
      // Every listener sees the same request, and each result replaces the one before it.
      result = listener.filterOriginalFrame(request);
    }
    return result;
  }

  @Override
  public void releaseFilter() {
    for (ExternalFilterRequestListenerV2 listener : listeners) {
      listener.releaseFilter();
    }
  }
}
