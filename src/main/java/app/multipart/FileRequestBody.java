/*
 * Upload body that streams a slice of a file with progress reporting; the File is also the tag
 * handed to the listener.
 */
package app.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import okhttp3.MediaType;

public final class FileRequestBody extends ProgressRequestBody {
    public File file;

    public FileRequestBody(UploadProgressListener uploadProgressListener, File file, long start, long length, MediaType contentType) {
        super(uploadProgressListener, file, start, length, contentType);
        this.file = file;
    }

    @Override
    public InputStream openStream() throws FileNotFoundException {
        // Opens a new stream per call, so repeated writes each start afresh.
        return new FileInputStream(this.file);
    }
}
