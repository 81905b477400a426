/*
 * Type that LogFileManager holds as its speed-limit config, with an UploadSpeedLimit getter.
 */
package app.logger.upload;

import com.kwai.logger.upload.UploadSpeedLimit;

public class UploadConfig {
    public UploadSpeedLimit getSpeedLimit()
    {
        throw null;
    }
}
