/*
 * Shares a feed item, a user profile or a tag into in-app chats. The kind of message depends on
 * the runtime type of shareItem.extra: Feed, QUser or StringTriple. Any other type, including
 * null, sends nothing. dispatchCallback, onAfterShare and onShareSuccess all go through
 * shareWithLogin, which logs in first if needed and then opens the user picker. sendToAtUsers
 * messages the picked users, and shareToListInfo messages one chosen user or group. Every message
 * goes through IMManager wrapped in a ShareRequestCallback that carries the listener.
 */
package app.share.platform;

import android.content.Intent;
import android.text.TextUtils;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.module.impl.atuser.AtUserModuleBridge;
import com.dalrario.kwik.module.impl.atuser.AtUserParams;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;
import com.dalrario.kwik.module.impl.message.msgtype.ProfileMsg;
import com.dalrario.kwik.module.impl.message.msgtype.TagMsg;
import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.model.ShareListInfo;
import com.kwai.imsdk.msg.TextMsg;

import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.feed.user.FeedUserUtils;
import app.feed.user.FeedUtils;
import app.proxy.ProxyRegistry;
import app.music.model.StringTriple;
import share.api.ShareTarget;
import share.intent.ShareTargetBase;
import app.im2.IMManager;
import f.l.i.message.ChatMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivateMessagePlatform extends ShareTargetBase {
  public PrivateMessagePlatform(BaseActivity activity) {
    super(activity);
  }

  @Override
  public void configure(ShareTarget.ShareOptionsBuilder builder) {
    builder.setUrl("kwai_im");
    builder.setIconRes(R.id.platform_id_kwai_im);
    builder.setName("Private Message");
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  /**
   * The picker's keyword is the item's preview image URL. The picked users come back through
   * AtUserResultListener, which holds this same request and listener.
   */
  public final void openAtUserPicker(final ShareRequest shareItem,
      final ShareListener callback) {
    AtUserParams atUserParams = new AtUserParams(1);
    atUserParams.keyword = getTargetUrl(shareItem);
    Intent intent = ProxyRegistry.get(AtUserModuleBridge.class).buildAtUserIntent(mContext, atUserParams);

    mContext.startActivityForCallback(intent, 0, new AtUserResultListener(this, shareItem, callback));
  }

  @Override
  public void dispatchCallback(ShareRequest shareItem, ShareListener callback) {
    // The three entry points differ only in the request code that shareWithLogin passes to login
    // when the user is signed out.
    shareWithLogin(shareItem, callback, 16);
  }

  @Override
  public void onAfterShare(ShareRequest shareItem, ShareListener callback) {
    shareWithLogin(shareItem, callback, 57);
  }

  @Override
  public void onShareFailed(ShareRequest shareItem, ShareListener callback) {
  }

  @Override
  public void onShareStart(ShareRequest shareItem, ShareListener callback) {
  }

  @Override
  public void onShareSuccess(ShareRequest shareItem, ShareListener callback) {
    shareWithLogin(shareItem, callback, 30);
  }

  @Override
  public void onShareCancel(ShareRequest shareItem, ShareListener callback) {

  }

  /**
   * For each picked user, this sends the typed message carrying the listener. If text is
   * non-empty, it also sends a separate TextMsg with a null listener, so only the typed messages
   * report back. Chat type 0 addresses one user each time. Example: two users, text "hi", Feed
   * extra gives four sends in order: FeedMsg u1, TextMsg u1, FeedMsg u2, TextMsg u2. An empty list
   * sends nothing.
   */
  public final void sendToAtUsers(final ShareRequest shareItem,
                             final ShareListener callback,
                             final List<AtUserInfo> userList,
                             final String text) {
    Object extra = shareItem.extra;
    if (extra instanceof Feed) {
      Feed photoExtra = (Feed) extra;
      for (AtUserInfo atUserInfo : userList) {
        sendShareMessage(new FeedMsg(0, atUserInfo.mUser.mId, photoExtra), callback);
        if (!TextUtils.isEmpty(text)) {
          sendShareMessage(new TextMsg(0, atUserInfo.mUser.mId, text), null);
        }
      }
      // Ends the Feed case. The QUser and StringTriple branches below form one else-if chain, so
      // at most one extra type is handled.
      return;
    }
    if (extra instanceof QUser) {
      QUser userExtra = (QUser) extra;
      // The profile is converted once before the loop, and that one User goes into every
      // ProfileMsg.
      User user = FeedUserUtils.convertFromQUser(userExtra);
      for (AtUserInfo atUserInfo : userList) {
        sendShareMessage(new ProfileMsg(0, atUserInfo.mUser.mId, user), callback);
        if (!TextUtils.isEmpty(text)) {
          sendShareMessage(new TextMsg(0, atUserInfo.mUser.mId, text), null);
        }
      }
    } else if (extra instanceof StringTriple){
      StringTriple tagExtra = (StringTriple) extra;
      for (AtUserInfo atUserInfo : userList) {
        sendShareMessage(new TagMsg(0, atUserInfo.mUser.mId, tagExtra), callback);
        if (!TextUtils.isEmpty(text)) {
          sendShareMessage(new TextMsg(0, atUserInfo.mUser.mId, text), null);
        }
      }
    }
  }

  @Override
  public void shareFileInternal(ShareRequest shareItem, ShareListener callback) {

  }

  /**
   * Sends exactly one typed message and no extra text. A group takes priority over a user: with
   * mGroupInfo set, chatType is 4 and the target is the group ID; otherwise chatType is 0 and the
   * target is mUser.mId.
   */
  public void shareToListInfo(final ShareRequest shareItem, final ShareListener callback, ShareListInfo info) {
    // 0 targets a single user, 4 targets a group
    final int chatType = info.mGroupInfo == null ? 0 : 4;
    final String target = info.mGroupInfo == null ? info.mUser.mId : info.mGroupInfo.getGroupId();
    final Object extra = shareItem.extra;
    if (extra instanceof Feed) {
      Feed photoExtra = (Feed) extra;
      sendShareMessage(new FeedMsg(chatType, target, photoExtra), callback);
    } else if (extra instanceof QUser) {
      QUser userExtra = (QUser) extra;
      User user = FeedUserUtils.convertFromQUser(userExtra);
      sendShareMessage(new ProfileMsg(chatType, target, user), callback);
    } else if (extra instanceof StringTriple) {
      StringTriple tag = (StringTriple) extra;
      sendShareMessage(new TagMsg(chatType, target, tag), callback);
    }
  }

  public final void sendShareMessage(ChatMessage msg, ShareListener listener) {
    // Each send gets a new ShareRequestCallback holding this platform and the given listener,
    // which may be null for follow-up text messages.
    IMManager.getDefault().sendMessage(msg, new ShareRequestCallback(this, listener));
  }

  /**
   * Returns a fresh map holding a single entry, share_to_user, set to the message's target ID.
   */
  public final Map<String, Object> buildExtraParams(ChatMessage msg) {
    Map<String, Object> params = new HashMap<>();
    params.put("share_to_user", msg.getTarget());
    return params;
  }

  /**
   * Returns the Feed thumbnail, the QUser head URL, or the tag's third field, and "" for any other
   * extra, including null.
   */
  public final String getTargetUrl(ShareRequest shareItem) {
    Object extra = shareItem.extra;
    if (extra instanceof Feed) {
      Feed photoExtra = (Feed) extra;
      return FeedUtils.getThumbnailUrl(photoExtra);
    } else if (extra instanceof QUser) {
      QUser userExtra = (QUser) extra;
      return userExtra.getHeadUrl();
    } else if (extra instanceof StringTriple){
      StringTriple tagExtra = (StringTriple) extra;
      return tagExtra.third;
    }

    return "";
  }

  public final void shareWithLogin(final ShareRequest shareItem, final ShareListener listener, final int requestCode) {
    // When signed out, the user sees a localized warning, and LoginThenShareTask keeps the request
    // and listener so the share can continue after login. When signed in, the picker opens at
    // once.
    if (!Me.getInstance().isLoggedIn()) {
      String warnMessage = ResourceUtils.getFormattedString(com.dalrario.kwik.R.string.login_to_send_message);
      ProxyRegistry.get(LoginModuleBridge.class).login(mContext, requestCode, warnMessage, new LoginThenShareTask(this, shareItem, listener));
    } else {
      openAtUserPicker(shareItem, listener);
    }
  }
}
