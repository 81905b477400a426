package app.page;

import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.PageStyleParams;

/** Builds and styles a web page's title bar from the page's requests. */
public interface TitleBarHandler {
    void setButton(ButtonParams buttonParams);

    void setTitle(ButtonParams buttonParams);

    void setBackButton(ButtonParams buttonParams);

    void setPageStyle(PageStyleParams pageStyleParams);
}
