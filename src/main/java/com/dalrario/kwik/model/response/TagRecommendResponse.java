package com.dalrario.kwik.model.response;

import app.feed.paging.Pageable;
import app.feed.response.PhotoTagInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The trending tags offered when choosing a tag: one page, asked for without a cursor.
 */
public class TagRecommendResponse implements Pageable<PhotoTagInfo> {
  @SerializedName("tags")
  public List<PhotoTagInfo> mTags;

  @Override
  public List<PhotoTagInfo> getItems() {
    return mTags;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
