/*
 * Resolves a host with the system resolver on a separate LocalDnsThread and waits on a shared lock
 * up to the given timeout. The thread replaces result under that lock and notifies. If the wait
 * ends first, get returns whatever result holds at that moment, initially an empty list.
 */
package app.dns2;

import app.dns.IpRecord;
import net.galtator.ResultFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocalDnsFuture extends ResultFuture<List<IpRecord>> {
  public final String host;

  public List<IpRecord> result = new ArrayList<>();

  /**
   * The zero-length array serves only as the monitor shared with LocalDnsThread.
   */
  public final byte[] lock = new byte[0];
  public final long timeout;

  public LocalDnsFuture (String host, long timeout) {
    this.timeout = timeout;
    this.host = host;
  }

  @Override public List<IpRecord> get (long timeout, TimeUnit unit) throws InterruptedException {
    Thread t1 = new LocalDnsThread(this, "local-dns-resolve");
    synchronized (lock) {
      // Started while holding the lock so the thread cannot notify before we wait.
      t1.start();
      lock.wait(TimeUnit.MILLISECONDS.convert(timeout, unit));
      return result;
    }
  }
}
