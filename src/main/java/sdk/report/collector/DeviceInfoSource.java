/*
 * Holds the Callback type through which DeviceInfoCollector delivers each collected DeviceInfo.
 */
package sdk.report.collector;

public interface DeviceInfoSource<T> {
    interface Callback<T> {
        void onResult(T result);
    }
}
