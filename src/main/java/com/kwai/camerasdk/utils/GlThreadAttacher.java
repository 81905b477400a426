/*
 * Manages an EGL context and surface for the calling thread through EglBase. The context is built
 * from a given context and drawn to a SurfaceTexture, a Surface or a dummy surface. attach creates
 * the context once and makes it current, the update methods replace the surface while keeping the
 * context, swapBuffers presents frames, and detach tears everything down. eglBase is the shared
 * state: while it is null the other methods do nothing or return false, so attach must come first.
 */
package com.kwai.camerasdk.utils;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.Keep;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.render.OpengGL.EglBase;
import com.kwai.camerasdk.render.OpengGL.EglBase14;

@Keep
public class GlThreadAttacher
{
    public final static String TAG = "GlThreadAttacher";
    /**
     * Passed unchanged to EglBase.create when attach builds the context.
     */
    public EglBase.Context context = null;
    /**
     * The constructor sets at most one of surfaceTexture and surface; if neither is set, attach
     * uses a dummy surface.
     */
    public android.graphics.SurfaceTexture surfaceTexture;
    public Surface surface;

    /**
     * Selects EglBase.RECORDABLE_CONFIG over EglBase.CONFIG; it only matters before the first
     * successful attach.
     */
    public boolean recordable = false;

    /**
     * Null means not attached; set only by attach, and cleared by detach or by attach's failure
     * paths.
     */
    public EglBase eglBase = null;


    public GlThreadAttacher(EglBase.Context context) {
        this.context = context;
    }

    /**
     * Any other object, including null, is logged and leaves both fields null, so attach will fall
     * back to a dummy surface.
     */
    public GlThreadAttacher(EglBase.Context context, Object surface) {
        this.context = context;
        if (surface instanceof android.graphics.SurfaceTexture) {
            this.surfaceTexture = (android.graphics.SurfaceTexture) surface;
        } else if (surface instanceof android.view.Surface) {
            this.surface = (android.view.Surface) surface;
        } else {
            Log.e(TAG, "GlThreadAttacher error : param is neither SurfaceTexture nor Surface ");
        }
    }

    public GlThreadAttacher(EglBase.Context context, Object surface, boolean recordable)
    {
        this(context, surface);
        this.recordable = recordable;
    }

    /**
     * Returns true at once if eglBase already exists, without checking that it is current.
     * Otherwise it builds the context, then the surface, then makes it current. If the context or
     * SurfaceTexture surface fails, it releases what it built and nulls eglBase so a later attach
     * starts over.
     */
    private boolean attach()
    {
        if(eglBase == null)
        {
            int[] configAttributes = recordable ? EglBase.RECORDABLE_CONFIG : EglBase.CONFIG;
            //创建上下文
            try {
                eglBase = EglBase.create(context, configAttributes);
            } catch (RuntimeException e) {
                Log.e(TAG, "Create egl context failed.");
                eglBase = null;
                return false;
            }

            //创建surface
            if (this.surfaceTexture != null) {
                // isReleased exists only from API 26, so older versions skip this check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && surfaceTexture.isReleased()) {
                    Log.e(TAG, "create surface failed, surfaceTexture is released");
                    eglBase.release();
                    eglBase = null;
                    return false;
                }
                try {
                    eglBase.createSurface(this.surfaceTexture);
                } catch (RuntimeException e) {
                    Log.e(TAG, "create surface failed, fallback to create dummy surface.");
                    eglBase.release();
                    eglBase = null;
                    return false;
                }

            } else if (this.surface != null && this.surface.isValid()) {
                eglBase.createSurface(this.surface);
            } else {
                eglBase.createDummySurface();
            }

            // A false result still leaves eglBase set, so a later attach returns true without
            // retrying; detach clears it so the next attach rebuilds.
            return makeCurrent();
        }

