/*
 * Document chat message whose payload is an X proto holding the file's source URL and display
 * name. checkFile builds and serializes that proto from the local path. setSourceUrl rewrites the
 * URL and re-serializes, and parsePayload restores the proto from received bytes.
 */
package f.l.i.message;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import com.google.protobuf.nano.MessageNano;
import f.k.f.b.X;
import app.listener.ConversationData;

import java.io.File;

public class DocumentMessage extends app.chat.session.FileMessage {

  public String fileName = "";

  public X proto;

  public DocumentMessage(ConversationData data) {
    super(data);
  }

  @Override
  public String getSourceUrl() {
    return proto != null ? proto.a : null;
  }

  @Override
  public synchronized void checkFile() {
    super.checkFile();

    proto = new X();

    File file = new File(filePath);
    proto.a = Uri.fromFile(file).toString();
    // An empty fileName falls back to the file's own name; /sdcard/a/report.pdf gives report.pdf.
    proto.b = TextUtils.isEmpty(fileName) ? file.getName() : fileName;

    setContentBytes(MessageNano.toByteArray(proto));
  }

  @Override
  public void parsePayload(byte[] payload) {
    try {
      proto = X.parseFrom(payload);
    } catch (Exception ex) {
      MyLog.e(ex);
    }
  }

  @Override
  public synchronized void setSourceUrl(String sourceUrl) {
    // Before checkFile or parsePayload has set proto, the new URL is discarded.
    if(proto != null) {
      proto.a = sourceUrl;
      setContentBytes(MessageNano.toByteArray(proto));
    }
  }

}
