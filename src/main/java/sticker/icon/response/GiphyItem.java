/*
 * Gson model for one item of a Giphy response: its type, its id and two renditions, fixed_height
 * and fixed_width, each with a URL, width and height; StickerInfoMapper picks one of the two.
 */
package sticker.icon.response;

import com.google.gson.annotations.SerializedName;

public final class GiphyItem {
	public static final class Image2 {
		@SerializedName("url")
		public String mUrl;

		@SerializedName("height")
		public int mHeight;

		@SerializedName("width")
		public int mWidth;
	}

	public final static class Images {
		@SerializedName("fixed_height")
		public Image2 mFixedHeight;

		@SerializedName("fixed_width")
		public Image2 mFixedWidth;
	}

	@SerializedName("type")
	public String mType;

	@SerializedName("id")
	public String mId;

	@SerializedName("images")
	public Images mImages;
}
