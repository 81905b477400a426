/*
 * Keeps every FeedPlayer it hands out in a FIFO queue so they can be destroyed together. acquire
 * always builds a new looping, reset player and enqueues it. releaseAll drains the queue and
 * destroys each player. poll removes the head without destroying it, leaving that to the caller.
 */
package app.player.pool;

import app.main.base.player.MusicPlayer;
import app.torlato.TorlaToPlayer;
import media.player.feed.FeedPlayer;

import java.util.LinkedList;
import java.util.Queue;

public class PlayerPool {
  public final Queue<FeedPlayer> players = new LinkedList<>();

  public FeedPlayer createPlayer() {
    FeedPlayer player = new FeedPlayer(new TorlaToPlayer());
    player.setLooping(true);
    player.reset();
    return player;
  }


  public FeedPlayer acquire() {
    FeedPlayer p = createPlayer();
    players.add(p);
    return p;
  }


  public void releaseAll() {
    MusicPlayer player;
    while ((player = players.poll()) != null) {
      player.destroy();
    }
  }

  public FeedPlayer peek() {
    return players.peek();
  }

  public FeedPlayer poll() {
    return players.poll();
  }
}
