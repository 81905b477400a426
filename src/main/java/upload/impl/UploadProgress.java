/*
 * Progress and remaining time; the uploaders return the defaults 0 and -1 when they cannot compute
 * them.
 */
package upload.impl;

public class UploadProgress {
    public double progress = 0;
    public int remainingTime = -1;

    public UploadProgress() {

    }

    public UploadProgress(double p, int rt) {
        this.progress = p;
        this.remainingTime = rt;
    }
}
