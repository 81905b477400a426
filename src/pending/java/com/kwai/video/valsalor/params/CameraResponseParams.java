package com.kwai.video.valsalor.params;

import com.kwai.camerasdk.models.CameraApiVersion;

import f.g.f.a.c_2;

import java.io.Serializable;

/**
 * Camera settings kept in a nested Config; clone gives each copy its own Config.
 */
public class CameraResponseParams implements Serializable, Cloneable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = -3467331090557395647L;
    public boolean mFromServer = false;

    @c_2("config")
    public Config mConfig = new Config();

    public static class Config implements Serializable, Cloneable {
        @c_2("cameraApiVersion")
        public int mCameraApiVersion = 100;
        @c_2("previewWidth")
        public int mPreviewWidth = 720;
        @c_2("previewHeight")
        public int mPreviewHeight = 1280;
        @c_2("previewMaxEdgeSize")
        public int mPreviewMaxEdgeSize = 1280;
        @c_2("pictureWidth")
        public int mPictureWidth = 1440;
        @c_2("pictureHeight")
        public int mPictureHeight = 2560;
        @c_2("hardwareRecordMaxSize")
        public int mHardwareRecordMaxSize = 921600;
        @c_2("softwareRecordMaxSize")
        public int mSoftwareRecordMaxSize = 921600;
        @c_2("imageMaxWidth")
        public int mImageMaxWidth = 0;
        @c_2("imageMaxHeight")
        public int mImageMaxHeight = 0;
        @c_2("hardwareRecordFps")
        public int mHardwareRecordFps = 30;
        @c_2("softwareRecordFps")
        public int mSoftwareRecordFps = 20;
        @c_2("hwEncode")
        public boolean mHwEncode = false;
        @c_2("enableTakePicture")
        public boolean mEnableTakePicture = false;
        @c_2("enableZsl")
        public boolean mEnableZSL = false;
        @c_2("enableMediaRecorder")
        public boolean mEnableMediaRecorder = false;
        @c_2("allowHardwareEncodeTest")
        public boolean mAllowHardwareEncodeTest = true;
        @c_2("enableRecordingHint")
        public boolean mEnableRecordingHint = false;
        @c_2("disableAdaptiveResolution")
        public boolean mDisableAdaptiveResolution = false;
        @c_2("disableOpenglSync")
        public boolean mDisableOpenglSync = false;
        @c_2("disableAdaptedCameraFps")
        public boolean mDisableAdaptedCameraFps = false;
    }

    @Override
    public Object clone() {
        try {
            // super.clone copies mFromServer and the mConfig reference. It cannot throw here
            // because the class implements Cloneable, so the null return is not reached.
            CameraResponseParams cloneResponseParams = (CameraResponseParams) super.clone();
            // The shallow copy shares the config; give the clone its own.
            cloneResponseParams.mConfig = new Config();
            // Config is copied field by field. A field added to Config but not copied here gets
            // its default in the clone, not the source value.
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
        // Any value outside 1 to 3, including 0 and negatives, falls back to kAndroidCameraAuto.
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
     * The getters read mConfig directly; mConfig is public, and if it is set to null they throw
     * NullPointerException.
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
