/*
 * Process-wide user lookup with three tiers: an in-memory map, a JSON disk cache keyed per user,
 * and the profile service. fetchUser tries them in that order and takes the first user any tier
 * emits; a network result is written to disk and then memory by UserCacheWriter. It also listens
 * on the default EventBus and changes the blocked flag of users already in memory, in both the map
 * and the disk copy.
 */
package app.user.cache;

import app.data.model.StringWrapper;
import app.data.model.TextHolder;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.diskcache.JsonDiskCache;

import com.dalrario.kwik.model.User;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class UserCache {

    /**
     * Built when the class loads, which also registers it with EventBus for the rest of the
     * process.
     */
    public static final UserCache instance = new UserCache();

    /**
     * Filled only by network results; a user found on disk is not copied here.
     */
    public Map<String,User> users = new HashMap<>();

    public UserCache() {
        EventBus.getDefault().register(this);
    }

    public static UserCache getInstance() {
        return instance;
    }

    // First user found wins: memory map, then disk cache, then network.
    public Observable<User> fetchUser(String userId) {
        // concatArrayDelayError subscribes to each source only after the previous one completes,
        // so the network is called only when the map and the disk both come up empty; an error in
        // one tier is held back and does not stop the next.
        return Observable.concatArrayDelayError(
                        fetchFromMap(userId),
                        fetchFromCache(userId),
                        fetchFromNetwork(userId))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .firstElement()
                .toObservable();
    }

    public final Observable<User> fetchFromCache(String userId) {
        return Observable.create(new MemoryUserSource(this,userId));
    }

    public final String cacheKey(String userId) {
        // Example: userId 42 gives the key user_info_cache42.
        return "user_info_cache" + userId;
    }

    public final User readFromDisk(String userId) {
        return JsonDiskCache.get(cacheKey(userId), User.class);
    }

    public final void writeToDisk(User user) {
        JsonDiskCache.put(cacheKey(user.mId),user,User.class,-1L);
    }

    public final void putToMemory(User user) {
        users.put(user.mId,user);
    }

    /**
     * Static accessors that let the separate source and writer classes reach this instance's
     * storage.
     */
    public static void putUser(UserCache cache, User user) {
        cache.putToMemory(user);
    }

    public static User getUser(UserCache userCache, String userId) {
        return userCache.readFromDisk(userId);
    }

    public static void saveUser(UserCache cache, User user) {
        cache.writeToDisk(user);
    }

    public final Observable<User> fetchFromMap(String userId) {
        // This source is subscribed on SchedulerPools.MAIN_SCHEDULER, not on the async scheduler
        // that fetchUser applies to the others.
        return  Observable.create(new MapUserSource(this,userId)).subscribeOn(SchedulerPools.MAIN_SCHEDULER);
    }

    public static Map<String, User> getMemoryMap(UserCache cache) {
        return cache.users;
    }

    public final Observable<User> fetchFromNetwork(String userId) {
        return ProfileServiceHolder.getService().fetchUserProfiles(userId)
                .filter(new NonEmptyFilter(this))
                .map(new ResponseMapper<>())
                .map(new UserExtractor(this))
                .doOnNext(new UserCacheWriter(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextHolder e) {
        // Only users already in memory are updated; the disk copy is read back and rewritten so
        // both tiers agree. This event clears the blocked flag, and the StringWrapper event below
        // sets it.
        if (users.containsKey(e.text)) {
            users.get(e.text).mIsBlocked = false;
            User user = readFromDisk(e.text);
            user.mIsBlocked = false;
            writeToDisk(user);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringWrapper e) {
        if (users.containsKey(e.value)) {
            users.get(e.value).mIsBlocked = true;
            User user = readFromDisk(e.value);
            user.mIsBlocked = true;
            writeToDisk(user);
        }
    }

}
