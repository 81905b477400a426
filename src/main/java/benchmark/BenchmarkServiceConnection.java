/*
 * Connects BenchmarkManager to the bound BenchmarkTestService. On connect it wraps the binder in a
 * Messenger, stores it in the manager, and sends a message carrying the manager's reply messenger
 * so that results can come back to ResultHandler. connected is set true after the send, even if
 * the send threw. On disconnect the messenger is cleared and connected is reset.
 */
package benchmark;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.player.SdkLogger;

public class BenchmarkServiceConnection implements ServiceConnection {
  public final BenchmarkManager manager;

  public BenchmarkServiceConnection(BenchmarkManager manager) {
    this.manager = manager;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    SdkLogger.logDebug(BenchmarkManager.TAG, "BenchmarkTestService has been connected");
    BenchmarkManager.setServiceMessenger(manager,new Messenger(service));
    Message msg = Message.obtain();
    // client-connect message, lets the service reply to our messenger
    msg.what = 10000;
    msg.replyTo = BenchmarkManager.getReplyMessenger(manager);
    try {
      BenchmarkManager.getServiceMessenger(manager).send(msg);
    } catch (RemoteException e) {
      SdkLogger.logErrorWithThrowable(BenchmarkManager.TAG, "onServiceConnected error", e);
    }
    BenchmarkManager.getConnected(manager).set(true);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    SdkLogger.logDebug(BenchmarkManager.TAG, "BenchmarkTestService has been disconnected");
    BenchmarkManager.setServiceMessenger(manager,null);
    BenchmarkManager.getConnected(manager).set(false);
  }
}
