/*
 * Builds the list of conversations a share can be sent to. loadShareTargets reads the conversation
 * list and resolves each conversation to a ShareListInfo, through either a group lookup or a user
 * fetch. It then collects all entries and delivers them on the main scheduler, sorted newest
 * first.
 */
package app.share.helper;

import com.dalrario.kwik.share.model.ShareListInfo;

import app.im2.Conversation;
import app.im2.DataCallback;
import app.im2.IMManager;
import app.network2.SchedulerPools;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public final class ShareListRepository {


    public static Observable getShareInfo(Conversation conversation) {

        return createShareInfo(conversation);

    }

    public static Observable<ShareListInfo> createShareInfo(Conversation target) {

        GroupInfoSource groupInfoSource = new GroupInfoSource(target);

        // The group lookup is subscribed on the async scheduler.
        return Observable.create(groupInfoSource).subscribeOn(SchedulerPools.ASYNC_SCHEDULER).map(new GroupToShareInfo(target));

    }

    public interface ShareListReadyListener {

        void onShareListReady(List<ShareListInfo> shareInfo);

    }

    public static void requestPlatformList(DataCallback callback) {

        loadPlatformList(callback);

    }

    public static List sortShareList(List shareInfo) {

        sortByRecency(shareInfo);

        return shareInfo;

    }

    /**
     * flatMap merges the per-conversation lookups as they finish, so arrival order is not
     * conversation order; the consumer's sort restores a fixed order. Any lookup error ends the
     * whole load: the error is printed and the listener is never called.
     */
    public static void loadShareTargets(ShareListReadyListener listener) {

        ShareListSource shareListSource = new ShareListSource();

        ShareTargetResolver shareTargetResolver = new ShareTargetResolver();

        ShareListConsumer shareListConsumer = new ShareListConsumer(listener);

        Observable.create(shareListSource)

                .flatMap(shareTargetResolver)

                .toList()

                .observeOn(SchedulerPools.MAIN_SCHEDULER)

                .subscribe(shareListConsumer, Throwable::printStackTrace);
    }

    public static void loadPlatformList(DataCallback<List<Conversation>> c) {

        IMManager.getDefault().loadMessages(0, c);
    }

    public static List<ShareListInfo> sortByRecency(List<ShareListInfo> shareList) {
        // Sorts the given list in place and returns that same list.
        Collections.sort(shareList, new ShareRecencyComparator());
        return shareList;
    }
}
