package app.upload.media;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;

import app.feed.model.ProjectMeta;
import f.g.f.a.c_2;

/**
 * 上传任务的参数
 */
public final class UploadParams {

    /**
     * 视频 文件路径
     */
    @c_2("filepath")
    public String mFilePath;

    /**
     * 真实媒体类型
     */
    @c_2("realMediaType")
    public String mMediaType;

    /**
     * Optional. UploadManager2 adds the cover upload only when this path is non-empty and the file
     * exists at the moment the UploadRunnable is built. Otherwise the task uploads without a
     * cover.
     */
    @c_2("coverFilePath")
    public String mCoverFilePath;

    @c_2("draftId")
    public String mDraftId;

    /**
     * Wifi 情况下发布
     */
    @c_2("wifiOnly")
    public boolean mWifiOnly;

    /**
     * 图片/视频
     */
    @c_2("uploadType")
    public int mUploadType;

    /**
     * 上传媒体的类型
     */
    @c_2("mediaType")
    public int mUploaderType;

    /**
     * 上传编码参数 ID
     */
    @c_2("encodeConfigId")
    public long mEncodeConfigId;

    @c_2("caption")
    public String mCaption;

    @c_2("tagName")
    public String mTagName;

    @c_2("tagDesc")
    public String mTagDesc;

    /**
     * 标签
     */
    @c_2("upTagList")
    public String mTagListJson;

    /**
     * 作品来源
     */
    @c_2("publishSource")
    public String mPublishSource;

    /**
     * 视频作品的信息
     */
    @c_2("videoContext")
    public ProjectMeta mVideoContext;

    /**
     * 音乐信息
     */
    @c_2("music")
    public Music mMusic;

    /**
     * 模版 ID
     */
    @c_2("templateId")
    public String mTemplateId;

    /**
     * 是否保存
     */
    @c_2("saveAlbum")
    public boolean mSaveAlbum;

    @c_2("posterTemplateId")
    public String mPosterTemplateId;

    @c_2("ugcParams")
    public UgcParams mUgcParams;

    /**
     * 是否允许再编辑
     */
    @c_2("allowReEdit")
    public boolean mAllowReedit;

    @c_2("recordSource")
    public String mRecordSource;

}
