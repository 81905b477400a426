/*
 * Carries the parameters of one upload as public fields, each bound to a JSON key by Gson's
 * SerializedName. In the upload code here, mFilePath names the file whose length is reported; that
 * file is copied for an album save and deleted after a finished upload. mUploaderType and
 * mCoverFilePath choose the uploader, mEncodeConfigId is included in every upload report, and
 * mSaveAlbum decides whether an album copy is made.
 */
package app.upload.media;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;

import app.feed.model.ProjectMeta;
import com.google.gson.annotations.SerializedName;

/**
 * 上传任务的参数
 */
public final class UploadParams {

    /**
     * 视频 文件路径
     */
    @SerializedName("filepath")
    public String mFilePath;

    /**
     * 真实媒体类型
     */
    @SerializedName("realMediaType")
    public String mMediaType;

    /**
     * An empty path, or one whose file is missing, builds the uploader without the cover step.
     */
    @SerializedName("coverFilePath")
    public String mCoverFilePath;

    @SerializedName("draftId")
    public String mDraftId;

    /**
     * Wifi 情况下发布
     */
    @SerializedName("wifiOnly")
    public boolean mWifiOnly;

    /**
     * 图片/视频
     */
    @SerializedName("uploadType")
    public int mUploadType;

    /**
     * 上传媒体的类型
     */
    @SerializedName("mediaType")
    public int mUploaderType;

    /**
     * 上传编码参数 ID
     */
    @SerializedName("encodeConfigId")
    public long mEncodeConfigId;

    @SerializedName("caption")
    public String mCaption;

    @SerializedName("tagName")
    public String mTagName;

    @SerializedName("tagDesc")
    public String mTagDesc;

    /**
     * 标签
     */
    @SerializedName("upTagList")
    public String mTagListJson;

    /**
     * 作品来源
     */
    @SerializedName("publishSource")
    public String mPublishSource;

    /**
     * 视频作品的信息
     */
    @SerializedName("videoContext")
    public ProjectMeta mVideoContext;

    /**
     * 音乐信息
     */
    @SerializedName("music")
    public Music mMusic;

    /**
     * 模版 ID
     */
    @SerializedName("templateId")
    public String mTemplateId;

    /**
     * 是否保存
     */
    @SerializedName("saveAlbum")
    public boolean mSaveAlbum;

    @SerializedName("posterTemplateId")
    public String mPosterTemplateId;

    @SerializedName("ugcParams")
    public UgcParams mUgcParams;

    /**
     * 是否允许再编辑
     */
    @SerializedName("allowReEdit")
    public boolean mAllowReedit;

    @SerializedName("recordSource")
    public String mRecordSource;

}
