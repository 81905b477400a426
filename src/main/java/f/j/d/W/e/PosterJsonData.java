/*
 * Payload that reportPosterNext fills from a poster's nodes and Gson serializes, with JSON keys
 * taken from SerializedName rather than from the field names.
 */
package f.j.d.W.e;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 当前分享使用到的贴纸情况
 */
public class PosterJsonData {

    @SerializedName("posterId")
    public int mPosterId;

    @SerializedName("musicId")
    public String mMusicId;

    @SerializedName("poems")
    public List<String> mPoems;

    @SerializedName("gifIds")
    public List<String> mGifIds;

    @SerializedName("imageIds")
    public List<String> mImgIds;

    @SerializedName("background")
    public String mBackground;
}
