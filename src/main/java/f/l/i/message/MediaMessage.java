/*
 * Media chat message, type 1, whose payload is a Z proto with a source URL and two size fields.
 * checkFile copies the local file into the directory set in ImManager's config. It points the
 * proto's URL at the copy, records the dimensions read from the original path, then serializes.
 * getLocalPaths resolves the source URL to local paths through ImManager, but only for URLs
 * ResourceUri.isKsUri accepts.
 */
package f.l.i.message;

import android.net.Uri;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;

import com.google.protobuf.nano.MessageNano;
import f.k.f.b.Z;
import app.chat.session.ImManager;
import app.chat.support.Dimension;
import app.common.MediaUtils;
import app.listener.ConversationData;
import app.uri.ResourceUri;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * media message
 */
public class MediaMessage extends app.chat.session.FileMessage{

	public Z mediaProto;

	public MediaMessage(int chatType, String target, String filePath,
                        byte[] extra) {
		super(chatType, target, filePath, extra);
		setMsgType(1);
	}

	public MediaMessage(int chatType, String target, String filePath) {
		this(chatType, target, filePath, null);
	}

	public MediaMessage(ConversationData data) {
		super(data);
	}

	@Override
	public List<String> getLocalPaths() {
		String url = getSourceUrl();

		// Any URL that isKsUri rejects yields an empty list instead of a lookup.
		if (!ResourceUri.isKsUri(url)) {
			return Collections.emptyList();
		}

		return ImManager.getDefaultInstance().resolveKeys(new ResourceUri(url));
	}

	@Override
	public String getSourceUrl() {
		return mediaProto != null ? mediaProto.a : null;
	}
	
	@Override
	public synchronized void checkFile() {
		super.checkFile();

		File file = copyToCacheDir(filePath);

		//文件复制成功
		if (file != null) {
			setSourceUrl(file.getAbsolutePath());

			mediaProto = new Z();
            mediaProto.a = Uri.fromFile(file).toString();

			// Dimensions are read from the original path, not the copy. When MediaUtils returns
			// null, the size fields are left unset.
			Dimension dim = MediaUtils.getDimension(filePath);

			if (dim != null) {
                mediaProto.b = dim.width;
                mediaProto.c = dim.height;
			}
			
			setContentBytes(MessageNano.toByteArray(mediaProto));
		}		
	}

	/**
	 * Both size getters return 0 until checkFile or parsePayload has set mediaProto.
	 */
	public int getWidth() {
		return mediaProto != null ? mediaProto.c : 0;
	}

	public int getHeight() {
		return mediaProto != null ? mediaProto.b : 0;
	}
	
	@Override
	public void parsePayload(byte[] payload) {
		try {
			mediaProto = Z.parseFrom(payload);
		} catch (Exception ex) {
			MyLog.e(ex);
		}
	}
	
	@Override
	public synchronized void setSourceUrl(String sourceUrl) {
		// Ignored until mediaProto exists; after that each call re-serializes the whole proto into
		// the content bytes.
		if(mediaProto != null) {
			mediaProto.a = sourceUrl;
			setContentBytes(MessageNano.toByteArray(mediaProto));
		}
	}

	/**
	 * copy file to media directory
	 *
	 * @param path the file path
	 * @return the new instance of file path
	 */
	public final File copyToCacheDir(String path) {
		// The target directory comes from ImManager's config and is created on first use. If it
		// cannot be created, IllegalStateException is thrown.
		String dir = ImManager.getDefaultInstance().getConfig().filePath;
		File parent = new File(dir);

		if (!parent.exists()) {
			if (!parent.mkdirs()) {
				throw new IllegalStateException("Permission Denied: cannot operate file.");
			}
		}

		// The copy keeps the source file's name, so two sources with the same name map to the same
		// target path.
		File newFile = new File(dir, new File(path).getName());

		FileUtils.copyFile(new File(path), newFile);

		return newFile;
	}


}
