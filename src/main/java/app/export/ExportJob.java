/*
 * Holds one export job's identity, request and changing progress state; EncodeManager clones it so
 * UI-thread listeners get a snapshot.
 */
package app.export;

public final class ExportJob implements Cloneable {
    public final long id;
    public final String outputPath;
    public final PublishParams request;
    public int status;
    public float progress;
    public Throwable error;
    public long startTime;
    public long endTime;
    public boolean directCopy;

    public ExportJob(long id, String outputPath, PublishParams request) {
        this.id = id;
        this.outputPath = outputPath;
        this.request = request;
    }

    @Override
    public ExportJob clone() {
        try {
            // Object.clone is shallow, so snapshots share request and error with the live job.
            // Because the class is Cloneable, the catch is never reached.
            return (ExportJob) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
