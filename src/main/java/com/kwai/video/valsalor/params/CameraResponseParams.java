/*
 * Holds camera settings as a Gson-mapped object. The outer class wraps one Config whose fields
 * carry their JSON key names, and every field starts at a default that stays in place when its key
 * is absent. Callers read most settings through getters that go straight to mConfig, and
 * getCameraApiVersion turns the stored int into a CameraApiVersion value. clone() copies the outer
 * object and then builds a separate Config, so changes to the copy do not reach the original.
 */
package com.kwai.video.valsalor.params;

import com.kwai.camerasdk.models.CameraApiVersion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CameraResponseParams implements Serializable, Cloneable {
    /**
     * A fixed serialVersionUID keeps Java serialization of stored instances compatible for as long
     * as it is left unchanged.
     */
    public static final long serialVersionUID = -3467331090557395647L;
    /**
     * This field has no SerializedName and starts as false; clone() carries it over through the
     * shallow copy.
     */
    public boolean mFromServer = false;

    /**
     * mConfig is created at construction, so the getters work before any JSON is applied. Every
     * getter dereferences it, so it must stay non-null.
     */
    @SerializedName("config")
    public Config mConfig = new Config();

    /**
     * Keys absent from the JSON keep these initial values, because the class has a no-argument
     * constructor that Gson can call.
     */
    public static class Config implements Serializable, Cloneable {
        @SerializedName("cameraApiVersion")
        public int mCameraApiVersion = 100;
        @SerializedName("previewWidth")
        public int mPreviewWidth = 720;
        @SerializedName("previewHeight")
        public int mPreviewHeight = 1280;
        @SerializedName("previewMaxEdgeSize")
        public int mPreviewMaxEdgeSize = 1280;
        @SerializedName("pictureWidth")
        public int mPictureWidth = 1440;
        @SerializedName("pictureHeight")
        public int mPictureHeight = 2560;
        @SerializedName("hardwareRecordMaxSize")
        public int mHardwareRecordMaxSize = 921600;
        @SerializedName("softwareRecordMaxSize")
        public int mSoftwareRecordMaxSize = 921600;
        @SerializedName("imageMaxWidth")
        public int mImageMaxWidth = 0;
        @SerializedName("imageMaxHeight")
        public int mImageMaxHeight = 0;
        @SerializedName("hardwareRecordFps")
        public int mHardwareRecordFps = 30;
        @SerializedName("softwareRecordFps")
        public int mSoftwareRecordFps = 20;
        @SerializedName("hwEncode")
        public boolean mHwEncode = false;
        @SerializedName("enableTakePicture")
        public boolean mEnableTakePicture = false;
        @SerializedName("enableZsl")
        public boolean mEnableZSL = false;
        @SerializedName("enableMediaRecorder")
        public boolean mEnableMediaRecorder = false;
        @SerializedName("allowHardwareEncodeTest")
        public boolean mAllowHardwareEncodeTest = true;
        @SerializedName("enableRecordingHint")
        public boolean mEnableRecordingHint = false;
        @SerializedName("disableAdaptiveResolution")
        public boolean mDisableAdaptiveResolution = false;
        @SerializedName("disableOpenglSync")
        public boolean mDisableOpenglSync = false;
        @SerializedName("disableAdaptedCameraFps")
        public boolean mDisableAdaptedCameraFps = false;
    }

    @Override
    public Object clone() {
        try {
            CameraResponseParams cloneResponseParams = (CameraResponseParams) super.clone();
            // The shallow copy shares the config; give the clone its own.
            cloneResponseParams.mConfig = new Config();
            // Every Config field is copied by hand. A field added to Config must also be added
            // here, or the clone gets that field's initial value instead of the original's.
            cloneResponseParams.mConfig.mCameraApiVersion = mConfig.mCameraApiVersion;
            cloneResponseParams.mConfig.mPreviewWidth = mConfig.mPreviewWidth;
            cloneResponseParams.mConfig.mPreviewHeight = mConfig.mPreviewHeight;
            cloneResponseParams.mConfig.mPreviewMaxEdgeSize = mConfig.mPreviewMaxEdgeSize;
            cloneResponseParams.mConfig.mPictureWidth = mConfig.mPictureWidth;
            cloneResponseParams.mConfig.mPictureHeight = mConfig.mPictureHeight;
            cloneResponseParams.mConfig.mHardwareRecordMaxSize = mConfig.mHardwareRecordMaxSize;
            cloneResponseParams.mConfig.mSoftwareRecordMaxSize = mConfig.mSoftwareRecordMaxSize;
            cloneResponseParams.mConfig.mImageMaxWidth = mConfig.mImageMaxWidth;
            cloneResponseParams.mConfig.mImageMaxHeight = mConfig.mImageMaxHeight;
            cloneResponseParams.mConfig.mHardwareRecordFps = mConfig.mHardwareRecordFps;
            cloneResponseParams.mConfig.mSoftwareRecordFps = mConfig.mSoftwareRecordFps;
            cloneResponseParams.mConfig.mHwEncode = mConfig.mHwEncode;
            cloneResponseParams.mConfig.mEnableTakePicture = mConfig.mEnableTakePicture;
            cloneResponseParams.mConfig.mEnableZSL = mConfig.mEnableZSL;
            cloneResponseParams.mConfig.mEnableMediaRecorder = mConfig.mEnableMediaRecorder;
            cloneResponseParams.mConfig.mAllowHardwareEncodeTest = mConfig.mAllowHardwareEncodeTest;
            cloneResponseParams.mConfig.mEnableRecordingHint = mConfig.mEnableRecordingHint;
            cloneResponseParams.mConfig.mDisableAdaptiveResolution = mConfig.mDisableAdaptiveResolution;
            cloneResponseParams.mConfig.mDisableOpenglSync = mConfig.mDisableOpenglSync;
            cloneResponseParams.mConfig.mDisableAdaptedCameraFps = mConfig.mDisableAdaptedCameraFps;
            return cloneResponseParams;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public CameraApiVersion getCameraApiVersion() {
        // The values 1, 2 and 3 pick kAndroidCamera1, kAndroidCamera2 and kAndroidCameraKit. Any
        // other value, such as the default 100 or 0, yields kAndroidCameraAuto.
        if (mConfig.mCameraApiVersion == 1)
            return CameraApiVersion.kAndroidCamera1;
        else if (mConfig.mCameraApiVersion == 2)
            return CameraApiVersion.kAndroidCamera2;
        else if (mConfig.mCameraApiVersion == 3)
            return CameraApiVersion.kAndroidCameraKit;
        else
            return CameraApiVersion.kAndroidCameraAuto;
    }

    /**
     * Getters exist for only some Config fields; the rest, such as mHwEncode or mImageMaxWidth,
     * can only be read through mConfig.
     */
    public int getPreviewWidth() {
        return mConfig.mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mConfig.mPreviewHeight;
    }

    public int getPreviewMaxEdgeSize() {
        return mConfig.mPreviewMaxEdgeSize;
    }

    public int getPictureWidth() {
        return mConfig.mPictureWidth;
    }

    public int getPictureHeight() {
        return mConfig.mPictureHeight;
    }

    public int getHardwareRecordMaxSize() {
        return mConfig.mHardwareRecordMaxSize;
    }

    public int getSoftwareRecordMaxSize() {
        return mConfig.mSoftwareRecordMaxSize;
    }

    public int getHardwareRecordFps() {
        return mConfig.mHardwareRecordFps;
    }

    public int getSoftwareRecordFps() {
        return mConfig.mSoftwareRecordFps;
    }

    public boolean isEnableZSL() {
        return mConfig.mEnableZSL;
    }

    public boolean isAllowHardwareEncodeTest() {
        return mConfig.mAllowHardwareEncodeTest;
    }

    public boolean isDisableOpenglSync() {
        return mConfig.mDisableOpenglSync;
    }

    public boolean isDisableAdaptedCameraFps() {
        return mConfig.mDisableAdaptedCameraFps;
    }
}
