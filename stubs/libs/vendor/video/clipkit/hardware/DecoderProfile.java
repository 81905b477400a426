/* Stand-in for the vendor clip kit's hardware decoder profile. */
package libs.vendor.video.clipkit.hardware;

public class DecoderProfile {
    public static class DecoderItem {
    }
}
