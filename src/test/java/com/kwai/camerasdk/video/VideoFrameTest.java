/*
 * Checks two things about video frames. First, a transform header of crop, width scale and
 * 90-degree rotation gives the expected output size and survives a round trip through the
 * serialized camera config. Second, clone() copies a CPU frame's bytes and attributes, so changing
 * the copy leaves the original and its pooled buffer alone.
 */
package com.kwai.camerasdk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwai.camerasdk.models.ColorSpace;
import com.kwai.camerasdk.models.VideoFrameSource;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import org.junit.Test;

import camera.proto.CameraConfig;
import camera.proto.FrameHeader;

import app.pool.ObjectPool;

public class VideoFrameTest {
  @Test
  public void transformCropsScalesAndRotatesAndSurvivesTheWire() throws Exception {
    // A texture frame with no transform reports its own 1920 width.
    VideoFrame frame = VideoFrame.fromTexture(7, true, 1920, 1080, 40L);
    assertEquals(1920, frame.transformedWidth());

    frame.withTransform(FrameHeader.newBuilder().setRotation(90).setCropWidth(1440).setCropHeight(1078)
        .setWidthScale(0.5f).build());
    frame.attributes.setMirror(true).setColorSpace(ColorSpace.kBt601FullRange)
        .setFrameSource(VideoFrameSource.kFrameSourceTakePicture);
    // The 90-degree rotation puts the scaled crop width on the vertical axis: 1440 at width scale
    // 0.5 gives the expected 720 height.
    assertEquals(1080, frame.transformedWidth());
    assertEquals(720, frame.transformedHeight());
    // With these attributes set, the frame is expected to be one that may not be dropped.
    assertFalse(frame.canDrop());

    // Serializing the attribute builder and parsing it as a CameraConfig is the wire trip; the
    // header fields are expected back unchanged.
    CameraConfig parsed = CameraConfig.parseFrom(frame.attributes.build().toByteArray());
    assertEquals(90, parsed.getHeader().getRotation());
    assertEquals(1440, parsed.getHeader().getCropWidth());
    assertEquals(0.5f, parsed.getHeader().getWidthScale(), 0f);
    // Height scale was never set, so it reads back as the proto default 0.
    assertEquals(0f, parsed.getHeader().getHeightScale(), 0f);
    assertTrue(parsed.isMirror());

    // A fresh frame given the parsed attributes is expected to report the same transformed size as
    // the frame they came from.
    VideoFrame copy = VideoFrame.fromTexture(7, true, 1920, 1080, 40L).withAttributes(parsed.toBuilder());
    assertEquals(frame.transformedWidth(), copy.transformedWidth());
    assertEquals(frame.transformedHeight(), copy.transformedHeight());
  }

  @Test
  public void aCloneHasItsOwnBytesAndAttributesAndLeavesTheFrameItCameFrom() {
    // The pool makes 8-byte buffers; acquiring one takes it out of the pool, so the pool's size
    // stays 0 while the frame holds it.
    ObjectPool<FrameBuffer> pool = new ObjectPool<>(() -> new FrameBuffer(8));
    FrameBuffer buffer = pool.acquire().put(new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
    // 4 by 2 pixels of YUV over the 8 bytes.
    VideoFrame frame = VideoFrame.fromCpuFrame(buffer, 4, 2, VideoFrame.YUV, 40L);

    VideoFrame copy = frame.clone();
    copy.withTransform(FrameHeader.newBuilder().setRotation(90).build());

    // Cloning does not hand the source buffer back to its pool.
    assertEquals("the frame's buffer stays out of its pool", 0, pool.size);
    assertEquals(0, frame.attributes.getHeader().getRotation());
    assertEquals(8, copy.data.getByteArray().length);
    // The copy's last byte is still 8, so the bytes came across in full.
    assertEquals(8, copy.data.getByteArray()[7]);
  }
}
