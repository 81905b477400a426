package app.logger.upload;

/** Who uploads which log folder: the form fields and cookies of the log upload and its report keys. */
public class UploadParams {
    public String appName;
    public String userId;
    public String sourcePath;
    public String taskId;
    public String extraInfo;
    public String sid;
    public String token;
    public String uid;
    public String did;
    public String sys;
    public String mod;
    public String appVersion;
}
