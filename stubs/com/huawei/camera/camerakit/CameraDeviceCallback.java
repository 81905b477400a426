package com.huawei.camera.camerakit;

/**
 * Stand-in for Huawei Camera Kit's camera device callback (base class of the app's listener).
 */
public abstract class CameraDeviceCallback {
}
