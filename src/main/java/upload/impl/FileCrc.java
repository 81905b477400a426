/*
 * CRC-32 helpers over a byte range read in 4096-byte blocks. Both return -1 on an IOException, a
 * value no CRC-32 result can take because results lie in 0..2^32-1.
 */
package upload.impl;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public class FileCrc {

    public static long crcOfFile(final String filePath, final long fileOffset, final long length) {
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(filePath));
            bis.skip(fileOffset);

            CRC32 crc32 = new CRC32();
            byte[] buf = new byte[4096];
            // Example: a length of 10000 reads 4096, 4096 and then 1808 bytes.
            long bytesLeft = length;
            while (bytesLeft > 0) {
                int leftSize = (int) bytesLeft;
                int needSize = leftSize > 4096 ? 4096 : leftSize;
                int available = bis.read(buf, 0, needSize);
                // At end of file the loop stops early, so the CRC covers only the bytes that
                // exist.
                if (available != -1) {
                    crc32.update(buf, 0, available);
                    bytesLeft -= available;
                } else {
                    break;
                }
            }
            return crc32.getValue();
        } catch (IOException e) {
            return -1;
        } finally {
            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads size bytes from the caller's stream and advances it. The stream is left open, which
     * FileUploadTask.upload relies on when it walks through fragments.
     */
    public static long crcOfStream(final BufferedInputStream bis, long size) {
        try {
            CRC32 crc32 = new CRC32();
            byte[] buf = new byte[4096];
            long bytesLeft = size;
            while (bytesLeft > 0) {
                int leftSize = (int) bytesLeft;
                int needSize = leftSize > 4096 ? 4096 : leftSize;
                int available = 0;
                available = bis.read(buf, 0, needSize);
                if (available != -1) {
                    crc32.update(buf, 0, available);
                    bytesLeft -= available;
                } else {
                    break;
                }
            }
            return crc32.getValue();
        } catch (IOException e) {
            return -1;
        }
    }

}
