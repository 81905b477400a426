/*
 * Keeps user profiles in a shared in-memory map and a JSON disk cache, and fills both from the
 * profile API. loadUser tries memory, then disk, then network, and takes the first user found;
 * each stage completes empty on a miss so the next one runs. loadUsers goes from conversations to
 * user ids to one batched refresh that writes each returned user to both caches. The instance
 * registers with EventBus in its constructor and sets or clears the blocked flag of cached users
 * on StringWrapper and TextHolder events.
 */
package app.message.user.cache;

import com.dalrario.kwik.model.User;

import app.data.model.StringWrapper;
import app.data.model.TextHolder;
import app.im2.Conversation;
import app.im2.DataCallback;
import app.im2.IMManager;
import user.profile.api.ProfileApiHolder;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import app.diskcache.JsonDiskCache;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Caches user info in memory and on disk.
 */
public final class UserCache {

    /**
     * Created eagerly when the class loads, so this instance registers with EventBus once. Any
     * further instance made through the public constructor would register as well.
     */
    public final static UserCache instance = new UserCache();

    /**
     * In-memory users, keyed by user id.
     */
    public Map<String, User> userMap = new HashMap<>();

    public UserCache() {
        EventBus.getDefault().register(this);
    }

    public static UserCache getInstance() {
        return instance;
    }

    /**
     * Loads the user from memory, disk or network, emitting the first one found.
     */
    public Observable<User> loadUser(String id) {
        // concatArrayDelayError subscribes to the sources one after another and holds back errors
        // until the end. With firstElement, the first user emitted ends the chain and the later
        // sources are never subscribed; for example, a memory hit makes no disk read or network
        // call. If all three stages are empty, the stream completes with no user. A network error
        // surfaces only when no earlier stage emitted.
        return Observable.concatArrayDelayError(fromMemory(id), fromStore(id), fromNetwork(id))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .firstElement()
                .toObservable();
    }

    /**
     * Loads the conversation list and refreshes the users behind it.
     */
    public void loadUsers() {
        // The conversation list reaches UserListCallback, which passes it to fetchUsers, which
        // calls refreshUsers with the joined target ids.
        requestUserList(new UserListCallback(this));
    }

    public void fetchUsers(List<Conversation> conversationList) {
        if (CollectionUtils.isEmpty(conversationList)) {
            return;
        }
        List<String> userIdList = new ArrayList<>();
        // Each conversation's target is taken as a user id, in list order, and duplicates are
        // kept.
        for (int i = 0; i < conversationList.size(); i++) {
            userIdList.add(conversationList.get(i).getTarget());
        }
        String userIds = joinIds(userIdList);
        refreshUsers(userIds);
    }

    /**
     * Fetches the given users from the network and caches them; errors are ignored.
     */
    public void refreshUsers(String ids) {
        // All ids go into one request. UserListConsumer writes each returned user, and failures go
        // to ErrorIgnoringConsumer.
        ProfileApiHolder.getProfileApi().fetchUserProfiles(ids)
                .map(new ResponseMapper<>())
                .subscribe(new UserListConsumer(this), new ErrorIgnoringConsumer(this));
    }

    public final Observable<User> fromStore(String id) {
        return Observable.create(new StoredUserSource(this, id));
    }

    public final Observable<User> fromMemory(String id) {
        // The memory map is read on the main scheduler, the same thread on which the EventBus
        // handlers below change cached users.
        return Observable.create(new MemoryUserSource(this, id))
                .subscribeOn(SchedulerPools.MAIN_SCHEDULER);
    }

    public final Observable<User> fromNetwork(String id) {
        // Only a non-empty response yields a user. UserCacheWriter saves that user to disk and
        // memory before it reaches the subscriber.
        return ProfileApiHolder.getProfileApi().fetchUserProfiles(id)
                .filter(new NonEmptyResponseFilter(this))
                .map(new ResponseMapper<>())
                .map(new FirstUserMapper(this))
                .doOnNext(new UserCacheWriter(this));
    }

    /**
     * Static accessors like this one and cacheUser, getMemoryMap and storeUser let the helper
     * classes reach the instance's caches.
     */
    public static User getStoredUser(UserCache owner, String userId) {
        return owner.readStoredUser(userId);
    }

    public static void cacheUser(UserCache owner, User user) {
        owner.cacheInMemory(user);
    }

    public static Map<String, User> getMemoryMap(UserCache owner) {
        return owner.userMap;
    }

    /**
     * Requests the conversation list.
     */
    public void requestUserList(DataCallback<List<Conversation>> callback) {
        // The result is delivered to the given callback, which for loadUsers is UserListCallback.
        IMManager.getDefault().loadMessages(0, callback);
    }

    /**
     * Joins the ids into a comma-separated string.
     */
    public final String joinIds(List<String> id) {
        // Example: ["a", "b", "c"] gives "a,b,c", a single id comes back unchanged, and an empty
        // list gives "".
        if (CollectionUtils.isEmpty(id)) {
            return "";
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < id.size(); i++) {
            ids.append(id.get(i));
            if (i != id.size() - 1) {
                ids.append(",");
            }
        }
        return ids.toString();
    }

    public final void cacheInMemory(User user) {
        // A later user with the same id replaces the earlier entry.
        userMap.put(user.mId, user);
    }

    public final String userKey(String userId) {
        // Example: id "42" gives the key "user_info_cache42". Reads and writes for one id
        // therefore meet at the same disk entry.
        String userKeyPrefix = "user_info_cache";
        return userKeyPrefix + userId;
    }

    public final User readStoredUser(String userId) {
        return JsonDiskCache.get(userKey(userId), User.class);
    }

    public final void writeStoredUser(User user) {
        JsonDiskCache.put(userKey(user.mId), user, User.class, -1L);
    }

    public static void storeUser(UserCache owner, User user) {
        owner.writeStoredUser(user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringWrapper event) {
        // Only users already in memory are updated. The event value is taken as a user id: the
        // memory copy is flagged first, then the disk copy, if present, is re-read, flagged and
        // written back. A user held only on disk is left unchanged.
        if (userMap.containsKey(event.value)) {
            User user = userMap.get(event.value);
            user.mIsBlocked = true;
            user = readStoredUser(event.value);
            if (user != null) {
                user.mIsBlocked = true;
                writeStoredUser(user);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextHolder event) {
        // Mirrors the handler above for TextHolder events, but clears the blocked flag instead of
        // setting it.
        if (userMap.containsKey(event.text)) {
            User user = userMap.get(event.text);
            user.mIsBlocked = false;
            user = readStoredUser(event.text);
            if (user != null) {
                user.mIsBlocked = false;
                writeStoredUser(user);
            }
        }
    }

}
