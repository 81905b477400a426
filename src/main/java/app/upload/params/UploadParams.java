/*
 * Turns an UploadTask into the flat string map sent as the text parts of an upload request.
 * buildParams first calls prepareVideoContext, which writes the file's modification time and a
 * host-reported value into the task's own ProjectMeta. The encode config, the music JSON and the
 * Gson-serialized mvparam therefore all see that updated object. Optional fields are added only
 * when non-empty, while a fixed set of keys is present on every call.
 */
package app.upload.params;

import android.text.TextUtils;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;

import app.feed.model.ProjectMeta;
import app.net.api.JsonUtils;
import app.publish.pipeline.PublishHostProvider;
import app.upload.media.UploadTask;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UploadParams {
    // 构建上传参数
    public static Map<String, String> buildParams(UploadTask task) {
        // 准备视频上下文
        ProjectMeta videoContext = prepareVideoContext(task);
        // 创建参数映射
        ParamMap paramMap = new ParamMap();

        // 添加用户认证信息
        if (Me.getInstance().isLoggedIn()) {
            paramMap.put("kwaigo.api_st", Me.getInstance().getServiceToken());
        }

        // 添加视频描述
        if (!TextUtils.isEmpty(task.options.mCaption)) {
            paramMap.put("caption", task.options.mCaption);
        }

        // 添加标签信息
        if (!TextUtils.isEmpty(task.options.mTagName)) {
            paramMap.put("up_tag", task.options.mTagName);
        }
        if (!TextUtils.isEmpty(task.options.mTagDesc)) {
            paramMap.put("up_tag_desc", task.options.mTagDesc);
        }
        if (!TextUtils.isEmpty(task.options.mTagListJson)) {
            paramMap.put("upTagList", task.options.mTagListJson);
        }

        // 添加封面key
        if (!TextUtils.isEmpty(task.message)) {
            // task.message is sent as the cover key; a null or empty message leaves the key out.
            paramMap.put("coverKey", task.message);
        }

        // 添加上传ID
        paramMap.put("preid", String.valueOf(task.taskId));

        // 添加编码配置
        paramMap.put("encode_config_id", String.valueOf(getEncodeConfigId(task, videoContext)));

        // Both of these flags are sent as the literal string "true" on every request.
        paramMap.put("wait", Boolean.TRUE.toString());

        paramMap.put("to_gifshow", Boolean.TRUE.toString());

        // 上传间隔
        paramMap.put("interval", String.valueOf(getInterval(task)));

        // UGC音效参数
        UgcParams ugcParams = task.options.mUgcParams;
        // The local ugcParams and task.options.mUgcParams are the same reference, so this null
        // check also guards the mSoundPhotoId reads below.
        if (ugcParams != null) {
            paramMap.put("hasUgcSound", String.valueOf(ugcParams.mHasUgcSound));
            if (!TextUtils.isEmpty(task.options.mUgcParams.mSoundPhotoId)) {
                paramMap.put("ugcSoundPhotoId", task.options.mUgcParams.mSoundPhotoId);
            }
        }

        // 添加音乐标记
        paramMap.put("musicTag", String.valueOf(task.options.mMusic != null));

        // 添加音乐JSON
        String musicJson = buildMusicJson(videoContext);
        // buildMusicJson returns null when neither music meta yields an entry. It also returns
        // null when videoContext is null, because the field access throws inside its try and the
        // catch returns null. In both cases the music key is omitted.
        if (!TextUtils.isEmpty(musicJson)) {
            paramMap.put("music", musicJson);
        }

        // 添加视频上下文
        if (videoContext != null) {
            // Serialized after prepareVideoContext has run, so mvparam includes the mCreateTime
            // and mDuration just written.
            paramMap.put("mvparam", JsonUtils.GSON.toJson(videoContext));
        }

        return paramMap.getParams();
    }

    /**
     * Divides the host's int value for the file by ten and rounds up: 25 gives ceil(2.5) = 3, 30
     * gives 3, and 0 gives 0. Any exception yields 0.
     */
    public static int getInterval(UploadTask task) {
        try {
            return (int) Math.ceil(PublishHostProvider.getHost().getIntValue(task.options.mFilePath) / 10.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Mutates the task's own ProjectMeta in place, so each buildParams call rewrites mCreateTime
     * and mDuration. File.lastModified gives 0 when the file does not exist. A null context is
     * returned unchanged.
     */
    public static ProjectMeta prepareVideoContext(UploadTask task) {
        ProjectMeta videoContext = task.options.mVideoContext;
        if (videoContext != null) {
            videoContext.mCreateTime = new File(task.options.mFilePath).lastModified();
            videoContext.mDuration = PublishHostProvider.getHost().getLongValue(task.options.mFilePath);
        }
        return videoContext;
    }

    /**
     * A positive id on the task wins; otherwise the context's id is used, else 0. For example,
     * task 0 with context 7 gives 7, and task 3 gives 3 whatever the context holds.
     */
    public static long getEncodeConfigId(UploadTask task, ProjectMeta videoContext) {
        long cfgId = task.options.mEncodeConfigId;
        if (cfgId > 0) {
            return cfgId;
        }
        if (videoContext != null) {
            return videoContext.mEncodeConfigId;
        }
        return 0;
    }

    /**
     * Puts the record entry (recordType 1) before the online entry (recordType 2) and skips
     * whichever is null. With both null it returns null rather than an empty array.
     */
    public static String buildMusicJson(ProjectMeta videoContext) {
        try {
            JSONObject onlineMusic = new MusicParamsJson(videoContext.mOnlineMusicMeta, 2).toJson();
            JSONObject recordMusic = new MusicParamsJson(videoContext.mRecordMusicMeta, 1).toJson();
            if (onlineMusic == null && recordMusic == null) {
                return null;
            }
            JSONArray musicParam = new JSONArray();
            if (recordMusic != null) {
                musicParam.put(recordMusic);
            }
            if (onlineMusic != null) {
                musicParam.put(onlineMusic);
            }
            return musicParam.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
