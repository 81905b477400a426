/*
 * Feeds Android sensor readings into the native sensor manager held in native_sensor_manager. The
 * constructor looks up the linear acceleration, gyroscope, gravity and rotation vector sensors,
 * records the display rotation, and registers for all four through onResume. onSensorChanged
 * converts each event and forwards it through the matching native call, while onPause and onResume
 * toggle registration. The paused and disposed flags guard those transitions. release unregisters
 * the sensors, marks the object disposed and drops the native handle, after which every public
 * method returns early.
 */
package com.kwai.camerasdk.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.kwai.camerasdk.log.Log;

import app.camera.session.camera2.ae.AeModeHelper;
import app.pool.EmptyMarker;
import app.pool.SoLoader;

@Keep
public class SensorUtils implements SensorEventListener, EmptyMarker
{
    public static final String TAG = "DaenerysSensorUtils";
    /**
     * Standard gravity in m/s², used to turn gravity readings into units of g.
     */
    public static final float G = 9.81f;

    static
    {
        SoLoader.init();
    }

    /**
     * Handle passed to every native call; release sets it to 0.
     */
    public long native_sensor_manager = 0;

    public Context context;
    /**
     * getDefaultSensor returns null for a sensor the device lacks, so any of these four may be
     * null.
     */
    public Sensor rotation_sensor_;
    public Sensor gravity_sensor_;
    public Sensor gyro_sensor_;
    public Sensor accelertion_sensor_;
    public Display display_;
    public SensorManager sensorManager;

    /**
     * Volatile so reads outside the synchronized methods see the latest value; paused starts true
     * so that the constructor's onResume call actually registers.
     */
    volatile public boolean disposed = false;
    volatile public boolean paused = true;
    /**
     * Holds a Surface.ROTATION_* value. It is read in the constructor, and re-read on each gravity
     * event only when the activity orientation is not fixed to landscape or portrait.
     */
    public long displayRotation = 0;
    public volatile int activityRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public SensorUtils(Context context, long native_sensor_manager)
    {
        this.native_sensor_manager = native_sensor_manager;
        this.context = context;
        this.sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        this.accelertion_sensor_ = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        this.gyro_sensor_ = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        this.gravity_sensor_ = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        this.rotation_sensor_ = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        //记录当前方向
        display_ = getDisplay();
        // With no display found, displayRotation stays 0, which is ROTATION_0.
        if (display_ != null){
            displayRotation = display_.getRotation();
        }
        Log.i(TAG, "displayRotation = " + displayRotation);

        // Registration starts at construction, so events can arrive before the caller does
        // anything else.
        onResume();
    }

    private Display getDisplay()
    {
        if(context == null)
        {
            return null;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if(wm != null)
        {
            return wm.getDefaultDisplay();
        }
        return null;
    }
    /**
     * Returns 360 minus the native value: a native 90 gives 270, and a native 0 gives 360, not 0.
     * After release it returns 0 without calling native code.
     */
    public int getDisplayOrientationAngle()
    {
        if (disposed) {
            return 0;
        }
        return 360 - nativeGetSensorOrientation90(native_sensor_manager);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i)
    {

    }

    /**
     * Acts only when paused and not disposed. paused is cleared before registering, so if
     * registration throws, the object still counts as resumed and another onResume will not retry.
     */
    synchronized public void onResume()
    {
        if (disposed || !paused) {
            return;
        }
        paused = false;
        if (this.sensorManager != null) {
            try {
                this.sensorManager.registerListener(this, this.accelertion_sensor_, SensorManager.SENSOR_DELAY_NORMAL);
                this.sensorManager.registerListener(this, this.gyro_sensor_, SensorManager.SENSOR_DELAY_NORMAL);
                this.sensorManager.registerListener(this, this.rotation_sensor_, SensorManager.SENSOR_DELAY_NORMAL);
                this.sensorManager.registerListener(this, this.gravity_sensor_, SensorManager.SENSOR_DELAY_NORMAL);
                Log.i(TAG, "registerListener");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "sensorManager register failed, the function may be not effect");
            }
        }
    }

