package app.feed.response;

import app.entity.CommentItem;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.Feed;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of go/notify/load: one page of notices, each made into the CommentItem the notice list
 * shows (label = notice id, count = notice type, caption = id of the user it comes from, index =
 * a follow request's state: 10 waiting, 11 accepted).
 */
public class NoticeListResponse extends PagedResponse<CommentItem> {
  @SerializedName("last_insert_time")
  public long mLastInsertTime;

  @SerializedName("notifies")
  public List<Notice> mNotices;

  private transient List<CommentItem> mItems;

  @Override
  public List<CommentItem> getItems() {
    if (mItems == null && mNotices != null) {
      mItems = new ArrayList<>(mNotices.size());
      for (Notice notice : mNotices) {
        CommentItem item = new CommentItem(notice.mId, notice.mType, notice.mFromId, null, notice.mComment,
            notice.mFromUser, notice.mPhoto, notice.mTimestamp, notice.mText);
        item.setIndex(notice.mStatus);
        mItems.add(item);
      }
    }
    return mItems;
  }

  public static class Notice {
    @SerializedName("id")
    public String mId;
    @SerializedName("type")
    public int mType;
    @SerializedName("from_id")
    public String mFromId;
    @SerializedName("from_user")
    public QUser mFromUser;
    @SerializedName("comment")
    public Comment mComment;
    @SerializedName("photo")
    public Feed mPhoto;
    @SerializedName("timestamp")
    public long mTimestamp;
    @SerializedName("text")
    public String mText;
    @SerializedName("status")
    public int mStatus;
  }
}
