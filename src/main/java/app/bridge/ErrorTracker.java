/*
 * Contract for reporting a Throwable and for reading two environment strings: a version name and a
 * channel.
 */
package app.bridge;

// 错误上报与当前环境信息的统一入口。
public interface ErrorTracker {
    String getVersionName();

    void reportError(Throwable throwable);

    String getChannel();
}
