/*
 * Tracks, per publish id, files that become deletable at certain moments, stores the list as JSON
 * in shared preferences, and deletes matching files when a moment is reported. Records are
 * restored on a single-thread executor at construction and saved on the same executor, so a save
 * queued by an early addResources runs after the restore has merged the stored records. Releasing
 * picks the resources whose flags match, removes them from the record, drops the record once it is
 * empty, and deletes the files off the caller's thread.
 */
package app.publish.pipeline;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalrario.kwik.module.impl.publish.passthrough.UselessResource;

import com.google.gson.annotations.SerializedName;

import app.core.bridge.context.AppContext;

import app.net.api.JsonUtils;

import app.util.prefs.PreferencesFactory;

import app.util.CollectionUtils;
import app.util.HashBuilder;

import app.network2.SchedulerPools;

import app.util.file.FileUtils2;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

import net.galtator.NamedThreadFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class UselessResourceManager {
    public final SharedPreferences preferences = PreferencesFactory.get(AppContext.getContext()).getPreferences("UselessResourcePreference");
    public final List<UselessResourceRecord> records = new CopyOnWriteArrayList<>();
    /**
     * One thread with an unbounded queue keeps the restore and every save in submission order.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(0, 1, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("PublishUselessResourceManager"));

    public UselessResourceManager() {
        // 读取木有使用的资源记录
        executor.submit(this::restoreRecords);
    }

    public void releaseResources(long taskId, int opportunity) {
        for (final UselessResourceRecord inner : records) {
            final UselessResourceRecord record = inner;
            // Only the first record with this publish id is handled. Equality on records also
            // compares only that id.
            if (record.mPublishId == taskId) {
                // Collection runs on the async scheduler, not on the caller's thread. Resources
                // with an empty path or no file on disk are skipped, and any error is printed and
                // dropped.
                Observable.fromCallable(() -> collectResources(record, opportunity))
                        .flatMapIterable(resources -> resources)
                        .filter(
                                resource -> !TextUtils.isEmpty(resource.mFilePath)
                        )
                        .filter(
                                resource -> new File(resource.mFilePath).exists()
                        )
                        .doOnNext(resource -> FileUtils2.delete(new File(resource.mFilePath)))
                        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                        .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
                break;
            }
        }
    }

    public final void restoreRecords() {
        String json = preferences.getString("key_useless_resource_params", "");
        // The empty-string default means nothing has been saved yet.
        if (TextUtils.isEmpty(json)){
            return;
        }
        try {
            List<UselessResourceRecord> records = JsonUtils.GSON.fromJson(json, new UselessResourceTypeToken(this).getType());
            this.records.addAll(records);
        } catch (Throwable e) {
            e.printStackTrace();
            // Unparseable data is removed so it is not parsed again on the next start.
            preferences.edit().remove("key_useless_resource_params").apply();
        }
    }

    /**
     * Synchronized with the save job, so the JSON write never sees a half-emptied record. For
     * example, a resource with opportunity 3 matches flag 2 (3 & 2 = 2) and is taken, but does not
     * match flag 4 (3 & 4 = 0) and stays.
     */
    public final synchronized List<UselessResource> collectResources(UselessResourceRecord record, int opportunity) {
        List<UselessResource> resources = record.mUselessResources;
        List<UselessResource> collected = new ArrayList<>();
        if (!CollectionUtils.isEmpty(resources)) {
            Iterator<UselessResource> iterator = resources.iterator();
            while (iterator.hasNext()) {
                UselessResource inner = iterator.next();
                UselessResource resource = inner;
                if ((resource.mOpportunity & opportunity) != 0) {
                    collected.add(resource);
                    iterator.remove();
                }
            }

        }
        // Once no resources remain, the whole record is dropped and the smaller list is saved. A
        // record that started out empty is dropped as well.
        if (CollectionUtils.isEmpty(resources)) {
            records.remove(record);
            saveRecords();
        }
        return collected;
    }

    public void addResources(long publishId, List<UselessResource> resources) {
        // An empty list adds no record.
        if (CollectionUtils.isEmpty(resources)) {
            return;
        }
        records.add(new UselessResourceRecord(publishId, resources));
        saveRecords();
    }

    private void saveRecords() {
        executor.submit(() -> {
            synchronized (this) {
                preferences.edit().putString("key_useless_resource_params", JsonUtils.GSON.toJson(records)).apply();
            }
        });
    }

    static class UselessResourceRecord {
        /**
         * These names are the keys in the stored JSON. Renaming them would stop previously saved
         * records from mapping onto these fields.
         */
        @SerializedName("uselessResource")
        public List<UselessResource> mUselessResources;
        @SerializedName("publishId")
        public long mPublishId;

        public UselessResourceRecord(long publishId, List<UselessResource> resources) {
            this.mUselessResources = resources;
            this.mPublishId = publishId;
        }

        @Override
        public boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            if (!(object instanceof UselessResourceRecord)) {
                return false;
            }
            UselessResourceRecord other = (UselessResourceRecord) object;
            // Identity is the publish id alone, so records.remove(record) drops the first record
            // with that id, and hashCode uses only the id to match.
            return other.mPublishId == this.mPublishId;
        }

        @Override
        public int hashCode() {
            HashBuilder builder = HashBuilder.create();
            builder.add(this.mPublishId);
            return builder.build();
        }
    }
}
