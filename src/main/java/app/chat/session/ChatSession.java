/*
 * Tracks conversation lists for one session id, with one ConversationCache per integer type. Load
 * results from the SDK arrive through onLoaded, are applied to the matching cache, and any
 * conversations that actually changed are posted as a what=3 message to a main-looper handler.
 * SessionHandler then calls back into notifyListeners, so BatchCallback listeners are always
 * invoked on the main thread. start must run first to create the type 0 cache and register with
 * MessageSdkClient, and clear undoes both.
 */
package app.chat.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.utils.Supplier;

import app.im2.BatchCallback;
import app.im2.Conversation;
import app.cache2.ConversationCache;
import app.message.client.MessageSdkClient;
import app.listener.LoadCallback;
import app.chat.support.CollectionUtils;
import app.chat.support.UploadSchedulers;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatSession implements LoadCallback {
  /**
   * The lambda reads the static listener on every get, so caches built before setGlobalListener
   * still see the later value.
   */
  public static Supplier<MessageHandler> listenerSupplier = () -> ChatSession.listener;
  public static final BizDispatcher<ChatSession> instances = new ChatSessionDispatcher();
  public final String sessionId;
  /**
   * Copy-on-write lets notifyListeners iterate on the main thread while listeners are added or
   * removed elsewhere.
   */
  public final List<BatchCallback> listeners = new CopyOnWriteArrayList<>();
  public final ConcurrentHashMap<Integer, ConversationCache> sessionsByType = new ConcurrentHashMap();
  /**
   * Earliest time the next batched dispatch may run. SessionHandler sets it to the current time
   * plus 1000 ms after each dispatch.
   */
  public long lastDispatchTime = 0L;
  public final Handler handler = new SessionHandler(this, Looper.getMainLooper());
  public static MessageHandler listener;

  public ChatSession(String sessionId) {
    this.sessionId = sessionId;
  }

  public static Handler getHandler(ChatSession session) {
    return session.handler;
  }

  public static long getLastDispatchTime(ChatSession session) {
    return session.lastDispatchTime;
  }

  public static String getSessionId(ChatSession session) {
    return session.sessionId;
  }

  public static long setLastDispatchTime(ChatSession session, long lastDispatchTime) {
    session.lastDispatchTime = lastDispatchTime;
    return lastDispatchTime;
  }

  public static void dispatchToListeners(ChatSession session, int action, int pageSize,
      List list) {
    session.notifyListeners(action, pageSize, list);
  }

  public static ChatSession getInstance(String sessionId) {
    return instances.get(sessionId);
  }

  public void start() {
    initCache(0);
    MessageSdkClient.addMessageListener(this.sessionId, this);
  }

  public void clear() {
    this.sessionsByType.clear();
    MessageSdkClient.removeCallback(this.sessionId, this);
  }

  public static void setGlobalListener(MessageHandler listener) {
    ChatSession.listener = listener;
  }

  public final void initCache(int type) {
    this.sessionsByType.put(type, new ConversationCache(this.sessionId, type, listenerSupplier));
  }

  /**
   * Non-negative types address a single cache. Negative types make onLoaded search every cache
   * instead.
   */
  public final boolean isValidType(int type) {
    return type >= 0;
  }

  public void addListener(BatchCallback listener) {
    // Skips duplicates, so a listener registered twice is still called once per change.
    if (!this.listeners.contains(listener)) {
      this.listeners.add(listener);
    }
  }

  public void removeListener(BatchCallback listener) {
    this.listeners.remove(listener);
  }

  @Override
  public void onLoaded(int action, int type, List<Conversation> conversations) {
    if (CollectionUtils.isEmpty((Collection) conversations)) {
      return;
    }
    // A valid type whose cache was never created yields null, which dispatchToCache turns into a
    // no-op.
    if (this.isValidType(type)) {
      this.dispatchToCache(this.sessionsByType.get(type), action, conversations);
    } else {
      // For negative types only action 3 is handled. Each cache is tried in turn, and the search
      // stops at the first cache that accepted every conversation.
      if (action != 3) {
        return;
      }
      Iterator iterator = this.sessionsByType.values().iterator();

      while (iterator.hasNext()) {
        ConversationCache cache = (ConversationCache) iterator.next();
        if (this.dispatchToCache(cache, action, conversations)) {
          break;
        }
      }
    }
  }

  /**
   * Returns true only when the cache reports as many changed conversations as were passed in. For
   * example, 5 in and 5 changed returns true, while 5 in and 2 changed returns false.
   */
  public final boolean dispatchToCache(ConversationCache cache, int action,
      List<Conversation> conversations) {
    if (cache == null) {
      return false;
    } else {
      List<Conversation> changedConversations = cache.handleChange(action, conversations);
      if (CollectionUtils.isEmpty((Collection) changedConversations)) {
        return false;
      } else {
        Message callback = new Message();
        callback.what = 3;
        callback.arg1 = action;
        callback.arg2 = cache.getPageSize();
        callback.obj = changedConversations;
        this.handler.sendMessage(callback);
        // Only a full match ends the search in onLoaded, so a partial match still lets later
        // caches take the remaining conversations.
        return CollectionUtils.sizeOf(changedConversations) == CollectionUtils.sizeOf(
            conversations);
      }
    }
  }

  public final void notifyListeners(int action, int pageSize, List<Conversation> conversations) {
    Iterator iterator = this.listeners.iterator();

    while (iterator.hasNext()) {
      BatchCallback listener = (BatchCallback) iterator.next();
      // Action 2 maps to onAdded and action 3 to onRemoved. Any other action reaches no listener.
      // Each listener receives its own list built by toList.
      if (action == 2) {
        listener.onAdded(pageSize, (List) Observable.fromIterable(conversations).toList().blockingGet());
      } else if (action == 3) {
        listener.onRemoved(pageSize, (List) Observable.fromIterable(conversations).toList().blockingGet());
      }
    }
  }

  @Override
  public void onFailed(int action) {
    // -1 clears every cache. Any other value is used as the type key of the single cache to clear.
    if (action == -1) {
      Iterator iterator = this.sessionsByType.values().iterator();

      while (iterator.hasNext()) {
        ConversationCache cache = (ConversationCache) iterator.next();
        cache.clear();
      }
    } else {
      ConversationCache cache = this.sessionsByType.get(action);
      if (cache != null) {
        cache.clear();
      }
    }
  }

  /**
   * The lookup runs on computationScheduler and its result or error is delivered on mainScheduler.
   */
  public Single<Conversation> loadSession(String conversation, int key) {
    return Single.create(new SessionLoader(this, conversation, key))
        .subscribeOn(UploadSchedulers.computationScheduler)
        .observeOn(UploadSchedulers.mainScheduler);
  }

  public List<Conversation> getPageMessages(int type, int offset) {
    // Creates the cache for a type on first use, so paging never sees a null cache.
    if (this.sessionsByType.get(type) == null) {
      this.initCache(type);
    }

    return this.sessionsByType.get(type).loadConversations(offset);
  }

  public List<Conversation> getMessages(int type) {
    ConversationCache cache = this.sessionsByType != null ? this.sessionsByType.get(type) : null;
    if (cache == null) {
      return Collections.emptyList();
    }
    // Copies under the lock of the cache's own list, so the caller gets a snapshot that later
    // changes do not alter.
    synchronized (cache.getConversations()) {
      return CollectionUtils.copyOf(cache.getConversations());
    }
  }
}
