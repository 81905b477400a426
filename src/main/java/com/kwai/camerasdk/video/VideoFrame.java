/*
 * Represents one captured video frame, which holds either CPU pixels in a FrameBuffer (YUV or
 * RGBA) or a GPU texture id, plus its size, timestamp and a CameraConfig builder of attributes.
 * The attributes' header supplies crop, scale and rotation, from which the cropped and transformed
 * sizes are derived on each call. fromCpuFrame and fromTexture set the type that isYuv, isTexture
 * and clone later branch on. clone rebuilds the frame through the same factories, deep-copying CPU
 * pixels, and gives the copy its own attributes by serializing the builder and parsing the bytes
 * back.
 */
package com.kwai.camerasdk.video;

import androidx.annotation.Keep;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import camera.bridge.media.MediaData;
import camera.proto.CameraConfig;
import camera.proto.FaceItem;
import camera.proto.FrameHeader;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@Keep
public class VideoFrame extends MediaData {
  /**
   * Type codes stored in type; RGBA's value 3 is also matched against yuv_format in fromCpuFrame.
   */
  public static final int None = 0;
  public static final int YUV = 1;
  public static final int TEXTURE = 2;
  public static final int RGBA = 3;
  /**
   * Pixel storage for YUV and RGBA frames; fromTexture leaves it null.
   */
  public FrameBuffer data;

  public int type = None;
  public long nativeContext = 0;
  public int yuv_format = 0;
  public int textureId = 0;
  public boolean isOesTexture = false;
  public int width = 0;
  public int height = 0;
  public long timestamp = 0;
  public VideoFrame originalFrame;

  /**
   * Without a deep copy the frame keeps the caller's FrameBuffer, so later writes to it show
   * through.
   */
  public static VideoFrame fromCpuFrame(FrameBuffer data, int width, int height, int yuv_format, long timestamp) {
    return fromCpuFrame(data, width, height, yuv_format, timestamp, false);
  }

  public static VideoFrame fromCpuFrame(FrameBuffer data, int width, int height, int yuv_format, long timestamp, boolean deepCopy) {
    VideoFrame frame = new VideoFrame();
    // A yuv_format equal to RGBA (3) makes an RGBA frame; every other value, including 0, makes a
    // YUV frame.
    if (yuv_format == RGBA) {
      frame.type = RGBA;
    } else {
      frame.type = YUV;
    }
    // A deep copy copies from position 0 up to the limit into a heap buffer sized to the source
    // capacity; the source buffer is left as it was.
    if (deepCopy) {
      ByteBuffer source = data.byteBuffer.duplicate();
      source.position(0);
      ByteBuffer buffer = ByteBuffer.allocate(source.capacity()).put(source);
      // After put the position sits at the end of the copied bytes, so it is rewound for readers:
      // a source with limit 100 and capacity 120 gives a 120-byte buffer holding bytes 0 to 99 at
      // position 0.
      buffer.position(0);
      frame.data = new FrameBuffer(buffer);
    } else {
      frame.data = data;
    }
    frame.width = width;
    frame.height = height;
    frame.yuv_format = yuv_format;
    frame.timestamp = timestamp;
    return frame;
  }

  public static VideoFrame fromTexture(int textureId, boolean isOesTexture, int width, int height, long timestamp) {
    VideoFrame frame = new VideoFrame();
    frame.type = TEXTURE;
    frame.textureId = textureId;
    frame.isOesTexture = isOesTexture;
    frame.width = width;
    frame.height = height;
    frame.timestamp = timestamp;
    return frame;
  }

  private byte[] getSerializedAttributes() {
    return attributes.build().toByteArray();
  }

  /**
   * True for a rotation of 90 or 270 degrees, where the frame's width and height trade places; 0
   * and 180 give false.
   */
  private boolean widthHeightReversed() {
    return attributes.getHeader().getRotation() % 180 == 90;
  }

  /**
   * On a parse failure the stack trace is printed and the current attributes stay; this is
   * returned either way so clone can chain it.
   */
  private VideoFrame withSerializedAttributes(byte[] serializedAttributes) {
    try {
      this.attributes = CameraConfig.parseFrom(serializedAttributes).toBuilder();
    } catch (InvalidProtocolBufferException e) {
      e.printStackTrace();
    }
    return this;
  }

  // Additional attributes of a frame, such as its transform and face points.
  public CameraConfig.CameraConfigBuilder attributes = CameraConfig.newBuilder();

  public VideoFrame addFaces(Iterable<FaceItem> faces) {
    this.attributes.addAllItems(faces);
    return this;
  }

  /**
   * A frame may be dropped only when its attributes are not marked mirror.
   */
  public boolean canDrop() {
    return !this.attributes.isMirror();
  }

  /**
   * A crop height of 0 means the full height; a positive scale is applied next, and the result is
   * rounded up to a multiple of 4. Example: height 1080, crop 0, scale 0.333 gives (int) 359.64 =
   * 359, then 360.
   */
  public int croppedHeight() {
    int h = attributes.getHeader().getCropHeight() == 0 ? this.height : attributes.getHeader().getCropHeight();
    if (attributes.getHeader().getHeightScale() > 0) {
      h = (int) (h * attributes.getHeader().getHeightScale());
    }
    return (h + 3) & ~3;
  }

  /**
   * Same steps as croppedHeight on the width: crop width 0 uses the full width, a positive scale
   * multiplies it, and (w + 3) & ~3 rounds up to a multiple of 4.
   */
  public int croppedWidth() {
    int w = attributes.getHeader().getCropWidth() == 0 ? this.width : attributes.getHeader().getCropWidth();
    if (attributes.getHeader().getWidthScale() > 0) {
      w = (int) (w * attributes.getHeader().getWidthScale());
    }
    return (w + 3) & ~3;
  }

  public boolean isTexture() {
    return this.type == TEXTURE;
  }

  public boolean isYuv() {
    return this.type == YUV;
  }

  /**
   * With a cropped size of 1280x720 and rotation 90, transformedWidth is 720 and transformedHeight
   * is 1280.
   */
  public int transformedHeight() {
    return widthHeightReversed() ? croppedWidth() : croppedHeight();
  }

  public int transformedWidth() {
    return widthHeightReversed() ? croppedHeight() : croppedWidth();
  }

  /**
   * The builder is kept by reference, so later changes the caller makes to it reach this frame.
   */
  public VideoFrame withAttributes(CameraConfig.CameraConfigBuilder attributes) {
    this.attributes = attributes;
    return this;
  }

  public VideoFrame withTransform(FrameHeader header) {
    this.attributes.setHeader(header);
    return this;
  }

  @Override
  public int mediaType() {
    return 0;
  }

  @Override
  public VideoFrame clone() {
    if (this.type == YUV) {
      return fromCpuFrame(this.data, width, height, yuv_format, timestamp, true).withSerializedAttributes(getSerializedAttributes());

    } else if (this.type == TEXTURE) {
      return fromTexture(this.textureId, this.isOesTexture, width, height, timestamp).withSerializedAttributes(getSerializedAttributes());

    } else if (this.type == RGBA) {
      return fromCpuFrame(this.data, width, height, this.type, timestamp, true).withSerializedAttributes(getSerializedAttributes());
    } else {
      return null;
    }
  }
}
