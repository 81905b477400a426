/*
 * Keeps one business key's group info and members in step between the Group2 server client and the
 * local database. Server calls run on the computation scheduler; member and full-sync requests
 * time out after 10 seconds, results are saved, and member and group-info lookups then answer from
 * the database on the main scheduler. Errors become callback codes through ResultErrorConsumer for
 * data callbacks and ListenerErrorConsumer for the rest. A full sync also stores the sync offset,
 * calls the registered GroupInfoListener for each group and posts a GroupEvent listing the synced
 * ids on EventBus.
 */
package im.core;

import android.annotation.SuppressLint;

import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.group.KwaiGroupGeneralInfo;
import com.kwai.imsdk.internal.data.FailureException;
import com.kwai.imsdk.internal.db.KwaiGroupInfoDao;
import com.kwai.imsdk.internal.db.KwaiGroupMemberDao;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import proto.im.group.GroupDetailResponse;
import proto.im.group.UserGroupGetResponse;

import app.base.task.TaskExecutor;
import app.im2.DataCallback;
import app.im2.ErrorCallback;
import app.im2.SuccessCallback;
import app.im.biz.KwaiGroupBiz;
import f.l.i.b.cache.GroupConverter;
import app.message.client.Group2;
import im.database.ImDatabase;
import app.sdk.im.internal.event.GroupEvent;
import app.model.TypedValue2;
import app.chat.support.CollectionUtils;
import app.chat.support.FileTypeChecker;
import app.chat.support.GroupSyncOffsets;
import app.chat.support.ThrowableLogger;
import app.chat.support.UploadSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class GroupManager implements Message2 {

    /**
     * Creates one GroupManager per business key the first time that key is asked for.
     */
    public static final BizDispatcher<GroupManager> instances = new GroupManagerDispatcher();

    public static GroupManager getInstance(String bizKey) {
        return instances.get(bizKey);
    }

    public final String bizKey;

    public GroupManager(String bizKey) {
        this.bizKey = bizKey;
    }

    /**
     * Single slot, assigned directly, so setting it replaces any earlier listener. It is read from
     * syncAllGroups' doOnNext, which sits before observeOn and therefore runs on the subscribing
     * scheduler, not the main scheduler.
     */
    public GroupInfoListener listener;

    public void notifyGroupInfoChanged(KwaiGroupInfo group) {
        // Read once into a local so a concurrent reassignment can't change the listener between
        // the check and the call; a null group is ignored.
        final GroupInfoListener listener = this.listener;
        if (listener != null) {
            if (listener != null && group != null) {
                listener.onGroupInfoChanged(group);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void getGroupMembers(final String groupId, final DataCallback<List<KwaiGroupMember>> callback) {
        // On a valid result the members are converted, written in one transaction with
        // insert-or-replace, and every stored member of the group is re-read. The callback
        // therefore gets the merged local rows, including members saved earlier that this server
        // list no longer contains. A timeout reaches ResultErrorConsumer as code 1003.
        Observable.fromCallable(() -> Group2.getOrCreate(bizKey).fetchMembers(groupId))
                .timeout(10000L, TimeUnit.MILLISECONDS)
                .flatMap(result -> {
                    // A null value or an invalid result takes the error branch;
                    // ResultErrorConsumer sees the List carried by the exception and calls
                    // onFailure with the code, the message and the local members.
                    if (result.getValue() != null && FileTypeChecker.isValidResult(result)) {
                        List<KwaiGroupMember> results = GroupConverter.toGroupMembers(result.getValue().members, groupId);
                        ImDatabase.get(bizKey).getGroupMemberDao().insertOrReplaceInTx(results);
                        return Observable.just(ImDatabase.get(bizKey).getGroupMemberDao().queryBuilder().where(KwaiGroupMemberDao.Properties.GroupId.eq(groupId)).list());
                    } else {
                        // the locally stored members travel with the failure
                        return Observable.error(new FailureException(result.getType(), result.getTag())
                                .setValue(ImDatabase.get(bizKey).getGroupMemberDao().queryBuilder().where(KwaiGroupMemberDao.Properties.GroupId.eq(groupId)).list()));
                    }
                })
                .subscribeOn(UploadSchedulers.computationScheduler)
                .observeOn(UploadSchedulers.mainScheduler)
                .subscribe(new Consumer<List<KwaiGroupMember>>() {
                    public void accept(List<KwaiGroupMember> ret) {
                        if (callback != null) {
                            callback.onData(ret);
                        }
                    }
                }, createResultConsumer(callback));
    }

    @SuppressLint("CheckResult")
    public void syncAllGroups(final SuccessCallback callback) {
        // requestWithTimeout drops invalid results after reporting them, so doOnNext only sees
        // valid ones; an invalid result ends the stream with no item, and onSuccess is never
        // called for it.
        requestWithTimeout(() -> Group2.getOrCreate(bizKey).getGroupDetail(), callback)
                .doOnNext(result -> {
                    if (FileTypeChecker.isValidResult(result) && result.getValue() != null) {

                        List<KwaiGroupGeneralInfo> generalInfos = GroupConverter.toGeneralInfos(result.getValue().groups);

                        List<KwaiGroupInfo> groupInfoList = new ArrayList<>();
                        List<KwaiGroupMember> groupMemberList = new ArrayList<>();

                        // Null entries are skipped; a group without info still contributes its
                        // members, but only groups with info notify the listener and reach the
                        // event.
                        for (KwaiGroupGeneralInfo group : generalInfos) {
                            if (group != null) {
                                KwaiGroupInfo groupInfo = group.getGroupInfo();
                                if (groupInfo != null) {
                                    // The listener hears about each group before anything is
                                    // saved.
                                    notifyGroupInfoChanged(groupInfo);
                                    groupInfoList.add(groupInfo);
                                }
                                groupMemberList.addAll(group.getGroupMembers());
                            }
                        }

                        KwaiGroupBiz.getInstance(bizKey).saveGroupInfos(groupInfoList);
                        KwaiGroupBiz.getInstance(bizKey).saveGroupMembers(groupMemberList);

                        // Runs through TaskExecutor after both saves return. A null syncCookie
                        // would throw there, not in this stream.
                        TaskExecutor.execute(() -> GroupSyncOffsets.setGroupInfoSyncOffset(bizKey, result.getValue().syncCookie.offset));

                        List<String> groupIdList = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(groupInfoList)) {
                            for (KwaiGroupInfo groupInfo : groupInfoList) {
                                if (groupInfo != null) {
                                    groupIdList.add(groupInfo.getGroupId());
                                }
                            }
                        }

                        // The event, with type code 4, is posted only when at least one group had
                        // info; a sync that returns no groups posts nothing.
                        if (!CollectionUtils.isEmpty(groupIdList)) {
                            GroupEvent groupEvent = new GroupEvent(4);
                            groupEvent.setBizKey(bizKey);
                            groupEvent.setGroupIds(groupIdList);
                            EventBus.getDefault().post(groupEvent);
                        }
                    }
                })
                .subscribeOn(UploadSchedulers.computationScheduler)
                .observeOn(UploadSchedulers.mainScheduler)
                .subscribe(new Consumer<TypedValue2<GroupDetailResponse>>() {
                    @Override
                    public void accept(TypedValue2<GroupDetailResponse> dp) throws Exception {
                        if (callback != null) callback.onSuccess();
                    }
                }, createErrorConsumer(callback));
    }

    @SuppressLint("CheckResult")
    public void getGroupInfos(final List<String> groupIds, boolean refresh, DataCallback<List<KwaiGroupGeneralInfo>> callback) {
        // Only null is rejected here, with 1004; an empty list passes and goes on to paging and
        // the query.
        if (groupIds == null) {
            if (callback != null) {
                callback.onError(1004, "groupIds is empty");
            }
            return;
        }

        if (refresh) {
            // refresh from the server in pages of 20, then answer from the database
            Observable.fromCallable(() -> {
                // 45 ids, for example, become pages of 20, 20 and 5, fetched one after another in
                // the same callable.
                return partitionList(groupIds, 20);
            }).flatMap(new io.reactivex.functions.Function<List<List<String>>, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> apply(List<List<String>> groupIdsSplitByPage) {
                    for (List<String> splitPageGroupIds : groupIdsSplitByPage) {
                        TypedValue2<UserGroupGetResponse> result = Group2.getOrCreate(bizKey).getUserGroups(splitPageGroupIds);

                        // A page with an invalid result is skipped without a report, and true is
                        // emitted whatever the pages returned, so the database query still runs
                        // after every page fails; a thrown exception stops the remaining pages and
                        // goes to the callback's error path.
                        if (FileTypeChecker.isValidResult(result) && result.getValue() != null) {

                            List<KwaiGroupGeneralInfo> generalInfos = GroupConverter.toGeneralInfos(result.getValue().groups);

                            List<KwaiGroupInfo> groupInfoList = new ArrayList<>();
                            List<KwaiGroupMember> groupMemberList = new ArrayList<>();

                            for (KwaiGroupGeneralInfo group : generalInfos) {
                                if (group != null) {
                                    groupInfoList.add(group.getGroupInfo());
                                    groupMemberList.addAll(group.getGroupMembers());
                                }
                            }

                            // Unlike syncAllGroups, this path does not notify the listener, store
                            // a sync offset or post an event.
                            KwaiGroupBiz.getInstance(bizKey).saveGroupInfos(groupInfoList);
                            KwaiGroupBiz.getInstance(bizKey).saveGroupMembers(groupMemberList);
                        }
                    }
                    return Observable.just(true);
                }
            }).subscribeOn(UploadSchedulers.computationScheduler)
                    .observeOn(UploadSchedulers.mainScheduler)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean b) {
                            // Started from the main-scheduler consumer, the query hops back to the
                            // computation scheduler for its database reads.
                            queryGroupInfos(groupIds)
                                    .subscribeOn(UploadSchedulers.computationScheduler)
                                    .observeOn(UploadSchedulers.mainScheduler)
                                    .subscribe(new Consumer<List<KwaiGroupGeneralInfo>>() {
                                        @Override
                                        public void accept(List<KwaiGroupGeneralInfo> ret) {
                                            if (callback != null) {
                                                callback.onData(ret);
                                            }
                                        }
                                    }, createResultConsumer(callback));
                        }
                    }, createResultConsumer(callback));
        } else {
            // Without refresh the answer comes from the database alone, with no server call.
            queryGroupInfos(groupIds)
                    .subscribeOn(UploadSchedulers.computationScheduler)
                    .observeOn(UploadSchedulers.mainScheduler
                    ).subscribe(new Consumer<List<KwaiGroupGeneralInfo>>() {
                        @Override
                        public void accept(List<KwaiGroupGeneralInfo> ret) {
                            if (callback != null) {
                                callback.onData(ret);
                            }
                        }
                    }, createResultConsumer(callback));
        }
    }

    /**
     * Cold stream: nothing is read until it is subscribed. It reads the group rows whose id is in
     * the list and whose app id matches the current client app, then the member rows per group by
     * id and app id, so n matched groups cost n + 1 queries. Ids not stored locally are simply
     * absent, and no match gives an empty list, never null.
     */
    public final Observable<List<KwaiGroupGeneralInfo>> queryGroupInfos(final List<String> groupIds) {
        return Observable.fromCallable(() -> {
            return ImDatabase.get(bizKey).getGroupInfoDao().queryBuilder().where(KwaiGroupInfoDao.Properties.GroupId.in(groupIds), KwaiGroupInfoDao.Properties.AppId.eq(KwaiSignalManager.getInstance().getClientAppInfo().getAppId())).list();
        }).flatMap(new io.reactivex.functions.Function<List<KwaiGroupInfo>, Observable<List<KwaiGroupGeneralInfo>>>() {
            @Override
            public Observable<List<KwaiGroupGeneralInfo>> apply(List<KwaiGroupInfo> groupInfos) {
                List<KwaiGroupGeneralInfo> results = new ArrayList<>();
                if (groupInfos != null && groupInfos.size() > 0) {
                    for (KwaiGroupInfo gInfo : groupInfos) {
                        if (gInfo != null) {
                            KwaiGroupGeneralInfo kwaiGroupGeneralInfo = new KwaiGroupGeneralInfo(gInfo);
                            List<KwaiGroupMember> groupMembers = ImDatabase.get(bizKey).getGroupMemberDao().queryBuilder().where(KwaiGroupMemberDao.Properties.GroupId.eq(gInfo.getGroupId()), KwaiGroupMemberDao.Properties.AppId.eq(gInfo.getAppId())).list();
                            kwaiGroupGeneralInfo.setGroupMembers(groupMembers);
                            results.add(kwaiGroupGeneralInfo);
                        }
                    }
                }
                return Observable.just(results);
            }
        });
    }

    public static List<List<String>> partitionList(List<String> list, int partitionSize) {
        // Requires a positive partitionSize, since startIndex advances by it. For 45 items and
        // size 20, startIndex runs 0, 20, 40 and endIndex 20, 40, 45, giving pages of 20, 20 and
        // 5; an empty list gives no pages.
        List<List<String>> subLists = new ArrayList<>();

        int startIndex = 0;
        while (startIndex < list.size()) {
            int endIndex = Math.min(startIndex + partitionSize, list.size());
            // Each page is copied into its own ArrayList instead of staying a subList view of the
            // input.
            List<String> subList = new ArrayList<>(list.subList(startIndex, endIndex));
            subLists.add(subList);
            startIndex = endIndex;
        }

        return subLists;
    }

    // invalid results are reported to the callback and filtered out
    public final <T> Observable<TypedValue2<T>> requestWithTimeout(
            Callable<TypedValue2<T>> action, ErrorCallback callback) {
        // The 10-second timeout covers the blocking action; when it expires, a TimeoutException
        // goes to the subscriber's error consumer instead of the filter.
        return Observable.fromCallable(action)
                .timeout(10000L, TimeUnit.MILLISECONDS)
                .filter(result -> {
                    if (FileTypeChecker.isValidResult(result)) {
                        return true;
                    }
                    if (callback != null) {
                        // The report is posted to the main scheduler, so the callback runs there
                        // even though the filter runs on the worker; a null result is reported as
                        // 1007.
                        UploadSchedulers.mainScheduler.scheduleDirect(() -> {
                            if (result == null) {
                                callback.onError(1007, "ImSendProtoResult is empty");
                            } else {
                                callback.onError(result.getType(), result.getTag());
                            }
                        });
                    }
                    return false;
                });
    }

    public final ThrowableLogger createErrorConsumer(ErrorCallback callback) {
        // For callbacks that only take errors; data callbacks use createResultConsumer, which can
        // also hand back local data with a failure.
        return new ListenerErrorConsumer(this, callback);
    }

    public final <T> ThrowableLogger createResultConsumer(DataCallback<T> callback) {
        return new ResultErrorConsumer(this, callback);
    }
}
