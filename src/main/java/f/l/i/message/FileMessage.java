/*
 * Generic file chat message, type 3, whose payload is a U proto holding the source URL, file type
 * and extension. Outgoing messages start from a local path, and checkFile serializes the proto
 * from it. Received messages fill the proto in parsePayload. setSourceUrl swaps the URL and
 * re-serializes, so the content bytes follow fileProto after each of these methods.
 */
package f.l.i.message;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;

import com.google.protobuf.nano.MessageNano;
import f.k.f.b.U;
import app.listener.ConversationData;

import java.io.File;

public class FileMessage extends app.chat.session.FileMessage {
  
  public String fileExt = "";
  /**
   * Stays -1 unless a path-based constructor sets it; the ConversationData constructor does not.
   */
  public int fileType = -1;

  public U fileProto;

  public FileMessage(int chatType, String target, String filePath,
                     String fileExt, int fileType, byte[] extra) {
    super(chatType, target, filePath, extra);

    setMsgType(3);

    this.fileExt = fileExt;
    this.fileType = fileType;
  }

  public FileMessage(int chatType, String target, String filePath,
                     String fileExt, int fileType) {
    this(chatType, target, filePath, fileExt, fileType, null);
  }

  public FileMessage(ConversationData data) {
    super(data);
  }

  @Override
  public String getSourceUrl() {
    return fileProto != null ? fileProto.a : null;
  }

  @Override
  public synchronized void checkFile() {
    super.checkFile();

    File file = new File(filePath);

    fileProto = new U();
    fileProto.a = Uri.fromFile(file).toString();
    fileProto.b = fileType;
    // Without an explicit extension, the extension is derived from the path by
    // FileUtils.getFileExt.
    fileProto.c = (TextUtils.isEmpty(fileExt)) ?
            FileUtils.getFileExt(filePath) : fileExt;
    setContentBytes(MessageNano.toByteArray(fileProto));
  }

  public int getFileType() {
    // The proto's value wins once present, so a received message reports the sender's type rather
    // than -1.
    return (fileProto != null) ? fileProto.b : fileType;
  }

  @Override
  public void parsePayload(byte[] payload) {
    try {
      fileProto = U.parseFrom(payload);
    } catch (Exception ex) {
      // A parse failure is logged, and fileProto keeps whatever it held before.
      MyLog.e(ex);
    }
  }

  @Override
  public synchronized void setSourceUrl(String sourceUrl) {
    if(fileProto != null) {
      fileProto.a = sourceUrl;
      setContentBytes(MessageNano.toByteArray(fileProto));
    }
  }
}
