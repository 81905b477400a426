/*
 * Encode result for one codec and size; it adds no fields to EncoderProfile.
 */
package benchmark;

import libs.vendor.video.clipkit.hardware.EncoderProfile;

public class EncoderItem extends EncoderProfile {
}
