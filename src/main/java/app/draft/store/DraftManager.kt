/*
 * Manages drafts kept as one directory per draft id under the storage draft directory, with every
 * path taken from DraftPaths. A draft id is the creation time in milliseconds. createDraftId
 * stamps a version file, and the listing, loading, migrating and removal methods all consult
 * isValidDraft. Drafts that fail that check are deleted on the IO executor through
 * RemoveDraftTask, and each deletion posts a DraftIdListEvent. saveMediaMapping and
 * restoreOriginMedias keep a JSON list of original-to-copy path pairs, so media can be copied into
 * a draft and back again.
 */
package app.draft.store

import android.text.TextUtils
import android.util.Log
import app.activity.pagestats.ErrorReporter
import app.bridge.DeviceConfig
import app.bridge.StorageDirs
import app.draft.event.DraftIdListEvent
import app.draft.model.DraftFilePaths
import app.net.api.JsonUtils
import app.util.CollectionUtils
import app.util.ThreadPools
import app.util.file.FileUtils2
import com.dalrario.kwik.draft.model.Draft
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException
import java.util.Arrays

object DraftManager {

    /**
     * Chosen once, when the object is first used, from DeviceConfig.isUVideo; isValidDraft accepts
     * stored versions that sort at or after this string.
     */
    @JvmField
    val VERSION: String =  if (DeviceConfig.isUVideo) "2.6.4.1000490" else "2.6.3.1000490"

    /**
     * Exact strings that isValidDraft accepts even though they sort before VERSION; the list
     * depends on the same DeviceConfig flag.
     */
    @JvmField
    val SUPPORTED_VERSIONS: Array<String> = if (DeviceConfig.isUVideo) arrayOf("2.5.1.1000352") else arrayOf(
        "2.5.0.1000130",
        "2.5.0.1000131",
        "2.5.0.1000132",
        "2.5.0.1000133",
        "2.5.1.1000152",
        "2.5.1.1000153"
    )


    // 将包含 "gdata" 的旧路径转换到应用目录下
    @JvmStatic
    fun toAppDirPath(path: String): String {
        var newDirPath = path
        // Only the part after the first "gdata" is kept, e.g. "/x/gdata/draft/7" becomes the root
        // directory plus "/draft/7"; paths without it are returned as given.
        if (path.contains("gdata")) {
            newDirPath = File(
                StorageDirs.getRootDir(), path.substringAfter("gdata")
            ).absolutePath
        }
        return newDirPath
    }

    @JvmStatic
    fun createDraftId(): String {
        // The id is the millisecond timestamp, so later drafts get larger ids; two calls in the
        // same millisecond return the same id and share one directory.
        val draftId = System.currentTimeMillis().toString()
        val draftDir = DraftPaths.draftDir(draftId)
        if (!draftDir.exists()) {
            draftDir.mkdirs()
        }
        // This is the first of the files isValidDraft requires; this string sorts after both
        // VERSION values.
        FileUtils2.writeStringToFile(DraftPaths.versionFile(draftId), "2.8.3.1000678")
        return draftId
    }

    @JvmStatic
    fun loadDraft(draftId: String): Draft? {

        var draft: Draft? = null

        try {

            val draftInfoFile = DraftPaths.draftInfoFile(draftId)

            val infoStr = FileUtils2.readFileToString(draftInfoFile)

            // Only IOException is handled and turns into a null result; any other exception
            // propagates, and loadLatestDraft catches those and deletes the draft.
            draft = JsonUtils.fromJson(infoStr, Draft::class.java)

        } catch (e: IOException) {

            ErrorReporter.reportError(e)

        }

        return draft
    }

