package com.kwai.camerasdk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwai.camerasdk.models.ColorSpace;
import com.kwai.camerasdk.models.VideoFrameSource;

import org.junit.Test;

import camera.proto.CameraConfig;
import camera.proto.FrameHeader;

public class VideoFrameTest {
  @Test
  public void transformCropsScalesAndRotatesAndSurvivesTheWire() throws Exception {
    VideoFrame frame = VideoFrame.fromTexture(7, true, 1920, 1080, 40L);
    assertEquals(1920, frame.transformedWidth());

    frame.withTransform(FrameHeader.newBuilder().setRotation(90).setCropWidth(1440).setCropHeight(1078)
        .setWidthScale(0.5f).build());
    frame.attributes.setMirror(true).setColorSpace(ColorSpace.kBt601FullRange)
        .setFrameSource(VideoFrameSource.kFrameSourceTakePicture);
    assertEquals(1080, frame.transformedWidth());
    assertEquals(720, frame.transformedHeight());
    assertFalse(frame.canDrop());

    CameraConfig parsed = CameraConfig.parseFrom(frame.attributes.build().toByteArray());
    assertEquals(90, parsed.getHeader().getRotation());
    assertEquals(1440, parsed.getHeader().getCropWidth());
    assertEquals(0.5f, parsed.getHeader().getWidthScale(), 0f);
    assertEquals(0f, parsed.getHeader().getHeightScale(), 0f);
    assertTrue(parsed.isMirror());

    VideoFrame copy = VideoFrame.fromTexture(7, true, 1920, 1080, 40L).withAttributes(parsed.toBuilder());
    assertEquals(frame.transformedWidth(), copy.transformedWidth());
    assertEquals(frame.transformedHeight(), copy.transformedHeight());
  }
}
