package app.chat.session;

import android.net.Uri;
import android.text.TextUtils;

import f.l.i.message.ChatMessage;
import app.listener.ConversationData;
import app.chat.support.Optional;
import app.uri.ResourceUri;

import java.io.File;
import java.util.Collections;
import java.util.List;

public abstract class FileMessage extends ChatMessage {

    public String filePath;

    public FileMessage(int type, String biz, String filePath, byte[] extra) {
        super(type, biz);
        this.filePath = filePath;
        this.setExtra(extra);
    }

    public List<String> getLocalPaths() {
        String source = getSourceUrl();
        // A null or empty source yields an immutable empty list, never null.
        if (TextUtils.isEmpty(source)) {
            return Collections.emptyList();
        }

        Uri uri = Uri.parse(source);
        String scheme = Optional.fromNullable(uri.getScheme()).or("");
        // A plain path such as /sdcard/a.jpg parses with a null scheme, which becomes "" here, so
        // the path is returned as its own single entry.
        if (scheme.isEmpty() || scheme.contains("file")) {
            return Collections.singletonList(source);
        } else if("ks://".contains(scheme)) {
            // ResourceUri
            return ImManager.getDefaultInstance().resolveKeys(new ResourceUri(source));
        } else {
            // Any other scheme gives an empty list.
            return Collections.emptyList();
        }
    }

    public abstract String getSourceUrl();

    public abstract void setSourceUrl(String url);

    public String getFilePath() {
        return filePath;
    }

    public void checkFile() {
        validateFile(this.filePath);
    }

    /**
     * Throws IllegalArgumentException when the path does not exist or names a directory, and
     * returns normally for an existing non-directory path.
     */
    public void validateFile(String uri) {
        File file = new File(uri);
        if (!file.exists()) {
            throw new IllegalArgumentException("file not exist");
        } else if (file.isDirectory()) {
            throw new IllegalArgumentException("unsupported path: Dir" + file.getAbsolutePath());
        }
    }

    /**
     * Builds from conversation data only, so filePath stays null and no extra bytes are set by
     * this class.
     */
    @Deprecated
    public FileMessage(ConversationData contentData) {
        super(contentData);
    }

}
