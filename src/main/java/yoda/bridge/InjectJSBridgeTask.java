/*
 * Retries JS bridge injection on the main thread until the web chrome client reports it is
 * injected or the retry budget runs out. schedule() posts the task, and each run injects the
 * script and reposts itself after RETRY_DURATION. reset() cancels pending posts and zeroes the
 * counter, so a later schedule starts with a full budget.
 */
package yoda.bridge;

import com.kwai.yoda.bridge.YodaWebChromeClient;

import device.util.MainThreads;
import yoda.util.DefaultEventArgs;
import yoda.util.Logger2;

/**
     * Bridge 注入 JS 未完成时定时重试
     */
public class InjectJSBridgeTask implements Runnable {

        private static final int RETRY_DURATION = 60;

        private static final int RETRY_COUNT = 5;

        public int retryCount;

        public YodaWebChromeClient webChromeClient;

        public InjectJSBridgeTask(YodaWebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
        }

        // 做好多余初始化的 remove 的清理工作
        public void reset() {
            Logger2.info("InjectJSBridgeTask", "reset: " + retryCount);
            MainThreads.removeCallbacks(this);
            retryCount = 0;
        }

        public void schedule() {
            MainThreads.runOnMainThread(this);
        }

        @Override
        public void run() {
            Logger2.debug("InjectJSBridgeTask", DefaultEventArgs.format("injected = %b , mCurrentRetryCount = %d",
                    webChromeClient.isInjected(), retryCount));
            // The check is <= RETRY_COUNT, so with retryCount starting at 0 the script is injected
            // up to six times (counts 0 through 5) before the else branch ends the chain.
            if (!webChromeClient.isInjected() && retryCount <= RETRY_COUNT) {
                // 注入 bridge script
                webChromeClient.injectJsBridge();
                retryCount++;
                MainThreads.postDelayed(this, RETRY_DURATION);
            } else {
                Logger2.info("InjectJSBridgeTask", "RETRY_COUNT out: " + retryCount);
            }
        }
    }
