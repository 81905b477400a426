// Stand-in for the vendor preloader's traffic listener (pause/resume of preloads).
package com.kwai.hodor;

public interface SF2020HodorTrafficListener {
    void onPausePreloadTask();

    void onResumePreloadTask();
}
