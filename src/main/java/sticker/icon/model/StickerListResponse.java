/*
 * Holds one page of stickers. Gson fills it from the stickers and giphys fields, or it is built
 * from a GiphyResponse whose items are mapped to StickerInfo. Paging follows the GiphyResponse
 * when one is set and otherwise falls back to the base response. clone gives a shallow copy with
 * its own list, so adding or removing items in the copy does not change the original.
 */
package sticker.icon.model;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.activity.pagestats.ErrorReporter;
import app.feed.response.PagedResponse;
import sticker.icon.response.GiphyItem;
import sticker.icon.response.GiphyResponse;
import sticker.icon.response.StickerInfoMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StickerListResponse extends PagedResponse<StickerInfo> implements Cloneable{
	@SerializedName("stickers")
	public List<StickerInfo> mStickerInfos;

	@SerializedName("giphys")
	public GiphyResponse mGiphyResponse;

	public StickerListResponse() {
		// Starts with an immutable empty list; a stickers field filled in by Gson replaces it.
		mStickerInfos = Collections.emptyList();
	}

	/**
	 * Maps each GiphyItem in order, leaving out items without an image. A null response gives an
	 * empty, mutable list.
	 */
	public StickerListResponse(GiphyResponse giphyResponse) {
		mStickerInfos = new ArrayList<>();

		mGiphyResponse = giphyResponse;
		if (mGiphyResponse != null) {
			for (GiphyItem item : mGiphyResponse.getItems()) {
				StickerInfo info = StickerInfoMapper.toStickerInfo(item);
				if (info != null) {
					mStickerInfos.add(info);
				}
			}
		}
	}

	@Override
	public List<StickerInfo> getItems() {
		return mStickerInfos;
	}

	@Override
	public boolean hasMore() {
		if (mGiphyResponse != null) {
			return mGiphyResponse.hasMore();
		} else {
			return super.hasMore();
		}
	}

	@Override
	public StickerListResponse clone() {
		try {
			StickerListResponse copy = (StickerListResponse)super.clone();
			if (mStickerInfos != null) {
				// The StickerInfo objects themselves are still shared between the original and the
				// copy.
				copy.mStickerInfos = new ArrayList<>(mStickerInfos);
			}

			return copy;
		} catch (CloneNotSupportedException e) {
			ErrorReporter.reportError(e);
			return null;
		}
	}
}
