/* Stand-in for the vendor clip kit's hardware encoder profile. */
package libs.vendor.video.clipkit.hardware;

public class EncoderProfile {
}
