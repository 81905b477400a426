/*
 * Supplies the object pool with new frame buffers, each built with the size given at construction.
 * Changing bufferSize affects only buffers created afterwards.
 */
package app.camera.control;

import com.kwai.camerasdk.videoCapture.FrameBuffer;

import app.pool.ObjectPool;

public class FrameBufferFactory implements ObjectPool.Factory<FrameBuffer> {
    public int bufferSize;

    public FrameBufferFactory(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    @Override
    public FrameBuffer create() {
        return new FrameBuffer(bufferSize);
    }
}
