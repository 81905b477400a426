/*
 * Stops and then releases the encoder's MediaCodec, logging any Exception, and counts the latch
 * down afterwards so a thread waiting on it is released even when a codec call throws an
 * Exception.
 */
package camera.bridge.encoder;

import com.kwai.camerasdk.encoder.MediaCodecEncoder;
import com.kwai.camerasdk.log.Log;

import java.util.concurrent.CountDownLatch;

public class StopCodecTask implements Runnable {

  public final MediaCodecEncoder encoder;
  public final CountDownLatch latch;

  public StopCodecTask(MediaCodecEncoder encoder, CountDownLatch latch) {
    this.encoder = encoder;
    this.latch = latch;
  }

  public void run() {
    try {
      // The finally block makes release run even when stop throws; an Exception from either call
      // is caught by the outer block.
      try {
        encoder.mediaCodec.stop();
      } finally {
        encoder.mediaCodec.release();
      }
    } catch (Exception e) {
      Log.e("MediaCodecEncoder", "Media codec stop failed.", e);
    }
    latch.countDown();
  }
}
