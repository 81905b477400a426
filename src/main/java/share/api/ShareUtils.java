/*
 * Static dispatch point that receives a share handler together with a request and a callback.
 */
package share.api;

public final class ShareUtils {

	public static void dispatch(ShareHandler target, Object request, Object callback) {}
}
