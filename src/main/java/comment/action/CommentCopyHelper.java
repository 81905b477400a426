/*
 * Copies a comment's text to the clipboard and shows a toast; any Throwable along the way is
 * caught and printed, so a failed copy never reaches the caller.
 */
package comment.action;

import android.text.TextUtils;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.util.ToastUtil;

import app.util.ClipboardUtil;

public final class CommentCopyHelper {

  public static void copyComment(DetailComment comment) {
    try {
      String content = comment.comment.mContent;
      String replyToUserId = comment.comment.mReplyToUserId;
      // Replies carry a "Reply ...：" prefix that is left out of the copied text
      if (!TextUtils.isEmpty(replyToUserId) && !"0".equals(replyToUserId)) {
        // The lazy .*? stops at the first full-width colon, so "Reply Ann：hi：ok" becomes "hi：ok";
        // a reply-to id of "0" counts as no reply.
        content = content.replaceFirst("^Reply .*?：", "");
      }
      ClipboardUtil.copy(content);
      ToastUtil.normal(R.string.copy_to_clipboard_successfully);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }
}
