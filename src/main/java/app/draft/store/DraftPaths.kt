/*
 * Builds every path inside a draft directory from the draft id; it only composes File objects and
 * never touches the disk. The draft root holds version.dat, info.dat, cover.png and the
 * .compatible_draft and .invalid_draft markers. Beside them sits one subdirectory per section:
 * record, publish, video_edit, mv_edit, poster and move_edit. Each section has its own info.dat
 * and a medias directory, and DraftManager's validity check and media pruning read these same
 * names.
 */
package app.draft.store

import android.text.TextUtils
import app.bridge.StorageDirs
import java.io.File

object DraftPaths {

    @JvmStatic
    fun isMappingFile(file: File): Boolean {

        // Matches by name alone, so a mapping.dat in any directory counts; deleteUnusedMedias
        // relies on this to keep the mapping beside the media copies.
        return TextUtils.equals(file.name, "mapping.dat")
    }

    @JvmStatic
    fun isVersionFile(file: File): Boolean {

        // Also matches by name only, which keeps version.dat from being pruned as unused media.
        return TextUtils.equals(file.name, "version.dat")
    }


    @JvmStatic
    fun draftDir(draftId: String): File {

        // Every other path here hangs off this directory, so changing the storage root moves all
        // of them.
        return File(StorageDirs.getDraftDir(), draftId)
    }

    @JvmStatic
    fun coverFile(draftId: String): File {

        return File(draftDir(draftId), "cover.png")
    }

    @JvmStatic
    fun versionFile(draftId: String): File {

        return File(draftDir(draftId), "version.dat")
    }

    @JvmStatic
    fun compatibleDraftFile(draftId: String): File {

        // Marker that migrateDrafts creates on drafts converted from the old layout.
        return File(draftDir(draftId), ".compatible_draft")
    }

    @JvmStatic
    fun invalidDraftFile(draftId: String): File {

        // Empty marker written by markDraftInvalid; its presence alone makes isValidDraft reject
        // the draft.
        return File(draftDir(draftId), ".invalid_draft")
    }

    @JvmStatic
    fun draftInfoFile(draftId: String): File {

        // Has the same file name as the section info files but sits at the draft root; loadDraft
        // parses this one.
        return File(draftDir(draftId), "info.dat")
    }

    ///////////////
    // 录制视频草稿的媒体文件目录
    @JvmStatic
    fun recordMediasDir(draftId: String): File {
        return File(recordDir(draftId), "medias")
    }

    // 录制视频草稿的映射文件
    @JvmStatic
    fun recordMappingFile(draftId: String): File {

        // Sits inside the medias directory, so the mapping lives among the copies that
        // saveMediaMapping prunes.
        return File(recordMediasDir(draftId), "mapping.dat")
    }

    // 录制视频草稿的描述文件
    @JvmStatic
    fun recordInfoFile(draftId: String): File {

        return File(recordDir(draftId), "info.dat")
    }

    // 录制视频草稿的目录
    @JvmStatic
    fun recordDir(draftId: String): File {

        return File(draftDir(draftId), "record")
    }


    /////////////////
    // 发布视频草稿的媒体文件目录
    @JvmStatic
    fun publishMediasDir(draftId: String): File {

        return File(publishDir(draftId), "medias")
    }

    // 发布视频草稿的映射文件
    @JvmStatic
    fun publishMappingFile(draftId: String): File {

        return File(publishMediasDir(draftId), "mapping.dat")
    }

    // 发布视频草稿的描述文件
    @JvmStatic
    fun publishInfoFile(draftId: String): File {

        // isValidDraft requires this file, which is why migrateDrafts writes an empty one.
        return File(publishDir(draftId), "info.dat")
    }

    // 发布视频草稿的目录
    @JvmStatic
    fun publishDir(draftId: String): File {

        return File(draftDir(draftId), "publish")
    }


    //////////////////////
    // 视频编辑草稿的媒体文件目录
    @JvmStatic
    fun videoEditMediasDir(draftId: String): File {

        return File(videoEditDir(draftId), "medias")
    }

    // 视频编辑草稿的映射文件
    @JvmStatic
    fun videoEditMappingFile(draftId: String): File {

        return File(videoEditMediasDir(draftId), "mapping.dat")
    }

    // 视频编辑草稿的描述文件
    @JvmStatic
    fun videoEditInfoFile(draftId: String): File {

        return File(videoEditDir(draftId), "info.dat")
    }

    // 视频编辑草稿的目录
    @JvmStatic
    fun videoEditDir(draftId: String): File {

        return File(draftDir(draftId), "video_edit")
    }


    /////////////////
    // 动态编辑视频草稿的媒体文件目录
    @JvmStatic
    fun brileDexMediasDir(draftId: String): File {

        return File(brileDexDir(draftId), "medias")
    }

    // 动态编辑视频草稿的映射文件
    @JvmStatic
    fun brileDexMappingFile(draftId: String): File {

        return File(brileDexMediasDir(draftId), "mapping.dat")
    }

    // 动态编辑视频草稿的描述文件
    @JvmStatic
    fun brileDexInfoFile(draftId: String): File {

        return File(brileDexDir(draftId), "info.dat")
    }

    // 动态编辑视频草稿的目录
    @JvmStatic
    fun brileDexDir(draftId: String): File {

        return File(draftDir(draftId), "mv_edit")
    }


    ////////////////
    // 海报视频草稿的媒体文件目录
    @JvmStatic
    fun posterMediasDir(draftId: String): File {

        return File(posterDir(draftId), "medias")
    }

    // 海报视频草稿的映射文件
    @JvmStatic
    fun posterMappingFile(draftId: String): File {

        return File(posterMediasDir(draftId), "mapping.dat")
    }

    // 海报视频草稿的描述文件
    @JvmStatic
    fun posterInfoFile(draftId: String): File {

        return File(posterDir(draftId), "info.dat")
    }

    // 海报视频草稿的目录
    @JvmStatic
    fun posterDir(draftId: String): File {

        return File(draftDir(draftId), "poster")
    }


    ///////////////////
    // 移动视频草稿的媒体文件目录
    @JvmStatic
    fun peldaLiaMediasDir(draftId: String): File {

        return File(peldaLiaDir(draftId), "medias")
    }

    // 移动视频草稿的映射文件
    @JvmStatic
    fun peldaLiaMappingFile(draftId: String): File {

        // Unlike the other sections, this mapping file sits in the section directory rather than
        // in its medias directory.
        return File(peldaLiaDir(draftId), "mapping.dat")
    }

    // 移动视频草稿的描述文件
    @JvmStatic
    fun peldaLiaInfoFile(draftId: String): File {

        return File(peldaLiaDir(draftId), "info.dat")
    }

    // 移动视频草稿的目录
    @JvmStatic
    fun peldaLiaDir(draftId: String): File {

        return File(draftDir(draftId), "move_edit")
    }
}
