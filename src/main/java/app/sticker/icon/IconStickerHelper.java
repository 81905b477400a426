/*
 * Holds one static method that takes a container listener and an icon sticker; its body is empty.
 */
package app.sticker.icon;

public final class IconStickerHelper {
  public static void attachListener(IconStickerContainerFragment.ContainerListener listener, IconSticker sticker) {
  }
}
