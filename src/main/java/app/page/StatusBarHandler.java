package app.page;

import com.kwai.yoda.model.StatusBarParams;

/** Applies a web page's status bar requests to its host screen. */
public interface StatusBarHandler {
    void updateStatusBar(StatusBarParams statusBarParams);
}