    @JvmStatic
    fun removeAnyDraft(): Boolean {
        val draftFiles = StorageDirs.getDraftDir().listFiles()

        if (CollectionUtils.isEmpty(draftFiles)) {

            return false
        }

        // Returns on the first valid draft; each invalid one met before it has already been queued
        // for deletion by tryRemoveDraft.
        for (file in draftFiles) {
            val draftId = file.name
            if (tryRemoveDraft(draftId)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun markDraftInvalid(draftId: String) {
        try {
            val invalidFlagFile = DraftPaths.invalidDraftFile(draftId)
            // The empty marker makes isValidDraft return false from now on; if it already exists,
            // createNewFile just returns false.
            invalidFlagFile.createNewFile()
        } catch (e: IOException) {
            ErrorReporter.reportError(e)
        }
    }

    // 将旧格式草稿迁移为当前目录结构
    @JvmStatic
    @Throws(IOException::class)
    fun migrateDrafts() {
        // A null listing, as when the path is not a readable directory, ends the migration with
        // nothing done.
        val draftFiles = StorageDirs.getDraftDir().listFiles() ?: return
        for (file in draftFiles) {
            val draftId = file.name
            // Drafts that already pass isValidDraft are left untouched; every other directory is
            // rewritten to the current layout.
            if (isValidDraft(draftId)) {
                continue
            }
            val draftInfoFile = DraftPaths.draftInfoFile(draftId)
            val draftCoverFile = DraftPaths.coverFile(draftId)
            // The old info file is renamed to the current info.dat name; if it is absent, renameTo
            // returns false and the loop below still runs.
            File(file, "draft_info.dat").renameTo(File(file, draftInfoFile.name))
            for (subFile in file.listFiles() ?: continue) {
                // Everything except info.dat and cover.png is deleted, including version.dat and
                // any .invalid_draft marker, so the draft keeps only the markers written after
                // this loop.
                if (!TextUtils.equals(subFile.name, draftInfoFile.name)
                    && !TextUtils.equals(subFile.name, draftCoverFile.name)
                ) {
                    FileUtils2.delete(subFile)
                }
            }
            DraftPaths.compatibleDraftFile(draftId).createNewFile()
            FileUtils2.writeStringToFile(DraftPaths.versionFile(draftId), "2.8.3.1000678")
            // isValidDraft requires the publish info file to exist, so an empty one is written so
            // that the migrated draft passes.
            FileUtils2.writeStringToFile(DraftPaths.publishInfoFile(draftId), "")
            Log.i("DraftManager", "migrate draft = $draftId")
        }
    }

    // 草稿有效则返回 true，否则异步删除该草稿
    @JvmStatic
    fun tryRemoveDraft(draftId: String): Boolean {
        val isValidDraft = isValidDraft(draftId)
        Log.i("DraftManager", "removeDraft = $isValidDraft")
        if (!isValidDraft) {
            // The deletion runs later on the IO executor, so the directory may still exist when
            // this returns false.
            ThreadPools.IO_EXECUTOR.submit(RemoveDraftTask(draftId))
        }
        return isValidDraft
    }

    @JvmStatic
    fun deleteDraft(draftId: String) {
        Log.i("DraftManager", "removeDraft")
        // Deletes the whole directory on the calling thread, then posts the id on the default
        // EventBus; through RemoveDraftTask this runs on the IO executor thread.
        FileUtils2.delete(DraftPaths.draftDir(draftId))
        EventBus.getDefault().post(
            DraftIdListEvent(
                draftId
            )
        )
    }

    @JvmStatic
    fun loadLatestDraft(): Draft? {
        val draftFiles = StorageDirs.getDraftDir().listFiles()
        if (!CollectionUtils.isEmpty(draftFiles)) {
            // DraftNameComparator sorts names in descending order, so with millisecond ids of
            // equal length the newest draft is tried first.
            Arrays.sort(draftFiles, DraftNameComparator)
            for (file in draftFiles) {
                val draftId = file.name
                if (!tryRemoveDraft(draftId)) {
                    continue
                }

                try {
                    val draft = loadDraft(draftId)
                    if (draft != null) {
                        return draft
                    }
                    // A valid draft whose info cannot be read or parsed is deleted at once, and
                    // the search moves on to the next older entry.
                    deleteDraft(draftId)
                } catch (e: Exception) {
                    ErrorReporter.reportError(e)
                    deleteDraft(draftId)
                }
            }
        }
        return null
    }

    @JvmStatic
    fun saveMediaMapping(
        mappingFile: File,
        draftMediasDir: File,
        originMediaPaths: List<String>
    ) {
        try {
            // An empty list returns before writing a mapping file or pruning the media directory.
            if (CollectionUtils.isEmpty(originMediaPaths)) {
                return
            }
            val workMediasFileNameList: MutableList<String> = ArrayList()
            val mediaFileMappingList: MutableList<DraftFilePaths> = ArrayList()
            for (originMediaFilePath in originMediaPaths) {
                if (TextUtils.isEmpty(originMediaFilePath)) {
                    throw RuntimeException("origin media path can't be null")
                }
                val originMediaFile = File(originMediaFilePath)
                if (!originMediaFile.exists()) {
                    throw RuntimeException("origin media path must exist")
                }
                // The copy keeps the original file name, so two origins with the same name in
                // different folders map to one copy, and the second reuses the first.
                val draftMediaFile = File(draftMediasDir, originMediaFile.name)
                workMediasFileNameList.add(draftMediaFile.name)
                // An existing non-empty copy is reused without recopying; an empty or missing one
                // is deleted and copied afresh.
                if (draftMediaFile.exists() && draftMediaFile.length() > 0) {
                    mediaFileMappingList.add(
                        DraftFilePaths(
                            originMediaFile.absolutePath, draftMediaFile.absolutePath
                        )
                    )
                    continue
                }
                FileUtils2.delete(draftMediaFile)
                FileUtils2.copyFile(originMediaFile, draftMediaFile)
                mediaFileMappingList.add(
                    DraftFilePaths(
                        originMediaFile.absolutePath, draftMediaFile.absolutePath
                    )
                )
            }
            // The mapping is written only after every copy succeeded; files not named in this call
            // are then removed from the media directory.
            val draftInfo = JsonUtils.toJson(mediaFileMappingList)
            FileUtils2.writeStringToFile(mappingFile, draftInfo)
            deleteUnusedMedias(draftMediasDir, workMediasFileNameList)
        } catch (e: Exception) {
            // Every failure, including the two checks above, is rethrown as a RuntimeException
            // that wraps the original.
            throw RuntimeException(e)
        }
    }

    // 原始媒体文件不存在时，用草稿中的副本恢复
    @JvmStatic
    fun restoreOriginMedias(mappingFile: File) {
        if (!mappingFile.exists()) {
            return
        }

        val mappingJson = FileUtils2.readFileToString(mappingFile)
        // The TypeToken subclass supplies the generic List<DraftFilePaths> type, which a plain
        // class literal cannot carry.
        val mediaList = JsonUtils.fromJson(
            mappingJson,
            DraftMediaListType().getType()
        ) as List<DraftFilePaths>?
        if (CollectionUtils.isEmpty(mediaList)) {
            return
        }

        for (mapping in mediaList!!) {
            val originMediaFile = File(mapping.mOriginFilePath)
            val draftMediaFile = File(mapping.mDraftFilePath)
            // Only missing originals are restored; an existing original is never overwritten by
            // the draft copy.
            if (originMediaFile.exists()) {
                continue
            }

            FileUtils2.copyFile(draftMediaFile, originMediaFile)
        }
    }

    private fun deleteUnusedMedias(
        draftMediaDir: File,
        workMediasFileNameList: List<String>
    ) {
        val draftFiles = draftMediaDir.listFiles()
        if (!CollectionUtils.isEmpty(draftFiles)) {
            for (draftFile in draftFiles) {
                // mapping.dat and version.dat are kept whatever the list says, as is any file
                // whose name is in the list.
                if (!DraftPaths.isMappingFile(draftFile) && !DraftPaths.isVersionFile(draftFile) && !workMediasFileNameList.contains(
                        draftFile.name
                    )
                ) {
                    FileUtils2.delete(draftFile)
                }
            }
        }
    }

    @JvmStatic
    fun isValidDraft(draftId: String): Boolean {
        var result = false
        if (TextUtils.isEmpty(draftId)) {
            return false
        }
        if (!DraftPaths.versionFile(draftId).exists()) {
            return false
        }

        val version = FileUtils2.readFileToString(DraftPaths.versionFile(draftId))
        if (TextUtils.isEmpty(version)) {
            return false
        }

        // 草稿版本不低于 VERSION，或在兼容版本列表中
        val versionGreaterThanZero = VERSION.compareTo(version) > 0
        // String comparison goes character by character: with VERSION "2.6.3.1000490", a stored
        // "2.8.3.1000678" sorts after it and passes, while "2.5.0.1000130" sorts before it and
        // passes only because it is in SUPPORTED_VERSIONS.
        if (!versionGreaterThanZero || SUPPORTED_VERSIONS.contains(version)) {
            // Beyond the version check, the info and publish info files must exist and the invalid
            // marker must be absent.
            if (DraftPaths.versionFile(draftId).exists() && DraftPaths.draftInfoFile(draftId).exists() && DraftPaths.publishInfoFile(
                    draftId
                ).exists() && !DraftPaths.invalidDraftFile(draftId).exists()
            ) {
                result = true
            }
        }
        return result
    }

}
