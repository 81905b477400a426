/*
 * Inserts operation feeds into a feed list at fixed positions and tracks, per action, how far each
 * group has progressed. Operation lists are read from a JSON disk cache and kept in memory in
 * operationCache. shownGroupIds records which groups have already inserted, so each group adds at
 * most one feed until clearShownGroups empties its list. Each OperationContent cycles through
 * mOperations with mEndIndex and counts finished cycles in mStartIndex. saveOperations and
 * mergeOperations write this progress back to disk, and rollbackOperation steps it back by one.
 */
package app.home.feed;

import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.OperationContent;

import app.diskcache.JsonDiskCache;
import app.feed.response.OperationListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class OperationFeedInjector {
    public static ConcurrentHashMap<String, OperationListResponse> operationCache
            = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, List<String>> shownGroupIds
            = new ConcurrentHashMap<>();

    /**
     * Empties the list in place, so every group of this action may insert again.
     */
    public static void clearShownGroups(String key) {
        if (shownGroupIds.containsKey(key)) {
            final List<String> cachedShowGroups = shownGroupIds.get(key);
            if (cachedShowGroups != null) {
                cachedShowGroups.clear();
            }

            shownGroupIds.put(key, cachedShowGroups);
        }
    }

    /**
     * A hot refresh starts a new pass, so groups shown before may insert again.
     */
    public static void insertOperations(boolean hot, String action, List<Feed> feeds) {
        if (hot) {
            clearShownGroups(action);
        }

        final OperationListResponse response;
        // The disk cache is read only on first use for this action; nothing is inserted when no
        // operation list is cached.
        if (operationCache.get(action) == null) {
            response = JsonDiskCache.get(action, OperationListResponse.class);
            if (response == null || response.mOperationList == null) {
                return;
            }

            operationCache.put(action, response);
        } else {
            response = operationCache.get(action);
        }

        boolean changed = false;
        for (OperationContent operationContent : response.mOperationList) {
            List<String> cachedShowGroups = shownGroupIds.get(action);
            if (cachedShowGroups == null) {
                cachedShowGroups = new ArrayList<>();
            }

            if (cachedShowGroups.contains(operationContent.mGroupId)) {
                continue;
            }

            // The position is checked against the current size, which grows with each insertion,
            // so later entries can use slots opened by earlier ones.
            if (operationContent.mPosition >= feeds.size()
                    || operationContent.mPosition < 0) {
                continue;
            }

            // The group counts as shown even when its cycles are used up and nothing is inserted.
            cachedShowGroups.add(operationContent.mGroupId);
            shownGroupIds.put(action, cachedShowGroups);

            // Example: with three operations and mTimes 2, items 0, 1 and 2 are inserted, then
            // mStartIndex becomes 1 and mEndIndex 0. After six insertions mStartIndex reaches 2
            // and the group stops.
            if (operationContent.mStartIndex < operationContent.mTimes) {
                if (operationContent.mEndIndex < operationContent.mOperations.size()) {
                    feeds.add(operationContent.mPosition,
                            operationContent.mOperations.get(operationContent.mEndIndex));

                    operationContent.mEndIndex++;
                    if (operationContent.mEndIndex == operationContent.mOperations.size()) {
                        operationContent.mStartIndex++;
                        operationContent.mEndIndex = 0;
                    }

                    changed = true;
                }
            }
        }

        if (changed) {
            saveOperations(action, response);
        }
    }

    public static void saveOperations(String action,
                                      OperationListResponse response) {
        if (response == null || response.mOperationList == null) {
            return;
        }

        // When an in-memory list exists, its progress is copied onto the response, which is then
        // written to disk and memory.
        if (operationCache.containsKey(action)) {
            OperationListResponse cachedOperations = operationCache.get(action);
            if (cachedOperations != null) {
                mergeOperations(action, cachedOperations, response);
                operationCache.put(action, response);
            }
        }

        // Without a disk entry the response is stored as it is; otherwise the disk entry's
        // progress is merged in before the write.
        final OperationListResponse cachedOperations = JsonDiskCache.get(action,
                OperationListResponse.class);
        if (cachedOperations == null) {
            JsonDiskCache.put(action,
                    response,
                    OperationListResponse.class,
                    -1);
            operationCache.put(action, response);
        } else {
            mergeOperations(action, cachedOperations, response);
            operationCache.put(action, response);
        }
    }

    /**
     * Copies progress from cached entries onto new entries with the same group id, then writes the
     * new list to disk. Cached entries whose group is gone are removed from the cached list
     * itself.
     */
    public static void mergeOperations(String action,
                                       OperationListResponse cachedOperations,
                                       OperationListResponse newOperations) {
        final List<String> newGroupIds = new ArrayList<>();
        for (OperationContent content : newOperations.mOperationList) {
            newGroupIds.add(content.mGroupId);
        }

        List<OperationContent> oldOperations = cachedOperations.mOperationList;
        // Walks backwards so that removing by index does not skip the following entry.
        for (int i = oldOperations.size() - 1; i > -1; i--) {
            if (!newGroupIds.contains(oldOperations.get(i).mGroupId)) {
                oldOperations.remove(i);
            }
        }

        for (OperationContent content : oldOperations) {
            // Every remaining entry has its group in newGroupIds, so index is never -1; with
            // duplicate ids the first match wins.
            int index = newGroupIds.indexOf(content.mGroupId);
            OperationContent existContent = newOperations.mOperationList.get(index);
            existContent.mStartIndex = content.mStartIndex;
            existContent.mEndIndex = content.mEndIndex;
        }

        JsonDiskCache.put(action,
                newOperations,
                OperationListResponse.class,
                -1);
    }

    public static void rollbackOperation(String action, Feed feed) {
        OperationListResponse operations = operationCache.get(action);
        if (operations == null) {
            return;
        }

        boolean changed = false;
        for (OperationContent content : operations.mOperationList) {
            for (Feed operation : content.mOperations) {
                // Matches by photo id and steps back only the first matching operation in each
                // group. An mEndIndex of 0 wraps to the last item of the previous cycle.
                if (TextUtils.equals(operation.mPhoto.mId, feed.mPhoto.mId)) {
                    if (content.mEndIndex == 0) {
                        content.mStartIndex--;
                        content.mEndIndex = content.mOperations.size() - 1;
                    } else {
                        content.mEndIndex--;
                    }
                    changed = true;
                    break;
                }
            }
        }

        if (changed) {
            saveOperations(action, operations);
        }
    }
}
