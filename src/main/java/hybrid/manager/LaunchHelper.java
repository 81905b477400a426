/*
 * Static front for a shared LaunchLoader: load and launch go to the current loader, and reset
 * swaps in a new instance so that later calls use a fresh loader.
 */
package hybrid.manager;

import com.kwai.yoda.model.LaunchModel;

import hybrid.launch.LaunchCallback;
import hybrid.launch.LaunchLoader;

public final class LaunchHelper {

  public static LaunchLoader loader = new LaunchLoader();

  public static void reset() {
    loader = new LaunchLoader();
  }

  /**
   * @param callback 回调
   */
  public static void load(LaunchCallback<LaunchModel> callback) {
    loader.load(callback);
  }

  /**
   * 使用自定义的 LaunchModel 进行加载
   *
   * @param model LaunchModel
   */
  public static void launch(LaunchModel model) {
    loader.launch(model);
  }
}
