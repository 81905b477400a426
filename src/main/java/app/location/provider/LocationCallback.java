package app.location.provider;

import app.location.NamedLocationPoint;

/**
 * 相关的定位信息回调。
 *
 */
public interface LocationCallback {
  /**
   * 异步获取定位回调。
   */
  interface OnLocationFoundListener {
    /**
     * 获取定位，可能回调的线程不是主线程！
     *
     * @param location 定位。
     */
    void onLocationFound(final NamedLocationPoint location);
  }
}
