/*
 * Carries metadata about a recorded or edited video project as plain public fields mapped to JSON
 * keys by Gson annotations. The class has no logic, so every value is only what the JSON or a
 * caller puts there.
 */
package app.feed.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ProjectMeta {

	/**
	 * The key strings mix PascalCase, camelCase and snake_case and must match the JSON exactly,
	 * while the Java field names can be renamed freely.
	 */
	@SerializedName("FromPage")
	public String mFromPage;
	@SerializedName("Duration")
	public long mDuration;
	@SerializedName("Camera")
	public String mCamera;
	@SerializedName("CreateTime")
	public long mCreateTime;
	@SerializedName("Filter")
	public String mFilter;
	@SerializedName("FilterValue")
	public float mFilterValue;
	@SerializedName("Import")
	public boolean mImport;
	@SerializedName("Photo")
	public int mPhoto;
	@SerializedName("Separate")
	public int mSeparate;
	@SerializedName("Music")
	public String mMusicType;
	@SerializedName("Meta")
	public String mMeta;
	@SerializedName("OnlineMusic")
	public JSONObject mOnlineMusicMeta;
	@SerializedName("RecordMusic")
	public JSONObject mRecordMusicMeta;
	@SerializedName("recorder_name")
	public String mRecorderName;

	@SerializedName("encode_type")
	public String mEncodeType;
	@SerializedName("encode_config_id")
	public long mEncodeConfigId;
	@SerializedName("real_fps")
	public double mRealFps; // 实际帧率
	@SerializedName("editorVersion")
	public String mEditorVersion;
	/**
	 * Gson reads a JSON array of numbers into this int array; when the key is missing the field
	 * stays null.
	 */
	@SerializedName("cutRanges")
	public int mCutRanges[];

	@SerializedName("Status")
	public String mStatus;

	@SerializedName("allowLocated")
	public boolean mAllowLocated;

	/**
	 * Primitive fields stay 0, 0.0 or false when their key is absent, so a zero reading cannot be
	 * told apart from a missing one.
	 */
	@SerializedName("record_finish_battery_level")
	public int mRecordFinishBatteryLevel;
	@SerializedName("record_finish_battery_temperature")
	public int mRecordFinishBatteryTemperature;
	@SerializedName("record_finish_cpu_utilization")
	public double mRecordFinishCpuUtilization;
	@SerializedName("record_finish_used_mem")
	public double mRecordFinishUsedMem;
	/**
	 * Gson matches the key text against the JSON, so the key stays as written even though the
	 * field name is spelled differently.
	 */
	@SerializedName("record_finish_is_charing")
	public boolean mRecordFinishIsCharging;
	@SerializedName("record_start_battery_level")
	public int mRecordStartBatteryLevel;
	@SerializedName("record_start_battery_temperature")
	public int mRecordStartBatteryTemperature;
	@SerializedName("record_start_cpu_utilization")
	public double mRecordStartCpuUtilization;
	@SerializedName("record_start_used_mem")
	public double mRecordStartUsedMem;
	@SerializedName("record_start_is_charing")
	public boolean mRecordStartIsCharging;
	@SerializedName("allow_re_edit")
	public boolean mAllowReedit;
	@SerializedName("file_path")
	public String mFilePath;
	@SerializedName("theme")
	public String mTheme;
	@SerializedName("re_edit_photo_id")
	public String mReeditPhotoId;

	@SerializedName("beatsEnabled")
	public boolean mBeatsEnabled;

	@SerializedName("origin_length")
	public long mOriginLength;
	@SerializedName("origin_width")
	public int mOriginWidth;
	@SerializedName("origin_height")
	public int mOriginHeight;

	@SerializedName("MVTemplateId")
	public String mMVTemplateId;
	@SerializedName("PosterTemplateId")
	public String mPosterTemplateId;

	@SerializedName("origin_duration")
	public long mOriginDuration;

	@SerializedName("hw_bitrate")
	public int mHwBitrate;
}
