package com.huawei.camera.camerakit;

/**
 * Stand-in for Huawei Camera Kit's mode state callback (base class of the app's listener).
 */
public abstract class ModeStateCallback {
}
