/*
 * Abstract file message that keeps source-to-File entries in an insertion-ordered map. Subclasses
 * define how addFile fills it and what getFileMap returns.
 */
package app.chat.session;

import app.listener.ConversationData;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileResourceMessage extends FileMessage {

    public final Map<String, File> fileMap = new LinkedHashMap<>();

    public FileResourceMessage(ConversationData contentData) {
        super(contentData);
    }

    public abstract void addFile(String source, String path);

    public abstract Map<String, File> getFileMap();
}
