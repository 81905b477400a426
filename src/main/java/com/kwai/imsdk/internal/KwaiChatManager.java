/*
 * Manages one conversation, identified by user, target and type, around a MessageStore cache.
 * Loaders page older or newer messages from the local query or from server pulls through
 * MessageClient, merge them into the cache, and track end-of-data in the isLocalEnd and
 * isRemoteEnd flags and the minSeq and maxSeq fields. Sends run as RxJava Observables on the
 * computation scheduler, with callbacks on the main scheduler. Each send stores the message first
 * and then calls sendInternal; file messages upload through UploadManager before that call.
 * onResults keeps only pushed changes for this conversation and applies them to the cache.
 */
package com.kwai.imsdk.internal;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.client.MessageSDKException;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import app.im2.MessageListener;
import app.im2.ResultCallback;
import app.chat.session.MessageStore;
import app.message.client.MessageClient;
import app.message.client.MessageSdkClient;
import app.chat.session.DefaultMessageHandler;
import app.chat.session.FileResourceMessage;
import app.chat.session.ResourceConfigManager;
import app.model.ConversationPage;
import app.model.ApiResult;
import app.model.SeqRange;
import app.chat.session.UploadProgress;
import app.chat.session.FileMessage;
import app.chat.session.NoOpConsumer;
import app.chat.session.MessageHandler;
import app.chat.session.FileUploadCallback;
import app.chat.session.MessageSendTask;
import app.chat.session.SendMessageOnSubscribe;
import app.chat.support.UploadSchedulers;
import app.chat.support.MessageHelper;
import app.chat.support.CollectionUtils;
import app.chat.support.UriCache;
import app.chat.session.MultiFileUploadCallback;
import app.receipt.MsgSeqInfoStore;
import f.l.i.message.ChatMessage;
import app.im2.Conversation;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KwaiChatManager implements ResultCallback {

  /**
   * Shared constant pairs whose Boolean means different things per loader: in
   * loadFromCacheOrServer, true means a missing range was fetched; in loadCachedMessages, it is
   * the has-more flag. The lists are immutable, so callers must not add to them.
   */
  public static final Pair<Boolean, List<ChatMessage>> EMPTY_RESULT = new Pair<>(false, Collections.emptyList());
  public static final Pair<Boolean, List<ChatMessage>> EMPTY_END_RESULT = new Pair<>(true, Collections.emptyList());
  public static final MessageHandler defaultCallback = new DefaultMessageHandler();
  /**
   * insertLock keeps each store insert and its cache add together; sendLock lets only one
   * MessageClient.sendMessage call from this manager run at a time.
   */
  public final Object insertLock = new Object();
  public final Object sendLock = new Object();
  public final String appKey;
  public final String userId;
  public final String target;
  public final int targetType;
  /**
   * The end flags and isFirstLoad are volatile because loaders write them on scheduler threads.
   * clearCache resets both end flags; isFirstLoad only goes from true to false.
   */
  public volatile boolean isRemoteEnd = false;
  public volatile boolean isLocalEnd = false;
  public volatile boolean isFirstLoad = true;
  /**
   * A value of -1 means not yet computed; loadConversationSeq fills minSeq. onResults and
   * clearCache update maxSeq, and a maxSeq of zero or less makes isNoMoreMessages true.
   */
  public long minSeq = -1;
  public long maxSeq = -1;// 最新消息的seqId
  public final MessageStore cache = new MessageStore();

  @Deprecated
  public ResultCallback listener;

  /**
   * chatType becomes targetType and targetId becomes target; the parameter order differs from the
   * field order.
   */
  public KwaiChatManager(String appKey, String userId, int chatType, String targetId) {
    this.appKey = appKey;
    this.userId = userId;
    this.target = targetId;
    this.targetType = chatType;
  }

  // Static entry points used by the send tasks.
  public static String getUserId(KwaiChatManager manager) {
    return manager.userId;
  }

  /** Sends a file message once its files are uploaded; it was stored before the upload. */
  public static void callSendMessage(KwaiChatManager manager, ChatMessage msg, ObservableEmitter emitter) {
    // Goes straight to sendInternal and inserts nothing, so the message must already be stored.
    manager.sendInternal(msg, emitter);
  }

  public static void callSendInternal(KwaiChatManager manager, ChatMessage msg, ObservableEmitter emitter) {
    manager.sendInternal(msg, emitter);
  }

  public static void callSendMedia(KwaiChatManager manager, FileMessage msg, ObservableEmitter emitter) {
    manager.sendMedia(msg, emitter);
  }

  public static void callSendFile(KwaiChatManager manager, FileMessage msg, ObservableEmitter emitter) {
    manager.sendFile(msg, emitter);
  }

  public static MessageStore getCache(KwaiChatManager manager) {
    return manager.cache;
  }

  /**
   * Observer for one send that turns UploadProgress counts into MessageListener calls on the main
   * scheduler and releases the channel when a send fails.
   */
  private static class SendMsgObserver implements Observer<UploadProgress> {

    public final String userId;
    public final MessageListener listener;
    public final ChatMessage message;

    public SendMsgObserver(String userId, ChatMessage msg, MessageListener listener) {
      this.userId = userId;
      this.listener = listener;
      message = msg;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(UploadProgress uploadProgress) {
      if (listener != null && uploadProgress != null) {
        // Count 0 maps to start and 1 to update. Count 2 is a ratio change, reported only for file
        // messages; other counts are ignored. sendInternal, for example, emits count 0 first and
        // count 2 at 100 on success.
        switch (uploadProgress.getCount()) {
          case 0:
            listener.onMessageStart(message);
            break;
          case 1:
            listener.onMessageUpdated(message);
            break;
          case 2:
            if (message instanceof FileMessage) {
              listener.onRatioChanged((FileMessage) message, uploadProgress.getRatio());
            }
            break;
        }
      }
    }

    @Override
    public void onError(Throwable e) {
      MyLog.e("SendMsgObserver", "send msg onError:" + e.getMessage());
      // The channel for this client seq is released on every error, before any listener call and
      // even without a listener.
      MessageSdkClient.releaseChannel(message.getClientSeq());
      if (listener != null) {
        // SendMsgThrowable carries its own code and text; any other Throwable is reported with
        // code -103 and its message.
        if (e instanceof SendMsgThrowable) {
          listener.onMessageFailed(message, ((SendMsgThrowable) e).mErrorCode, ((SendMsgThrowable) e).mErrorMessage);
        } else {
          listener.onMessageFailed(message, -103, e.getMessage());
        }
      }
    }

    @Override
    public void onComplete() {
      if (listener != null) {
        listener.onMessageDone(message);
      }
    }
  }

  public long getCacheSeq() {
    return cache.getMaxSeq();
  }

  public int getTargetType() {
    return targetType;
  }

  public String getTarget() {
    return target;
  }

  /**
   * @return true if we've got all the newest messages.
   */
  public boolean isNoMoreMessages() {
    // Example: if the cache's lowest seq is 50 and maxSeq is 40, this returns true; with 30 and 40
    // it returns false.
    return getCachedMessages().isEmpty() || getCacheMinSeq() < 0 || maxSeq <= 0 || getCacheMinSeq() >= maxSeq;
  }

  /**
   * Runs only while minSeq is negative. If the conversation lookup throws, it is logged and
   * treated as zero unread. With unread messages, minSeq takes the latest seq from
   * MsgSeqInfoStore, otherwise the cache's lowest seq. If that value is still negative, the lookup
   * repeats on the next call.
   */
  public final void loadConversationSeq() {
    if (minSeq < 0) {
      Conversation conv = null;
      try {
        conv = MessageClient.getInstance(userId).getConversation(target, targetType);
      } catch (Exception e) {
        MyLog.e("getKwaiConversation", e.getMessage());
      }
      minSeq = (conv != null ? conv.getUnreadCount() : 0) > 0 ? MsgSeqInfoStore.getInstance(userId).getLatestSeq(target, targetType) : getCacheMinSeq();
      cache.maxSeq = minSeq;// 仅在首次获取会话的时候会修改，所以是安全的
    }
  }

  /**
   * Page size has a floor of 10, so a request for 3 pulls 10. A total count of exactly 1 sets the
   * returned flag to false, and loadOlderMessages turns that into remote end.
   */
  public final Pair<Boolean, List<ChatMessage>> loadNewerMessages(long seq, int size) {
    boolean hasLoaded = true;
    if (size < 10) {
      size = 10;
    }
    ConversationPage page = MessageClient.getInstance(userId).pullMessages(-1, seq, size, target, targetType);
    if (page.getTotalCount() == 1) {
      hasLoaded = false;
    }
    List<ChatMessage> messages = cacheMessages(page.getConversations());
    return new Pair<>(hasLoaded, messages);
  }

  public final Pair<Boolean, List<ChatMessage>> loadOlderMessages(long seq, int size) {
    // Filling a missing range comes first; if one was fetched, that page is returned without
    // touching the local query or server paging.
    Pair<Boolean, List<ChatMessage>> result = loadFromCacheOrServer();
    if (result.first) {
      return result;
    } else {
      if (isLocalEnd && isRemoteEnd) {// 两端均确认没有更多消息
        return EMPTY_RESULT;
      } else
      if (!isLocalEnd) {// 本地认为还有更多消息
        // When isLocalEnd is already true, result stays the empty pair from loadFromCacheOrServer,
        // so the check below sends the request to the server.
        result = loadCachedMessages(seq, size);
      }

      // An empty local page, including EMPTY_END_RESULT, falls through to a server pull whose
      // has-more flag becomes the inverse remote-end state.
      if (result == null || (result.second != null && result.second.size() == 0)) {// 本地没有拿到数据
        result = loadNewerMessages(seq, size);
        setRemoteEnd(!result.first);
      }
      return result;
    }
  }

  public void sendMessage(ChatMessage msg, MessageListener listener) {
    // MessageSendTask supplies the emissions; work subscribes on the computation scheduler and
    // listener calls arrive on the main scheduler.
    Observable.create(new MessageSendTask(this, msg))
        .subscribeOn(UploadSchedulers.computationScheduler)
        .observeOn(UploadSchedulers.mainScheduler)
        .subscribe(new SendMsgObserver(userId, msg, listener));
  }

  public void resendMessage(ChatMessage msg, MessageListener listener) {
    // Same pipeline as sendMessage, but SendMessageOnSubscribe produces the emissions.
    Observable.create(new SendMessageOnSubscribe(this, msg))
        .subscribeOn(UploadSchedulers.computationScheduler)
        .observeOn(UploadSchedulers.mainScheduler)
        .subscribe(new SendMsgObserver(userId, msg, listener));
  }

  public final void sendMessage(ChatMessage message, ObservableEmitter<UploadProgress> emitter) {
    // Always inserts with the cache add before sending.
    sendAndInsert(message, emitter, true);
  }

  public void removeMessage(ChatMessage msg) {
    cache.removeMessage(msg);
  }

  public final void sendAndInsert(ChatMessage msg, ObservableEmitter<UploadProgress> emitter, boolean addToCache) {
    MyLog.d("KwaiChatManager", "before any:" + msg.getText());
    // If the insert returns null, error -110 is emitted and nothing is sent. Otherwise the stored
    // copy that was returned is sent, not the argument.
    ChatMessage insertMsg = insertMessage(msg, addToCache);
    if (insertMsg == null) {
      emitter.onError(new SendMsgThrowable(-110, "message is inserted Failed" + "is"));
      return;
    }
    sendInternal(insertMsg, emitter);
  }

  public final void sendInternal(ChatMessage msg, ObservableEmitter<UploadProgress> emitter) {
    // Emitted before the send so the observer calls onMessageStart even if the send then fails.
    emitter.onNext(new UploadProgress(0));
    ApiResult apiResult;
    synchronized (sendLock) {
      apiResult = MessageClient.getInstance(userId).sendMessage(msg, emitter);
    }
    MyLog.d("KwaiChatManager", "after send:" + msg.getText());
    // Null result gives error -111. Code 0 copies the result detail onto the message, reports 100
    // percent and completes. Code 24100 prefers the response data bytes, decoded with the platform
    // default charset, over the message text. Any other code forwards its code and message.
    if (apiResult == null) {
      emitter.onError(new SendMsgThrowable(-111, "message is sent Failed" + "is"));
    } else if (apiResult.getCode() == 0) {// SUCC
      applySendResult(msg, apiResult.getDetail());
      emitter.onNext(new UploadProgress(2, 100.0F));
      emitter.onComplete();
    } else if (24100 == apiResult.getCode()) {
      emitter.onError(new SendMsgThrowable(apiResult.getCode(), CollectionUtils.isEmpty(apiResult.getData()) ? apiResult.getMessage() : new String(apiResult.getData())));
    } else {
      emitter.onError(new SendMsgThrowable(apiResult.getCode(), apiResult.getMessage()));
    }
  }

  /**
   * Never returns null: a missing cache or ordered list gives an immutable empty list.
   */
  public List<ChatMessage> getCachedMessages() {
    if (cache != null) {
      List<ChatMessage> list = cache.getOrderedList();
      return list == null ? Collections.emptyList() : list;
    }

    return Collections.emptyList();
  }

  /** Stores a new message (a file message after its file checks) before it is sent. */
  public final ChatMessage prepareMessage(ChatMessage msg) {
    // File messages go through insertFileMessage, which can return null when no file path remains,
    // or throw when a file is over the size limit.
    return msg instanceof FileMessage ? insertFileMessage((FileMessage) msg, true) : insertMessage(msg, true);
  }

  public final ChatMessage insertMessage(ChatMessage msg, boolean addToCache) {
    // Reference resolution runs outside the lock; only the pinned-reminder step and the store
    // insert are serialized.
    msg.resolveReference(userId);
    synchronized (insertLock) {
      // Pinned messages get a reminder container if they lack one, plus a new body of type 4.
      // Calling this again on the same pinned message appends another body.
      if (msg.isPinned()) {
        if (msg.getReminderData() == null) {
          msg.setReminders(new KwaiReminder());
        }
        KwaiRemindBody remindBody = new KwaiRemindBody();
        remindBody.type = 4;
        msg.getReminderData().remindBodies.add(remindBody);
      }
      // The boolean goes to the store call as well as deciding the cache add below; the cache add
      // happens only when the store returns a message.
      ChatMessage insertMsg = MessageClient.getInstance(userId).sendMessage(msg, addToCache);
      MyLog.d("KwaiChatManager", "after insert:" + msg.getText());
      if (insertMsg != null && addToCache) {
        cache.addMessage(insertMsg);
      }
      return insertMsg;
    }
  }

  /**
   * Page size has a floor of 10. An empty local page marks local end and returns EMPTY_END_RESULT,
   * which the caller treats as a reason to ask the server.
   */
  public final Pair<Boolean, List<ChatMessage>> loadCachedMessages(long seq, int num) {
    final boolean[] hasLoadMore = new boolean[]{true};
    if (num < 10) {
      num = 10;
    }
    List<ChatMessage> msgList = MessageClient.getInstance(userId).getLocalMessages(target, targetType, seq, num);
    if (msgList == null || msgList.isEmpty()) {
      isLocalEnd = true;
      return EMPTY_END_RESULT;
    }
    // A negative seq asks for the newest page, so the first message's id is recorded as the
    // cache's last seq.
    if (seq < 0) {// 拉最新消息
      cache.setLastSeq(msgList.get(0).getId());
    }

    // Skipped on the first load. Later, a short local page is topped up from the server, starting
    // at the last message's seq. Example: num 10 and 6 local messages pulls 4 more. A negative
    // total count instead marks local end.
    if (!isFirstLoad && msgList.size() < num) {// 本地已经拿不到消息则向服务器拿取消息
      long maxSeq = getMessageSeq(msgList.get(msgList.size() - 1));
      ConversationPage page = MessageClient.getInstance(userId).pullMessages(-1, maxSeq, num - msgList.size(), target, targetType);
      if (page.getTotalCount() >= 0) {
        msgList.addAll(page.getConversations());
        isRemoteEnd = page.getTotalCount() == 1;
        hasLoadMore[0] = !isRemoteEnd;
        isLocalEnd = msgList.isEmpty();
      } else {
        isLocalEnd = true;
      }
    }
    isFirstLoad = false;
    // Messages are processed, saved, queued for resend and cached in this order, with the
    // processed list replacing the raw one.
    msgList = MessageHelper.processIncomingMessages(userId, msgList);
    MessageHelper.saveMessages(msgList);
    MessageHelper.resendMessages(msgList);
    cache.addMessages(msgList);
    return new Pair<>(hasLoadMore[0], msgList);
  }

  /**
   * A null or empty list is returned unchanged. The target and targetType parameters shadow the
   * fields, so the store insert uses the caller's values. Null entries skip the pinned-reminder
   * step but are still passed to the store.
   */
  public List<ChatMessage> insertMessages(String target, int targetType, List<ChatMessage> messages, boolean addToCache) {
    List<ChatMessage> msgs;
    if (CollectionUtils.isEmpty(messages)) {
      return messages;
    }
    for (ChatMessage msg : messages) {
      if (msg != null) {
        msg.resolveReference(userId);
        if (msg.isPinned()) {
          if (msg.getReminderData() == null) {
            msg.setReminders(new KwaiReminder());
          }
          KwaiRemindBody remindBody = new KwaiRemindBody();
          remindBody.type = 4;
          msg.getReminderData().remindBodies.add(remindBody);
        }
      }
    }
    synchronized (insertLock) {
      msgs = MessageClient.getInstance(userId).insertMessages(target, targetType, messages, addToCache);
      if (!CollectionUtils.isEmpty(msgs) && addToCache) {
        cache.addMessages(msgs);
      }
    }
    return msgs;
  }

  public final long getMessageSeq(ChatMessage msg) {
    // Status 100 with a seq range uses the range's lowest seq; anything else falls back to the
    // created time.
    return (msg.getStatus() == 100 && msg.getSeqRange() != null) ? msg.getSeqRange().getMinSeq() : msg.getCreatedTime();
  }

  /**
   * Copies the six result-detail fields onto the message; a null detail leaves it untouched.
   */
  public final void applySendResult(ChatMessage message, ApiResult.ResultDetail detail) {
    if (detail != null) {
      message.setSeqLegacy(detail.endSeq);
      message.setClientSeq(detail.startSeq);
      message.setSentTime(detail.timestamp);
      message.setAccountType(detail.retryCount);
      message.setPriority(detail.pageSize);
      message.setCategoryId(detail.offset);
    }
  }

  public final void sendMedia(FileMessage msg, ObservableEmitter<UploadProgress> e) {
    // Uses insertMessage directly, so the size checks in insertFileMessage do not run. The
    // original msg, not the returned copy, goes on to sendMediaMessage.
    ChatMessage insertMsg = insertMessage(msg, true);
    if (insertMsg == null) {
      e.onError(new SendMsgThrowable(-110, "message is inserted Failed" + "is"));
      return;
    }
    sendMediaMessage(msg, e);
  }

  /**
   * There are three routes. Multi-file resources upload file by file. A non-local source URL
   * counts as already uploaded, so progress jumps to 95 and the message is sent. A local path
   * caches its URI, resets stored progress to 0 and hands the upload to FileUploadCallback.
   */
  public final void sendMediaMessage(FileMessage msg, ObservableEmitter<UploadProgress> emitter) {
    if (msg instanceof FileResourceMessage) {
      sendFileResourceMessage((FileResourceMessage) msg, emitter);
    } else if (!ResourceConfigManager.isLocalPath(msg.getSourceUrl())) {
      emitter.onNext(new UploadProgress(2, 95.0F));
      sendInternal(msg, emitter);
    } else {
      UriCache.getInstance().putUri(msg, Uri.parse(msg.getSourceUrl()));
      UploadManager.getInstance().updateProgress(msg, 0);
      emitter.onNext(new UploadProgress(2, 0.0F));
      UploadManager.uploadFile(msg.getTarget(), msg.getType(), msg.getSourceUrl(), new FileUploadCallback(this, msg, emitter));
    }
  }

  @SuppressLint("CheckResult")
  public final void sendFileResourceMessage(final FileResourceMessage msg, final ObservableEmitter<UploadProgress> emitter) {
    UploadManager.getInstance().updateProgress(msg, 0);
    emitter.onNext(new UploadProgress(2, 0.0F));

    Map<String, File> fileMap = msg.getFileMap();
    // With no files there is nothing to upload, so the message is sent right away at 95 percent.
    if (fileMap.size() == 0) {
      emitter.onNext(new UploadProgress(2, 95.0F));
      sendInternal(msg, emitter);
      return;
    }
    int i = 0;
    for (String key : fileMap.keySet()) {
      if (emitter.isDisposed()) {
        return;
      }
      File file = fileMap.get(key);
      // Each file gets an equal slice. With 4 files, baseRatio is 0.25 and baseProgress is 0, 25,
      // 50 and 75. The index advances before the null check, so skipped entries keep later slots
      // aligned.
      float baseRatio = 1.0f / fileMap.size();
      float baseProgress = i * 100.0f / fileMap.size();
      i++;
      if (file == null) {
        continue;
      }
      final File originFile = file;
      UriCache.getInstance().putUriWithSuffix(msg, key, Uri.fromFile(file));
      // blockingSubscribe makes the loop wait for each upload Observable to end before the next
      // file starts. Errors are logged rather than thrown, and a disposed emitter stops the loop
      // at the next file.
      Observable.create(uploadEmitter -> UploadManager.uploadFile(msg.getTarget(), msg.getType(), originFile.getAbsolutePath(),
          new MultiFileUploadCallback(this, baseProgress, baseRatio, msg, emitter, originFile, uploadEmitter, key)))
          .blockingSubscribe(new NoOpConsumer(), MyLog::e);
    }
  }

  public final void sendFile(FileMessage msg, ObservableEmitter<UploadProgress> emitter) {
    // Always inserts with the cache add.
    insertAndSendFile(msg, emitter, true);
  }

  public final void insertAndSendFile(FileMessage msg, ObservableEmitter<UploadProgress> emitter, boolean addToCache) {
    // Unlike sendMedia, this path runs the file checks. A null insert emits error -110.
    ChatMessage insertMsg = insertFileMessage(msg, addToCache);
    if (insertMsg == null) {
      emitter.onError(new SendMsgThrowable(-110, "message is inserted Failed" + "is"));
      return;
    }
    sendMediaMessage(msg, emitter);
  }

  public final ChatMessage insertFileMessage(final FileMessage msg, boolean addToCache) {
    // A non-empty source URL means no local file, so the checks are skipped.
    if (!TextUtils.isEmpty(msg.getSourceUrl())) {
      return insertMessage(msg, addToCache);
    }
    // checkFile must run first; a null file path afterwards returns null, which callers report as
    // an insert failure.
    msg.checkFile();
    if (msg.getFilePath() == null) {
      return null;
    }

    if (msg instanceof FileResourceMessage) {
      Collection<File> files = ((FileResourceMessage) msg).getFileMap().values();
      for (File file : files) {
        // Every file in the map, then the main file path, is size-checked. A file over the limit
        // throws before anything is stored.
        UploadManager.checkFileSize(file);
      }
    }
    File file = new File(Uri.parse(msg.getFilePath()).getPath());
    UploadManager.checkFileSize(file);
    return insertMessage(msg, addToCache);
  }

  public long getCacheMinSeq() {
    return cache.getMinSeq();
  }

  public final void setRemoteEnd(boolean isRemoteEnd) {
    this.isRemoteEnd = isRemoteEnd;
    // The cache's needsSync flag always mirrors the remote-end flag.
    this.cache.needsSync = this.isRemoteEnd;
  }

  public Pair<Boolean, List<ChatMessage>> loadMessages(long seq, int num, boolean older) {
    Pair<Boolean, List<ChatMessage>> result;
    if (older) {
      // Older pages start one below seq, for example 119 for 120; a negative seq starts from
      // Long.MAX_VALUE. Newer pages start one above seq, or from minSeq.
      result = loadOlderMessages(seq >= 0 ? seq - 1 : Long.MAX_VALUE, num);// 前闭后开
    } else {
      result = loadLocalOrBefore(seq >= 0 ? seq + 1 : minSeq, num);
    }
    // Runs after the load, so on the first call the newer-messages path may still have seen the
    // initial minSeq of -1.
    loadConversationSeq();
    // The filter runs only on non-empty lists, so the immutable empty constants are never passed
    // to it.
    if (!CollectionUtils.isEmpty(result.second)) {
      CollectionUtils.filter(result.second, MessageHelper.nonInfoMessageEvaluator);
    }

    return result;
  }

  public final Pair<Boolean, List<ChatMessage>> loadFromCacheOrServer() {
    // The exact missing range is pulled with size 0. The gap is cleared only for a non-negative
    // total count, and a count of 1 also sets remote end. The flag is true even if the pull
    // returned nothing.
    if (cache.hasMissingRange()) {
      SeqRange range = cache.getMissingRange();
      ConversationPage page = MessageClient.getInstance(userId).pullMessages(range.getMinSeq(), range.getMaxSeq(), 0, target, targetType);
      if (page.getTotalCount() >= 0) {
        cache.clearMissingRange();
        if (1 == page.getTotalCount()) {
          setRemoteEnd(true);
        }
      }
      return new Pair<>(true, cacheMessages(page.getConversations()));
    } else {
      return EMPTY_RESULT;
    }
  }

  public void clearCache(boolean isOnlyClearCache) {
    if (isOnlyClearCache) {
      // When only the cache is cleared, maxSeq first takes the cache's lowest seq. Both end flags
      // reset so later loads query again; minSeq and isFirstLoad stay as they are.
      maxSeq = getCacheMinSeq();
    }
    isLocalEnd = isRemoteEnd = false;
    cache.clear();
  }

  /**
   * The local page is accepted only if its created times run without gaps and reach down to seq.
   * Example: 5, 6, 8 fails on the jump of 2. Example: 7, 8, 9 with seq 6 fails because the
   * smallest time, 7, is above 6.
   */
  public final Pair<Boolean, List<ChatMessage>> loadLocalMessages(long seq, int num) {
    List<ChatMessage> messageList = MessageClient.getInstance(userId).getLocalMessagesByClientSeq(target, targetType, seq, num);
    if (CollectionUtils.isEmpty(messageList)) {
      return EMPTY_RESULT;
    }

    Long lastSeq = -1L;
    Long min = messageList.get(0).getCreatedTime();
    for (ChatMessage chatMessage : messageList) {
      min = Math.min(min, chatMessage.getCreatedTime());
      if (lastSeq != -1 && chatMessage.getCreatedTime() - lastSeq > 1) {
        return EMPTY_RESULT;
      } else {
        lastSeq = chatMessage.getCreatedTime();
      }
    }

    if (min > seq) {
      return EMPTY_RESULT;
    }
    messageList = MessageHelper.processIncomingMessages(userId, messageList);
    MessageHelper.saveMessages(messageList);
    MessageHelper.resendMessages(messageList);
    cache.addMessages(messageList);
    return new Pair<>(true, messageList);
  }

  /**
   * Load message after seq.
   */
  public final Pair<Boolean, List<ChatMessage>> loadLocalOrBefore(long seq, int num) {
    // A rejected or empty local page falls back to a server pull.
    Pair<Boolean, List<ChatMessage>> result = loadLocalMessages(seq, num);
    if (!result.first || CollectionUtils.isEmpty(result.second)) {// 没有取到改会话需要的消息
      result = loadMessagesBefore(seq);
    }
    return result;
  }

  public final Pair<Boolean, List<ChatMessage>> loadMessagesBefore(long seq) {
    // Fixed page of 10. The flag is always true, and a null result becomes an empty list through
    // cacheMessages.
    List<ChatMessage> msgs = MessageClient.getInstance(userId).pullNewMessages(target, targetType, seq, 10);
    return new Pair<>(true, cacheMessages(msgs));
  }

  /**
   * Unlike the local loaders, this path fills message records but does not save or resend.
   */
  public final List<ChatMessage> cacheMessages(List<ChatMessage> messageList) {
    if (messageList == null) {
      return Collections.emptyList();
    } else {
      List<ChatMessage> msgs = MessageHelper.processIncomingMessages(userId, messageList);
      MessageHelper.fillMessageRecords(msgs);
      cache.addMessages(msgs);
      return msgs;
    }
  }

  public boolean deleteMessage(final ChatMessage msg) throws MessageSDKException {
    // A null message returns false without a call. Otherwise target, msg.getType() and client seq
    // go to the delete.
    if (msg != null) {
      return MessageClient.getInstance(userId).deleteMessage(target, msg.getType(),
          msg.getClientSeq());
    }
    return false;
  }


  @Override
  public void onResults(final int changeType, final List<ChatMessage> msgs) {

    if (msgs == null || msgs.isEmpty()) {
      return;
    }

    List<ChatMessage> availableMessages = new ArrayList<>();
    long curSeq = -1;
    // curSeq ends as the largest created time among the kept messages, or -1 if none match; the
    // empty list is then still applied and passed on.
    for (ChatMessage msg : msgs) {
      if (targetType != msg.getType() || !target.equals(msg.getTarget())) {
        continue;
      }
      availableMessages.add(msg);
      curSeq = Math.max(curSeq, msg.getCreatedTime());
    }

    for (ChatMessage chatMessage : availableMessages) {
      MyLog.e("messagelist : onKwaiMessageChanged " + changeType + " : " + chatMessage.getCreatedTime());
    }

    // When more messages exist, changes newer than the cache's lowest seq are dropped. Example: a
    // cache lowest of 50 and an incoming 60 returns early; an incoming 40 is applied.
    if (isNoMoreMessages()) {
      maxSeq = -1;
    } else {
      maxSeq = Math.max(maxSeq, curSeq);
      if (curSeq > getCacheMinSeq()) {
        return;
      }
    }

    // Types 1, 2 and 3 map to three different cache merges. Any other type returns without
    // notifying the listener.
    switch (changeType) {
      case 1:
        cache.addMessages(availableMessages);
        break;
      case 2:
        cache.reAddExisting(availableMessages);
        break;
      case 3:
        cache.addAll(availableMessages);
        break;
      default:
        return;
    }
    if (listener != null) {
      listener.onResults(changeType, availableMessages);
    }
  }

  /**
   * Extends Throwable rather than Exception. SendMsgObserver reads its code and text for
   * onMessageFailed.
   */
  public static class SendMsgThrowable extends Throwable {
    public final int mErrorCode;
    public final String mErrorMessage;

    public SendMsgThrowable(int errorCode, String errorMessage) {
      mErrorCode = errorCode;
      mErrorMessage = errorMessage;
    }
  }
}
