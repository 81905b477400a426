package sticker.icon.response;

import android.net.Uri;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.util.file.MediaTypes;

public final class StickerInfoMapper {
	/**
	 * Returns null for an item without a usable image; the list leaves it out.
	 */
	public static StickerInfo toStickerInfo(GiphyItem item) {
		StickerInfo info = new StickerInfo();
		// Type 2, unlike the type 0 given to the entrance item.
		info.mType = 2;
		info.mId = item.mId;

		GiphyItem.Image2 image2 = pickFixedImage(item);
		if (image2 == null) {
			return null;
		}
		// A picture that is not a GIF is stuck on as a picture (type 1), as the other lists tell it.
		if (!MediaTypes.isGif(Uri.parse(image2.mUrl).getPath())) {
			info.mType = 1;
		}
		info.mImageUri = image2.mUrl;
		info.mWidth = image2.mWidth;
		info.mHeight = image2.mHeight;

		return info;
	}

	/**
	 * Prefers fixed_height unless it is null or wider than tall. For example, a 200x100
	 * fixed_height falls back to fixed_width. Returns null when images is null.
	 */
	public static GiphyItem.Image2 pickFixedImage(GiphyItem item) {
		GiphyItem.Images images = item.mImages;
		if (images == null) {
			return null;
		} else if (images.mFixedHeight == null || images.mFixedHeight.mWidth > images.mFixedHeight.mHeight) {
			return images.mFixedWidth;
		} else {
			return images.mFixedHeight;
		}
	}
}