    /**
     * Mirror of onResume: acts only when resumed and not disposed, and unregisters each sensor by
     * itself.
     */
    synchronized public void onPause()
    {
        if (disposed || paused) {
            return;
        }
        paused = true;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, gyro_sensor_);
            sensorManager.unregisterListener(this, accelertion_sensor_);
            sensorManager.unregisterListener(this, rotation_sensor_);
            sensorManager.unregisterListener(this, gravity_sensor_);
            Log.i(TAG, "onPause unregisterListener");
        }
    }

    /**
     * Synchronized, so events are handled one at a time and cannot interleave with release; the
     * disposed check drops any event that arrives after release.
     */
    @Override
    synchronized public void onSensorChanged(SensorEvent event)
    {
        if (disposed) {
            return;
        }

        if(event.sensor == null)
        {
            return;
        }

        if(event.sensor.getType() == Sensor.TYPE_GRAVITY)
        {
            // 重力分量取反并换算为以 g 为单位
            float glX, glY, glZ;
            // Example: lying flat and face up, gravity reads about (0, 0, 9.81), which gives (0,
            // 0, -1).
            glX = (-event.values[0]) / G;
            glY = (-event.values[1]) / G;
            glZ = (-event.values[2]) / G;

            //横屏适配
            if (activityRequestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
                activityRequestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                displayRotation = display_.getRotation();
            }
            // Only ROTATION_180 changes the values here; 90 and 270 pass through untouched.
            if (displayRotation == Surface.ROTATION_180) {
                glX = -glX;
                glY = -glY;
            }

            //修正镜像问题
            if (AeModeHelper.needsMirrorScale()) {
                glX = -glX;
            }
            nativeSensorUpdateOrientation(native_sensor_manager, glX, glY, glZ);
        }
        else if(event.sensor.getType() == Sensor.TYPE_GYROSCOPE)
        {
            // 使用TYPE_GYROSCOPE作为角度旋转数据。
            nativeSensorUpdateRotationRate(native_sensor_manager, event.values[0], event.values[1], event.values[2]);
        }
        else if(event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION)
        {
            // Linear acceleration already excludes gravity and is passed raw in m/s², not scaled
            // by G.
            nativeSensorUpdateAcceleration(native_sensor_manager, event.values[0], event.values[1], event.values[2]);
        }
        else if(event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR)
        {
            // getQuaternionFromVector writes w first, then x, y, z, which is why the native call
            // below passes indices 1, 2, 3 and then 0.
            float rotationVector[] = new float[4];
            if (event.values.length > 4) {
                // Longer rotation vectors are first copied into a fixed 16-element buffer.
                float truncatedRotationVector[] = new float[16];

                // The buffer stays zero past the copied values, and inputs longer than 16 are cut
                // at 16.
                if (event.values.length <= 16) {
                    System.arraycopy(event.values, 0, truncatedRotationVector, 0, event.values.length);
                } else {
                    System.arraycopy(event.values, 0, truncatedRotationVector, 0, 16);
                }
                SensorManager.getQuaternionFromVector(rotationVector, truncatedRotationVector);
            } else {
                SensorManager.getQuaternionFromVector(rotationVector, event.values);
            }

            // 四元数按 x, y, z, w 顺序传入
            nativeSensorUpdateQuaternion(native_sensor_manager, rotationVector[1], rotationVector[2], rotationVector[3], rotationVector[0]);


            // Euler angles come from the 4x4 row-major rotation matrix: index 0, 1, 2 is row 0, 6
            // is row 1 column 2, and 10 is row 2 column 2.
            float[] Re = new float[16];
            SensorManager.getRotationMatrixFromVector(Re, event.values);
            // With the identity matrix, R12 is 0 and R22 is 1, so alpha is 0.
            float alpha = (float) Math.atan2(Re[6], Re[10]);
            float beta = (float) Math.cos(alpha);
            float gama = (float) Math.sin(alpha);
            // delta is sqrt(R12² + R22²). Dividing by whichever of cos or sin is not near zero
            // avoids dividing by almost nothing; for example, alpha 0 gives beta 1, so delta is
            // R22.
            float delta = Math.abs(beta) < 0.01f ? (Re[6] / gama) : (Re[10] / beta);
            // Since delta is never negative, theta lies between −π/2 and π/2; the identity gives
            // atan2(0, 1), which is 0.
            float theta = (float) Math.atan2(-Re[2], delta);
            // The identity gives atan2(0, 1), which is 0.
            float phi = (float) Math.atan2(Re[1], Re[0]);

            nativeSensorUpdateRotation(native_sensor_manager, alpha, -theta , phi);
        }
    }

    /**
     * onPause must run before disposed is set, because onPause returns at once when disposed is
     * true, and the sensors would stay registered.
     */
    synchronized public void release()
    {
        if (disposed) {
            return;
        }
        onPause();
        disposed = true;
        // Later native calls would get a 0 handle, but the disposed checks stop them first.
        sensorManager = null;
        native_sensor_manager = 0;
        Log.i(TAG, "release");
    }

    private native void nativeSensorUpdateOrientation(long native_sensor_manager, float glX, float glY, float glZ);

    private native void nativeSensorUpdateRotation(long native_sensor_manager, float alpha, float theta, float phi);

    private native void nativeSensorUpdateAcceleration(long native_sensor_manager, float glX, float glY, float glZ);

    private native void nativeSensorUpdateRotationRate(long native_sensor_manager, float alpha, float beta, float gama);

    private native void nativeSensorUpdateQuaternion(long native_sensor_manager, float x, float y, float z, float w);

    private native int nativeGetSensorOrientation90(long native_sensor_manager);


    /**
     * Not synchronized; the volatile field makes the new value visible to the next
     * onSensorChanged.
     */
    public void setActivityRequestedOrientation(int orientation)
    {
        if (disposed) {
            return;
        }
        activityRequestedOrientation = orientation;
        Log.i(TAG, "setActivityRequestedOrientation = " + orientation);
    }
}
