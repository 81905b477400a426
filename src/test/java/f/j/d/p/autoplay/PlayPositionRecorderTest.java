/*
 * Checks that PlayPositionRecorder keeps a video's position partway through and drops it once the
 * video has played to near its end.
 */
package f.j.d.p.autoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.torlato.Player;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class PlayPositionRecorderTest {

  /**
   * A proxy Player that answers only getCurrentPosition and getDuration with the given values;
   * every other method returns null.
   */
  private static Player at(long position, long duration) {
    return (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class<?>[] {Player.class},
        (proxy, method, args) -> method.getName().equals("getCurrentPosition") ? position
            : method.getName().equals("getDuration") ? duration : null);
  }

  @Test
  public void aVideoWatchedToTheEndStartsOverNextTime() {
    PlayPositionRecorder recorder = new PlayPositionRecorder();
    recorder.put("5001", 20_000, at(20_000, 60_000));
    assertEquals(Long.valueOf(20_000), recorder.get("5001"));
    // The test expects 59 s of a 60 s video to count as the end, so the stored 20 s entry is gone.
    recorder.put("5001", 59_000, at(59_000, 60_000));
    assertNull(recorder.get("5001"));
  }
}