        return  true;
    }

    private void detach()
    {
        if(eglBase != null)
        {
            // Order is unbind from the thread, destroy the surface, destroy the context; an
            // exception skips the remaining steps, but eglBase is still cleared below.
            try {
                eglBase.detachCurrent();
                eglBase.releaseSurface();
                eglBase.release();
            } catch (RuntimeException e) {
                Log.e(TAG, "detach current failed.");
            }
            eglBase = null;
        }
    }

    /**
     * Returns false both when not attached and when EglBase.makeCurrent throws; the exception is
     * logged, not rethrown.
     */
    private boolean makeCurrent()
    {
        if(eglBase != null)
        {
            try {
                eglBase.makeCurrent();
                return true;
            } catch (RuntimeException e) {
                Log.e(TAG, "make current failed.");
            }
        }
        return false;
    }

    private void swapBuffers() {
        if (eglBase != null) {
            try {
                eglBase.swapBuffers();
            } catch (RuntimeException e) {
                Log.e(TAG, "swap buffers failed.");
            }

        }
    }

    /**
     * The timestamp is used only when eglBase is an EglBase14; any other implementation gets a
     * plain swap and the timestamp is dropped.
     */
    private void swapBuffers(long timeStampNanos) {
        if (eglBase != null) {
            if (eglBase instanceof EglBase14) {
                EglBase14 eglBase14 = (EglBase14)eglBase;
                try {
                    eglBase14.swapBuffers(timeStampNanos);
                } catch (RuntimeException e) {
                    Log.e(TAG, "swap buffers failed.");
                }
            } else {
                swapBuffers();
            }
        }
    }

    /**
     * The old surface is released first, so on any failure the context is left without its old
     * surface and makeCurrent is skipped. A null texture gets a dummy surface. The field
     * surfaceTexture is not updated and keeps its earlier value.
     */
    private boolean updateSurfaceTexture(android.graphics.SurfaceTexture surfaceTexture){
        if(eglBase != null)
        {
            eglBase.releaseSurface();
            if (surfaceTexture != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && surfaceTexture.isReleased()) {
                    Log.e(TAG, "create surface failed, surfaceTexture is released");
                    return false;
                }
                try {
                    this.eglBase.createSurface(surfaceTexture);
                } catch (RuntimeException e) {
                    Log.e(TAG, "create surface failed, fallback to create dummy surface.");
                    return false;
                }
            } else {
                this.eglBase.createDummySurface();
            }

            return makeCurrent();
        }
        return false;
    }

    private boolean updateSurface(android.view.Surface surface){
        if(eglBase != null)
        {
            this.eglBase.releaseSurface();
            if (surface != null && surface.isValid()) {
                try {
                    this.eglBase.createSurface(surface);
                } catch (RuntimeException e) {
                    Log.e(TAG, "create surface failed, fallback to create dummy surface.");
                    return false;
                }
            } else {
                this.eglBase.createDummySurface();
            }

            return makeCurrent();
        }
        return false;
    }

    /**
     * Picks the update path by runtime type: null gets a dummy surface, SurfaceTexture and Surface
     * go to their own methods, and anything else returns false without touching the current
     * surface.
     */
    private boolean updateSurfaceOrSurfaceTexture(Object arg)
    {
        if(arg == null){
            return updateNullSurface();
        }
        else if(arg instanceof android.graphics.SurfaceTexture){
            return updateSurfaceTexture((android.graphics.SurfaceTexture)arg);
        }else if(arg instanceof android.view.Surface){
            return updateSurface((android.view.Surface) arg);
        }else{
            Log.e(TAG, "updateSurface error : param is neither SurfaceTexture nor Surface ");
            return false;
        }
    }

    /**
     * When attached, replaces the surface with a dummy one and keeps the context; returns false
     * when not attached or when makeCurrent fails.
     */
    private boolean updateNullSurface()
    {
        if(eglBase != null)
        {
            this.eglBase.releaseSurface();
            this.eglBase.createDummySurface();

            return makeCurrent();
        }
        return false;
    }
}
