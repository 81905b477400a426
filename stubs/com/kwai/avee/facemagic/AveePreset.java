// Stand-in for the vendor music-visualiser engine's preset handle (com.kwai.avee.facemagic.AveePreset):
// output size, the folder the preset assets were unpacked to, and the images a preset registers.
package com.kwai.avee.facemagic;

import java.util.ArrayList;
import java.util.List;

public class AveePreset {
  private final int width;
  private final int height;
  private final String assetRoot;
  private final List<ImageAsset> images = new ArrayList<>();

  public AveePreset(int width, int height, String assetRoot) {
    this.width = width;
    this.height = height;
    this.assetRoot = assetRoot.endsWith("/") ? assetRoot : assetRoot + "/";
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public String getAssetRoot() {
    return assetRoot;
  }

  public void addImage(ImageAsset image) {
    images.add(image);
  }

  public List<ImageAsset> getImages() {
    return images;
  }

  public static class ImageAsset {
    public final String name;
    public final String path;

    public ImageAsset(String name, String path) {
      this.name = name;
      this.path = path;
    }
  }

  public enum AveePresetType {
    AveePreset_1(1),
    AveePreset_2(2),
    AveePreset_3(3),
    AveePreset_4(4),
    AveePreset_5(5),
    AveePreset_6(6),
    AveePreset_7(7),
    AveePreset_8(8),
    AveePreset_12(12),
    AveePreset_13(13),
    AveePreset_14(14),
    AveePreset_15(15),
    AveePreset_16(16),
    AveePreset_17(17),
    AveePreset_18(18),
    AveePreset_19(19),
    AveePreset_20(20),
    AveePreset_21(21),
    AveePreset_22(22),
    AveePreset_23(23),
    AveePreset_24(24),
    AveePreset_25(25),
    AveePreset_26(26),
    AveePreset_27(27),
    AveePreset_28(28),
    AveePreset_29(29),
    AveePreset_30(30),
    AveePreset_31(31),
    AveePreset_32(32),
    AveePreset_33(33),
    AveePreset_37(37),
    AveePreset_38(38),
    AveePreset_39(39),
    AveePreset_40(40),
    AveePreset_41(41),
    AveePreset_43(43),
    AveePreset_44(44),
    AveePreset_45(45),
    AveePreset_46(46),
    AveePreset_47(47),
    AveePreset_48(48),
    AveePreset_49(49);

    private final int value;

    AveePresetType(int value) {
      this.value = value;
    }

    public int value() {
      return value;
    }
  }
}
