/*
 * Static helper that receives a share view and the progress value to apply to it.
 */
package share.api;

public final class ShareViewUtils {

	public static void setProgress(ShareView view, float progress) {}
}
