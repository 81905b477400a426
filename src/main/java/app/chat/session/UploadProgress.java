/*
 * Holds upload progress as a count and a float ratio; the single-argument constructor leaves the
 * ratio at 0.
 */
package app.chat.session;

public class UploadProgress {
    public int count;
    public float ratio;

    public UploadProgress(int count, float ratio) {
        this(count);
        this.ratio = ratio;
    }

    public UploadProgress(int count) {
        this.count = 0;
        this.ratio = 0.0f;
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public float getRatio() {
        return this.ratio;
    }

}
