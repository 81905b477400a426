/*
 * Computes the MD5 digest of a file's bytes and returns it as the raw 16-byte array; the path
 * overload wraps the string in a File first.
 */
package app.upload;

import com.kwai.chat.components.utils.CloseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileDigest {

	public static byte[] md5(File file) throws IOException, NoSuchAlgorithmException {
		byte[] md5 = null;
		if (file == null) {
			return null;
		}
		MessageDigest digester = MessageDigest.getInstance("MD5");
		// The stream is opened before the try, so a missing or unreadable file throws here with
		// nothing left to close; a null file has already returned null.
		FileInputStream istr = new FileInputStream(file);
		byte[] buffer = new byte[4096];
		int count;

		try {
			while ((count = istr.read(buffer)) != -1) {
				digester.update(buffer, 0, count);
			}
		} finally {
			CloseUtils.closeQuietly(istr);
		}
		md5 = digester.digest();

		return md5;
	}

	public static byte[] md5(String filePath) throws IOException, NoSuchAlgorithmException {
		return md5(new File(filePath));
	}
}
